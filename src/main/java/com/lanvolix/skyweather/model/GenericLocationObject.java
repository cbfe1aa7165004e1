/*
 * Holds an id and a name that Gson fills from the "id" and "name" JSON keys, and writes and reads
 * them through a Parcel in that same order. Subclasses reuse the fields, the Parcel constructor
 * and writeToParcel, and add only their own CREATOR.
 */
package com.lanvolix.skyweather.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;

/**
 * A location reference in the API's answers: its id and its name.
 */
public class GenericLocationObject extends ListItem implements Parcelable {

	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;

	/**
	 * Gson creates the object and then sets the fields by reflection; a key missing from the JSON
	 * leaves its field null.
	 */
	public GenericLocationObject() {
	}

	/**
	 * Read order must match writeToParcel.
	 */
	public GenericLocationObject(Parcel in) {
		id = in.readString();
		name = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	/**
	 * Subclasses hide this field with their own CREATOR, so that unparcelling gives back the
	 * subclass and not a plain GenericLocationObject.
	 */
	public static Parcelable.Creator<GenericLocationObject> CREATOR = new Parcelable.Creator<GenericLocationObject>() {

		@Override
		public GenericLocationObject[] newArray(int size) {
			return new GenericLocationObject[size];
		}

		@Override
		public GenericLocationObject createFromParcel(Parcel source) {
			return new GenericLocationObject(source);
		}
	};

	@Override
	public int getType() {
		return 9;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		return null;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
