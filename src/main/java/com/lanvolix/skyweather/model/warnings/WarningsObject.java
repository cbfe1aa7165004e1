/*
 * Holds one entry that Gson fills from the "asset" and "displayname" JSON keys. Both fields are
 * written to and read from a Parcel in that order, so the entry can travel in a Bundle or an
 * Intent. It extends ListItem, so it can sit in the same lists as other rows.
 */
package com.lanvolix.skyweather.model.warnings;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

/**
 * One entry of the warnings index: the asset path of a state's warnings and its display name.
 */
public class WarningsObject extends ListItem implements Parcelable {

	@SerializedName("asset")
	private String asset;
	@SerializedName("displayname")
	private String displayname;

	/**
	 * Gson creates the object and then sets the fields by reflection; a key missing from the JSON
	 * leaves its field null.
	 */
	public WarningsObject() {
	}

	/**
	 * Read order must match writeToParcel.
	 */
	public WarningsObject(Parcel in) {
		asset = in.readString();
		displayname = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(asset);
		dest.writeString(displayname);
	}

	/**
	 * Needs its own CREATOR, because it extends ListItem directly and shares no parcelling code
	 * with GenericLocationObject.
	 */
	public static Parcelable.Creator<WarningsObject> CREATOR = new Parcelable.Creator<WarningsObject>() {

		@Override
		public WarningsObject[] newArray(int size) {
			return new WarningsObject[size];
		}

		@Override
		public WarningsObject createFromParcel(Parcel source) {
			return new WarningsObject(source);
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

	public String getAsset() {
		return asset;
	}

	public String getDisplayname() {
		return displayname;
	}

}
