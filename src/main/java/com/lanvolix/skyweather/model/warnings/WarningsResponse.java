/*
 * Wraps the list of WarningsObject entries found under the JSON key "assets" and moves it between
 * Android components as a Parcelable holding only that list.
 */
package com.lanvolix.skyweather.model.warnings;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class WarningsResponse extends ListItem implements Parcelable {
    @SerializedName("assets") private  List<WarningsObject> assets;
    public WarningsResponse() {
    }

    public WarningsResponse(Parcel in) {
        // The new list is filled in place, so assets is non-null after unparcelling; the
        // WarningsObject class loader lets readList rebuild each element from the class written
        // with it.
        this.assets = new ArrayList<>();
        in.readList(this.assets, WarningsObject.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.assets);
    }

    public static Parcelable.Creator<WarningsResponse> CREATOR = new Parcelable.Creator<WarningsResponse>() {
        @Override
        public WarningsResponse createFromParcel(Parcel source) {
            return new WarningsResponse(source);
        }

        @Override
        public WarningsResponse[] newArray(int size) {
            return new WarningsResponse[size];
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
     * Returns the stored list itself rather than a copy, so edits by the caller change this
     * response.
     */
    public List<WarningsObject> getAssets() {
        return assets;
    }

    public void setAssets(List<WarningsObject> assets) {
        this.assets = assets;
    }
}
