/*
 * Drawer row with a title and an optional id. A home icon is shown only when mHome is true. The
 * three constructors differ in which flags they set: the one-argument form leaves the id null and
 * both flags false, and only the two-argument form sets mPlace. The view is reused when one is
 * passed in and tagged "Drawer".
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class DrawerItem extends ListItem {

	private String mTitle;
	private String mId;
	/**
	 * True only from the two-argument constructor or setmPlace. getView does not read it.
	 */
	private boolean mPlace;
	private boolean mHome;
	
	public DrawerItem(String title) {
		mTitle = title;
		mHome = false;
	}

	public DrawerItem(String title, String id, boolean home) {
		mTitle = title;
		mId = id;
		mHome = home;
	}
	
	public DrawerItem(String title, String id) {
		mTitle = title;
		mId = id;
		mPlace = true;
	}
	
	@Override
	public int getType() {
		return ListItem.TYPE_DRAWER;
	}
	
	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_drawer_row, null);
		} else {
			view = convertView;
		}
		
		TextView title = (TextView) view.findViewById(R.id.textView);
		title.setText(mTitle);
		ImageView home = (ImageView) view.findViewById(R.id.imageView);
		// The icon visibility is set in both branches. A recycled row that showed the home icon
		// therefore hides it again for a non-home item.
		if (mHome) {
			home.setVisibility(View.VISIBLE);
		} else {
			home.setVisibility(View.GONE);
		}
        
		view.setTag("Drawer");    
		
		return view;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public boolean ismPlace() {
		return mPlace;
	}

	public void setmPlace(boolean mPlace) {
		this.mPlace = mPlace;
	}

	public boolean ismHome() {
		return mHome;
	}

	public void setmHome(boolean mHome) {
		this.mHome = mHome;
	}

}
