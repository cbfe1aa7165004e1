/*
 * Holds app-wide setup and static helpers shared by the rest of the weather app. onCreate
 * configures the image loader that setImage depends on and sends one analytics event, so setImage
 * must not run before the application has been created. The other helpers keep state in the
 * default shared preferences and in one static ChooseResponse. The preferences hold the default
 * location as JSON and an auth token under a version-specific key. The helpers also map Australian
 * state codes to time zones, zone labels and warning paths, and build request URLs by joining a
 * base address with path templates. Most date helpers pass a UTC timestamp string through
 * formatDate with a pattern and the state's zone.
 */
package com.lanvolix.skyweather;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.lanvolix.skyweather.model.PlaceItem;
import com.lanvolix.skyweather.model.choose.ChooseResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SkyWeatherApplication extends Application {

	/**
	 * Preference key under which setDefaultLocation stores, and readDefaultLocation reads, the
	 * PlaceItem as a Gson JSON string.
	 */
	private static final String DEFAULT_LOCATION = "DEFAULT_LOCATION";
	/**
	 * Constant true, so getAuthTokenKey always builds keys that start with PROD and isAppLive
	 * always returns true.
	 */
	private static final boolean mAppLive = true;

	/**
	 * Shared through the static getter and setter. It is null until setmChooseResponse is called,
	 * lasts for the life of the process and is never saved to preferences.
	 */
	private static ChooseResponse mChooseResponse;

	/**
	 * All the supported states and territories
	 */
	public static final String NEW_SOUTH_WALES = "NSW";
	/**
	 * Each helper below compares its input with these codes ignoring case, so vic and VIC pick the
	 * same branch; ACT is always handled together with NSW.
	 */
	public static final String AUSTRALIAN_CAPITAL_TERRITORY = "ACT";
	public static final String NORTHERN_TERRITORY = "NT";
	public static final String QUEENSLAND = "QLD";
	public static final String TASMANIA = "TAS";
	public static final String SOUTH_AUSTRALIA = "SA";
	public static final String VICTORIA = "VIC";
	public static final String WESTERN_AUSTRALIA = "WA";

	/**
	 * Setup the singleton instances that we need across the app.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Images are cached on disk only, not in memory. RGB_565 stores two bytes per pixel
		// instead of the four of ARGB_8888 and drops alpha to save memory.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Three worker threads download and decode images. The options above become the defaults
		// for every displayImage call that passes none of its own, such as the one in setImage.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(3)
				.defaultDisplayImageOptions(defaultOptions).build();

		ImageLoader.getInstance().init(config);

		// Sends the app-opened event here, so it is counted once per process start rather than
		// once per screen.
		startAnalytics(this);

	}

	/**
	 * Commits the default shared preferences without changes
	 *
	 * @param ctx the context
	 */
	public static void saveDefaults(Context ctx) {
		// commit() writes synchronously on the calling thread and returns a success flag that is
		// ignored here. Since the editor holds no changes, nothing stored is altered.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.commit();
	}

	/**
	 * Pops up an alert dialog
	 *
	 * @param title title of the dialog
	 * @param message the message to display
	 * @param ctx the context of the calling activity
	 */
	public static void displayDialog(String title, String message, Context ctx) {

		// The context must be able to show a window, such as an Activity. The dialog is shown at
		// once and not returned, so the caller holds no reference to it.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					// Pressing OK already dismisses the dialog, so the listener needs no body.
					public void onClick(DialogInterface dialog, int whichButton) {
						/* Do nothing */
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Pops up an alert dialog indicating a network error, useful when the app
	 * loses internet connection
	 *
	 * @param ctx the context
	 */
	public static void displayNetworkErrorDialog(Context ctx) {
		SkyWeatherApplication
				.displayDialog(
						"Error",
						"There was an error loading data. Please ensure you're connected to the internet and try again.",
						ctx);
	}

	/**
	 * Read the default location saved in the app
	 *
	 * @param ctx the context
	 * @return read the default location saved in the app
	 */
	public static PlaceItem readDefaultLocation(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Gson gson = new Gson();
		// With no stored value getString returns null, and Gson turns a null string into a null
		// PlaceItem. Callers must therefore handle null until setDefaultLocation has run once.
		PlaceItem defaultLocation = gson.fromJson(
				prefs.getString(DEFAULT_LOCATION, null), PlaceItem.class);
		return defaultLocation;
	}

	/**
	 * Store the default location in the app's shared preferences
	 *
	 * @param ctx the context
	 * @param defaultLocation the location to save
	 */
	public static void setDefaultLocation(Context ctx,
			PlaceItem defaultLocation) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		Gson gson = new Gson();
		// The PlaceItem is stored as one JSON string, the counterpart of readDefaultLocation.
		// Passing null stores the text null, which reads back as null.
		prefsEditor.putString(DEFAULT_LOCATION, gson.toJson(defaultLocation));
		prefsEditor.commit();
	}

	/**
	 * Retrieves the time zone for the passed in state name.
	 *
	 * @param stateName the name of the state
	 * @return the time zone
	 */
	public static TimeZone getTimeZone(String stateName) {
		// A null or unrecognised code falls back to the device's default zone, so times then
		// follow the phone rather than a state. NSW and ACT share the Sydney zone.
		if (stateName == null) {
			return TimeZone.getDefault();
		} else if (stateName.equalsIgnoreCase(NORTHERN_TERRITORY)) {
			return TimeZone.getTimeZone("Australia/Darwin");
		} else if (stateName.equalsIgnoreCase(VICTORIA)) {
			return TimeZone.getTimeZone("Australia/Melbourne");
		} else if (stateName.equalsIgnoreCase(QUEENSLAND)) {
			return TimeZone.getTimeZone("Australia/Brisbane");
		} else if (stateName.equalsIgnoreCase(SOUTH_AUSTRALIA)) {
			return TimeZone.getTimeZone("Australia/Adelaide");
		} else if (stateName.equalsIgnoreCase(WESTERN_AUSTRALIA)) {
			return TimeZone.getTimeZone("Australia/West");
		} else if (stateName.equalsIgnoreCase(NEW_SOUTH_WALES)
				|| stateName.equalsIgnoreCase(AUSTRALIAN_CAPITAL_TERRITORY)) {
			return TimeZone.getTimeZone("Australia/Sydney");
		} else if (stateName.equalsIgnoreCase(TASMANIA)) {
			return TimeZone.getTimeZone("Australia/Hobart");
		} else {
			return TimeZone.getDefault();
		}
	}

	/**
	 * Retrieves the time zone code for the passed in state name.
	 *
	 * @param stateName the name of the state
	 * @return the time zone code
	 */
	public static String getTimezoneCode(String stateName) {
		// Unlike getTimeZone, this returns an empty string for null or unknown codes. For states
		// with daylight saving, the label is chosen from the current moment, not from a date
		// passed in.
		if (stateName == null) {
			return "";
		} else if (stateName.equalsIgnoreCase(NORTHERN_TERRITORY)) {
			// No daylight for NT
			return "ACST";
		} else if (stateName.equalsIgnoreCase(VICTORIA)) {
			// VIC
			return TimeZone.getTimeZone("Australia/Melbourne").inDaylightTime(
					new Date()) ? "AEDT" : "AEST";
		} else if (stateName.equalsIgnoreCase(QUEENSLAND)) {
			// No daylight for QLD
			return "AEST";
		} else if (stateName.equalsIgnoreCase(SOUTH_AUSTRALIA)) {
			// SA
			return TimeZone.getTimeZone("Australia/Adelaide").inDaylightTime(
					new Date()) ? "ACDT" : "ACST";
		} else if (stateName.equalsIgnoreCase(WESTERN_AUSTRALIA)) {
			// No daylight for WA
			return "AWST";
		} else if (stateName.equalsIgnoreCase(NEW_SOUTH_WALES)
				|| stateName.equalsIgnoreCase(AUSTRALIAN_CAPITAL_TERRITORY)) {
			// NSW
			return TimeZone.getTimeZone("Australia/Sydney").inDaylightTime(
					new Date()) ? "AEDT" : "AEST";
		} else if (stateName.equalsIgnoreCase(TASMANIA)) {
			// TAS
			return TimeZone.getTimeZone("Australia/Hobart").inDaylightTime(
					new Date()) ? "AEDT" : "AEST";
		} else {
			return "";
		}
	}

	/**
	 * Retrieves the warnings url path for a state
	 *
	 * @param stateName the name of the state
	 * @return the warnings url path for the given state
	 */
	public static String getWarningsURLForState(String stateName) {
		// Returns only a path, which begins with a slash so it can follow the base address from
		// getWarningsDetailUrl. NSW and ACT share one path, and null or unknown codes give an
		// empty string.
		if (stateName == null) {
			return "";
		} else if (stateName.equalsIgnoreCase(NORTHERN_TERRITORY)) {
			return "/API/warnings/all_northern_territory";
		} else if (stateName.equalsIgnoreCase(VICTORIA)) {
			return "/API/warnings/all_victoria";
		} else if (stateName.equalsIgnoreCase(QUEENSLAND)) {
			return "/API/warnings/all_queensland";
		} else if (stateName.equalsIgnoreCase(SOUTH_AUSTRALIA)) {
			return "/API/warnings/all_south_australia";
		} else if (stateName.equalsIgnoreCase(WESTERN_AUSTRALIA)) {
			return "/API/warnings/all_western_australia";
		} else if (stateName.equalsIgnoreCase(NEW_SOUTH_WALES)
				|| stateName.equalsIgnoreCase(AUSTRALIAN_CAPITAL_TERRITORY)) {
			return "/API/warnings/all_new_south_wales";
		} else if (stateName.equalsIgnoreCase(TASMANIA)) {
			return "/API/warnings/all_tasmania";
		} else {
			return "";
		}
	}

	/**
	 * Retrieves the long name for a state
	 * @param stateName the name of the state
	 * @return the long name of the state
	 */
	public static String getLongNameForState(String stateName) {
		// Returns the abbreviation constant itself for every state except the NSW/ACT pair, which
		// gives the combined label. Null or unknown input gives an empty string.
		if (stateName == null) {
			return "";
		} else if (stateName.equalsIgnoreCase(NORTHERN_TERRITORY)) {
			return NORTHERN_TERRITORY;
		} else if (stateName.equalsIgnoreCase(VICTORIA)) {
			return VICTORIA;
		} else if (stateName.equalsIgnoreCase(QUEENSLAND)) {
			return QUEENSLAND;
		} else if (stateName.equalsIgnoreCase(SOUTH_AUSTRALIA)) {
			return SOUTH_AUSTRALIA;
		} else if (stateName.equalsIgnoreCase(WESTERN_AUSTRALIA)) {
			return WESTERN_AUSTRALIA;
		} else if (stateName.equalsIgnoreCase(NEW_SOUTH_WALES)
				|| stateName.equalsIgnoreCase(AUSTRALIAN_CAPITAL_TERRITORY)) {
			return "NSW/ACT";
		} else if (stateName.equalsIgnoreCase(TASMANIA)) {
			return TASMANIA;
		} else {
			return "";
		}
	}

	/**
	 * Retrieves the current date and time for the passed in state name.
	 *
	 * @param stateName the name of the state
	 * @return correct current date time for that state
	 */
	public static Date getTimeNow(String stateName) {
		// Formatting now as hour, am/pm and day of month in the state's zone and then parsing it
		// back keeps only those fields. At 3:40 pm on the 14th, the result is 3 pm on the 14th
		// with year and month left at their epoch defaults and the minutes dropped. The value
		// lines up with other results built with the same pattern, such as those from getDayHour.
		SimpleDateFormat sdf = new SimpleDateFormat("hh a dd", Locale.US);
		sdf.setTimeZone(getTimeZone(stateName));
		Date now = new Date();

		Date date;
		try {
			date = sdf.parse(sdf.format(now));
		} catch (ParseException e) {
			// If parsing fails, the full current instant is returned instead of the truncated
			// value.
			date = new Date();
		}

		return date;
	}

	/**
	 * Checks whether or not to show tomorrow's forecast
	 *
	 * @param timezone the time zone
	 * @return true if tomorrow's forecast should be shown, false otherwise
	 */
	public static boolean showTomorrowsForecast(TimeZone timezone) {
		// Three separate formatters read the hour (01 to 12), the minute and AM/PM of the current
		// moment in the given zone.
		SimpleDateFormat hourFormat = new SimpleDateFormat("hh", Locale.US);
		SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.US);
		SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.US);
		hourFormat.setTimeZone(timezone);
		minuteFormat.setTimeZone(timezone);
		amPmFormat.setTimeZone(timezone);

		Date now = new Date();
		String hour = hourFormat.format(now);
		String minute = minuteFormat.format(now);
		String amOrPm = amPmFormat.format(now);

		/*
		 * Show tomorrow's forecast if the current time is between 4:30 pm - 12 am
		 */
		if (amOrPm.equalsIgnoreCase("PM")
				&& Integer.parseInt(hour) == 4
				&& Integer.parseInt(minute) >= 30
				|| (amOrPm.equalsIgnoreCase("PM")
						&& Integer.parseInt(hour) >= 5 && Integer.parseInt(hour) < 12)) {
			// Worked cases: 4:30 pm and 11:59 pm give true, and 4:29 pm gives false. 12:15 pm
			// gives false because hh reports the noon hour as 12, which fails the below-12 test,
			// and every AM time gives false.
			return true;
		}

		return false;
	}

	/**
	 * Retrieves a formatted date according to the parameters
	 *
	 * @param dateToFormat the date to format
	 * @param simpleDateFormat the format to use
	 * @param timezone the time zone to use
	 * @return formatted date
	 */
	public static String formatDate(String dateToFormat,
			SimpleDateFormat simpleDateFormat, TimeZone timezone) {
		// Input must be a compact UTC timestamp: year, month, day, a literal T, hour, minute,
		// second and a literal Z, read in UTC. For example, a 06:30 UTC time rendered through
		// getTime for QLD (UTC+10) becomes 4:30pm.
		SimpleDateFormat dateFormatIn = new SimpleDateFormat(
				"yyyyMMdd'T'HHmmss'Z'", Locale.US);
		dateFormatIn.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date = dateFormatIn.parse(dateToFormat);
			// The caller's formatter is reused and its zone is overwritten, so a SimpleDateFormat
			// passed in keeps the new zone afterwards. getDayHour depends on this when it parses
			// the result with the same object.
			dateFormatIn = simpleDateFormat;
			dateFormatIn.setTimeZone(timezone);
			dateToFormat = dateFormatIn.format(date);
		} catch (ParseException e) {
			// On a parse failure, the stack trace is printed and the original input string is
			// returned unchanged, so callers may receive the raw timestamp instead of formatted
			// text.
			e.printStackTrace();
		}

		return dateToFormat;
	}

	/**
	 * Retrieves the formatted date
	 *
	 * @param date the date to format
	 * @param stateName the state for the time zone to use
	 * @return formatted date
	 */
	public static String getDayDateMonth(String date, String stateName) {
		// Gives the full weekday, two-digit day and full month name in the state's zone, in
		// English because of Locale.US.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.US);
		return formatDate(date, sdf, getTimeZone(stateName));
	}

	/**
	 * Retrieves the formatted date
	 *
	 * @param date the date to format
	 * @param stateName the state for the time zone to use
	 * @return formatted date
	 */
	public static Date getDayHour(String date, String stateName) {
		SimpleDateFormat sdf = new SimpleDateFormat("hh a dd", Locale.US);
		Date theDate;
		try {
			// formatDate leaves sdf set to the state's zone, so the text is parsed back in that
			// same zone. The result is a Date that holds only hour, am/pm and day of month, on the
			// same scale as getTimeNow. If the timestamp was unreadable, its raw text fails this
			// parse and the current instant is used.
			theDate = sdf.parse(formatDate(date, sdf, getTimeZone(stateName)));
		} catch (ParseException e) {
			theDate = new Date();
		}

		return theDate;
	}

	/**
	 * Retrieves the formatted date
	 *
	 * @param date the date to format
	 * @param stateName the state for the time zone to use
	 * @return formatted date
	 */
	public static String getDate(String date, String stateName) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.US);
		return formatDate(date, sdf, getTimeZone(stateName));
	}

	/**
	 * Retrieves the formatted time from the formatted date
	 *
	 * @param date the time to format
	 * @param stateName the state for the time zone to use
	 * @return formatted time
	 */
	public static String getTime(String date, String stateName) {
		// h:mma gives an unpadded hour and AM/PM with no space, for example 4:30PM, which the
		// replace calls turn into 4:30pm.
		SimpleDateFormat sdf = new SimpleDateFormat("h:mma", Locale.US);
		return formatDate(date, sdf, getTimeZone(stateName)).replace("AM", "am")
				.replace("PM", "pm");
	}

	/**
	 * Retrieves the formatted hour from the formatted date
	 *
	 * @param date the hour to format
	 * @param stateName the state for the time zone to use
	 * @return formatted hour
	 */
	public static String getHour(String date, String stateName) {
		// hh pads to two digits on a 12-hour clock, so 16:00 in the state's zone gives 04.
		SimpleDateFormat sdf = new SimpleDateFormat("hh", Locale.US);
		return formatDate(date, sdf, getTimeZone(stateName));
	}

	/**
	 * Retrieves the formatted hour suffix from the formatted date
	 *
	 * @param date the hour suffix to format
	 * @param stateName the state for the time zone to use
	 * @return formatted hour suffix
	 */
	public static String getSuffix(String date, String stateName) {
		SimpleDateFormat sdf = new SimpleDateFormat("a", Locale.US);
		// Returns am or pm for the timestamp in the state's zone, the companion to getHour.
		return formatDate(date, sdf, getTimeZone(stateName)).replace("AM", "am")
				.replace("PM", "pm");
	}

	/**
	 * Retrieves the formatted date
	 *
	 * @param date the date to format
	 * @param stateName the state for the time zone to use
	 * @return formatted date
	 */
	public static String getDateYear(String date, String stateName) {
		// Short month name, day and four-digit year with a literal comma, in English because of
		// Locale.US.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' yyyy", Locale.US);
		return formatDate(date, sdf, getTimeZone(stateName));
	}

	/**
	 * Retrieves the formatted date
	 *
	 * @param date the date to format
	 * @param stateName the state for the time zone to use
	 * @return formatted date
	 */
	public static String getDayDateTime(String date, String stateName) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM",
				Locale.US);
		String s = formatDate(date, sdf, getTimeZone(stateName));
		return s.replace("AM", "am").replace("PM", "pm");
	}

	/**
	 * Returns true if the app is live
	 *
	 * @return true if the app is live
	 */
	public static boolean isAppLive() {
		return mAppLive;
	}

	/**
	 * Returns the full application id url
	 * 
	 * @return the full application id url
	 */
	public static String getAuthUrl() {
		// Joins the base address, the createid path ending in appid= and the app id, so the id
		// becomes the value of that query parameter.
		return PROD_BASE_URL + AUTH_URL + PROD_APP_ID;
	}

	/**
	 * Retrieves the production base url
	 * 
	 * @return production server url
	 */
	public static String getBaseUrl() {
		// PROD_BASE_URL comes from the skyweather.baseUrl system property when it is set, and
		// otherwise from the built-in default. Every URL getter starts with it.
		return PROD_BASE_URL;
	}

	public static String getLocationUrl() {
		// The returned template still contains %s, so the caller must fill it with String.format
		// before use. The same holds for the choose, daily, observation, three-hourly and radar
		// image templates.
		return PROD_BASE_URL + LOCATION_URL;
	}

	public static String getChooseUrl() {
		return PROD_BASE_URL + CHOOSE_URL;
	}

	public static String getExtendedForecastUrl() {
		return PROD_BASE_URL + EXTENDED_FORECAST_URL;
	}

	public static String getObservationUrl() {
		return PROD_BASE_URL + OBSERVATION_URL;
	}

	/**
	 * Retrieves the three hourly forecast url
	 * 
	 * @return the three hour forecast url
	 */
	public static String getThreeHourForecastUrl() {
		return PROD_BASE_URL + THREE_HOUR_FORECAST_URL;
	}

	/**
	 * Retrieves the warnings index url
	 * 
	 * @return the warnings index url
	 */
	public static String getWarningsIndexUrl() {
		return PROD_BASE_URL + WARNINGS_INDEX_URL;
	}

	/**
	 * Retrieves the base url used for warning details
	 * 
	 * @return the warnings detail url
	 */
	public static String getWarningsDetailUrl() {
		return PROD_BASE_URL;
	}

	/**
	 * Retrieves the centers url
	 * 
	 * @return the centers url
	 */
	public static String getCentersUrl() {
		return PROD_BASE_URL + CENTERS_URL;
	}

	/**
	 * Retrieves the radar images url
	 * 
	 * @return the radar images url
	 */
	public static String getRadarImagesUrl() {
		return PROD_BASE_URL + RADAR_IMAGES_URL;
	}

	/**
	 * Retrieves the rainfall images url
	 * 
	 * @return the rainfall images url
	 */
	public static String getRainfallImagesUrl() {
		return PROD_BASE_URL + RAINFALL_IMAGES_URL;
	}

	/**
	 * Retrieves the radar list url
	 * 
	 * @return the radar list url
	 */
	public static String getRadarListUrl() {
		return PROD_BASE_URL + RADAR_LIST_URL;
	}
	
	/**
	 * Retrieves the auth token
	 * 
	 * @param ctx context
	 * @return auth token
	 */
	public static String getAuthToken(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		
		// The key depends on the installed version code. After an update, the token saved by the
		// previous version is not found, and null is returned until setAuthToken stores a new one.
		final String authTokenKey = getAuthTokenKey(ctx);
		
		String s = prefs.getString(authTokenKey, null);
		
		if (s != null) {
			// Wraps the token as a query string, ready to append to a request URL; for example,
			// token abc gives ?id=abc. Null means no token is stored for this version.
			return String.format(Locale.US, "?id=%s", s);
		} 
		
		return null;
	}
	
	/**
	 * Store auth token 
	 * 
	 * @param ctx context
	 * @param authToken The auth token to store
	 */
	public static void setAuthToken(Context ctx, String authToken) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		// Uses the same key derivation as getAuthToken, so a token stored here is read back only
		// while the version code stays the same.
		final String authTokenKey = getAuthTokenKey(ctx);
		
		prefsEditor.putString(authTokenKey, authToken);
		prefsEditor.commit();
	}
	
	/**
	 * Get the #choose response
	 * 
	 * @return the #choose response
	 */
	public static ChooseResponse getmChooseResponse() {
		return mChooseResponse;
	}

	/**
	 * Set the #choose response
	 * 
	 * @param mChooseResponse the response
	 */
	public static void setmChooseResponse(ChooseResponse mChooseResponse) {
		SkyWeatherApplication.mChooseResponse = mChooseResponse;
	}

	/**
	 * Sets the image for an image view, this method uses universal image loader
	 * in order to cache images.
	 *
	 * @param imageView the image view
	 * @param urlString the url location of the image
	 */
	public static void setImage(ImageView imageView, String urlString) {
		// A null view or URL is ignored without any message. Otherwise loading runs on the
		// loader's threads, and the view is filled later using the defaults set in onCreate.
		if (imageView != null && urlString != null) {
			ImageLoader.getInstance().displayImage(urlString, imageView);
		}
	}

	/**
	 * Converts a string to camel case
	 *
	 * @param init the string to convert
	 * @return string in camel case
	 */
	public static String toCamelCase(final String init) {
		if (init == null) {
			return null;
		}

		final StringBuilder ret = new StringBuilder(init.length());

		// Splitting on single spaces keeps empty strings for repeated inner spaces but drops
		// trailing ones. Each non-empty word gets its first character upper-cased and the rest
		// lower-cased.
		for (final String word : init.split(" ")) {
			if (!word.isEmpty()) {
				ret.append(word.substring(0, 1).toUpperCase(Locale.US));
				ret.append(word.substring(1).toLowerCase(Locale.US));
			}
			// A space is added whenever the output is still shorter than the input, which rebuilds
			// the inner spacing. For example, new south wales gives New South Wales, and a
			// followed by two spaces and b gives A  B, because the empty word between them also
			// adds a space.
			if (ret.length() != init.length()) {
				ret.append(" ");
			}
		}

		return ret.toString();
	}

	/**
	 * Sends analytics event to analytics server to indicate app opened
	 *
	 * @param context the context
	 */
	public synchronized static void startAnalytics(Context context) {
		// synchronized locks on the class, so concurrent callers send one at a time. Each call
		// makes a new Tracker and sends one App event labelled as the app being opened.
		Tracker t = GoogleAnalytics.getInstance(context).newTracker(
				"UA-XXXXXXX-X");
		t.send(new HitBuilders.EventBuilder().setCategory("App")
				.setAction("Events").setLabel("Android app opened").build());
	}
	
	public static String getAuthTokenKey(Context ctx) {
		String authTokenKey = "";
		// versionCode stays 0 if the package lookup fails, which gives the key PROD_0 instead of
		// an error.
		int versionCode = 0;

		try {
			versionCode = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// With version code 7 the key is PROD_7, so each installed version reads and writes its
		// own token entry.
		authTokenKey = String.format("%s_%d", (mAppLive) ? "PROD" : "TEST", versionCode);
		
		return authTokenKey;
	}

	private static final String PROD_APP_ID = "YOUR_PROD_APP_ID";
	private static final String TEST_APP_ID = "YOUR_TEST_APP_ID";
	private static final String UAT_APP_ID = "YOUR_UAT_APP_ID";
	private static final String PREPROD_APP_ID = "";
	/**
	 * Read once when the class is initialised, so setting the system property later has no effect
	 * on the URLs.
	 */
	private static final String PROD_BASE_URL = System.getProperty("skyweather.baseUrl", "http://api-prod.example");
	private static final String TEST_BASE_URL = "http://auth-test.example";
	private static final String UAT_BASE_URL = "http://api-uat.example";
	private static final String PREPROD_BASE_URL = "http://api-preprod.example";
	private static final String AUTH_URL = "/API/createid?appid=";
	private static final String LOCATION_URL = "/API/locate/%s";
	private static final String CHOOSE_URL = "/API/choose/%s";
	private static final String EXTENDED_FORECAST_URL = "/API/daily/%s";
	private static final String OBSERVATION_URL = "/API/obsnowskymobile/%s";
	private static final String THREE_HOUR_FORECAST_URL = "/API/three_hourly/%s";
	private static final String WARNINGS_INDEX_URL = "/API/warnings/index";
	/**
	 * The same choose path as CHOOSE_URL, with its argument already filled in.
	 */
	private static final String CENTERS_URL = "/API/choose/AUSTRALIANCAPITALS";
	private static final String RADAR_IMAGES_URL = "/API/radar/%s/128k/index";
	private static final String RAINFALL_IMAGES_URL = "/API/charts/rainfall/national/index";
	/**
	 * Unlike the other paths, this one points under /assets rather than /API, but it is still
	 * joined to the same base address.
	 */
	private static final String RADAR_LIST_URL = "/assets/location_assets/radar_asset_info.json";

}
