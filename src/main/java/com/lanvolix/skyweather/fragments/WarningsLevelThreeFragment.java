/*
 * Displays the full text of one warning chosen on the detail list. onActivityCreated takes the
 * WarningsDetailObject and title from saved state or, on first creation, from the host intent
 * extras set by WarningsDetailFragment, then calls reloadView. That method shows a single row
 * built from the warning type and body. There is no network call or receiver here.
 */
package com.lanvolix.skyweather.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.adapters.DrawerListAdapter;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.WarningItem;
import com.lanvolix.skyweather.model.warnings.WarningsDetailObject;

import java.util.ArrayList;
import java.util.List;

public class WarningsLevelThreeFragment extends Fragment {

	/**
	 * This string matches the private key WarningsDetailFragment uses when it puts the chosen
	 * object on the intent, which is how the object is found here.
	 */
	public static final String WARNINGS_DETAIL_RESPONSE = "WARNINGS_DETAIL_RESPONSE";
	public static final String WARNINGS_SCREEN_TITLE = "WARNINGS_SCREEN_TITLE";
	private WarningsDetailObject mWarningsDetailResponse;
	private String mWarningsTitle;
	
	public static final String VIEW_MODE = "VIEW_MODE";	
	public static final int VIEW_MODE_MODAL = 0;
	public static final int VIEW_MODE_NORMAL = 1;
	
	// Views
	private ListView mListView;
	
	// View data
	private List<ListItem> mWarningsList;

	public static WarningsLevelThreeFragment newInstance() {
	    WarningsLevelThreeFragment f = new WarningsLevelThreeFragment();
	    return f;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
	    if (savedInstanceState != null) {
	        // Restore saved state
        	mWarningsDetailResponse = savedInstanceState.getParcelable(WARNINGS_DETAIL_RESPONSE);
	        mWarningsTitle = savedInstanceState.getString(WARNINGS_SCREEN_TITLE);
	    }else {
	    	mWarningsDetailResponse = getActivity().getIntent().getParcelableExtra(WARNINGS_DETAIL_RESPONSE);
	    	mWarningsTitle = getActivity().getIntent().getStringExtra(WARNINGS_SCREEN_TITLE);
	    }	    
	    
        // The data is already on hand, so the view is built at once with no spinner or fetch.
        reloadView();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	    
	    View v = inflater.inflate(R.layout.fragment_warnings_level_three, container, false);
	    
        mListView = (ListView) v.findViewById(R.id.listview);
        
	    return v;
	}
	
	@Override
	public void onDestroyView() {
	    super.onDestroyView();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Both the object and the title are saved so onActivityCreated can rebuild the row without
	    // the launching intent.
	    outState.putParcelable(WARNINGS_DETAIL_RESPONSE, mWarningsDetailResponse);
	    outState.putString(WARNINGS_SCREEN_TITLE, mWarningsTitle);
	}
	
	/**
	 * View adapter
	 */
	private void reloadView() {
		mWarningsList = new ArrayList<ListItem>();
		
		// Type and body are joined with a blank line between them; for example type "Flood" and
		// body "River levels rising" gives "Flood", an empty line, then "River levels rising". The
		// flag is false here, whereas both list screens pass true.
		WarningItem warningItem = new WarningItem(mWarningsDetailResponse.getWarningType() + "\n\n" + mWarningsDetailResponse.getBody(), false);
		mWarningsList.add(warningItem);
		
		DrawerListAdapter adapter = new DrawerListAdapter(getActivity(), mWarningsList);
		mListView.setAdapter(adapter);
	}
}
