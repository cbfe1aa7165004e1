/*
 * Drives the radar screens as a user would. It opens a place's radar from its home screen, then
 * steps and plays frames on the main looper's clock and toggles the key before closing. City
 * radars and the rain forecast are reached from the drawer. Other tests serve crafted answers with
 * serve() and read a service's reply Intent directly. They check how radar lists are grouped and
 * that an index lacking a basemap fails.
 */
package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.activities.RadarActivity;
import com.lanvolix.skyweather.api.RadarImagesService;
import com.lanvolix.skyweather.api.RadarListService;
import com.lanvolix.skyweather.model.RadarItem;
import com.lanvolix.skyweather.model.radar.RadarListResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The location radar, the city rain radars and the 5 day rain forecast.
 */
public class RadarTest extends Host {

	/**
	 * Reads the caption of the frame on show, its time, day and zone code; the tests tell the
	 * current frame by it.
	 */
	private static String frame(Activity radar) {
		return ((TextView) radar.findViewById(R.id.rain_radar_image_title_text)).getText().toString();
	}

	/**
	 * performClick runs the button's listener at once, before the next assertion.
	 */
	private static void tap(Activity radar, int button) {
		radar.findViewById(button).performClick();
	}

	/** Lets the clock run, a tenth of a second at a time. */
	private static void play(long millis) {
		// Steps of 100 ms, so a length that is not a multiple of 100 rounds up: play(250) runs
		// three steps, 300 ms.
		for (long run = 0; run < millis; run += 100) {
			// idleFor moves the main looper's clock on and runs the tasks that fall due, which is
			// what moves the frames on.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Opens Brisbane's home screen, taps its radar button and returns the screen that tap started.
	 */
	private static RadarActivity openBrisbaneRadar() throws Exception {
		home("Brisbane QLD 4000", "QLD_BRISBANE_4000").findViewById(R.id.menuRadar).performClick();
		return (RadarActivity) followStarted();
	}

	@Test
	public void theRadarButtonLoadsThePlacesRadarAndPlaysIt() throws Exception {
		RadarActivity radar = openBrisbaneRadar();

		// Opened from a place, the bar's info button carries the cancel icon and later closes the
		// screen.
		assertEquals("Brisbane (Mt Stapylton) Rain Radar", title(radar));
		ImageView close = (ImageView) bar(radar, R.id.menuInfo);
		assertEquals(R.drawable.ic_cancel, shadowOf(close.getDrawable()).getCreatedFromResId());
		// The latest dialog must no longer show once the radar has loaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(((ImageView) radar.findViewById(R.id.rain_radar_forecast_image_view)).getDrawable());
		assertNotNull(((ImageView) radar.findViewById(R.id.rain_radar_base_image_view)).getDrawable());
		assertEquals(View.VISIBLE, radar.findViewById(R.id.rain_radar_pause_btn).getVisibility());
		// Frames are 6 minutes apart from 7:00pm AEST; a second of play moves 7:00 on to 7:06.
		assertEquals("7:00pm, Thursday 31 December (AEST)", frame(radar));
		play(1000);
		assertEquals("7:06pm, Thursday 31 December (AEST)", frame(radar));

		// Paused, a second of clock leaves 7:06 on show and the play button is offered.
		tap(radar, R.id.rain_radar_pause_btn);
		play(1000);
		assertEquals("7:06pm, Thursday 31 December (AEST)", frame(radar));
		assertEquals(View.VISIBLE, radar.findViewById(R.id.rain_radar_play_btn).getVisibility());
		// While paused, right and left step one frame: 7:06 to 7:12, then two back to 7:00.
		tap(radar, R.id.rain_radar_right_btn);
		assertEquals("7:12pm, Thursday 31 December (AEST)", frame(radar));
		tap(radar, R.id.rain_radar_left_btn);
		tap(radar, R.id.rain_radar_left_btn);
		assertEquals("7:00pm, Thursday 31 December (AEST)", frame(radar));

		// Opening the key shows its image and the opened icon; closing is checked after 300 ms of
		// clock, leaving it time to hide.
		tap(radar, R.id.rain_radar_key_btn);
		ImageView key = (ImageView) radar.findViewById(R.id.rain_radar_key_btn);
		assertEquals(View.VISIBLE, radar.findViewById(R.id.rain_radar_key_image_view).getVisibility());
		assertEquals(R.drawable.icon_key_opened, shadowOf(key.getDrawable()).getCreatedFromResId());
		tap(radar, R.id.rain_radar_key_btn);
		play(300);
		assertEquals(View.GONE, radar.findViewById(R.id.rain_radar_key_image_view).getVisibility());
		assertEquals(R.drawable.icon_key_closed, shadowOf(key.getDrawable()).getCreatedFromResId());

		close.performClick();
		assertTrue(radar.isFinishing());
	}

	@Test
	public void framesWrapBothWaysAndAPauseAfterTheWrapKeepsTheLastFrame() throws Exception {
		RadarActivity radar = openBrisbaneRadar();
		assertEquals(View.VISIBLE, radar.findViewById(R.id.rain_radar_pause_btn).getVisibility());
		// The four frames, 7:00 to 7:18, wrap both ways: left from the first gives the last, right
		// from the last gives the first.
		tap(radar, R.id.rain_radar_pause_btn);
		play(1000);
		tap(radar, R.id.rain_radar_left_btn);
		assertEquals("7:18pm, Thursday 31 December (AEST)", frame(radar));
		tap(radar, R.id.rain_radar_right_btn);
		assertEquals("7:00pm, Thursday 31 December (AEST)", frame(radar));

		// Two seconds of play from 7:00 reach the last frame; pausing then holds 7:18, and right
		// wraps to 7:00.
		tap(radar, R.id.rain_radar_play_btn);
		play(2000);
		assertEquals("7:18pm, Thursday 31 December (AEST)", frame(radar));
		tap(radar, R.id.rain_radar_pause_btn);
		play(1000);
		assertEquals("7:18pm, Thursday 31 December (AEST)", frame(radar));
		tap(radar, R.id.rain_radar_right_btn);
		assertEquals("7:00pm, Thursday 31 December (AEST)", frame(radar));

		// Paused and played again before the next frame is due, it keeps to a frame each half second
		tap(radar, R.id.rain_radar_play_btn);
		play(1000);
		tap(radar, R.id.rain_radar_pause_btn);
		tap(radar, R.id.rain_radar_play_btn);
		play(1000);
		assertEquals("7:12pm, Thursday 31 December (AEST)", frame(radar));
	}

	@Test
	public void aRadarClosedBeforeItsAnswerLetsGoOfItsDialogAndTheAnswer() throws Exception {
		home("Brisbane QLD 4000", "QLD_BRISBANE_4000").findViewById(R.id.menuRadar).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Builds the radar from the very intent the home screen started and takes it through
		// setup, pause, stop and destroy before the service answers.
		Robolectric.buildActivity(RadarActivity.class, intent).setup().pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The radar service answers the closed screen
		settle();
	}

	@Test
	public void aFrameThatFailsToLoadStillLetsTheRadarPlay() throws Exception {
		// Radar 98's index names two frames and both basemaps; one frame fails to load, yet the
		// dialog must close and pause must show.
		token();
		serve("API/radar/98/128k/index", "{\"assets\":[{\"asset\":\"API/radar/64/128k/20261231T090000Z\"},"
				+ "{\"asset\":\"API/radar/98/128k/20261231T090600Z\"}],\"basemap\":\"/API/radar/64/128k/basemap\","
				+ "\"basemap_plain\":\"/API/radar/64/128k/basemap_plain\"}");
		// Started directly with the three extras the radar screen reads: id, name and state.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarActivity.class).putExtra("RADAR_ID", 98)
				.putExtra("RADAR_NAME", "Test").putExtra("STATE_NAME", "QLD");
		Activity radar = start(intent);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, radar.findViewById(R.id.rain_radar_pause_btn).getVisibility());
	}

	@Test
	public void aPlaceWithoutARadarSaysSo() throws Exception {
		// Alice Springs opens no radar; the tap shows an alert with this message instead.
		home("Alice Springs NT 0870", "NT_ALICE_SPRINGS_0870").findViewById(R.id.menuRadar).performClick();
		assertEquals("Unable to load data for this location. Please try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void cityRainRadarsListsTheRadarsByStateAndOpensOne() throws Exception {
		MainActivity main = (MainActivity) home("Sydney NSW 2000", "NSW_SYDNEY_2000");
		drawerRow(main, "City Rain Radars");
		ListView radars = (ListView) main.findViewById(R.id.listview);
		// Each state header, NSW and ACT shared as NSW/ACT, is followed by its radars in name
		// order.
		assertEquals(Arrays.asList("NSW/ACT", "Canberra (Captains Flat)", "Newcastle", "Sydney (Terrey Hills)", "NT",
				"Darwin (Berrimah)", "QLD", "Brisbane (Mt Stapylton)", "SA", "Adelaide (Buckland Park)", "TAS",
				"Hobart (Mt Koonya)", "VIC", "Melbourne", "WA", "Perth (Serpentine)"), texts(radars));

		tapRow(radars, "Darwin (Berrimah)");
		RadarActivity radar = (RadarActivity) followStarted();

		assertEquals("Darwin (Berrimah) Rain Radar", title(radar));
		View back = bar(radar, R.id.menuBack);
		assertEquals(View.VISIBLE, back.getVisibility());
		// Darwin's frames read ACST where Brisbane's read AEST: the zone follows the radar's
		// state.
		assertEquals("6:30pm, Thursday 31 December (ACST)", frame(radar));
		radar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(radar.isFinishing());
	}

	@Test
	public void theRainForecastPlaysInTheMainScreenAndCancellingItGoesHome() throws Exception {
		MainActivity main = (MainActivity) home("Sydney NSW 2000", "NSW_SYDNEY_2000");
		drawerRow(main, "5 Day Rain Forecast");
		assertEquals("National Rain Forecast", title(main));
		// The caption's zone code comes from NSW, the home state.
		String zone = " (" + SkyWeatherApplication.getTimezoneCode("NSW") + ")";
		assertEquals("11:00am, Thursday 31 December" + zone, frame(main));
		play(1000);
		// Forecast frames are a day apart at 11:00am; a second of play moves Thursday on to
		// Friday.
		assertEquals("11:00am, Friday 01 January" + zone, frame(main));

		// Cancelled while its frames load, it goes back to the home location
		main.findViewById(R.id.menuDrawer).performClick();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// The drawer row at position 6 starts a load; idling lets its progress dialog appear
		// before it is cancelled.
		drawer.performItemClick(null, 6, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		progress.cancel();
		settle();
		// After the cancel settles, the main screen is back on Sydney with its forecast.
		assertEquals("Sydney NSW 2000", title(main));
		assertTrue(texts(main).contains("Forecast for Sydney"));
	}

	@Test
	public void radarListsGroupByStateIgnoringCaseAndSortByName() throws Exception {
		// Swaps the served radar list for a crafted one and restores the sample's bytes in
		// finally, so later tests read the usual list even when an assertion fails.
		String list = "assets/location_assets/radar_asset_info.json";
		byte[] sample = Files.readAllBytes(Paths.get("stubs/data", list));
		token();
		try {
			// Two NSW radars differing in case, one with no state, one in NZ and one in lowercase
			// wa.
			serve(list, "{\"radar_information\":{\"1\":{\"name\":\"bravo\",\"state\":\"nsw\"},\"2\":{\"name\":\"Alpha\","
					+ "\"state\":\"NSW\"},\"3\":{\"name\":\"Nowhere\"},\"4\":{\"name\":\"Charlie\",\"state\":\"NZ\"},"
					+ "\"5\":{\"name\":\"Delta\",\"state\":\"wa\"}}}");
			// reply() runs the list service with no parameter; the parsed lists ride in the RESULT
			// extra of its answer.
			RadarListResponse radars = reply(RadarListService.class, null).getParcelableExtra(RadarListService.RESULT);
			List<String> nsw = new ArrayList<String>();
			for (RadarItem radar : radars.getRadars_NSW()) {
				nsw.add(radar.getmTitle() + " " + radar.getmId() + " " + radar.getmState());
			}
			// Both NSW spellings share one list sorted by name, each keeping its state as written;
			// the stateless and NZ entries are in none of these lists.
			assertEquals(Arrays.asList("Alpha 2 NSW", "bravo 1 nsw"), nsw);
			assertEquals("Delta", radars.getRadars_WA().get(0).getmTitle());
			assertEquals(0, radars.getRadars_NT().size() + radars.getRadars_QLD().size() + radars.getRadars_SA().size()
					+ radars.getRadars_TAS().size() + radars.getRadars_VIC().size());
		} finally {
			serve(list, new String(sample, "UTF-8"));
		}
	}

	@Test
	public void aRadarIndexNeedsBothBasemaps() throws Exception {
		token();
		// The index has a frame and a basemap but no basemap_plain, so the service fails with a
		// message naming it.
		serve("API/radar/99/128k/index", "{\"assets\":[{\"asset\":\"a\"}],\"basemap\":\"/b\"}");
		Intent reply = reply(RadarImagesService.class, "99");
		assertEquals(RadarImagesService.STATUS_FAILED, reply.getAction());
		assertTrue(reply.getStringExtra(RadarImagesService.RESULT).contains("basemap_plain"));
	}
}
