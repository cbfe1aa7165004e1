/*
 * Adds only its own type to GenericLocationObject: the parent binds and parcels id and name, and
 * this CREATOR makes unparcelling give back an ObservationObject.
 */
package com.lanvolix.skyweather.model.choose;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvolix.skyweather.model.GenericLocationObject;

/**
 * One observation station of a location, bound from obs1 to obs20: its id and its name.
 */
public class ObservationObject extends GenericLocationObject {

	public ObservationObject() {
	}

	public ObservationObject(Parcel in) {
		super(in);
	}

	public static Parcelable.Creator<ObservationObject> CREATOR = new Parcelable.Creator<ObservationObject>() {

		@Override
		public ObservationObject[] newArray(int size) {
			return new ObservationObject[size];
		}

		@Override
		public ObservationObject createFromParcel(Parcel source) {
			return new ObservationObject(source);
		}
	};

}
