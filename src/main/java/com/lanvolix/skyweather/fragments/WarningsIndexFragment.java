/*
 * Shows the top-level list of warning assets and opens the warnings for whichever one is tapped.
 * onActivityCreated restores any saved WarningsResponse, registers a local broadcast receiver, and
 * then either starts WarningsIndexService or rebuilds the list at once. When the service reports
 * success, the receiver stores the response and reloadView lists each asset's display name. A tap
 * opens WarningsDetailActivity, passing that asset's getAsset value as the search parameter and
 * its display name as the title. The receiver is unregistered in onDestroyView.
 */
package com.lanvolix.skyweather.fragments;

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
import com.lanvolix.skyweather.activities.WarningsDetailActivity;
import com.lanvolix.skyweather.adapters.DrawerListAdapter;
import com.lanvolix.skyweather.api.WarningsIndexService;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.WarningItem;
import com.lanvolix.skyweather.model.warnings.WarningsObject;
import com.lanvolix.skyweather.model.warnings.WarningsResponse;

import java.util.ArrayList;
import java.util.List;

public class WarningsIndexFragment extends Fragment {
	
	/**
	 * Key used only for saving and restoring the response across recreation.
	 */
	private static final String WARNINGS_RESPONSE = "WARNINGS_RESPONSE";
	private WarningsResponse mWarningsResponse;
	
	// Views
	private ProgressBar mProgressBar;
	private ListView mListView;
	
	// Network
	private BroadcastReceiver mReceiver;
	
	// View data
	private List<ListItem> mWarningsList;

	public static WarningsIndexFragment newInstance() {
	    WarningsIndexFragment f = new WarningsIndexFragment();
	    return f;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
	    // There is no intent branch: this screen needs no input from its host and fetches the
	    // whole index itself.
	    if (savedInstanceState != null) {
	        // Restore saved state
	        mWarningsResponse = savedInstanceState.getParcelable(WARNINGS_RESPONSE);
	    }	    
	    
        // Registering before the service starts ensures the result broadcast has a receiver
        // waiting for it.
        configureService();
        
        // A restored response is shown directly with no network call; otherwise the spinner stays
        // visible until the broadcast arrives.
        if (mWarningsResponse == null) {
        	fetchWarningsIndex();
        }else {
        	reloadView();
        }
            
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                Intent activityIntent = new Intent(getActivity(), WarningsDetailActivity.class);
                // The position indexes getAssets directly because reloadView adds one row per
                // asset in list order. The keys are WarningsDetailFragment's constants, which that
                // fragment reads from its intent; no VIEW_MODE is sent, so the detail screen falls
                // back to VIEW_MODE_NORMAL.
                activityIntent.putExtra(WarningsDetailFragment.WARNINGS_SEARCH_PARAMETER, mWarningsResponse.getAssets().get(position).getAsset());
                activityIntent.putExtra(WarningsDetailFragment.WARNINGS_SCREEN_TITLE, mWarningsResponse.getAssets().get(position).getDisplayname());
                startActivity(activityIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	    
	    View v = inflater.inflate(R.layout.fragment_warnings_index, container, false);
	    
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
	    // Persisting the whole response means a rotation rebuilds the list without fetching again.
	    outState.putParcelable(WARNINGS_RESPONSE, mWarningsResponse);
	}
	
	/**
	 * Network
	 */
	
	private void configureService() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WarningsIndexService.STATUS_FINISHED);
		intentFilter.addAction(WarningsIndexService.STATUS_FAILED);
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Success replaces the stored response and redraws the list. Failure only hides
				// the spinner and shows the shared network error dialog, leaving the list
				// unchanged.
				if (intent.getAction().equals(WarningsIndexService.STATUS_FINISHED)) {
					// Notify list view that warning index has been received
					mWarningsResponse = intent.getParcelableExtra(WarningsIndexService.RESULT);
					reloadView();
				}else if (intent.getAction().equals(WarningsIndexService.STATUS_FAILED)) {
					mProgressBar.setVisibility(View.GONE);
					
					SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
				}
					
			}
		};
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
	}
	
	private void fetchWarningsIndex() {
		Intent intent = new Intent(getActivity(), WarningsIndexService.class);
		// The request carries no extras, since the index has no search parameter.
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
		
		// Rebuilt from scratch on each call, so rows always mirror the current response with no
		// duplicates.
		mWarningsList = new ArrayList<ListItem>();
		
		for (WarningsObject wo : mWarningsResponse.getAssets()) {
			// Each row shows only the display name; the asset value sent on tap is looked up again
			// from the response by position.
			mWarningsList.add(new WarningItem(wo.getDisplayname(), true));
		}
		
		DrawerListAdapter adapter = new DrawerListAdapter(getActivity(), mWarningsList);
		mListView.setAdapter(adapter);
	}
}
