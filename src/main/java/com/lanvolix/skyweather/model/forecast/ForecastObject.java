/*
 * Wraps one forecast period: start, end and valid time strings plus a nested ForecastFields, all
 * filled by Gson from the JSON keys named in the annotations. It is parceled by writing the three
 * strings and then the nested object, and the Parcel constructor reads them back in that same
 * order. The time getters replace null with "N/A", while getFields returns the nested object as
 * stored.
 */
package com.lanvolix.skyweather.model.forecast;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

public class ForecastObject extends ListItem implements Parcelable {

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("validTime")
    private String validTime;

    @SerializedName("fields")
    private ForecastFields fields;

    public ForecastObject() {}

    /**
     * Reads the three strings in write order and then the nested fields with ForecastFields' class
     * loader, so that its own CREATOR can be found.
     */
    public ForecastObject(Parcel in){
        startTime = in.readString();
        endTime = in.readString();
        validTime = in.readString();
        fields = in.readParcelable(ForecastFields.class.getClassLoader());
    }

    public static Creator<ForecastObject> CREATOR = new Creator<ForecastObject>() {
        public ForecastObject createFromParcel(Parcel source) {
            return new ForecastObject(source);
        }

        public ForecastObject[] newArray(int size) {
            return new ForecastObject[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(validTime);
        dest.writeParcelable(fields,flags);
    }

    public int getType(){
        return 9;
    }

    public View getView(LayoutInflater inflater, View convertView){
        return null;
    }

    public String getStartTime() {
        return startTime != null ? startTime : "N/A";
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime != null ? endTime : "N/A";
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getValidTime() {
        return validTime != null ? validTime : "N/A";
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * Has no fallback. The result is null when the JSON had no "fields" object or the parcel held
     * null, so callers must check it before calling ForecastFields methods.
     */
    public ForecastFields getFields() {
        return fields;
    }

    public void setFields(ForecastFields fields) {
        this.fields = fields;
    }
}
