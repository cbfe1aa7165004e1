/*
 * Holds the measured values of one weather observation as read by Gson, each stored as a boxed
 * Double so that a missing JSON value stays null. The getters return display strings formatted
 * with Locale.US rather than the numbers, giving "N/A" for null, while the setters take the raw
 * Double. The values travel through an Android Parcel with writeValue and readValue, which keep
 * nulls. The wind direction text travels too, and it is shown only through the wind speed getter.
 */
package com.lanvolix.skyweather.model.observation;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

import java.util.Locale;

public class ObservationFields extends ListItem implements Parcelable {
    /**
     * The JSON keys mix styles (dewPointC, gust_kmh, wind_dir_deg). Each must match its key
     * exactly, or the field stays null and shows as N/A.
     */
    @SerializedName("dewPointC")
    private Double dewPointC;
    @SerializedName("gust_kmh")
    private Double gust;
    @SerializedName("precipSince9amMM")
    private Double precipSince9amMM;
    @SerializedName("pressureMSLP")
    private Double pressureMSLP;
    @SerializedName("tempC")
    private Double tempC;
    @SerializedName("wind_dir_deg")
    private Double windDirDeg;
    @SerializedName("windSpeedKm")
    private Double windSpeedKm;
    @SerializedName("relativeHumidityPct")
    private Double relativeHumidityPct;
    @SerializedName("feelsLikeTempC")
    private Double feelsLikeTempC;
    @SerializedName("wind_dir")
    private String windDir;

    public ObservationFields() {
    }

    /**
     * The nine readValue calls and the final readString must follow writeToParcel's order one for
     * one. Reading is by position, so a swap silently assigns values to the wrong fields.
     */
    public ObservationFields(Parcel in) {
        dewPointC = (Double) in.readValue(Double.class.getClassLoader());
        gust = (Double) in.readValue(Double.class.getClassLoader());
        precipSince9amMM = (Double) in.readValue(Double.class.getClassLoader());
        pressureMSLP = (Double) in.readValue(Double.class.getClassLoader());
        tempC = (Double) in.readValue(Double.class.getClassLoader());
        windDirDeg = (Double) in.readValue(Double.class.getClassLoader());
        windSpeedKm = (Double) in.readValue(Double.class.getClassLoader());
        relativeHumidityPct = (Double) in.readValue(Double.class.getClassLoader());
        feelsLikeTempC = (Double) in.readValue(Double.class.getClassLoader());
        windDir = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dewPointC);
        dest.writeValue(gust);
        dest.writeValue(precipSince9amMM);
        dest.writeValue(pressureMSLP);
        dest.writeValue(tempC);
        dest.writeValue(windDirDeg);
        dest.writeValue(windSpeedKm);
        dest.writeValue(relativeHumidityPct);
        dest.writeValue(feelsLikeTempC);
        dest.writeString(windDir);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return null;
    }

    public String getDewPointC() {
        // Locale.US fixes the decimal point, so 12.34 prints as "12.3" even in locales that use a
        // comma.
        return dewPointC == null ? "N/A" : String.format(Locale.US, "%.1f", dewPointC);
    }

    public void setDewPointC(Double dewPointC) {
        this.dewPointC = dewPointC;
    }

    public String getGust() {
        // %.0f rounds to a whole number, so 12.6 gives "13km/h", with no space before the unit.
        return gust == null ? "N/A" : String.format(Locale.US, "%.0fkm/h", gust);
    }

    public void setGust(Double gust) {
        this.gust = gust;
    }

    public String getPrecipSince9amMM() {
        return precipSince9amMM == null ? "N/A" : String.format(Locale.US, "%.1fmm since 9am", precipSince9amMM);
    }

    public void setPrecipSince9amMM(Double precipSince9amMM) {
        this.precipSince9amMM = precipSince9amMM;
    }

    public String getPressureMSLP() {
        // Puts a space before the unit, unlike the gust and rain getters, so 1013.25 gives "1013.3
        // hPa".
        return pressureMSLP == null ? "N/A" : String.format(Locale.US, "%.1f hPa", pressureMSLP);
    }

    public void setPressureMSLP(Double pressureMSLP) {
        this.pressureMSLP = pressureMSLP;
    }

    public String getTempC() {
        // Temperatures get no unit suffix; the caller adds any unit it shows.
        return tempC == null ? "N/A" : String.format(Locale.US, "%.1f", tempC);
    }

    public void setTempC(Double tempC) {
        this.tempC = tempC;
    }

    public String getWindDirDeg() {
        return windDirDeg == null ? "N/A" : String.format(Locale.US, "%.1f", windDirDeg);
    }

    public void setWindDirDeg(Double windDirDeg) {
        this.windDirDeg = windDirDeg;
    }

    public String getWindSpeedKm() {
        // Puts the wind direction text first, so windDir "NE" with a speed of 18.2 gives "NE
        // 18km/h". Only a null speed yields N/A.
        return windSpeedKm == null ? "N/A" : String.format(Locale.US, "%s %.0fkm/h", windDir, windSpeedKm);
    }

    public void setWindSpeedKm(Double windSpeedKm) {
        this.windSpeedKm = windSpeedKm;
    }

    public String getRelativeHumidityPct() {
        // %% prints a literal percent sign, so 64.7 gives "65%".
        return relativeHumidityPct == null ? "N/A" : String.format(Locale.US, "%.0f%%", relativeHumidityPct);
    }

    public void setRelativeHumidityPct(Double relativeHumidityPct) {
        this.relativeHumidityPct = relativeHumidityPct;
    }

    public String getFeelsLikeTempC() {
        return feelsLikeTempC == null ? "N/A" : String.format(Locale.US, "%.1f", feelsLikeTempC);
    }

    public void setFeelsLikeTempC(Double feelsLikeTempC) {
        this.feelsLikeTempC = feelsLikeTempC;
    }

    public static Creator<ObservationFields> CREATOR = new Creator<ObservationFields>() {
        @Override
        public ObservationFields createFromParcel(Parcel source) {
            return new ObservationFields(source);
        }

        @Override
        public ObservationFields[] newArray(int size) {
            return new ObservationFields[size];
        }
    };
}
