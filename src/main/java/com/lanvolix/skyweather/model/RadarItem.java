/*
 * A radar row that keeps a title, an id and a state and can travel as a Parcel. The adapter calls
 * getView with either a recycled view of the same type or null. The row then draws its title into
 * the shared place-row layout, hides that layout's checkbox and stores the id as the view's tag.
 */
package com.lanvolix.skyweather.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

/**
 * A radar row in the radar list: its name, its id and its state.
 */
public class RadarItem extends ListItem implements Parcelable {

	/**
	 * mState is only stored, parcelled and returned; getView never shows it.
	 */
	private String mTitle;
	private String mId;
	private String mState;

	public RadarItem(String title, String id, String state) {
		mTitle = title;
		mId = id;
		mState = state;
	}

	/**
	 * Read order must match writeToParcel: title, id, then state.
	 */
	public RadarItem(Parcel in) {
		mTitle = in.readString();
		mId = in.readString();
		mState = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTitle);
		dest.writeString(mId);
		dest.writeString(mState);
	}

	public static Parcelable.Creator<RadarItem> CREATOR = new Parcelable.Creator<RadarItem>() {

		@Override
		public RadarItem[] newArray(int size) {
			return new RadarItem[size];
		}

		@Override
		public RadarItem createFromParcel(Parcel source) {
			return new RadarItem(source);
		}
	};

	@Override
	public int getType() {
		return ListItem.TYPE_RADAR;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		// A recycled row is rebound in place. A fresh one is inflated with no parent.
		if (convertView == null) {
			// In the place-row layout, textView holds the title and checkBox is the favourite
			// control, which this row hides.
			view = inflater.inflate(R.layout.list_item_place_row, null);
		} else {
			view = convertView;
		}

		TextView title = (TextView) view.findViewById(R.id.textView);
		title.setText(mTitle);
		// Radars cannot be favourites
		view.findViewById(R.id.checkBox).setVisibility(View.GONE);

		// The tag is set again on every bind, so a recycled view never keeps the previous radar's
		// id; code holding only the view can read the id from it.
		view.setTag(mId);

		return view;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmId() {
		return mId;
	}

	public String getmState() {
		return mState;
	}

}
