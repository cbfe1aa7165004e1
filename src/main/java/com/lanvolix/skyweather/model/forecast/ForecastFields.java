/*
 * Holds one forecast's values, which Gson fills from JSON keys named by the SerializedName
 * annotations, and lets them be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel walk the same fields in the same order, so they form one wire
 * format that must be edited in step. Getters for text fields return "N/A" when a value is null,
 * and getMoonPhase returns an empty string. Three icon methods turn the forecast's raw text codes
 * into drawable resource ids through case-insensitive chains of comparisons. Each chain ends with
 * a fixed default.
 */
package com.lanvolix.skyweather.model.forecast;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.model.ListItem;

public class ForecastFields extends ListItem implements Parcelable {

    /**
     * Each String field keeps exactly what Gson or a setter stored, including null. The null
     * fallback lives only in the getters, so code that reads a field directly, such as the icon
     * methods, sees the raw value.
     */
    @SerializedName("expectedWeatherDescription")
    private String expectedWeatherDescription;

    @SerializedName("expectedWeatherIcon")
    private String expectedWeatherIcon;

    @SerializedName("firstLight")
    private String firstLight;

    @SerializedName("firstLightUTC")
    private String firstLightUTC;

    @SerializedName("lastLight")
    private String lastLight;

    @SerializedName("lastLightUTC")
    private String lastLightUTC;

    @SerializedName("maxTemperature")
    private int maxTemperature;

    @SerializedName("minTemperature")
    private int minTemperature;

    @SerializedName("moonPhase")
    private String moonPhase;

    @SerializedName("moonRise")
    private String moonRise;

    @SerializedName("moonRiseUTC")
    private String moonRiseUTC;

    @SerializedName("moonSet")
    private String moonSet;

    @SerializedName("moonSetUTC")
    private String moonSetUTC;

    /**
     * Parceled as a single byte, because the write and read code below converts it by hand instead
     * of storing a boolean directly.
     */
    @SerializedName("rainDay")
    private boolean rainDay;

    @SerializedName("rainfall")
    private double rainfall;

    @SerializedName("rainfallProb00")
    private int rainfallProb00;

    @SerializedName("rainfallProb01")
    private int rainfallProb01;

    @SerializedName("rainfallProb05")
    private int rainfallProb05;

    @SerializedName("rainfallProb10")
    private int rainfallProb10;

    @SerializedName("sunRise")
    private String sunRise;

    @SerializedName("sunRiseUTC")
    private String sunRiseUTC;

    @SerializedName("sunSet")
    private String sunSet;

    @SerializedName("sunSetUTC")
    private String sunSetUTC;

    @SerializedName("uvDescription")
    private String uvDescription;

    @SerializedName("uvIndex")
    private int uvIndex;


    //The second set of properties
    @SerializedName("apparentTempC")
    private double apparentTempC;

    @SerializedName("clothingLayers")
    private String clothingLayers;

    @SerializedName("cloud")
    private double cloud;

    @SerializedName("dewPointC")
    private double dewPointC;

    @SerializedName("frostIndex")
    private String frostIndex;

    @SerializedName("humidity")
    private double humidity;

    @SerializedName("pressure")
    private double pressure;

    @SerializedName("tempC")
    private double tempC;

    @SerializedName("windDirectionCp")
    private String windDirectionCp;

    @SerializedName("windDirectionDeg")
    private double windDirectionDeg;

    @SerializedName("windProofLayers")
    private String windProofLayers;

    @SerializedName("windSpeedKm")
    private double windSpeedKm;

    /**
     * Leaves every field at its Java default: null for strings, zero for numbers and false for
     * rainDay. A JSON key that Gson does not find therefore keeps that default.
     */
    public ForecastFields() {}

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Parcel
     * data has no field names, so adding, removing or reordering a read without the matching write
     * shifts every later value into the wrong field. For example, skipping the readInt for
     * maxTemperature would load minTemperature's int into maxTemperature and then misread the
     * strings that follow.
     */
    public ForecastFields(Parcel in){
        expectedWeatherDescription = in.readString();
        expectedWeatherIcon = in.readString();
        firstLight = in.readString();
        firstLightUTC = in.readString();
        lastLight = in.readString();
        lastLightUTC = in.readString();
        maxTemperature = in.readInt();
        minTemperature = in.readInt();
        moonPhase = in.readString();
        moonRise = in.readString();
        moonRiseUTC = in.readString();
        moonSet = in.readString();
        moonSetUTC = in.readString();
        // Any non-zero byte counts as true. writeToParcel writes only 1 or 0, so the value
        // survives the round trip.
        rainDay = in.readByte() != 0;
        rainfall = in.readDouble();
        rainfallProb00 = in.readInt();
        rainfallProb01 = in.readInt();
        rainfallProb05 = in.readInt();
        rainfallProb10 = in.readInt();
        sunRise = in.readString();
        sunRiseUTC = in.readString();
        sunSet = in.readString();
        sunSetUTC = in.readString();
        uvDescription = in.readString();
        uvIndex = in.readInt();

        //The second set of properties
        apparentTempC = in.readDouble();
        clothingLayers = in.readString();
        cloud = in.readDouble();
        dewPointC = in.readDouble();
        frostIndex = in.readString();
        humidity = in.readDouble();
        pressure = in.readDouble();
        tempC = in.readDouble();
        windDirectionCp = in.readString();
        windDirectionDeg = in.readDouble();
        windProofLayers = in.readString();
        windSpeedKm = in.readDouble();
    }

    /**
     * Used by the Parcel framework to rebuild instances through the Parcel constructor, and to
     * allocate arrays of them when a typed array is unparceled.
     */
    public static Creator<ForecastFields> CREATOR = new Creator<ForecastFields>() {
        public ForecastFields createFromParcel(Parcel source) {
            return new ForecastFields(source);
        }

        public ForecastFields[] newArray(int size) {
            return new ForecastFields[size];
        }
    };

    /**
     * Returns 0 because the parceled content is only strings, ints, doubles and one byte, and
     * contains no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. Null strings are
     * written as they are, and come back as null instead of "N/A".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expectedWeatherDescription);
        dest.writeString(expectedWeatherIcon);
        dest.writeString(firstLight);
        dest.writeString(firstLightUTC);
        dest.writeString(lastLight);
        dest.writeString(lastLightUTC);
        dest.writeInt(maxTemperature);
        dest.writeInt(minTemperature);
        dest.writeString(moonPhase);
        dest.writeString(moonRise);
        dest.writeString(moonRiseUTC);
        dest.writeString(moonSet);
        dest.writeString(moonSetUTC);
        // Encodes the boolean as 1 for true and 0 for false, matching the non-zero test in the
        // Parcel constructor.
        dest.writeByte((byte) (rainDay ? 1 : 0));
        dest.writeDouble(rainfall);
        dest.writeInt(rainfallProb00);
        dest.writeInt(rainfallProb01);
        dest.writeInt(rainfallProb05);
        dest.writeInt(rainfallProb10);
        dest.writeString(sunRise);
        dest.writeString(sunRiseUTC);
        dest.writeString(sunSet);
        dest.writeString(sunSetUTC);
        dest.writeString(uvDescription);
        dest.writeInt(uvIndex);

        dest.writeDouble(apparentTempC);
        dest.writeString(clothingLayers);
        dest.writeDouble(cloud);
        dest.writeDouble(dewPointC);
        dest.writeString(frostIndex);
        dest.writeDouble(humidity);
        dest.writeDouble(pressure);
        dest.writeDouble(tempC);
        dest.writeString(windDirectionCp);
        dest.writeDouble(windDirectionDeg);
        dest.writeString(windProofLayers);
        dest.writeDouble(windSpeedKm);
    }

    /**
     * Returns the same constant, 9, as RadarParent and ForecastObject.
     */
    public int getType(){
        return 9;
    }

    public View getView(LayoutInflater inflater, View convertView){
        return null;
    }

    /**
     * Substitutes "N/A" when the field is null, without changing the field. The other String
     * getters that use the same ternary behave the same way, so a caller cannot tell a missing
     * value from a literal "N/A".
     */
    public String getExpectedWeatherDescription() {
        return expectedWeatherDescription != null ? expectedWeatherDescription : "N/A";
    }

    public void setExpectedWeatherDescription(String expectedWeatherDescription) {
        this.expectedWeatherDescription = expectedWeatherDescription;
    }

    /**
     * Compares the stored code against known names, ignoring case, and returns the first matching
     * drawable. For example, "partcloudy" matches "PartCloudy" and gives
     * weather_partlycloudly_big. The field is used directly rather than through a getter, so it
     * must be non-null before this is called.
     */
    public int getExpectedWeatherIcon() {
        int resId;

        if(expectedWeatherIcon.equalsIgnoreCase("Fine")) {
            resId = R.drawable.weather_fine_big;
        } else if (expectedWeatherIcon.equalsIgnoreCase("PartCloudy")) {
            resId = R.drawable.weather_partlycloudly_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Cloud")) {
            resId = R.drawable.weather_cloudy_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Fog")) {
            resId = R.drawable.weather_fog_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Drizzle")) {
            resId = R.drawable.weather_drizzle_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("FewShowers")) {
            resId = R.drawable.weather_fewshowers_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Showers")) {
            resId = R.drawable.weather_showers_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Rain")) {
            resId = R.drawable.weather_rain_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Snow")) {
            resId = R.drawable.weather_snow_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Thunder")) {
            resId = R.drawable.weather_thunder_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Thunderstorm")) {
            resId = R.drawable.weather_thunder_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Hail")) {
            resId = R.drawable.weather_hail_big;
        }else if (expectedWeatherIcon.equalsIgnoreCase("Wind")) {
            resId = R.drawable.weather_windy_big;
        }else  {
            resId = R.drawable.weather_fine_big;
        }

        return resId;
    }

    public void setExpectedWeatherIcon(String expectedWeatherIcon) {
        this.expectedWeatherIcon = expectedWeatherIcon;
    }

    public String getFirstLight() {
        return firstLight != null ? firstLight : "N/A";
    }

    public void setFirstLight(String firstLight) {
        this.firstLight = firstLight;
    }

    public String getFirstLightUTC() {
        return firstLightUTC != null ? firstLightUTC : "N/A";
    }

    public void setFirstLightUTC(String firstLightUTC) {
        this.firstLightUTC = firstLightUTC;
    }

    public String getLastLight() {
        return lastLight != null ? lastLight : "N/A";
    }

    public void setLastLight(String lastLight) {
        this.lastLight = lastLight;
    }

    public String getLastLightUTC() {
        return lastLightUTC != null ? lastLightUTC : "N/A";
    }

    public void setLastLightUTC(String lastLightUTC) {
        this.lastLightUTC = lastLightUTC;
    }

    /**
     * Numeric getters return the raw value with no fallback. A key missing from the JSON therefore
     * reads as 0, which cannot be told apart from a real 0.
     */
    public int getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    /**
     * Turns the camel-case phase codes into spaced display text, ignoring case: "waxinggibbous"
     * gives "Waxing Gibbous". A code that is not recognized is returned unchanged, and null gives
     * an empty string rather than the "N/A" the other text getters use.
     */
    public String getMoonPhase() {
        if (moonPhase == null)
            return "";
        else if (moonPhase.equalsIgnoreCase("FullMoon"))
            return "Full Moon";
        else if (moonPhase.equalsIgnoreCase("WaningGibbous"))
            return "Waning Gibbous";
        else if (moonPhase.equalsIgnoreCase("LastQuarter"))
            return "Last Quarter";
        else if (moonPhase.equalsIgnoreCase("WaningCrescent"))
            return "Waning Crescent";
        else if (moonPhase.equalsIgnoreCase("NewMoon"))
            return "New Moon";
        else if (moonPhase.equalsIgnoreCase("WaxingCrescent"))
            return "Waxing Crescent";
        else if (moonPhase.equalsIgnoreCase("FirstQuarter"))
            return "First Quarter";
        else if (moonPhase.equalsIgnoreCase("WaxingGibbous"))
            return "Waxing Gibbous";
        else
            return moonPhase;
    }

    public void setMoonPhase(String moonPhase) {
        this.moonPhase = moonPhase;
    }

    /**
     * Recognizes the same eight phase codes as getMoonPhase, also ignoring case, but returns a
     * drawable id instead of text. Unlike getMoonPhase, it has no null check, so moonPhase must be
     * set before it is called.
     */
    public int getMoonIcon() {
        int resId;

        if(moonPhase.equalsIgnoreCase("FullMoon")) {
            resId = R.drawable.phases_fullmoon;
        } else if (moonPhase.equalsIgnoreCase("WaningGibbous")) {
            resId = R.drawable.phases_waninggibbous;
        }else if (moonPhase.equalsIgnoreCase("LastQuarter")) {
            resId = R.drawable.phases_lastquarter;
        }else if (moonPhase.equalsIgnoreCase("WaningCrescent")) {
            resId = R.drawable.phases_waningcrescent;
        }else if (moonPhase.equalsIgnoreCase("NewMoon")) {
            resId = R.drawable.phases_newmoon;
        }else if (moonPhase.equalsIgnoreCase("WaxingCrescent")) {
            resId = R.drawable.phases_waxingcrescent;
        }else if (moonPhase.equalsIgnoreCase("FirstQuarter")) {
            resId = R.drawable.phases_firstquarter;
        }else if (moonPhase.equalsIgnoreCase("WaxingGibbous")) {
            resId = R.drawable.phases_waxinggibbous;
        }else  {
            resId = R.drawable.phases_newmoon;
        }

        return resId;
    }

    public String getMoonRise() {
        return moonRise != null ? moonRise : "N/A";
    }

    public void setMoonRise(String moonRise) {
        this.moonRise = moonRise;
    }

    public String getMoonRiseUTC() {
        return moonRiseUTC != null ? moonRiseUTC : "N/A";
    }

    public void setMoonRiseUTC(String moonRiseUTC) {
        this.moonRiseUTC = moonRiseUTC;
    }

    public String getMoonSet() {
        return moonSet != null ? moonSet : "N/A";
    }

    public void setMoonSet(String moonSet) {
        this.moonSet = moonSet;
    }

    public String getMoonSetUTC() {
        return moonSetUTC != null ? moonSetUTC : "N/A";
    }

    public void setMoonSetUTC(String moonSetUTC) {
        this.moonSetUTC = moonSetUTC;
    }

    public boolean isRainDay() {
        return rainDay;
    }

    public void setRainDay(boolean rainDay) {
        this.rainDay = rainDay;
    }

    public double getRainfall() {
        return rainfall;
    }

    public void setRainfall(double rainfall) {
        this.rainfall = rainfall;
    }

    public int getRainfallProb00() {
        return rainfallProb00;
    }

    public void setRainfallProb00(int rainfallProb00) {
        this.rainfallProb00 = rainfallProb00;
    }

    public int getRainfallProb01() {
        return rainfallProb01;
    }

    public void setRainfallProb01(int rainfallProb01) {
        this.rainfallProb01 = rainfallProb01;
    }

    public int getRainfallProb05() {
        return rainfallProb05;
    }

    public void setRainfallProb05(int rainfallProb05) {
        this.rainfallProb05 = rainfallProb05;
    }

    public int getRainfallProb10() {
        return rainfallProb10;
    }

    public void setRainfallProb10(int rainfallProb10) {
        this.rainfallProb10 = rainfallProb10;
    }

    public String getSunRise() {
        return sunRise != null ? sunRise : "N/A";
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public String getSunRiseUTC() {
        return sunRiseUTC != null ? sunRiseUTC : "N/A";
    }

    public void setSunRiseUTC(String sunRiseUTC) {
        this.sunRiseUTC = sunRiseUTC;
    }

    public String getSunSet() {
        return sunSet != null ? sunSet : "N/A";
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    public String getSunSetUTC() {
        return sunSetUTC != null ? sunSetUTC : "N/A";
    }

    public void setSunSetUTC(String sunSetUTC) {
        this.sunSetUTC = sunSetUTC;
    }

    public String getUvDescription() {
        return uvDescription != null ? uvDescription : "N/A";
    }

    public void setUvDescription(String uvDescription) {
        this.uvDescription = uvDescription;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public double getApparentTempC() {
        return apparentTempC;
    }

    public void setApparentTempC(double apparentTempC) {
        this.apparentTempC = apparentTempC;
    }

    public String getClothingLayers() {
        return clothingLayers != null ? clothingLayers : "N/A";
    }

    public void setClothingLayers(String clothingLayers) {
        this.clothingLayers = clothingLayers;
    }

    public double getCloud() {
        return cloud;
    }

    public void setCloud(double cloud) {
        this.cloud = cloud;
    }

    public double getDewPointC() {
        return dewPointC;
    }

    public void setDewPointC(double dewPointC) {
        this.dewPointC = dewPointC;
    }

    public String getFrostIndex() {
        return frostIndex != null ? frostIndex : "N/A";
    }

    public void setFrostIndex(String frostIndex) {
        this.frostIndex = frostIndex;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getTempC() {
        return tempC;
    }

    public void setTempC(double tempC) {
        this.tempC = tempC;
    }

    public String getWindDirectionCp() {
        return windDirectionCp != null ? windDirectionCp : "N/A";
    }

    public void setWindDirectionCp(String windDirectionCp) {
        this.windDirectionCp = windDirectionCp;
    }

    public double getWindDirectionDeg() {
        return windDirectionDeg;
    }

    public void setWindDirectionDeg(double windDirectionDeg) {
        this.windDirectionDeg = windDirectionDeg;
    }

    public String getWindProofLayers() {
        return windProofLayers != null ? windProofLayers : "N/A";
    }

    public void setWindProofLayers(String windProofLayers) {
        this.windProofLayers = windProofLayers;
    }

    public double getWindSpeedKm() {
        return windSpeedKm;
    }

    public void setWindSpeedKm(double windSpeedKm) {
        this.windSpeedKm = windSpeedKm;
    }

    /**
     * Maps each of the sixteen compass-point codes, from "N" through "NNW", to its own drawable,
     * ignoring case. For example, "ssw" gives R.drawable.ssw. The method reads the field itself
     * rather than getWindDirectionCp, so the null-to-"N/A" fallback does not apply here, and the
     * field must be non-null before this is called.
     */
    public int getWindIcon() {
        int resId;

        if(windDirectionCp.equalsIgnoreCase("N")) {
            resId = R.drawable.n;
        } else if (windDirectionCp.equalsIgnoreCase("NNE")) {
            resId = R.drawable.nne;
        }else if (windDirectionCp.equalsIgnoreCase("NE")) {
            resId = R.drawable.ne;
        }else if (windDirectionCp.equalsIgnoreCase("ENE")) {
            resId = R.drawable.ene;
        }else if (windDirectionCp.equalsIgnoreCase("E")) {
            resId = R.drawable.e;
        }else if (windDirectionCp.equalsIgnoreCase("ESE")) {
            resId = R.drawable.ese;
        }else if (windDirectionCp.equalsIgnoreCase("SE")) {
            resId = R.drawable.se;
        }else if (windDirectionCp.equalsIgnoreCase("SSE")) {
            resId = R.drawable.sse;
        }else if (windDirectionCp.equalsIgnoreCase("S")) {
            resId = R.drawable.s;
        }else if (windDirectionCp.equalsIgnoreCase("SSW")) {
            resId = R.drawable.ssw;
        }else if (windDirectionCp.equalsIgnoreCase("SW")) {
            resId = R.drawable.sw;
        }else if (windDirectionCp.equalsIgnoreCase("WSW")) {
            resId = R.drawable.wsw;
        }else if (windDirectionCp.equalsIgnoreCase("W")) {
            resId = R.drawable.w;
        }else if (windDirectionCp.equalsIgnoreCase("WNW")) {
            resId = R.drawable.wnw;
        }else if (windDirectionCp.equalsIgnoreCase("NW")) {
            resId = R.drawable.nw;
        }else if (windDirectionCp.equalsIgnoreCase("NNW")) {
            resId = R.drawable.nnw;
        }else  {
            resId = R.drawable.n;
        }

        return resId;
    }
}
