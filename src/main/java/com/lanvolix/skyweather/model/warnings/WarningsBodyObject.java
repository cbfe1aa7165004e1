/*
 * Maps a JSON object whose keys are "0", "1" and "2" onto three string fields. Gson ignores any
 * other key in that object, and a missing key leaves its field null. It is the element type of the
 * body list in WarningsDetailObject, which is parcelled with writeList, so it implements
 * Parcelable too.
 */
package com.lanvolix.skyweather.model.warnings;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

public class WarningsBodyObject extends ListItem implements Parcelable {

    /**
     * Because the keys are numeric names, the source must be a JSON object rather than an array; a
     * JSON array in this place would make Gson fail instead of filling these fields.
     */
    @SerializedName("0") private String body_one;
    @SerializedName("1") private String body_two;
    @SerializedName("2") private String body_three;

    public WarningsBodyObject() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them: "0", then "1", then
     * "2".
     */
    public WarningsBodyObject(Parcel in) {
        this.body_one = in.readString();
        this.body_two = in.readString();
        this.body_three = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body_one);
        dest.writeString(this.body_two);
        dest.writeString(this.body_three);
    }

    public static Parcelable.Creator<WarningsBodyObject> CREATOR = new Parcelable.Creator<WarningsBodyObject>() {
        @Override
        public WarningsBodyObject createFromParcel(Parcel source) {
            return new WarningsBodyObject(source);
        }

        @Override
        public WarningsBodyObject[] newArray(int size) {
            return new WarningsBodyObject[size];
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

    public String getBody_one() {
        return body_one;
    }

    public void setBody_one(String body_one) {
        this.body_one = body_one;
    }

    public String getBody_two() {
        return body_two;
    }

    public void setBody_two(String body_two) {
        this.body_two = body_two;
    }

    public String getBody_three() {
        return body_three;
    }

    public void setBody_three(String body_three) {
        this.body_three = body_three;
    }
}
