/*
 * Holds a radar list decoded by Gson, where each of seven JSON keys maps to its own list of
 * RadarItem, and lets the whole object pass between Android components as a Parcelable. Gson fills
 * the fields through the no-argument constructor. The Parcel constructor and writeToParcel copy
 * the seven lists in one fixed order, so the two must stay in step. As a ListItem it also reports
 * a type code and a view, and neither of them depends on its data.
 */
package com.lanvolix.skyweather.model.radar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.RadarItem;

import java.util.ArrayList;
import java.util.List;

public class RadarListResponse extends ListItem implements Parcelable {
    /**
     * Each field takes the JSON key written in its annotation, and a key missing from the response
     * leaves that field null.
     */
    @SerializedName("radars_NT") private  List<RadarItem> radars_NT;
    @SerializedName("radars_SA") private  List<RadarItem> radars_SA;
    @SerializedName("radars_WA") private  List<RadarItem> radars_WA;
    @SerializedName("radars_QLD") private  List<RadarItem> radars_QLD;
    @SerializedName("radars_NSW") private  List<RadarItem> radars_NSW;
    @SerializedName("radars_VIC") private  List<RadarItem> radars_VIC;
    @SerializedName("radars_TAS") private  List<RadarItem> radars_TAS;

    public RadarListResponse() {
    }

    /**
     * Reads the lists in exactly the order writeToParcel wrote them; swapping two reads would put
     * one group's items under another group's field without any error. Each field gets a fresh
     * ArrayList first, so none of them is null after unparcelling.
     */
    public RadarListResponse(Parcel in) {
        this.radars_NT = new ArrayList<>();
        in.readList(this.radars_NT, RadarItem.class.getClassLoader());

        this.radars_SA = new ArrayList<>();
        in.readList(this.radars_SA, RadarItem.class.getClassLoader());

        this.radars_WA = new ArrayList<>();
        in.readList(this.radars_WA, RadarItem.class.getClassLoader());

        this.radars_QLD = new ArrayList<>();
        in.readList(this.radars_QLD, RadarItem.class.getClassLoader());

        this.radars_NSW = new ArrayList<>();
        in.readList(this.radars_NSW, RadarItem.class.getClassLoader());

        this.radars_VIC = new ArrayList<>();
        in.readList(this.radars_VIC, RadarItem.class.getClassLoader());

        this.radars_TAS = new ArrayList<>();
        in.readList(this.radars_TAS, RadarItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout (NT, SA, WA, QLD, NSW, VIC, TAS) and must match the
        // constructor.
        dest.writeList(this.radars_NT);
        dest.writeList(this.radars_SA);
        dest.writeList(this.radars_WA);
        dest.writeList(this.radars_QLD);
        dest.writeList(this.radars_NSW);
        dest.writeList(this.radars_VIC);
        dest.writeList(this.radars_TAS);
    }

    /**
     * Android looks up this field by its name when rebuilding the object from a Parcel; newArray
     * returns an array of that size filled with nulls.
     */
    public static Parcelable.Creator<RadarListResponse> CREATOR = new Parcelable.Creator<RadarListResponse>() {
        @Override
        public RadarListResponse createFromParcel(Parcel source) {
            return new RadarListResponse(source);
        }

        @Override
        public RadarListResponse[] newArray(int size) {
            return new RadarListResponse[size];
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

    /**
     * Getters return the stored list itself rather than a copy, and setters keep the caller's
     * list.
     */
    public List<RadarItem> getRadars_NT() {
        return radars_NT;
    }

    public void setRadars_NT(List<RadarItem> radars_NT) {
        this.radars_NT = radars_NT;
    }

    public List<RadarItem> getRadars_SA() {
        return radars_SA;
    }

    public void setRadars_SA(List<RadarItem> radars_SA) {
        this.radars_SA = radars_SA;
    }

    public List<RadarItem> getRadars_WA() {
        return radars_WA;
    }

    public void setRadars_WA(List<RadarItem> radars_WA) {
        this.radars_WA = radars_WA;
    }

    public List<RadarItem> getRadars_QLD() {
        return radars_QLD;
    }

    public void setRadars_QLD(List<RadarItem> radars_QLD) {
        this.radars_QLD = radars_QLD;
    }

    public List<RadarItem> getRadars_NSW() {
        return radars_NSW;
    }

    public void setRadars_NSW(List<RadarItem> radars_NSW) {
        this.radars_NSW = radars_NSW;
    }

    public List<RadarItem> getRadars_VIC() {
        return radars_VIC;
    }

    public void setRadars_VIC(List<RadarItem> radars_VIC) {
        this.radars_VIC = radars_VIC;
    }

    public List<RadarItem> getRadars_TAS() {
        return radars_TAS;
    }

    public void setRadars_TAS(List<RadarItem> radars_TAS) {
        this.radars_TAS = radars_TAS;
    }
}
