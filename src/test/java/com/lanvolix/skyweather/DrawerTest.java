/*
 * Exercises MainActivity's drawer through the Host helpers: which rows it lists, which screen each
 * row opens, how the menu and back keys open and close it, the About screen, choosing a place by
 * search, and the favourite star. Favourites are kept as a Gson JSON array under the "Favourites"
 * preference. Each test seeds that preference with openHome and saves Sydney as home before
 * launching, so the drawer's rows are known in advance.
 */
package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.model.PlaceItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawer, choosing a location, favourites and About.
 */
public class DrawerTest extends Host {

	/**
	 * Writes the favourites before launching so MainActivity finds them when it starts; commit
	 * makes the write finish first. With no arguments the stored value is the JSON array "[]".
	 */
	private static MainActivity openHome(PlaceItem... favourites) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("Favourites", new Gson().toJson(Arrays.asList(favourites))).commit();
		return (MainActivity) home("Sydney NSW 2000", "NSW_SYDNEY_2000");
	}

	private static ListView drawer(MainActivity main) {
		return (ListView) main.findViewById(R.id.left_drawer);
	}

	@Test
	public void theDrawerOpensEveryScreenFromItsRows() throws Exception {
		MainActivity main = openHome(new PlaceItem("Melbourne VIC 3000", "VIC_MELBOURNE_3000"));
		// The list's parent stands for the whole menu, and its isShown is what the test reads to
		// tell open from closed.
		View menu = (View) drawer(main).getParent();

		main.findViewById(R.id.menuDrawer).performClick();
		assertTrue(menu.isShown());
		// Favourites sit between the home row and "Choose a location", one row per saved place,
		// under their own header.
		assertEquals(Arrays.asList("Sky Weather", "Sydney NSW 2000", "Favourites", "Melbourne VIC 3000", "Choose a location",
				"Maps & Radar", "City Rain Radars", "5 Day Rain Forecast", "Weather Warnings", "Australia Warnings", "More",
				"About"), texts(drawer(main)));
		// Tapping the "Sky Weather" row or the "Maps & Radar" heading neither closes the drawer
		// nor changes the title, as the next two asserts check.
		tapRow(drawer(main), "Sky Weather");
		tapRow(drawer(main), "Maps & Radar");
		assertTrue(menu.isShown());
		assertEquals("Sydney NSW 2000", title(main));

		tapRow(drawer(main), "Melbourne VIC 3000");
		assertFalse(menu.isShown());
		assertTrue(texts(main).contains("Forecast for Melbourne"));

		// Each pair is a drawer row and the action bar title it should leave. drawerRow opens the
		// drawer afresh for every row, and the loop ends on the home row so that Sydney's forecast
		// is back.
		String[][] screens = { { "Choose a location", "Choose A Location" }, { "City Rain Radars", "City Rain Radars" },
				{ "5 Day Rain Forecast", "National Rain Forecast" }, { "Australia Warnings", "Severe Weather Information" },
				{ "Sydney NSW 2000", "Sydney NSW 2000" } };
		for (String[] screen : screens) {
			drawerRow(main, screen[0]);
			assertEquals(screen[1], title(main));
		}
		assertTrue(texts(main).contains("Forecast for Sydney"));

		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isShown());
		// The back key closes the open menu, and then leaves
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			main.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		assertFalse(menu.isShown());
		assertFalse(main.isFinishing());
		// Closing was sent as a full down and up press; once the drawer is closed, a down event
		// alone is expected to finish the activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsTheAboutScreen() throws Exception {
		MainActivity main = openHome();
		drawerRow(main, "About");
		assertEquals("About Sky Weather", title(main));
		assertTrue(texts(main).get(0).startsWith("Sky Weather shows forecasts"));
	}

	@Test
	public void choosingALocationListsFavouritesAndCentersSearchesAndLoadsThePlace() throws Exception {
		MainActivity main = openHome(new PlaceItem("Perth WA 6000", "WA_PERTH_6000"));
		drawerRow(main, "Choose a location");
		assertEquals(Arrays.asList("Favourites", "Perth WA 6000", "Major Centers", "Adelaide"), texts(main).subList(0, 4));

		EditText search = (EditText) main.findViewById(R.id.searchText);
		focus(search);
		search.setText("mel");
		settle();
		tapRow((ListView) main.findViewById(R.id.listview), "Melbourne VIC 3000");

		assertEquals("Melbourne VIC 3000", title(main));
		assertTrue(texts(main).contains("Forecast for Melbourne"));
	}

	/**
	 * Builds every row afresh with a null convertView, so rows count whether or not they are laid
	 * out. A row matches only when one of its texts equals place exactly. So "Brisbane" finds the
	 * centres row, and "Brisbane QLD 4000" finds the favourite row.
	 */
	private static View star(ListView list, String place) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(place)) {
				return row.findViewById(R.id.checkBox);
			}
		}
		// Fails the test when no row shows that exact text.
		throw new AssertionError(place);
	}

	/**
	 * Reads which drawable resource the star was last given, from Robolectric's record of the
	 * resource a drawable was created from; the star must be an ImageView.
	 */
	private static int icon(View star) {
		return shadowOf(((ImageView) star).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theStarTogglesAFavouriteUpToTen() throws Exception {
		MainActivity main = openHome();
		drawerRow(main, "Choose a location");
		ListView places = (ListView) main.findViewById(R.id.listview);
		View star = star(places, "Brisbane");
		assertEquals(R.drawable.favourite_inactive, icon(star));

		star.performClick();
		settle();

		// The clicked view itself turns active. A newly built Brisbane centres row is active as
		// well, so the star follows the place and not the row object.
		assertEquals(R.drawable.favourite_active, icon(star));
		assertEquals(Arrays.asList("Favourites", "Brisbane QLD 4000", "Major Centers"), texts(places).subList(0, 3));
		assertEquals(R.drawable.favourite_active, icon(star(places, "Brisbane")));
		main.findViewById(R.id.menuDrawer).performClick();
		// Index 3 is the first favourite, after "Sky Weather", the home row and the "Favourites"
		// header.
		assertEquals("Brisbane QLD 4000", texts(drawer(main)).get(3));
		tapRow(drawer(main), "Brisbane QLD 4000");
		assertTrue(texts(main).contains("Forecast for Brisbane"));

		drawerRow(main, "Choose a location");
		places = (ListView) main.findViewById(R.id.listview);
		// Unstarring from the favourite row empties the list: the stored JSON becomes "[]", the
		// Favourites header goes, and "Major Centers" comes first.
		star(places, "Brisbane QLD 4000").performClick();
		settle();
		assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(main).getString("Favourites", null));
		assertEquals("Major Centers", texts(places).get(0));
	}

	@Test
	public void aFavouriteIsRemovedByItsIdIgnoringCaseAndAnEleventhIsRefused() throws Exception {
		// Nine placeholders plus Sydney make ten favourites, so the next star is refused. Sydney
		// is saved with a lower-case id. The centres row still shows it active and removes it,
		// which shows that favourites are matched by id regardless of case.
		List<PlaceItem> ten = new ArrayList<PlaceItem>();
		for (int i = 0; i < 9; i++) {
			ten.add(new PlaceItem("Place " + i, "PLACE_" + i));
		}
		ten.add(new PlaceItem("Sydney NSW 2000", "nsw_sydney_2000"));
		MainActivity main = openHome(ten.toArray(new PlaceItem[0]));
		drawerRow(main, "Choose a location");
		ListView places = (ListView) main.findViewById(R.id.listview);

		View brisbane = star(places, "Brisbane");
		brisbane.performClick();
		assertEquals("Sorry, you cannot save more than 10 favourites.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favourite_inactive, icon(brisbane));

		View sydney = star(places, "Sydney");
		assertEquals(R.drawable.favourite_active, icon(sydney));
		sydney.performClick();
		settle();
		// Looking for "ydney" catches the entry whatever the case of its first letter, in the
		// title or in the id.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getString("Favourites", null).contains("ydney"));
		main.findViewById(R.id.menuDrawer).performClick();
		// Nine favourites remain, Place 0 to Place 8 at indexes 3 to 11. So index 11 is Place 8,
		// and the next row, index 12, is "Choose a location".
		assertEquals("Place 8", texts(drawer(main)).get(11));
		assertEquals("Choose a location", texts(drawer(main)).get(12));
		tapRow(drawer(main), "Choose a location");
		assertEquals("Choose A Location", title(main));
	}
}
