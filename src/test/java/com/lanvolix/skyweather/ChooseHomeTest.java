/*
 * Drives the home-location chooser that launch() reaches, using the Host helpers against the
 * sample data. One test searches, taps a result and then checks three things: the saved home
 * place, that the chooser finishes, and that MainActivity shows that place's forecast. The other
 * test checks the no-results message, and that a shorter query brings back the major centres list.
 */
package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.model.PlaceItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ChooseHomeTest extends Host {

	@Test
	public void searchingAndTappingAResultSavesItAsHomeAndOpensItsForecast() throws Exception {
		Activity chooser = launch();

		EditText search = (EditText) chooser.findViewById(R.id.searchText);
		focus(search);
		search.setText("nsw 2");
		settle();
		// Index 0 is the search field's own text, so subList(1, 5) starts at the results header
		// and stops after the two matching rows and the heading below them.
		assertEquals(Arrays.asList("Search Results", "Lord Howe Island NSW 2898", "Sydney NSW 2000",
				"Choose Your Home Location"), texts(chooser).subList(1, 5));

		tapRow((ListView) chooser.findViewById(R.id.listview), "Sydney NSW 2000");

		PlaceItem home = SkyWeatherApplication.readDefaultLocation(RuntimeEnvironment.getApplication());
		assertEquals("Sydney NSW 2000", home.getmTitle());
		assertEquals("NSW_SYDNEY_2000", home.getmId());
		assertTrue(chooser.isFinishing());
		Activity main = followStarted();
		assertTrue(main instanceof MainActivity);
		assertTrue(texts(main).contains("Forecast for Sydney"));
	}

	@Test
	public void aQueryWithoutMatchesShowsNoResultsAndAShortOneTheCentersAgain() throws Exception {
		Activity chooser = launch();
		EditText search = (EditText) chooser.findViewById(R.id.searchText);

		search.setText("zzz");
		settle();
		// A three-letter query with no match shows "No Results". The two-letter query below shows
		// the major centres instead of searching.
		assertEquals(Arrays.asList("zzz", "No Results", "Choose Your Home Location"), texts(chooser));

		search.setText("zz");
		settle();
		assertEquals(Arrays.asList("zz", "Major Centers", "Adelaide", "Brisbane", "Melbourne", "Perth", "Sydney",
				"Choose Your Home Location"), texts(chooser));
	}
}
