/*
 * Carries a radar response made of a list of asset strings and two basemap strings, filled by Gson
 * from the JSON keys in the annotations and passed between Android components as a Parcelable. The
 * Parcel constructor must read the list and then the two strings in the same order that
 * writeToParcel writes them.
 */
package com.lanvolix.skyweather.model.radar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class RadarResponse extends ListItem implements Parcelable {
    @SerializedName("assets") private  List<String> assets;
    @SerializedName("basemap") private String basemap;
    @SerializedName("basemap_plain") private String basemap_plain;

    public RadarResponse() {
    }

    public RadarResponse(Parcel in) {
        // A fresh list is filled in place, so assets is never null after unparcelling; the String
        // class loader is enough because strings are written as plain values.
        this.assets = new ArrayList<>();
        in.readList(this.assets, String.class.getClassLoader());
        this.basemap = in.readString();
        this.basemap_plain = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.assets);
        // basemap is written before basemap_plain, and both are plain strings, so reversing the
        // order on only one side silently swaps the two fields.
        dest.writeString(this.basemap);
        dest.writeString(this.basemap_plain);
    }

    public static Parcelable.Creator<RadarResponse> CREATOR = new Parcelable.Creator<RadarResponse>() {
        @Override
        public RadarResponse createFromParcel(Parcel source) {
            return new RadarResponse(source);
        }

        @Override
        public RadarResponse[] newArray(int size) {
            return new RadarResponse[size];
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

    public List<String> getAssets() {
        return assets;
    }

    public void setAssets(List<String> assets) {
        this.assets = assets;
    }

    public String getBasemap() {
        return basemap;
    }

    public void setBasemap(String basemap) {
        this.basemap = basemap;
    }

    public String getBasemap_plain() {
        return basemap_plain;
    }

    public void setBasemap_plain(String basemap_plain) {
        this.basemap_plain = basemap_plain;
    }
}
