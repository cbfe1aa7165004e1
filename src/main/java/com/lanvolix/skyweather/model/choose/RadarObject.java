/*
 * Adds only its own type to GenericLocationObject: the parent binds and parcels id and name, and
 * this CREATOR makes unparcelling give back a RadarObject.
 */
package com.lanvolix.skyweather.model.choose;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvolix.skyweather.model.GenericLocationObject;

/**
 * One radar of a location, bound from radar1 or radar2: its id and its name.
 */
public class RadarObject extends GenericLocationObject {

	public RadarObject() {
	}

	public RadarObject(Parcel in) {
		super(in);
	}

	public static Parcelable.Creator<RadarObject> CREATOR = new Parcelable.Creator<RadarObject>() {

		@Override
		public RadarObject[] newArray(int size) {
			return new RadarObject[size];
		}

		@Override
		public RadarObject createFromParcel(Parcel source) {
			return new RadarObject(source);
		}
	};

}
