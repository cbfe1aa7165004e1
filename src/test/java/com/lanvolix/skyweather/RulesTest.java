/*
 * Checks the app's static helpers directly, without screens. It tests the forecast cut-off against
 * a clock set through a fitted time zone and formats UTC timestamps in a state's zone. It also
 * covers name casing, place titles and joined station ids. Two services' replies are checked
 * before and after token().
 */
package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.lanvolix.skyweather.api.ChooseService;
import com.lanvolix.skyweather.api.ObservationService;
import com.lanvolix.skyweather.model.PlaceItem;
import com.lanvolix.skyweather.model.choose.ObservationParent;
import com.lanvolix.skyweather.model.locate.LocateObject;

import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The rules the location jobs rest on: dates and time zones, names and titles, station ids and the
 * services' failure branches.
 */
public class RulesTest extends Host {

	/** A zone whose clock shows the given hour and minute now. */
	private static TimeZone zoneAt(int hour, int minute) {
		// Milliseconds since UTC midnight; the offset makes the zone read hour:minute. At 10:00
		// UTC, 16:15 gives +6h15m; at 20:00 UTC it gives -3h45m, as % keeps the sign, still
		// reading 16:15.
		long now = System.currentTimeMillis() % (24 * 3600000L);
		return new SimpleTimeZone((int) ((hour * 3600000L + minute * 60000L - now) % (24 * 3600000L)), "test");
	}

	@Test
	public void tomorrowsForecastShowsFromHalfPastFourInTheAfternoonToMidnight() {
		// Points either side of 4:30pm, late evening inside the window, and after midnight and
		// midday outside it.
		assertFalse(SkyWeatherApplication.showTomorrowsForecast(zoneAt(16, 15)));
		assertTrue(SkyWeatherApplication.showTomorrowsForecast(zoneAt(16, 45)));
		assertTrue(SkyWeatherApplication.showTomorrowsForecast(zoneAt(23, 30)));
		assertFalse(SkyWeatherApplication.showTomorrowsForecast(zoneAt(0, 30)));
		assertFalse(SkyWeatherApplication.showTomorrowsForecast(zoneAt(12, 10)));
	}

	@Test
	public void datesAreShownInTheStatesTimeZone() {
		// 00:30 UTC is 10:30am in QLD (UTC+10) and 8:30am in WA (UTC+8); 14:00 UTC is already
		// Friday in ACT under summer time (UTC+11) but still 31 December in WA; 12:00 UTC is 11pm
		// in NSW.
		assertEquals("10:30am", SkyWeatherApplication.getTime("20261231T003000Z", "QLD"));
		assertEquals("8:30am", SkyWeatherApplication.getTime("20261231T003000Z", "WA"));
		assertEquals("Dec 31, 2026", SkyWeatherApplication.getDateYear("20261231T003000Z", "QLD"));
		assertEquals("Friday 01 January", SkyWeatherApplication.getDayDateMonth("20261231T140000Z", "ACT"));
		assertEquals("31 December", SkyWeatherApplication.getDate("20261231T140000Z", "WA"));
		assertEquals("11", SkyWeatherApplication.getHour("20261231T120000Z", "NSW"));
		assertEquals("pm", SkyWeatherApplication.getSuffix("20261231T120000Z", "NSW"));
		// A non-timestamp comes back unchanged, lower-case codes are accepted, null gives an empty
		// code, and an unknown state falls back to the default zone.
		assertEquals("N/A", SkyWeatherApplication.getDate("N/A", "NSW"));
		assertEquals("AEST", SkyWeatherApplication.getTimezoneCode("qld"));
		assertEquals("AWST", SkyWeatherApplication.getTimezoneCode("WA"));
		assertEquals("ACST", SkyWeatherApplication.getTimezoneCode("NT"));
		assertEquals("", SkyWeatherApplication.getTimezoneCode(null));
		assertEquals(TimeZone.getDefault(), SkyWeatherApplication.getTimeZone("NZ"));
	}

	@Test
	public void namesAndTitles() {
		LocateObject place = new LocateObject();
		place.setDisplayName("SYDNEY OLYMPIC PARK NSW 2127");
		// Capitals are title-cased apart from state and postcode; a new object gives an empty
		// name, and one lacking a state part stays as set.
		assertEquals("Sydney Olympic Park NSW 2127", place.getDisplayName());
		assertEquals("", new LocateObject().getDisplayName());
		place.setDisplayName("CANBERRA 2600");
		assertEquals("CANBERRA 2600", place.getDisplayName());

		// Built from parts or from a whole title, a place gives the same title.
		assertEquals("Sydney NSW 2000", new PlaceItem(null, "Sydney", "1", "NSW", "2000", true, null).getPlaceTitle());
		assertEquals("Sydney NSW 2000", new PlaceItem("Sydney NSW 2000", "1").getPlaceTitle());
		assertEquals("Lord Howe Island", SkyWeatherApplication.toCamelCase("LORD HOWE ISLAND"));
	}

	@Test
	public void stationIdsJoinTheFilledSlotsInOrder() {
		// Slots are ordered by number, not as text, so obs20 follows obs3: "1,3,20".
		assertEquals("1,3,20", new Gson().fromJson("{\"obs20\":{\"id\":\"20\"},\"obs1\":{\"id\":\"1\"},\"obs3\":{\"id\":\"3\"}}",
				ObservationParent.class).getObservationIDs());
		assertEquals("", new ObservationParent().getObservationIDs());
	}

	@Test
	public void servicesFailWithoutATokenOnAMissingAnswerAndOnAMalformedOne() {
		// Without a token the service fails and attaches no extras.
		Intent reply = reply(ChooseService.class, "NSW_SYDNEY_2000");
		assertEquals(ChooseService.STATUS_FAILED, reply.getAction());
		assertNull(reply.getExtras());

		token();

		reply = reply(ObservationService.class, "000000");
		assertEquals(ObservationService.STATUS_FAILED, reply.getAction());
		// The parse error for an answer that is not a JSON object is passed on as the RESULT text.
		assertTrue(reply.getStringExtra(ObservationService.RESULT).contains("Expected BEGIN_OBJECT"));

		reply = reply(ChooseService.class, "NSW_SYDNEY_2000");
		// With the token, the request that failed above now finishes.
		assertEquals(ChooseService.STATUS_FINISHED, reply.getAction());
	}
}
