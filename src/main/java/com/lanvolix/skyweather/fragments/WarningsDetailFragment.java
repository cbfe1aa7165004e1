/*
 * Lists the warnings for one search parameter and opens a single chosen warning on its own screen.
 * onCreateView binds the list and progress bar, then onActivityCreated takes the parameter and
 * title from saved state or from the host activity's intent. It registers a local broadcast
 * receiver through configureService, then either starts WarningsDetailService or rebuilds the list
 * from the saved response. The receiver stores the returned WarningsDetailObject list and calls
 * reloadView, which builds one row per object. Tapping a row opens WarningsLevelThreeActivity with
 * that object; in modal mode a RESULT_OK from it also closes this screen.
 */
package com.lanvolix.skyweather.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.activities.WarningsLevelThreeActivity;
import com.lanvolix.skyweather.adapters.DrawerListAdapter;
import com.lanvolix.skyweather.api.WarningsDetailService;
import com.lanvolix.skyweather.model.DrawerItem;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.WarningItem;
import com.lanvolix.skyweather.model.warnings.WarningsDetailObject;

import java.util.ArrayList;
import java.util.List;

public class WarningsDetailFragment extends Fragment {
	
	/**
	 * The same string as WarningsLevelThreeFragment.WARNINGS_DETAIL_RESPONSE, so the extra put on
	 * the level-three intent is read there under this key; it also keys the saved list here.
	 */
	private static final String WARNINGS_DETAIL_RESPONSE = "WARNINGS_DETAIL_RESPONSE";
	public static final String WARNINGS_SEARCH_PARAMETER = "WARNINGS_SEARCH_PARAMETER";
	public static final String WARNINGS_SCREEN_TITLE = "WARNINGS_SCREEN_TITLE";
	private ArrayList<WarningsDetailObject> mWarningsDetailResponse;
	private String mSearchParameter;
	private String mWarningsTitle;
	
	/**
	 * Read from the host activity's intent, defaulting to VIEW_MODE_NORMAL, and passed on
	 * unchanged to the level-three screen.
	 */
	public static final String VIEW_MODE = "VIEW_MODE";
	public static final int VIEW_MODE_MODAL = 0;
	public static final int VIEW_MODE_NORMAL = 1;
	
	// Views
	private ProgressBar mProgressBar;
	private ListView mListView;
	
	// Network
	private BroadcastReceiver mReceiver;
	
	// View data
	private List<ListItem> mWarningsList;

	public static WarningsDetailFragment newInstance() {
	    WarningsDetailFragment f = new WarningsDetailFragment();
	    return f;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
	    if (savedInstanceState != null) {
	        // Restore saved state
        	mWarningsDetailResponse = savedInstanceState.getParcelableArrayList(WARNINGS_DETAIL_RESPONSE);
	        mSearchParameter = savedInstanceState.getString(WARNINGS_SEARCH_PARAMETER);
	        mWarningsTitle = savedInstanceState.getString(WARNINGS_SCREEN_TITLE);
	    }else {
	    	// On first creation the values come from intent extras; WarningsIndexFragment's click
	    	// handler sets them under these same constants.
	    	mSearchParameter = getActivity().getIntent().getStringExtra(WARNINGS_SEARCH_PARAMETER);
	    	mWarningsTitle = getActivity().getIntent().getStringExtra(WARNINGS_SCREEN_TITLE);	    	
	    }	    
	    
        // The receiver is registered before the service is started, because a local broadcast sent
        // with no receiver registered is not delivered and the result would be lost.
        configureService();
        
        // A null response means there was no saved state, or a fetch had not finished when state
        // was saved, so a new fetch is started.
        if (mWarningsDetailResponse == null) {
        	fetchWarningsDetails();
        }else {
        	reloadView();
        }
            
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	if (parent.getItemAtPosition(position) instanceof WarningItem) {
            		
            		// The mode comes from the host intent on each tap rather than from a field, so
            		// it always matches how this screen was launched.
            		int viewMode = getActivity().getIntent().getIntExtra(VIEW_MODE, VIEW_MODE_NORMAL);
            		
            		Intent activityIntent = new Intent(getActivity(), WarningsLevelThreeActivity.class);
            		// The row position doubles as an index into the response list because
            		// reloadView adds exactly one row per object in the same order; the instanceof
            		// check keeps the "No Warnings" placeholder from reaching this line.
            		activityIntent.putExtra(WARNINGS_DETAIL_RESPONSE, mWarningsDetailResponse.get(position));
	                activityIntent.putExtra(WARNINGS_SCREEN_TITLE, mWarningsTitle);
	                activityIntent.putExtra(VIEW_MODE, viewMode);
	                if (viewMode == VIEW_MODE_MODAL) {
	                	// Request code 100 is what onActivityResult matches to decide whether to
	                	// close this screen as well.
	                	startActivityForResult(activityIntent, 100);
	                }else {
	                	startActivity(activityIntent);
	                }
	                
	                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            	}
            }
        });
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only a RESULT_OK from the modal level-three screen finishes this activity, using the
	    // slide-out-to-bottom animation; other results leave it open.
	    if (requestCode == 100) {
	        if(resultCode == Activity.RESULT_OK){
	            getActivity().finish();
	            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
	        }
	    }
	    
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	    
	    View v = inflater.inflate(R.layout.fragment_warnings_details, container, false);
	    
        mListView = (ListView) v.findViewById(R.id.listview);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        
	    return v;
	}
	
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    
	    if (mReceiver != null)
	    	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Saving the fetched list lets onActivityCreated skip the network call after recreation.
	    outState.putParcelableArrayList(WARNINGS_DETAIL_RESPONSE, mWarningsDetailResponse);
	    outState.putString(WARNINGS_SEARCH_PARAMETER, mSearchParameter);
	    outState.putString(WARNINGS_SCREEN_TITLE, mWarningsTitle);
	}
	
	/**
	 * Network
	 */
	
	private void configureService() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WarningsDetailService.STATUS_FINISHED);
		intentFilter.addAction(WarningsDetailService.STATUS_FAILED);
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// On success the stored list is replaced and the view rebuilt; on failure the
				// spinner is hidden and the shared network error dialog is shown.
				if (intent.getAction().equals(WarningsDetailService.STATUS_FINISHED)) {
					// Notify list view that warning detail has been received
					mWarningsDetailResponse = intent.getParcelableArrayListExtra(WarningsDetailService.RESULT);
					reloadView();
				}else if (intent.getAction().equals(WarningsDetailService.STATUS_FAILED)) {
					mProgressBar.setVisibility(View.GONE);
					SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
				}
					
			}
		};
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
	}
	
	private void fetchWarningsDetails() {
		Intent intent = new Intent(getActivity(), WarningsDetailService.class);
		// The parameter goes under the literal key SEARCH_PARAMETER, not the
		// WARNINGS_SEARCH_PARAMETER constant used between screens.
		intent.putExtra("SEARCH_PARAMETER", mSearchParameter);
		getActivity().startService(intent);
	}
	
	/**
	 * View adapter
	 */
	
	private void reloadView() {
		// Remove progress bar
		mProgressBar.setVisibility(View.GONE);
		
		// Display listview
		mListView.setVisibility(View.VISIBLE);		
		
		// A fresh list is built on each call, so a repeated broadcast replaces the rows instead of
		// appending to them.
		mWarningsList = new ArrayList<ListItem>();
		
		if (mWarningsDetailResponse != null) {
			for (int i = 0; i < mWarningsDetailResponse.size(); i ++) {
				WarningsDetailObject wo = mWarningsDetailResponse.get(i);
				// Each row reads type, then location name; for example type "Flood" at location
				// "Leeds" gives "Flood - Leeds".
				mWarningsList.add(new WarningItem(wo.getWarningType() + " - " + wo.getLocation().getName(), true));
			}
		}
		
		// A null or empty response yields one "No Warnings" DrawerItem, which the click handler
		// ignores.
		if (mWarningsList.size() == 0) {
			ListItem item = new DrawerItem("No Warnings");
			mWarningsList.add(item);
		}
		
		DrawerListAdapter adapter = new DrawerListAdapter(getActivity(), mWarningsList);
		mListView.setAdapter(adapter);
	}
}
