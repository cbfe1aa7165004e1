/*
 * Holds one location search result, an id and a display text, as Gson reads it from JSON, and
 * carries both through an Android Parcel as two strings. The display getter reshapes the raw text:
 * it camel-cases the leading part through the application's helper and leaves the last two words
 * as they are.
 */
package com.lanvolix.skyweather.model.locate;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.ListItem;

public class LocateObject extends ListItem implements Parcelable {
    @SerializedName("id")
    private String id;

    /**
     * Bound to the JSON key searchstring, not displayName, so renaming the key breaks parsing
     * while renaming the field does not.
     */
    @SerializedName("searchstring")
    private String displayName;

    public LocateObject() {
    }

    /**
     * Reads id and then displayName, matching the order in writeToParcel.
     */
    public LocateObject(Parcel in) {
        id = in.readString();
        displayName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Camel-cases everything before the last two space-separated words, which are kept unchanged
    public String getDisplayName() {
        // Null gives "". With fewer than two spaces there is nothing before the last two words, so
        // the value is kept as it is.
        if (displayName == null) {
            return "";
        }
        if (displayName.indexOf(" ") == displayName.lastIndexOf(" ")) {
            return displayName;
        }
        // Each substring taken from a lastIndexOf keeps its leading space, so the spacing
        // survives. For "a b c d", firstPass is "a b c", secondpass is "a b", and the result is
        // toCamelCase("a b") + " c" + " d".
        String firstPass = displayName.substring(0, displayName.lastIndexOf(" "));
        String secondpass = firstPass.substring(0, firstPass.lastIndexOf(" "));
        secondpass = SkyWeatherApplication.toCamelCase(secondpass) +
                firstPass.substring(firstPass.lastIndexOf(" ")) +
                displayName.substring(displayName.lastIndexOf(" "));
        return secondpass;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public static Creator<LocateObject> CREATOR = new Creator<LocateObject>() {
        @Override
        public LocateObject createFromParcel(Parcel source) {
            return new LocateObject(source);
        }

        @Override
        public LocateObject[] newArray(int size) {
            return new LocateObject[size];
        }
    };
}
