/*
 * Wraps the "centers" JSON array of ChooseResponse entries and carries it through a Parcel as one
 * list. Like the other decoded response types, it returns list type 9 and no view.
 */
package com.lanvolix.skyweather.model.choose;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class MainCenterResponse extends ListItem implements Parcelable {

	//Variables
	@SerializedName("centers")
	private List<ChooseResponse> centers = new ArrayList<ChooseResponse>();

	//Empty constructor
	public MainCenterResponse() {
	}

	//Parcel constructor
	public MainCenterResponse(Parcel in) {
		// The field initializer has already run, so readList fills that empty list and rebuilds
		// each element through ChooseResponse's class loader.
		in.readList(centers, ChooseResponse.class.getClassLoader());
	}
	
	/*
	 * Parcelable methods
	 */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(centers);
	}
	
	public static Parcelable.Creator<MainCenterResponse> CREATOR = new Parcelable.Creator<MainCenterResponse>() {
		
		@Override
		public MainCenterResponse[] newArray(int size) {
			return new MainCenterResponse[size];
		}
		
		@Override
		public MainCenterResponse createFromParcel(Parcel source) {
			return new MainCenterResponse(source);
		}
	}; 
	
	/*
	 * Methods
	 */

	@Override
	public int getType() {
		return 9;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		return null;
	}

	/*
	 * Getters and setters
	 */
	public List<ChooseResponse> getCenters() {
		return centers;
	}

	public void setCenters(List<ChooseResponse> centers) {
		this.centers = centers;
	}
	
	/**
	 * Adds to whichever list is current, so after setCenters the caller's own list receives the
	 * new entry.
	 */
	public void addCenter(ChooseResponse center) {
		centers.add(center);
	}
}
