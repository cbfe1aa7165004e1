/*
 * Plays an animated sequence of forecast frames over a base map, for one radar site or for
 * rainfall. Mode, radar name, id and state come from the arguments, or from the saved state after
 * recreation. A local receiver then waits for RadarImagesService or RainfallImagesService to
 * return a RadarResponse. reloadView shows the key and base map and preloads every frame through
 * ImageLoader. imageLoaded counts each finished load to drive a progress dialog, and starts
 * playback once all have reported. Playback is a Handler runnable that shows a frame and reposts
 * itself every 500 ms while mPlaying is set. The buttons step through frames, play, pause or slide
 * the legend in and out.
 */
package com.lanvolix.skyweather.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.activities.RadarActivity;
import com.lanvolix.skyweather.api.RadarImagesService;
import com.lanvolix.skyweather.api.RainfallImagesService;
import com.lanvolix.skyweather.model.radar.RadarResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Locale;

/**
 * Fragment to display forecast radar images.
 */
public class RadarFragment extends Fragment implements View.OnClickListener {
   /**
    * Key names used in the arguments, in the saved state and in the extras ChooseRadarFragment
    * puts on the RadarActivity intent.
    */
   public static final String  MODE          = "MODE";
   public static final String  RADAR_NAME    = "RADAR_NAME";
   public static final String  RADAR_ID      = "RADAR_ID";
   public static final String  STATE_NAME      = "STATE_NAME";
   public static final String  VIEW_MODE      = "VIEW_MODE";   

   public static final int     MODE_RADAR    = 0;
   public static final int     MODE_RAINFALL = 1;

   public static final int VIEW_MODE_MODAL = 0;
   public static final int VIEW_MODE_NORMAL = 1;

   private BroadcastReceiver   mReceiver;

   private ImageView           mBaseImageView;
   private ImageView           mForecastImageView;
   private ImageView           mKeyImageView;

   private View                mPauseButton;
   private View                mPlayButton;
   private View                mLeftButton;
   private View                mRightButton;

   private View                mProgressBarView;
   private ImageView           mProgressBarImageView;

   private TextView            mRadarText;

   private ImageView           mKeyButton;

   private RadarResponse       mResponse;

   private int                 mMode;
   private String              mRadarName;
   private int                 mRadarId;
   private String              mStateName;

   /**
    * Frame index shared by the runnable and the buttons; during playback it points one past the
    * frame on screen.
    */
   private int                 mImageNumber;

   private boolean             mLegendVisible;

   private boolean             mPlaying;
   private Handler             mHandler;
   /**
    * Each tick shows frame mImageNumber, advances it and reposts itself while playing. After the
    * last frame the index wraps to 0, so playback loops. With 3 frames, the tick at index 2 shows
    * frame 2, moves to 3, reposts, and resets to 0, so the next tick shows frame 0. When mPlaying
    * is false the tick does not repost, which ends the chain.
    */
   private Runnable            mRunnable     = new Runnable() {
                                                  @Override
                                                  public void run() {
                                                     if (mImageNumber < mResponse
                                                           .getAssets().size()
                                                           && mPlaying) {
                                                        displayImage(mImageNumber++);
                                                        mHandler.postDelayed(
                                                              mRunnable, 500);
                                                     }

                                                     if (mImageNumber >= mResponse
                                                           .getAssets().size()) {
                                                        mImageNumber = 0;
                                                     }
                                                  }
                                               };

   /**
    * Frame count and completed-load count for the current response; imageLoaded compares them to
    * know when preloading is done.
    */
   private int                 mTotalImages;
   private int                 mImagesLoaded;

   private ProgressDialog      mProgressDialog;

   public RadarFragment() {}

   public static RadarFragment newInstance(int mode, String radarName) {
      RadarFragment fragment = new RadarFragment();
      Bundle bundle = new Bundle();
      bundle.putInt(MODE, mode);
      bundle.putString(RADAR_NAME, radarName);

      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Also carries the radar id used by fetchRadarImages and the state used for time display; the
    * shorter overload leaves both unset.
    */
   public static RadarFragment newInstance(int mode, String radarName, int radarId, String stateName) {
      RadarFragment fragment = new RadarFragment();
      Bundle bundle = new Bundle();
      bundle.putInt(MODE, mode);
      bundle.putString(RADAR_NAME, radarName);
      bundle.putInt(RADAR_ID, radarId);
      bundle.putString(STATE_NAME, stateName);

      fragment.setArguments(bundle);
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

      mLegendVisible = false;
      
      mPauseButton.setOnClickListener(this);
      mPlayButton.setOnClickListener(this);
      mLeftButton.setOnClickListener(this);
      mRightButton.setOnClickListener(this);
      mKeyButton.setOnClickListener(this);

      // A missing RADAR_ID reads as 0 and a missing STATE_NAME as null, since onSaveInstanceState
      // writes the state only when it is non-null.
      if (savedInstanceState != null) {
         mMode = savedInstanceState.getInt(MODE, MODE_RADAR);
         mRadarName = savedInstanceState.getString(RADAR_NAME);
         mRadarId = savedInstanceState.getInt(RADAR_ID);
         mStateName = savedInstanceState.getString(STATE_NAME);
      } else {
         mMode = getArguments().getInt(MODE, MODE_RADAR);
         mRadarName = getArguments().getString(RADAR_NAME);
         mRadarId = getArguments().getInt(RADAR_ID);
         mStateName = getArguments().getString(STATE_NAME);
      }

      // Registered before either service is started, so their broadcast can't be missed.
      configureService();

      // The dialog is built only once per instance; onDestroy dismisses it and sets it back to
      // null.
      if (mProgressDialog == null) {
         mProgressDialog = new ProgressDialog(getActivity());
         mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
         mProgressDialog.setCancelable(true);
         mProgressDialog.setIndeterminate(false);

         mProgressDialog
               .setOnCancelListener(new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialog) {
                     // Cancelling the dialog leaves this screen: RadarActivity is dismissed, and
                     // in MainActivity item 1 is selected instead.
                     if (getActivity() != null && getActivity() instanceof RadarActivity) {
                        final RadarActivity activity = (RadarActivity) getActivity();
                        activity.dismissView();
                     } else
                     if (getActivity() != null && getActivity() instanceof MainActivity) {
                        final MainActivity activity = (MainActivity) getActivity();
                        activity.selectItem(1, false);
                     }
                  }
               });
      }

      // A response already held by this instance is redrawn without a new fetch; otherwise the
      // dialog is shown and the service for the current mode is started.
      if (mResponse == null) {
         if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
         }

         if (mMode == MODE_RADAR) {
            fetchRadarImages();
         } else {
            fetchRainfallImages();
         }
      } else {
         reloadView();
      }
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
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_radar, container, false);

      mBaseImageView = (ImageView) v
            .findViewById(R.id.rain_radar_base_image_view);
      mForecastImageView = (ImageView) v
            .findViewById(R.id.rain_radar_forecast_image_view);
      mKeyImageView = (ImageView) v
            .findViewById(R.id.rain_radar_key_image_view);
      
      mProgressBarImageView = (ImageView) v
            .findViewById(R.id.rain_radar_progress_image);
      
      
      mPauseButton = v.findViewById(R.id.rain_radar_pause_btn);
      mPlayButton = v.findViewById(R.id.rain_radar_play_btn);
      mLeftButton = v.findViewById(R.id.rain_radar_left_btn);
      mRightButton = v.findViewById(R.id.rain_radar_right_btn);

      mProgressBarView = v.findViewById(R.id.rain_radar_progress_bar);

      mRadarText = (TextView) v.findViewById(R.id.rain_radar_image_title_text);
      
      mKeyButton = (ImageView) v.findViewById(R.id.rain_radar_key_btn);
      
      return v;
   }

   /*
    * (non-Javadoc)
    * @see android.support.v4.app.Fragment#onDestroy()
    */
   @Override
   public void onDestroy() {
      // Pending frame ticks are removed so the runnable stops touching views. The dialog is
      // dismissed, and dropping its reference also makes imageLoaded skip the progress update and
      // never start playback.
      super.onDestroy();
      if (mHandler != null) {
         mHandler.removeCallbacks(mRunnable);
      }
      if (mProgressDialog != null) {
         mProgressDialog.dismiss();
         mProgressDialog = null;
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The receiver registered with this view is released with it, answered or not.
      if (mReceiver != null) {
         LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
      }
   }

   @Override
   public void onSaveInstanceState(Bundle savedInstanceState) {
      super.onSaveInstanceState(savedInstanceState);
      savedInstanceState.putInt(MODE, mMode);
      savedInstanceState.putString(RADAR_NAME, mRadarName);
      savedInstanceState.putInt(RADAR_ID, mRadarId);
      if (mStateName != null) {
         savedInstanceState.putString(STATE_NAME, mStateName);
      }
   }

   /*
    * (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.
    * View)
    */
   @Override
   public void onClick(View v) {
      int clickedID = v.getId();

      // Steps back one frame. At frame 0, or with an index outside the frame range, it wraps to
      // the last frame: with 5 frames, index 0 becomes 4. Like the other frame buttons, it needs
      // mResponse to be loaded.
      if (clickedID == R.id.rain_radar_left_btn) {
         if (mImageNumber > 0
               && mImageNumber <= mResponse.getAssets().size()) {
            displayImage(--mImageNumber);
         } else {
            mImageNumber = mResponse.getAssets().size() - 1;
            displayImage(mImageNumber);
         }
      } else if (clickedID == R.id.rain_radar_right_btn) {
         // Steps forward, wrapping from the last frame (or an out-of-range index) back to frame 0.
         if (mImageNumber >= 0
               && mImageNumber < mResponse.getAssets().size() - 1) {
            displayImage(++mImageNumber);
         } else {
            mImageNumber = 0;
            displayImage(mImageNumber);
         }
      } else if (clickedID == R.id.rain_radar_play_btn) {
         startRadarSequence();
      } else if (clickedID == R.id.rain_radar_pause_btn) {
         // Clearing mPlaying stops the runnable from reposting. The index is stepped back because
         // the runnable had already moved it one past the frame on screen.
         mPauseButton.setVisibility(View.GONE);
         mPlayButton.setVisibility(View.VISIBLE);
         mPlaying = false;
         if (mImageNumber >= 0) {
            --mImageNumber;
         }
      } else if (clickedID == R.id.rain_radar_key_btn) {
         toggleLegend();
      }
   }

   public void toggleLegend() {
      final int yDeltaStart;
      final int yDeltaEnd;

      // A key view not yet measured reports height 0, so 1000 pixels is used as the slide distance
      // instead.
      if (mLegendVisible) {
         mLegendVisible = false;

         mKeyButton.setImageResource(R.drawable.icon_key_closed);
         
         yDeltaStart = 0;
         yDeltaEnd = mKeyImageView.getHeight() != 0 ? mKeyImageView.getHeight() : 1000;
      } else {
         // Made visible before animating so it can slide up into place, from one height below its
         // final position.
         mLegendVisible = true;

         mKeyImageView.setVisibility(View.VISIBLE);
         
         mKeyButton.setImageResource(R.drawable.icon_key_opened);
         
         yDeltaStart = mKeyImageView.getHeight() != 0 ? mKeyImageView.getHeight() : 1000;
         yDeltaEnd = 0;
      }

      TranslateAnimation anim = new TranslateAnimation(0, 0, yDeltaStart, yDeltaEnd);
      anim.setDuration(250);
      anim.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {}

         @Override
         public void onAnimationRepeat(Animation animation) {}

         @Override
         public void onAnimationEnd(Animation animation) {
            // A closed legend is hidden once it has slid out.
            if (!mLegendVisible) {
               mKeyImageView.setVisibility(View.GONE);
            }
         }
      });
      mKeyImageView.startAnimation(anim);
   }

   /**
    * Start the radar sequence.
    */
   private void startRadarSequence() {
      mPlayButton.setVisibility(View.GONE);
      mPauseButton.setVisibility(View.VISIBLE);
      // Restarting from the last frame, or from past it, begins again at frame 0 rather than
      // ending at once.
      if (mImageNumber >= mResponse.getAssets().size() - 1) {
         mImageNumber = 0;
      }
      mPlaying = true;
      useHandler();
   }

   private void configureService() {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(RadarImagesService.STATUS_FINISHED);
      intentFilter.addAction(RadarImagesService.STATUS_FAILED);
      intentFilter.addAction(RainfallImagesService.STATUS_FINISHED);
      intentFilter.addAction(RainfallImagesService.STATUS_FAILED);

      // Radar and rainfall results are both stored in mResponse; a failure of either only shows
      // the network error dialog.
      mReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RadarImagesService.STATUS_FINISHED)) {
               mResponse = intent
                     .getParcelableExtra(RadarImagesService.RESULT);
               reloadView();
            } else if (intent.getAction().equals(
                  RadarImagesService.STATUS_FAILED)) {
               SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
            } else if (intent.getAction().equals(
                  RainfallImagesService.STATUS_FINISHED)) {
               mResponse = intent.getParcelableExtra(RainfallImagesService.RESULT);
               reloadView();
            } else if (intent.getAction().equals(RainfallImagesService.STATUS_FAILED)) {
               SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
            }

            // The receiver unregisters itself after the first matching broadcast, so only one
            // result is ever handled per registration.
            if (mReceiver != null) {
               LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
            }
         }
      };
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
   }

   private void fetchRadarImages() {
      Intent intent = new Intent(getActivity(), RadarImagesService.class);
      // The radar id is zero-padded to at least two digits: 2 becomes "02", while 71 and 123 stay
      // as they are.
      intent.putExtra("SEARCH_PARAMETER",
            String.format(Locale.US, "%02d", mRadarId));
      getActivity().startService(intent);
   }

   private void fetchRainfallImages() {
      Intent intent = new Intent(getActivity(), RainfallImagesService.class);
      getActivity().startService(intent);
   }

   /**
    * Any exception while building the view, including a null mResponse at getAssets, ends in the
    * network error dialog.
    */
   private void reloadView() {
      try {
         // The counters are reset before preloading, so progress is measured against this
         // response's frames only.
         mImageNumber = 0;
         mTotalImages = mResponse.getAssets().size();
         mImagesLoaded = 0;

         // Show key
         SkyWeatherApplication.setImage(mKeyImageView, SkyWeatherApplication.getBaseUrl() + "/assets/keys/rain-radar.gif" + SkyWeatherApplication.getAuthToken(getActivity()));
         
         // Get base image
         SkyWeatherApplication.setImage(mBaseImageView,
               String.format(Locale.US, SkyWeatherApplication.getBaseUrl() + "%s%s",
                     mResponse.getBasemap(),
                     SkyWeatherApplication.getAuthToken(getActivity())));

         // Pre-load all frame images
         for (int i = 0; i < mTotalImages; i++) {

            // Frame URLs are built the same way as in displayImage: base URL, "/", asset path,
            // then auth token. A failed load is counted too, so playback still starts. Cancelled
            // loads are not counted.
            ImageLoader.getInstance().loadImage(
                  String.format(Locale.US, SkyWeatherApplication.getBaseUrl()
                        + "/%s%s", mResponse.getAssets().get(i),
                        SkyWeatherApplication.getAuthToken(getActivity())),
                  new ImageLoadingListener() {

                     @Override
                     public void onLoadingStarted(String imageUri, View view) {}

                     @Override
                     public void onLoadingFailed(String imageUri, View view,
                           FailReason failReason) {
                        imageLoaded();
                     }

                     @Override
                     public void onLoadingComplete(String imageUri,
                           View view, Bitmap loadedImage) {
                        imageLoaded();
                     }

                     @Override
                     public void onLoadingCancelled(String imageUri,
                           View view) {}
                  });
         }

         // An empty frame list starts no loads, so imageLoaded never runs and the error dialog is
         // shown instead.
         if (mResponse == null || mResponse.getAssets().size() <= 0) {
            SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
         } else {
            displayImage(mImageNumber);
         }
      } catch (Exception e) {
         SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
      }
   }

   /**
    * Called when an image is loaded. Updates the progress and, once all
    * images are loaded, dismisses the dialog and starts the sequence.
    */
   private void imageLoaded() {
      mImagesLoaded++;

      // Calculate percentage
      int percentage = (int) (((float) mImagesLoaded / (float) mTotalImages) * 100);

      if (mProgressDialog != null) {
         mProgressDialog.setProgress(percentage);
      }

      // Playback starts only once every frame has reported and only if the dialog still exists;
      // after onDestroy it is null, so nothing starts.
      if (mImagesLoaded == mTotalImages && mProgressDialog != null) {
         mProgressDialog.dismiss();
         startRadarSequence();
      }
   }

   /**
    * Display the image and progress bar.
    * 
    * @param number index of the image to display
    */
   private void displayImage(int number) {
      // Out-of-range indexes are ignored, which covers the -1 that pausing can leave.
      if (number >= 0	&& number < mResponse.getAssets().size()) {
         SkyWeatherApplication.setImage(mForecastImageView,
               String.format(Locale.US, SkyWeatherApplication.getBaseUrl() + "/%s%s",
                     mResponse.getAssets().get(number),
                     SkyWeatherApplication.getAuthToken(getActivity())));
         
         // The text after the last "/" of the asset path is passed to the time formatters,
         // together with the state from getStateForRadar.
         String timeString = mResponse.getAssets().get(number).substring(mResponse.getAssets().get(number).lastIndexOf("/") + 1);
         mRadarText
         .setText(SkyWeatherApplication.getTime(timeString, getStateForRadar()) + ", "
               + SkyWeatherApplication.getDayDateTime(timeString, getStateForRadar())
               + " (" + SkyWeatherApplication.getTimezoneCode(getStateForRadar()) + ")");
         
         int width = mProgressBarView.getWidth(); 
         // The marker width is the bar width divided by the frame count, and its left margin puts
         // it over the current frame. A 600-pixel bar with 12 frames gives 50-pixel slots, and
         // frame 3 starts at 150. A bar not yet laid out has width 0, which gives a zero-width
         // marker.
         double extentWidth = (((double) width) / mResponse.getAssets().size());
         RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) extentWidth, ViewGroup.LayoutParams.MATCH_PARENT);
         layoutParams.leftMargin = (int) (number * extentWidth);
         mProgressBarImageView.setLayoutParams(layoutParams);
      }
   }

   /**
    * In RadarActivity the passed state is used, or the state from getmChooseResponse if there is
    * none. In MainActivity rainfall mode uses "NSW", and radar mode uses mStateName. With no
    * activity, or any other activity, it also falls back to "NSW".
    */
   private String getStateForRadar() {
      return getActivity() != null && getActivity() instanceof RadarActivity ? mStateName != null ? mStateName : SkyWeatherApplication.getmChooseResponse().getState() : getActivity() != null && getActivity() instanceof MainActivity ? mMode == MODE_RAINFALL ? "NSW" : mStateName : "NSW";
   }

   private void useHandler() {
      // A tick still pending from an earlier run is removed, so only one chain plays.
      if (mHandler != null) {
         mHandler.removeCallbacks(mRunnable);
      }
      // The new Handler posts to the looper of the thread that calls this; the first frame appears
      // after 500 ms.
      mHandler = new Handler();
      mHandler.postDelayed(mRunnable, 500);
   }
}
