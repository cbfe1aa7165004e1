/*
 * Adds only its own type to GenericLocationObject: the parent binds and parcels the location's id
 * and name, and this CREATOR makes unparcelling give back a WarningsLocationObject.
 */
package com.lanvolix.skyweather.model.warnings;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvolix.skyweather.model.GenericLocationObject;

/**
 * The location a warning is for: its id and its name.
 */
public class WarningsLocationObject extends GenericLocationObject {

	public WarningsLocationObject() {
	}

	public WarningsLocationObject(Parcel in) {
		super(in);
	}

	public static Parcelable.Creator<WarningsLocationObject> CREATOR = new Parcelable.Creator<WarningsLocationObject>() {

		@Override
		public WarningsLocationObject[] newArray(int size) {
			return new WarningsLocationObject[size];
		}

		@Override
		public WarningsLocationObject createFromParcel(Parcel source) {
			return new WarningsLocationObject(source);
		}
	};

}
