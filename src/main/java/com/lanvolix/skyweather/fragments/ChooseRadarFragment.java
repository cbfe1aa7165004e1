/*
 * Shows a list of radar sites grouped under fixed state headers, and opens a radar view for the
 * chosen one. onCreateView finds the list and progress bar. onActivityCreated then attaches an
 * adapter over mPlaces, registers a local broadcast receiver and starts RadarListService. When the
 * service broadcasts success, the parcelable result is flattened into headers and radar rows in
 * reloadView; on failure an error dialog is shown. Tapping a radar row starts RadarActivity with
 * the site's name, id and state.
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
import com.lanvolix.skyweather.activities.RadarActivity;
import com.lanvolix.skyweather.adapters.PlacesListAdapter;
import com.lanvolix.skyweather.api.RadarListService;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.PlaceHeader;
import com.lanvolix.skyweather.model.RadarItem;
import com.lanvolix.skyweather.model.radar.RadarListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to display a list of Radar sites.
 */
public class ChooseRadarFragment extends Fragment {
   private ListView           mListView;
   /**
    * Shared with mAdapter as its backing list: reloadView edits it in place and then notifies the
    * adapter, so this reference must never be replaced.
    */
   private List<ListItem>     mPlaces;
   private PlacesListAdapter  mAdapter;

   private RadarListResponse  mRadarListResponse;

   private BroadcastReceiver  mReceiver;
   private ProgressBar        mProgressBar;

   public ChooseRadarFragment() {}

   public static ChooseRadarFragment newInstance() {
      ChooseRadarFragment fragment = new ChooseRadarFragment();
      return fragment;
   }

   /*
    * (non-Javadoc)
    * @see
    * android.support.v4.app.Fragment#onActivityCreated(android.os
    * .Bundle)
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      // onCreateView has already set mListView, since onActivityCreated runs after it; the list
      // starts empty until the service answers.
      mPlaces = new ArrayList<ListItem>();
      mAdapter = new PlacesListAdapter(getActivity(), mPlaces);
      mListView.setAdapter(mAdapter);

      mListView.setItemsCanFocus(true);
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list mixes PlaceHeader and RadarItem entries, so taps on headers are ignored.
            if (parent.getItemAtPosition(position) instanceof RadarItem) {
               RadarItem radarItem = (RadarItem) parent.getItemAtPosition(position);
               Intent activityIntent = new Intent(getActivity(), RadarActivity.class);
               activityIntent.putExtra(RadarFragment.RADAR_NAME, radarItem.getmTitle());
               // The id is sent as an int, so getmId must hold a decimal integer; anything else
               // makes parseInt throw NumberFormatException inside the click handler.
               activityIntent.putExtra(RadarFragment.RADAR_ID, Integer.parseInt(radarItem.getmId()));
               activityIntent.putExtra(RadarFragment.STATE_NAME, radarItem.getmState());
               activityIntent.putExtra(RadarFragment.VIEW_MODE, RadarFragment.VIEW_MODE_NORMAL);
               startActivity(activityIntent);

               // Called right after startActivity so the slide animation applies to this
               // transition.
               getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
         }
      });

      // The receiver is registered before the service is started, so a quick broadcast can't
      // arrive with no one listening.
      configureService();
      fetchRadarList();
   }

   /*
    * (non-Javadoc)
    * @see android.support.v4.app.Fragment#onCreate(android.os.
    * Bundle)
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /*
    * (non-Javadoc)
    * @see
    * android.support.v4.app.Fragment#onCreateView(android.view.
    * LayoutInflater , android.view.ViewGroup,
    * android.os.Bundle)
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_choose_radar, container, false);
      mListView = (ListView) v.findViewById(R.id.listview);
      mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
      return v;
   }

   /*
    * (non-Javadoc)
    * @see android.support.v4.app.Fragment#onDestroy()
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      // mReceiver is still null if onActivityCreated never ran, so there is nothing to unregister.
      if (mReceiver != null) {
         LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
      }
   }

   private void configureService() {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(RadarListService.STATUS_FINISHED);
      intentFilter.addAction(RadarListService.STATUS_FAILED);

      mReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            // The receiver stays registered until onDestroy, so every success broadcast rebuilds
            // the list from its result.
            if (intent.getAction().equals(RadarListService.STATUS_FINISHED)) {
               // Get extra data included in the Intent
               mRadarListResponse = intent.getExtras().getParcelable(RadarListService.RESULT);

               reloadView();
            } else if (intent.getAction().equals(RadarListService.STATUS_FAILED)) {
               mProgressBar.setVisibility(View.GONE);
               
               SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
            }
         }
      };
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
   }
   
   /**
    * No extras are sent; the result comes back only through the broadcasts handled in
    * configureService.
    */
   private void fetchRadarList() {
      Intent intent = new Intent(getActivity(), RadarListService.class);
      getActivity().startService(intent);
   }

   private void reloadView() {
      mProgressBar.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);

      // Cleared first so that a repeated result replaces the rows instead of appending duplicates.
      mPlaces.clear();

      if (mRadarListResponse != null) {
         // Each of the seven headers is followed by that group's radars, in this fixed order; a
         // group with no radars still gets its header.
         mPlaces.add(new PlaceHeader("NSW/ACT"));
         for (RadarItem place : mRadarListResponse.getRadars_NSW()) {
            mPlaces.add(place);
         }
         mPlaces.add(new PlaceHeader("NT"));
         for (RadarItem place : mRadarListResponse.getRadars_NT()) {
            mPlaces.add(place);
         }
         mPlaces.add(new PlaceHeader("QLD"));
         for (RadarItem place : mRadarListResponse.getRadars_QLD()) {
            mPlaces.add(place);
         }
         mPlaces.add(new PlaceHeader("SA"));
         for (RadarItem place : mRadarListResponse.getRadars_SA()) {
            mPlaces.add(place);
         }
         mPlaces.add(new PlaceHeader("TAS"));
         for (RadarItem place : mRadarListResponse.getRadars_TAS()) {
            mPlaces.add(place);
         }
         mPlaces.add(new PlaceHeader("VIC"));
         for (RadarItem place : mRadarListResponse.getRadars_VIC()) {
            mPlaces.add(place);
         }
         mPlaces.add(new PlaceHeader("WA"));
         for (RadarItem place : mRadarListResponse.getRadars_WA()) {
            mPlaces.add(place);
         }
      }      
      
      // A null response leaves the list empty (size 0), so it becomes a single "No Results"
      // header; with a response the seven headers alone already give a size of at least 7.
      if (mPlaces.size() < 2) {
         mPlaces.clear();
         mPlaces.add(new PlaceHeader("No Results"));
      }
      
      // Needed because mPlaces was changed in place; without it the ListView would keep drawing
      // stale rows.
      mAdapter.notifyDataSetChanged();
   }
}
