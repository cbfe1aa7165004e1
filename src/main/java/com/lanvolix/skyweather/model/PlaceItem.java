/*
 * Shows one place as a list row with a favourite star, and keeps the user's favourites as a Gson
 * JSON array of PlaceItem under the "Favourites" key in the default SharedPreferences. getView
 * binds the title and reads that array to choose the star. The star's click handler calls
 * setAsFavourite or removeFromFavourites; each reads, changes and rewrites the whole array, then
 * asks the shared fragment to reload. Saved entries are built with the two-argument constructor
 * from getPlaceTitle() and the id, so they carry only a title and an id.
 */
package com.lanvolix.skyweather.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.fragments.ChooseHomeFragment;

import java.util.ArrayList;
import java.util.List;

public class PlaceItem extends ListItem {

	//Variables 
	@SerializedName("searchstring")
	private String mTitle;
	@SerializedName("id")
	private String mId;
	@SerializedName("state")
	private String mState;
	@SerializedName("postcode")
	private String mPostcode;
	@SerializedName("showfavourites")
	private boolean mShowFavourites;
	/**
	 * Set by every constructor except the first; getView reads preferences and shows the Toast
	 * through it.
	 */
	private Context ctx;
	/**
	 * Whether the star on the last bound view is active; the click handler toggles from this value
	 * instead of re-reading preferences.
	 */
	private boolean mChecked;
	/**
	 * Static, so one fragment is shared by every PlaceItem; a constructor replaces it only when
	 * handed a non-null one, so passing null keeps the earlier fragment.
	 */
	private static ChooseHomeFragment fragment;
	
	//Public Constructors
	//1
	public PlaceItem(String title,
			String id) {
		// Used by setAsFavourite to build the stored copy, which needs no context or fragment.
		mTitle = title;
		mId = id; 
	}
	
	//2
	public PlaceItem(Context ctx,
			String title,
			String id,
			String state,
			String postcode,
			boolean showFavourites,
			ChooseHomeFragment fragment) {
		this.ctx = ctx;
		mTitle = title;
		mId = id;
		mState = state;
		mPostcode = postcode;
		mShowFavourites = showFavourites;
		if (fragment != null) {
			PlaceItem.fragment = fragment;
		}
	}
	
	//3
	public PlaceItem(Context ctx,
			String title,
			String id) {
		this.ctx = ctx;
		mTitle = title;
		mId = id; 
	}
	
	//4
	public PlaceItem(Context ctx,
			String title,
			String id,
			boolean showFavourites,
			ChooseHomeFragment fragment) {
		this.ctx = ctx;
		mTitle = title;
		mId = id;
		mShowFavourites = showFavourites;
		if (fragment != null) {
			PlaceItem.fragment = fragment;
		}
	}

	//Methods
	@Override
	public int getType() {
		return TYPE_PLACE;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		//Set up view
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_place_row, null);
		} else {
			view = convertView;
		}
		//Retrieve title field
		final TextView title = (TextView)view.findViewById(R.id.textView);
		title.setText(mTitle);
		final ImageView checkbox = (ImageView)view.findViewById(R.id.checkBox);
		//Decide if favourites view is enabled
		if (mShowFavourites) {
			checkbox.setVisibility(View.VISIBLE);
		}
		else {
			checkbox.setVisibility(View.GONE);
		}
		// Recomputed from preferences on each bind, so a recycled convertView never keeps the
		// previous item's star.
		if (isFavourited()) {
			checkbox.setImageResource(R.drawable.favourite_active);
			mChecked = true;
		} else {
			checkbox.setImageResource(R.drawable.favourite_inactive);
			mChecked = false;
		}
		
		//set onclick
		checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//Toggle
				if (mChecked) {
					removeFromFavourites();
					checkbox.setImageResource(R.drawable.favourite_inactive);
					mChecked = false;
					if (fragment != null) { 
						fragment.reloadView(); 
					}
				} else {
					// False once ten favourites are stored; then nothing is saved and the star
					// stays inactive.
					if (setAsFavourite()) {
						checkbox.setImageResource(R.drawable.favourite_active);
						mChecked = true;
						if (fragment != null) { 
							fragment.reloadView(); 
						}
					} else {
						//alert user
						Toast.makeText(ctx, "Sorry, you cannot save more than 10 favourites.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// The tag carries the id so whoever handles the row can tell which place it is.
		view.setTag(mId);
		return view;
	}
	
	/**
	 * Getters and setters
	 */
	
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
	public boolean ismShowFavourites() {
		return mShowFavourites;
	}
	public void setmShowFavourites(boolean mShowFavourites) {
		this.mShowFavourites = mShowFavourites;
	}
	
	/**
	 * Get the place title, based on condition
	 * @return <title> <STATE> <Postcode>, or if the state is missing <TITLE>
	 */
	public String getPlaceTitle() {
		// Example: title "Bondi", state "NSW", postcode "2026" gives "Bondi NSW 2026"; a null
		// state gives just "Bondi".
		return mState != null ? String.format("%s %s %s", mTitle, mState, mPostcode) : mTitle;
	}
	
	/***
	 * Internal methods
	 */
	private boolean isFavourited() {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // With no "Favourites" key the string is null and Gson returns null for it, which the
        // check below treats as no favourites.
        ArrayList<PlaceItem> places = (new Gson()).fromJson(sharedPrefs.getString("Favourites", null), new TypeToken<List<PlaceItem>>(){}.getType());
        //No list saved means nothing is favourited
        if (places != null) {
	        //Loop through and try to find item in array
	        for (int i = places.size() - 1; i >= 0; i--) {
	        	PlaceItem place = places.get(i);
	        	// Ids match ignoring case; the first match returns, so the loop direction does not
	        	// change the result.
	        	if (place.getmId().equalsIgnoreCase(mId)) {
	        		//Item found in list. return yes
	        		return true;
	        	}
	        }
        }
        return false;
    }
    
    private boolean setAsFavourite() {
    	boolean ok = false;
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        ArrayList<PlaceItem> places = (new Gson()).fromJson(sharedPrefs.getString("Favourites", null), new TypeToken<List<PlaceItem>>(){}.getType());
        //If list is null, init
        if (places == null) {
        	//User has no favourites list, create new one
        	places = new ArrayList<PlaceItem>();
        }
        // With nine stored the tenth is added; with ten stored nothing is written and false comes
        // back. The click handler only calls this when the star shows inactive.
        if (places.size() < 10) {
        	//Have less than 10, add new one
        	//Make place item
        	PlaceItem place = new PlaceItem(getPlaceTitle(), mId);
        	places.add(place);
        	ok = true;
        	//Save preferences using gson
        	sharedPrefs.edit().putString("Favourites", (new Gson()).toJson(places)).commit();
        }
        return ok;
    }
    
    private void removeFromFavourites() {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    	ArrayList<PlaceItem> places = (new Gson()).fromJson(sharedPrefs.getString("Favourites", null), new TypeToken<List<PlaceItem>>(){}.getType());
        //Loop through and try to find item in array
        for (int i = places.size() - 1; i >= 0; i--) {
        	PlaceItem place = places.get(i);
        	if (place.getmId().equalsIgnoreCase(mId)) {
        		//Item found in list. Remove
        		places.remove(i);
        	}
        }
        //Save preferences using gson
    	sharedPrefs.edit().putString("Favourites", (new Gson()).toJson(places)).commit();
    }
   
}
