/*
 * Describes one warning as decoded by Gson: its text as a single body string and as a list of
 * WarningsBodyObject parts, plus issue details, a type string and a nested WarningsLocationObject.
 * The Parcelable side writes the body, the body list, five more strings and the location in one
 * fixed sequence, and the Parcel constructor reads them back in that same sequence.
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

public class WarningsDetailObject extends ListItem implements Parcelable {

    @SerializedName("body") private String body;
    /**
     * Gson builds each element from a JSON object. writeList later writes every element together
     * with its class name, which requires the element to be Parcelable.
     */
    @SerializedName("bodyarray") private List<WarningsBodyObject> bodyarray;
    @SerializedName("issueTime") private String issueTime;
    @SerializedName("issuingOffice") private String issuingOffice;
    @SerializedName("localIssueDay") private String localIssueDay;
    @SerializedName("source") private String source;
    /**
     * Its getter is named getWarningType because getType() already exists as the ListItem override
     * returning an int, and Java cannot have two no-argument methods with the same name.
     */
    @SerializedName("type") private String type;
    @SerializedName("location") private WarningsLocationObject location;

    public WarningsDetailObject() {
    }

    public WarningsDetailObject(Parcel in) {
        this.body = in.readString();

        this.bodyarray = new ArrayList<>();
        // The list is read right after body, matching its place in writeToParcel; the class loader
        // lets each WarningsBodyObject be rebuilt from the class name written with it.
        in.readList(this.bodyarray, WarningsBodyObject.class.getClassLoader());

        this.issueTime = in.readString();
        this.issuingOffice = in.readString();
        this.localIssueDay = in.readString();
        this.source = in.readString();
        this.type = in.readString();

        // Read last because it is written last; readParcelable returns whatever writeParcelable
        // stored, including null when no location was set.
        this.location = in.readParcelable(WarningsLocationObject.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body);
        dest.writeList(this.bodyarray);
        dest.writeString(this.issueTime);
        dest.writeString(this.issuingOffice);
        dest.writeString(this.localIssueDay);
        dest.writeString(this.source);
        dest.writeString(this.type);

        // The incoming flags are passed on, so the nested location is written under the same
        // conditions as this object.
        dest.writeParcelable(this.location, flags);
    }

    public static Parcelable.Creator<WarningsDetailObject> CREATOR = new Parcelable.Creator<WarningsDetailObject>() {
        @Override
        public WarningsDetailObject createFromParcel(Parcel source) {
            return new WarningsDetailObject(source);
        }

        @Override
        public WarningsDetailObject[] newArray(int size) {
            return new WarningsDetailObject[size];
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<WarningsBodyObject> getBodyarray() {
        return bodyarray;
    }

    public void setBodyarray(List<WarningsBodyObject> bodyarray) {
        this.bodyarray = bodyarray;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getIssuingOffice() {
        return issuingOffice;
    }

    public void setIssuingOffice(String issuingOffice) {
        this.issuingOffice = issuingOffice;
    }

    public String getLocalIssueDay() {
        return localIssueDay;
    }

    public void setLocalIssueDay(String localIssueDay) {
        this.localIssueDay = localIssueDay;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public WarningsLocationObject getLocation() {
        return location;
    }

    public void setLocation(WarningsLocationObject location) {
        this.location = location;
    }

    public String getWarningType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
