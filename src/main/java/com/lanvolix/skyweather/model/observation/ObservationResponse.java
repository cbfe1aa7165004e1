/*
 * Top level of an observation reply: the location, one observation entry and an issue time string,
 * filled by Gson from the matching JSON keys. Writing it to an Android Parcel writes the two
 * nested Parcelables and then the string. The Parcel constructor reads them back in that order, so
 * the whole tree from this object down to ObservationFields is restored in one call.
 */
package com.lanvolix.skyweather.model.observation;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.GenericLocationObject;
import com.lanvolix.skyweather.model.ListItem;

public class ObservationResponse extends ListItem implements Parcelable {
    @SerializedName("location")
    private GenericLocationObject location;
    @SerializedName("observation")
    private ObservationObject observation;
    @SerializedName("issueTime")
    private String issueTime;

    public ObservationResponse() {
    }

    /**
     * Each nested object is read with its own class's loader so that its CREATOR can be found. The
     * three reads must stay in step with writeToParcel.
     */
    public ObservationResponse(Parcel in) {
        location = in.readParcelable(GenericLocationObject.class.getClassLoader());
        observation = in.readParcelable(ObservationObject.class.getClassLoader());
        issueTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeParcelable(observation, flags);
        dest.writeString(issueTime);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return null;
    }

    public GenericLocationObject getLocation() {
        return location;
    }

    public void setLocation(GenericLocationObject location) {
        this.location = location;
    }

    public ObservationObject getObservation() {
        return observation;
    }

    public void setObservation(ObservationObject observation) {
        this.observation = observation;
    }

    /**
     * Unlike ObservationObject.getValidTime, this returns the raw value, which is null if the key
     * was absent.
     */
    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }


    public static Creator<ObservationResponse> CREATOR = new Creator<ObservationResponse>() {
        @Override
        public ObservationResponse createFromParcel(Parcel source) {
            return new ObservationResponse(source);
        }

        @Override
        public ObservationResponse[] newArray(int size) {
            return new ObservationResponse[size];
        }
    };
}
