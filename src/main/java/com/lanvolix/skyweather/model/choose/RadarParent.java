/*
 * Holds a pair of RadarObject values, radar1 and radar2, which Gson fills from the JSON keys of
 * the same names. The class also moves this pair between Android components as a Parcelable. The
 * Parcel constructor reads the two objects back in the same order that writeToParcel writes them,
 * so the two methods must be changed together.
 */
package com.lanvolix.skyweather.model.choose;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

public class RadarParent extends ListItem implements Parcelable {

    @SerializedName("radar1")
    private RadarObject radar1;

    @SerializedName("radar2")
    private RadarObject radar2;

    public RadarParent() {}

    /**
     * Reads radar1 and then radar2, using RadarObject's class loader so that the nested Parcelable
     * class can be resolved. Reversing the order here without reversing it in writeToParcel would
     * place each value in the other field.
     */
    public RadarParent(Parcel in){
        radar1 = in.readParcelable(RadarObject.class.getClassLoader());
        radar2 = in.readParcelable(RadarObject.class.getClassLoader());
    }

    public static Creator<RadarParent> CREATOR = new Creator<RadarParent>() {
        public RadarParent createFromParcel(Parcel source) {
            return new RadarParent(source);
        }

        public RadarParent[] newArray(int size) {
            return new RadarParent[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(radar1,flags);
        dest.writeParcelable(radar2,flags);
    }

    public int getType(){
        return 9;
    }

    public View getView(LayoutInflater inflater, View convertView){
        return null;
    }

    public RadarObject getRadar1() {
        return radar1;
    }

    public void setRadar1(RadarObject radar1) {
        this.radar1 = radar1;
    }

    public RadarObject getRadar2() {
        return radar2;
    }

    public void setRadar2(RadarObject radar2) {
        this.radar2 = radar2;
    }
}
