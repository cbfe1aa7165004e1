/*
 * Test base that runs the app end to end under Robolectric. startStub starts WeatherApiStub on a
 * free port with a temporary copy of stubs/data and points the app at it through system
 * properties. launch, start and followStarted walk the chain of activities, and settle runs queued
 * IntentServices and idles the main looper until things stay quiet. tapRow, texts, title and bar
 * read and drive screens by their visible text. endProcess clears, after each test, static state
 * that Robolectric's fresh application does not reset.
 */
package com.lanvolix.skyweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvolix.skyweather.api.AuthService;
import com.lanvolix.skyweather.model.PlaceItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import weatherapi.WeatherApiStub;

/**
 * Plays the system's part for the app under Robolectric: serves the weather API stand-in with its
 * sample data, launches activities, runs the services they start and lets the main looper deliver.
 * Tests extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	/**
	 * Starts the stand-in once per JVM on a copy of its sample data that tests may add to, and
	 * points the app at it, before the app is created.
	 */
	@BeforeClass
	public static void startStub() throws Exception {
		// The property doubles as a once-per-JVM guard. @BeforeClass runs for every test class,
		// but all classes share the server and the copied data.
		if (System.getProperty("skyweather.baseUrl") == null) {
			Path sample = Paths.get("stubs/data");
			// Tests write into this copy through serve, so stubs/data itself is never changed.
			Path data = Files.createTempDirectory("skyweather-data");
			try (Stream<Path> files = Files.walk(sample)) {
				// Files.walk lists a directory before its contents, so each directory exists in
				// the copy before its files are copied into it.
				for (Path file : (Iterable<Path>) files::iterator) {
					Files.copy(file, data.resolve(sample.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			int port;
			// Binding port 0 makes the system pick a free port; the socket is closed at once so
			// the server can take that port.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			WeatherApiStub.main(new String[] { String.valueOf(port), data.toString() });
			// The data path is kept for serve. baseUrl is set last, once the server is running, so
			// a failure before this point lets the next class try again.
			System.setProperty("skyweather.stubData", data.toString());
			System.setProperty("skyweather.baseUrl", "http://localhost:" + port);
		}
	}

	/** Adds a file to the data the stand-in serves. */
	public static void serve(String path, String content) throws Exception {
		// path is relative to the served data directory, for example "API/three_hourly/NSW_PT131".
		// Missing directories are created and an existing file is overwritten.
		Path file = Paths.get(System.getProperty("skyweather.stubData"), path);
		Files.createDirectories(file.getParent());
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Ends the process, as far as the app's singletons go: the next test's app starts afresh.
	 */
	@After
	public void endProcess() throws Exception {
		// The image loader is a static instance with its own worker threads; destroying it lets
		// the next test's app set it up again.
		ImageLoader.getInstance().destroy();
		SkyWeatherApplication.setmChooseResponse(null);
		// Both fields are static, so set(null, null) needs no instance. Clearing them stops the
		// previous test's receivers and fragment from reaching the next test; setAccessible lets
		// the write through whatever their access.
		for (Field field : new Field[] { LocalBroadcastManager.class.getDeclaredField("mInstance"),
				PlaceItem.class.getDeclaredField("fragment") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Saves the place as the home location, as choosing it does, and launches the app. */
	public static Activity home(String title, String id) throws Exception {
		SkyWeatherApplication.setDefaultLocation(RuntimeEnvironment.getApplication(), new PlaceItem(title, id));
		return launch();
	}

	/** Opens the drawer with its button and taps the row that shows the given text. */
	public static void drawerRow(Activity main, String row) throws Exception {
		main.findViewById(R.id.menuDrawer).performClick();
		tapRow((AdapterView<?>) main.findViewById(R.id.left_drawer), row);
	}

	/** The view of the activity's action bar with the given id. */
	public static View bar(Activity activity, int id) {
		// The title and buttons live in the support action bar's custom view. The activity must
		// therefore be an AppCompatActivity with a custom view set, or this call throws.
		return ((AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(id);
	}

	/** The title the activity's action bar shows. */
	public static String title(Activity activity) {
		return ((TextView) bar(activity, R.id.textView)).getText().toString();
	}

	/** Launches the manifest's launcher entry and whatever it hands on to. */
	public static Activity launch() throws Exception {
		// Uses the manifest's launcher intent, so a test starts wherever the app itself would
		// start.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanvolix.skyweather");
		return start(intent);
	}

	/** Starts the activity the intent names, then follows any activity it starts in turn. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		// The intent must name a component class; with an implicit intent getComponent is null and
		// this line throws.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		// Recursion follows a chain of starts and returns the last activity in it. When nothing
		// was started, the activity built here is returned.
		Activity next = followStarted();
		return next != null ? next : activity;
	}

	/** Starts the last activity the app asked for, if any. */
	public static Activity followStarted() throws Exception {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each started
		// activity is followed only once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : start(next);
	}

	/**
	 * Runs every started service and idles the main looper until nothing is left to do for a while
	 * and no image loads on its threads.
	 */
	@SuppressWarnings("unchecked")
	public static void settle() throws Exception {
		// Counts quiet passes in a row and stops at five. Looper work, a running image thread or a
		// started service resets the count to zero. Each pass sleeps 40 ms, so even an idle app
		// takes at least 5 × 40 = 200 ms.
		int quiet = 0;
		while (quiet < 5) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// the image loader's threads
				busy |= thread.getName().startsWith("uil-pool-") && thread.getState() == Thread.State.RUNNABLE;
			}
			Intent service;
			// Started services run one at a time on the test thread, in start order, and a service
			// started by another is picked up by this same loop; their broadcasts are then
			// delivered by the idle below.
			while ((service = shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedService()) != null) {
				Class<? extends IntentService> type = (Class<? extends IntentService>) Class
						.forName(service.getComponent().getClassName());
				Robolectric.buildIntentService(type, service).create().handleIntent();
				busy = true;
			}
			shadowOf(Looper.getMainLooper()).idle();
			quiet = busy ? 0 : quiet + 1;
			// The pause gives background threads time to post their results to the main looper
			// before the next check.
			Thread.sleep(40);
		}
	}

	/** Runs the service with the given search parameter and returns the one broadcast it sends. */
	public static Intent reply(Class<? extends IntentService> service, String parameter) {
		final List<Intent> replies = new ArrayList<Intent>();
		// The two actions are the service's simple name followed by StatusFinished or
		// StatusFailed, so the service must broadcast under exactly those names.
		IntentFilter filter = new IntentFilter(service.getSimpleName() + "StatusFinished");
		filter.addAction(service.getSimpleName() + "StatusFailed");
		Context app = RuntimeEnvironment.getApplication();
		// The receiver is registered on the LocalBroadcastManager singleton, which endProcess
		// clears after the test.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				replies.add(intent);
			}
		}, filter);
		Robolectric.buildIntentService(service, new Intent(app, service).putExtra("SEARCH_PARAMETER", parameter)).create()
				.handleIntent();
		// LocalBroadcastManager delivers through the main looper, so the looper must be idled
		// before replies is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one reply is expected. Zero means the service sent nothing; two means it sent
		// more than one broadcast.
		if (replies.size() != 1) {
			throw new AssertionError(replies.size() + " replies");
		}
		return replies.get(0);
	}

	/** Gets a token from the stand-in and stores it, as the app does. */
	public static void token() {
		// Stores the RESULT extra of whichever reply came, which would be null if the service
		// reported failure.
		SkyWeatherApplication.setAuthToken(RuntimeEnvironment.getApplication(),
				reply(AuthService.class, null).getStringExtra(AuthService.RESULT));
	}

	/** Puts the focus on the view, as a user's tap does; Robolectric's activity keeps its own record. */
	public static void focus(View view) {
		view.requestFocus();
		shadowOf((Activity) view.getContext()).setCurrentFocus(view);
	}

	/** Taps the row of the list that shows the given text, as a user would. */
	public static void tapRow(AdapterView<?> list, String text) throws Exception {
		Adapter adapter = list.getAdapter();
		// Rows are built afresh with a null convertView, and the first row showing exactly that
		// text is tapped. performItemClick calls the list's item click listener with that row, its
		// position and its id, and settle lets the result land.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, adapter.getItemId(i));
				settle();
				return;
			}
		}
		throw new AssertionError("No row shows " + text);
	}

	/** The texts the activity's window and its open dialog show, lists row by row. */
	public static List<String> texts(Activity activity) {
		List<String> texts = texts(activity.getWindow().getDecorView());
		// Only the latest dialog is added, and only while it is showing, so a dismissed dialog's
		// text drops out.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	/** The texts the view and the views in it show, lists row by row. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// An invisible or gone view is skipped together with everything inside it, which is how
		// tests check that hidden views are gone.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so only words a user would see appear in the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				collect(adapter.getView(i, null, (ViewGroup) view), texts);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
