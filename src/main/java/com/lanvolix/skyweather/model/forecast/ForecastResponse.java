/*
 * Holds a forecast reply as Gson fills it from JSON: a list of forecast entries, a generation time
 * string and a location, each bound by its serialized key. It also implements Parcelable, so the
 * whole reply, nested objects included, can be written into an Android Parcel and rebuilt from
 * one. It extends ListItem, so it can sit in the same lists as the other models.
 */
package com.lanvolix.skyweather.model.forecast;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.GenericLocationObject;
import com.lanvolix.skyweather.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ForecastResponse extends ListItem implements Parcelable {
    @SerializedName("forecasts")
    private List<ForecastObject> forecasts;
    @SerializedName("generationTime")
    private String generationTime;
    @SerializedName("location")
    private GenericLocationObject location;

    public ForecastResponse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later read.
     */
    public ForecastResponse(Parcel in) {
        forecasts = new ArrayList<>();
        // readList fills the freshly created list, so forecasts is never a list passed in from
        // outside. Each element is rebuilt with ForecastObject's class loader.
        in.readList(forecasts, ForecastObject.class.getClassLoader());
        generationTime = in.readString();
        location = in.readParcelable(GenericLocationObject.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(forecasts);
        dest.writeString(generationTime);
        dest.writeParcelable(location, flags);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return null;
    }

    public List<ForecastObject> getForecasts() {
        return forecasts;
    }

    public void setForecasts(List<ForecastObject> forecasts) {
        this.forecasts = forecasts;
    }

    public String getGenerationTime() {
        return generationTime;
    }

    public void setGenerationTime(String generationTime) {
        this.generationTime = generationTime;
    }

    public GenericLocationObject getLocation() {
        return location;
    }

    public void setLocation(GenericLocationObject location) {
        this.location = location;
    }

    public static Creator<ForecastResponse> CREATOR = new Creator<ForecastResponse>() {
        @Override
        public ForecastResponse createFromParcel(Parcel source) {
            return new ForecastResponse(source);
        }

        @Override
        public ForecastResponse[] newArray(int size) {
            return new ForecastResponse[size];
        }
    };
}
