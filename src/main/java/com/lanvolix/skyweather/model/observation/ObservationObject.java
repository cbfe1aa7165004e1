/*
 * Pairs an observation's valid time string with its measured fields, as Gson reads them from the
 * validTime and fields keys. When written to an Android Parcel, the fields are nested as a
 * Parcelable.
 */
package com.lanvolix.skyweather.model.observation;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

public class ObservationObject extends ListItem implements Parcelable {
    @SerializedName("validTime")
    private String validTime;
    @SerializedName("fields")
    private ObservationFields fields;

    public ObservationObject() {
    }

    /**
     * Reads the time and then the nested fields, the order writeToParcel uses. A null fields
     * object written by writeParcelable comes back as null.
     */
    public ObservationObject(Parcel in) {
        validTime = in.readString();
        fields = in.readParcelable(ObservationFields.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(validTime);
        dest.writeParcelable(fields, flags);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return null;
    }

    public String getValidTime() {
        // Returns an empty string instead of null, so callers can format or compare it without a
        // null check.
        return validTime != null ? validTime : "";
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * This is null when the reply had no fields object.
     */
    public ObservationFields getFields() {
        return fields;
    }

    public void setFields(ObservationFields fields) {
        this.fields = fields;
    }

    public static Creator<ObservationObject> CREATOR = new Creator<ObservationObject>() {
        @Override
        public ObservationObject createFromParcel(Parcel source) {
            return new ObservationObject(source);
        }

        @Override
        public ObservationObject[] newArray(int size) {
            return new ObservationObject[size];
        }
    };
}
