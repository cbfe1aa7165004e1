/*
 * Wraps the list of location results from a search reply, read by Gson from the suburbs key, and
 * passes it through an Android Parcel as a single list of LocateObject entries.
 */
package com.lanvolix.skyweather.model.locate;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class LocateResponse extends ListItem implements Parcelable {
    @SerializedName("suburbs")
    private List<LocateObject> suburbs;

    public LocateResponse() {
    }

    /**
     * The list is rebuilt into a new ArrayList with LocateObject's class loader, matching the
     * single writeList call in writeToParcel; both must change together.
     */
    public LocateResponse(Parcel in) {
        suburbs = new ArrayList<>();
        in.readList(suburbs, LocateObject.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(suburbs);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return null;
    }

    /**
     * Returns the held list itself, so any changes the caller makes show up in this object.
     */
    public List<LocateObject> getSuburbs() {
        return suburbs;
    }

    public void setSuburbs(List<LocateObject> suburbs) {
        this.suburbs = suburbs;
    }


    public static Creator<LocateResponse> CREATOR = new Creator<LocateResponse>() {
        @Override
        public LocateResponse createFromParcel(Parcel source) {
            return new LocateResponse(source);
        }

        @Override
        public LocateResponse[] newArray(int size) {
            return new LocateResponse[size];
        }
    };
}
