/*
 * Holds one location as Gson decodes it from JSON under the SerializedName keys: suburb identity,
 * coordinates, a radar group, an observation-station group, a list of dams, and single linked
 * entries for rainfall, precis, coastal, tide and surf. It implements Parcelable so it can be
 * carried in a Bundle or Intent. writeToParcel and the Parcel constructor must use the same field
 * order. It extends ListItem yet returns type 9 and no view. The string getters turn null into an
 * empty string, and the suburb getter reformats through toCamelCase.
 */
package com.lanvolix.skyweather.model.choose;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.GenericLocationObject;
import com.lanvolix.skyweather.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ChooseResponse extends ListItem implements Parcelable {
	
	@SerializedName("suburbid")
	private String suburbid;
	@SerializedName("suburb")
	private String suburb;
	@SerializedName("postcode")
	private String postcode;
	@SerializedName("state")
	private String state;
	@SerializedName("latitude")
	private String latitude;
	@SerializedName("longitude")
	private String longitude;
	@SerializedName("radars")
	private RadarParent radars;
	@SerializedName("obs_stations")
	private ObservationParent obs_stations;
	/**
	 * The JSON key for this list is "dams_", with the trailing underscore.
	 */
	@SerializedName("dams_")
	private List<GenericLocationObject> dams;
	/**
	 * A Java field name cannot start with a digit, so this key is mapped onto rainfall.
	 */
	@SerializedName("28dayrainfall")
	private GenericLocationObject rainfall;
	@SerializedName("precis")
	private GenericLocationObject precis;
	@SerializedName("coastal")
	private GenericLocationObject coastal;
	@SerializedName("tide")
	private GenericLocationObject tide;
	@SerializedName("surf")
	private GenericLocationObject surf;

	//Empty constructor
	public ChooseResponse() {
	}
	
	//Parcel constructor
	public ChooseResponse(Parcel in) {
		// Reads must follow writeToParcel exactly: a new field has to go at the same position in
		// both, or every later field reads the wrong data.
		suburbid = in.readString();
		suburb = in.readString();
	    postcode = in.readString();
	    state = in.readString();
	    latitude = in.readString();
	    longitude = in.readString();
		radars = in.readParcelable(RadarParent.class.getClassLoader());
		obs_stations = in.readParcelable(ObservationParent.class.getClassLoader());
		// A fresh list is needed because readList appends into it; a null dams written by
		// writeList comes back here as an empty list.
		dams = new ArrayList<GenericLocationObject>();
		in.readList(dams, GenericLocationObject.class.getClassLoader());
		rainfall = in.readParcelable(GenericLocationObject.class.getClassLoader());
		precis = in.readParcelable(GenericLocationObject.class.getClassLoader());
		coastal = in.readParcelable(GenericLocationObject.class.getClassLoader());
		tide = in.readParcelable(GenericLocationObject.class.getClassLoader());
		surf = in.readParcelable(GenericLocationObject.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(suburbid);
		dest.writeString(suburb);
		dest.writeString(postcode);
		dest.writeString(state);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeParcelable(radars, flags);
		dest.writeParcelable(obs_stations, flags);
		dest.writeList(dams);
		dest.writeParcelable(rainfall, flags);
		dest.writeParcelable(precis, flags);
		dest.writeParcelable(coastal, flags);
		dest.writeParcelable(tide, flags);
		dest.writeParcelable(surf, flags);
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild instances from a
	 * Parcel.
	 */
	public static Parcelable.Creator<ChooseResponse> CREATOR = new Parcelable.Creator<ChooseResponse>() {
		
		@Override
		public ChooseResponse[] newArray(int size) {
			return new ChooseResponse[size];
		}
		
		@Override
		public ChooseResponse createFromParcel(Parcel source) {
			return new ChooseResponse(source);
		}
	}; 
	
	/*
	 * Methods
	 */

	@Override
	public int getType() {
		// Type 9 is also returned by MainCenterResponse and ObservationParent.
		return 9;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		return null;
	}

	/*
	 * Getters and setters
	 */
	public String getSuburbid() {
		// Returns "" for a missing value so callers can concatenate or compare without a null
		// check.
		return suburbid != null ? suburbid : "";
	}

	public void setSuburbid(String suburbid) {
		this.suburbid = suburbid;
	}

	public String getSuburb() {
		// The stored value is kept as received; toCamelCase runs on every read, so setSuburb
		// followed by getSuburb may return different casing.
		return suburb != null ? SkyWeatherApplication.toCamelCase(suburb) : "";
	}

	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}

	public String getPostcode() {
		return postcode != null ? postcode : "";
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getState() {
		return state != null ? state : "";
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLatitude() {
		return latitude != null ? latitude : "";
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude != null ? longitude : "";
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Unlike the string getters, the object getters return null as it is when the key was absent.
	 */
	public RadarParent getRadars() {
		return radars;
	}

	public void setRadars(RadarParent radars) {
		this.radars = radars;
	}

	public ObservationParent getObs_stations() {
		return obs_stations;
	}

	public void setObs_stations(ObservationParent obs_stations) {
		this.obs_stations = obs_stations;
	}

	public List<GenericLocationObject> getDams() {
		return dams;
	}

	public void setDams(List<GenericLocationObject> dams) {
		this.dams = dams;
	}

	public GenericLocationObject getRainfall() {
		return rainfall;
	}

	public void setRainfall(GenericLocationObject rainfall) {
		this.rainfall = rainfall;
	}

	public GenericLocationObject getPrecis() {
		return precis;
	}

	public void setPrecis(GenericLocationObject precis) {
		this.precis = precis;
	}

	public GenericLocationObject getCoastal() {
		return coastal;
	}

	public void setCoastal(GenericLocationObject coastal) {
		this.coastal = coastal;
	}

	public GenericLocationObject getTide() {
		return tide;
	}

	public void setTide(GenericLocationObject tide) {
		this.tide = tide;
	}

	public GenericLocationObject getSurf() {
		return surf;
	}

	public void setSurf(GenericLocationObject surf) {
		this.surf = surf;
	}

}
