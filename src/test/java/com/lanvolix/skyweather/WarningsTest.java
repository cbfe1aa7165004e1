/*
 * Walks the warnings screens. From the drawer it goes to the state list, then a state's warnings,
 * then one warning's text. It also opens the warnings screen on its own, and a place's warnings
 * from its home screen, where the result code decides whether both screens close. Further tests
 * check the state lookups, the detail service's replies with and without a token, and a warning's
 * Parcel round trip.
 */
package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.activities.WarningsActivity;
import com.lanvolix.skyweather.activities.WarningsDetailActivity;
import com.lanvolix.skyweather.activities.WarningsLevelThreeActivity;
import com.lanvolix.skyweather.api.WarningsDetailService;
import com.lanvolix.skyweather.model.warnings.WarningsDetailObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Australia warnings, the location's warnings and the warning text.
 */
public class WarningsTest extends Host {

	/**
	 * State rows in display order, shared by the drawer test and the warnings screen on its own.
	 */
	private static final List<String> STATES = Arrays.asList("New South Wales & ACT", "Northern Territory", "Queensland",
			"South Australia", "Tasmania", "Victoria", "Western Australia");

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listview);
	}

	/**
	 * The resource id a button's drawable was made from, telling the back icon from the cancel
	 * icon.
	 */
	private static int icon(View button) {
		return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void australiaWarningsListsTheStatesTheirWarningsAndTheirText() throws Exception {
		MainActivity main = (MainActivity) home("Sydney NSW 2000", "NSW_SYDNEY_2000");
		drawerRow(main, "Australia Warnings");
		assertEquals(STATES, texts(list(main)));

		tapRow(list(main), "New South Wales & ACT");
		Activity detail = followStarted();
		assertTrue(detail instanceof WarningsDetailActivity);
		// Opened from the list, the detail screen is titled with the state's full name and offers
		// back.
		assertEquals("New South Wales & ACT", title(detail));
		assertEquals(R.drawable.ic_back, icon(bar(detail, R.id.menuBack)));
		assertEquals(Arrays.asList("Severe Thunderstorm Warning - Sydney Metropolitan", "Hazardous Surf Warning - Hunter Coast"),
				texts(list(detail)));

		tapRow(list(detail), "Hazardous Surf Warning - Hunter Coast");
		Activity text = followStarted();
		assertTrue(text instanceof WarningsLevelThreeActivity);
		assertEquals("New South Wales & ACT", title(text));
		// One row: the warning type, a blank line, then its body.
		assertEquals(Arrays.asList("Hazardous Surf Warning\n\nSurf conditions are expected to be hazardous for coastal "
				+ "activities such as rock fishing, boating and swimming on Thursday."), texts(list(text)));
		bar(text, R.id.menuBack).performClick();
		assertTrue(text.isFinishing());

		// A state without warnings still opens a screen, showing a single No Warnings row.
		tapRow(list(main), "Queensland");
		assertEquals(Arrays.asList("No Warnings"), texts(list(followStarted())));
	}

	@Test
	public void theWarningsScreenClosesWithItsCloseButton() throws Exception {
		token();
		// Started on its own with just a token; its close button finishes it.
		Activity warnings = start(new Intent(RuntimeEnvironment.getApplication(), WarningsActivity.class));
		assertEquals("Severe Weather Information", title(warnings));
		assertEquals(STATES, texts(list(warnings)));
		bar(warnings, R.id.menuClose).performClick();
		assertTrue(warnings.isFinishing());
	}

	@Test
	public void theLocationsWarningsOpenModallyAndCloseTogether() throws Exception {
		MainActivity main = (MainActivity) home("Melbourne VIC 3000", "VIC_MELBOURNE_3000");
		main.findViewById(R.id.menuWarnings).performClick();
		Activity detail = followStarted();
		// From a place the title is the bare state code, and the info button carries the cancel
		// icon.
		assertEquals("VIC", title(detail));
		assertEquals(R.drawable.ic_cancel, icon(bar(detail, R.id.menuInfo)));
		assertEquals(Arrays.asList("Fire Weather Warning - Mallee"), texts(list(detail)));

		tapRow(list(detail), "Fire Weather Warning - Mallee");
		Activity text = followStarted();
		// The text screen shows back on the drawer button and keeps the info button.
		assertEquals(R.drawable.ic_back, icon(bar(text, R.id.menuDrawer)));
		assertEquals(View.VISIBLE, bar(text, R.id.menuInfo).getVisibility());
		text.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(text.isFinishing());
		// The finished text screen's result is handed to the detail screen, which stays open after
		// a back.
		shadowOf(detail).receiveResult(text.getIntent(), shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
		assertFalse(detail.isFinishing());

		tapRow(list(detail), "Fire Weather Warning - Mallee");
		text = followStarted();
		bar(text, R.id.menuInfo).performClick();
		// Info sets RESULT_OK and finishes; given that result, the detail screen finishes too.
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
		assertTrue(text.isFinishing());
		shadowOf(detail).receiveResult(text.getIntent(), Activity.RESULT_OK, shadowOf(text).getResultIntent());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void statesMapToTheirWarningsAndNames() {
		// Lookups ignore case; ACT shares New South Wales' warnings, and unknown or null states
		// give "".
		assertEquals("/API/warnings/all_new_south_wales", SkyWeatherApplication.getWarningsURLForState("act"));
		assertEquals("/API/warnings/all_western_australia", SkyWeatherApplication.getWarningsURLForState("WA"));
		assertEquals("", SkyWeatherApplication.getWarningsURLForState("NZ"));
		assertEquals("NSW/ACT", SkyWeatherApplication.getLongNameForState("ACT"));
		assertEquals("TAS", SkyWeatherApplication.getLongNameForState("tas"));
		assertEquals("", SkyWeatherApplication.getLongNameForState(null));
	}

	@Test
	public void warningDetailsAnswerEmptyOrRefusedWithoutResults() throws Exception {
		// Without a token the service fails with no extras; with one, Queensland finishes but,
		// having no warnings, still brings no extras.
		Intent reply = reply(WarningsDetailService.class, "/API/warnings/all_queensland");
		assertEquals(WarningsDetailService.STATUS_FAILED, reply.getAction());
		assertNull(reply.getExtras());

		token();
		reply = reply(WarningsDetailService.class, "/API/warnings/all_queensland");
		assertEquals(WarningsDetailService.STATUS_FINISHED, reply.getAction());
		assertNull(reply.getExtras());
		// A percent sign or a space in the parameter still makes a request
		serve("API/warnings/all 100%", "{}");
		assertEquals(WarningsDetailService.STATUS_FINISHED, reply(WarningsDetailService.class, "/API/warnings/all 100%").getAction());
	}

	@Test
	public void aWarningSurvivesTheParcelBetweenTheScreens() {
		// bodyarray keys "0" and "2" fill the first and third body slots, so body_two reads null;
		// no issuing office is given.
		WarningsDetailObject warning = new Gson().fromJson("{\"type\":\"Flood Warning\",\"body\":\"Rising.\","
				+ "\"bodyarray\":[{\"0\":\"a\",\"2\":\"c\"}],\"issueTime\":\"t\",\"source\":\"s\",\"location\":{\"name\":\"Lower Hunter\"}}",
				WarningsDetailObject.class);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(warning, 0);
		// Rewinds to the start so the read sees what was just written.
		parcel.setDataPosition(0);
		WarningsDetailObject read = parcel.readParcelable(WarningsDetailObject.class.getClassLoader());

		assertEquals("Flood Warning", read.getWarningType());
		assertEquals("Rising.", read.getBody());
		assertEquals("Lower Hunter", read.getLocation().getName());
		assertEquals("c", read.getBodyarray().get(0).getBody_three());
		assertNull(read.getBodyarray().get(0).getBody_two());
		assertEquals("t", read.getIssueTime());
		assertEquals("s", read.getSource());
		assertNull(read.getIssuingOffice());
	}
}
