/*
 * Tests the saved-cities flow: adding cities through LocationsActivities, picking one from
 * MainActivity's drawer, removing marked cities in edit mode, refusing entries without a comma,
 * and keeping marks right as rows are recycled. Cities are written straight into the
 * INPUTLOCATIONS preferences and read back from them, and rows are found by the text of their
 * tvLocation view.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CitiesTest extends AppTest {

    private SharedPreferences saved() {
        return app.getSharedPreferences("INPUTLOCATIONS", 0);
    }

    /**
     * Keys are locations0, locations1 and so on, in argument order. FragmentNewLocation uses the
     * same scheme when it fills the lowest free index. Each city is committed separately.
     */
    private void save(String... cities) {
        for (int i = 0; i < cities.length; i++) {
            saved().edit().putString("locations" + i, cities[i]).commit();
        }
    }

    /**
     * Only rows attached to the RecyclerView are read, so a long list yields just the visible
     * ones.
     */
    private static List<String> rows(Activity activity, int list) {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(text(rv.getChildAt(i), R.id.tvLocation));
        }
        return titles;
    }

    /**
     * Matches the exact displayed title. In the edit list that is a shortened title, such as
     * "Paris" for "Paris, FR".
     */
    private static View row(Activity activity, int list, String title) {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.tvLocation).equals(title)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Takes the LocationsActivities start recorded from the menu tap, types the city and presses
     * save.
     */
    private LocationsActivities type(String city) {
        LocationsActivities screen = next(LocationsActivities.class);
        ((EditText) screen.findViewById(R.id.etAddCity)).setText(city);
        screen.findViewById(R.id.btnSave).performClick();
        return screen;
    }

    private LocationsActivities edit() {
        // Opens the edit screen directly, without going through MainActivity.
        return launch(LocationsActivities.class, new Intent(app, LocationsActivities.class).putExtra("ACTION", "edit"));
    }

    @Test
    public void addedCitiesAreSavedAndTheLastOneLoads() {
        // The two cities are added back to back. The second becomes the last city, so after the
        // return MainActivity shows its temperature, 27.3°C.
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertTrue(type("Paris, FR").isFinishing());
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertTrue(type("Tel Aviv, IL").isFinishing());
        // MainActivity is index 0 in controllers because it was launched first.
        comeBack(0);
        assertEquals("27.3°C", text(main, R.id.tvDeg));
        assertEquals("Tel Aviv, IL", app.getSharedPreferences("INPUTLOCATIONSLAST", 0).getString("locationsL", ""));
        // The two cities were stored under separate keys, locations0 and locations1.
        assertEquals(2, saved().getAll().size());
        assertTrue(rows(main, R.id.rvDrawer).containsAll(Arrays.asList("Paris, FR", "Tel Aviv, IL")));
    }

    @Test
    public void tappingACityInTheDrawerLoadsAndKeepsIt() {
        // Paris is preset as the last city, so the first load shows 20°C.
        save("Paris, FR", "Tel Aviv, IL");
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        assertEquals("20°C", text(main, R.id.tvDeg));
        row(main, R.id.rvDrawer, "Tel Aviv, IL").performClick();
        // The load after the tap is delayed, so the looper must run before the check.
        settle();
        assertEquals("27.3°C", text(main, R.id.tvDeg));
        assertEquals("Tel Aviv, IL", app.getSharedPreferences("INPUTLOCATIONSLAST", 0).getString("locationsL", ""));
    }

    @Test
    public void selectedCitiesAreRemoved() {
        save("Paris, FR", "Tel Aviv, IL", "London, UK");
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.action_edit);
        LocationsActivities edit = next(LocationsActivities.class);
        // Edit rows carry the short title, so "Paris, FR" is found as "Paris". Tapping its icon
        // marks the row.
        row(edit, R.id.rve, "Paris").findViewById(R.id.ivLocation).performClick();
        row(edit, R.id.rve, "London").findViewById(R.id.ivLocation).performClick();
        // Two marks replace the header with a count and show REMOVE.
        assertEquals("2 selected", text(edit, R.id.tvEditLocation));
        assertEquals("REMOVE", text(edit, R.id.remove));
        edit.findViewById(R.id.remove).performClick();
        // Removing finishes the edit screen. Back on main, only the unmarked Tel Aviv remains in
        // the drawer.
        assertTrue(edit.isFinishing());
        comeBack(0);
        assertEquals(Collections.singletonList("Tel Aviv, IL"), rows(main, R.id.rvDrawer));
    }

    @Test
    public void citiesWithoutACommaAreRefused() {
        // The empty string and a bare name both lack a comma. Each gets an error and the screen
        // stays open, and nothing reaches either preferences file.
        for (String city : new String[]{"", "Paris"}) {
            LocationsActivities add = launch(LocationsActivities.class, new Intent(app, LocationsActivities.class).putExtra("ACTION", "new"));
            EditText field = (EditText) add.findViewById(R.id.etAddCity);
            field.setText(city);
            add.findViewById(R.id.btnSave).performClick();
            assertNotNull(field.getError());
            assertFalse(add.isFinishing());
        }
        assertTrue(saved().getAll().isEmpty());
        assertNull(app.getSharedPreferences("INPUTLOCATIONSLAST", 0).getString("locationsL", null));
    }

    @Test
    public void editListTitlesAndRemovalOfTheSelectedCityAlone() {
        // Two entries both display as "Paris", and two entries have no comma at all.
        save("New York, US", "Tel Aviv", "Paris, FR", "Paris, TX", "Haifa");
        LocationsActivities edit = edit();
        // Per these expectations, "New York, US" shows as "New York" and "Tel Aviv" shows as
        // "Tel".
        assertTrue(rows(edit, R.id.rve).containsAll(Arrays.asList("New York", "Tel", "Paris", "Haifa")));
        View paris = row(edit, R.id.rve, "Paris").findViewById(R.id.ivLocation);
        paris.performClick();
        // A second tap unmarks the row, which restores the header title and hides REMOVE.
        paris.performClick();
        assertEquals("EDIT LOCATIONS", text(edit, R.id.tvEditLocation));
        assertEquals(View.GONE, edit.findViewById(R.id.remove).getVisibility());
        paris.performClick();
        edit.findViewById(R.id.remove).performClick();
        assertEquals(4, saved().getAll().size());
        // Four of five remain, and the != acts as an exclusive or: exactly one of the two Paris
        // entries is gone, the one whose row was found first.
        assertTrue(saved().getAll().containsValue("Paris, TX") != saved().getAll().containsValue("Paris, FR"));
    }

    @Test
    public void aMarkStaysWithItsCityWhenRowViewsAreReused() {
        // Thirty cities are more than fit on the screen, so scrolling recycles row views.
        String[] cities = new String[30];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = "City" + i + ", CC";
        }
        save(cities);
        LocationsActivities edit = edit();
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.rve);
        String marked = text(list.getChildAt(0), R.id.tvLocation);
        list.getChildAt(0).findViewById(R.id.ivLocation).performClick();
        // Ten steps down by 200 px, then ten back up. At every step each attached row must be
        // marked exactly when its title is the marked one, so a reused view must not keep an
        // earlier city's mark.
        for (int step = 0; step < 20; step++) {
            list.scrollBy(0, step < 10 ? 200 : -200);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                assertEquals(text(row, R.id.tvLocation).equals(marked), row.findViewById(R.id.ivLocation).isSelected());
            }
        }
    }

    @Test
    public void addCityOnTheEditListAndBack() {
        LocationsActivities edit = edit();
        // The add form opens inside the edit activity, and back returns to the list instead of
        // finishing the activity.
        edit.findViewById(R.id.tvAddCity).performClick();
        settle();
        assertNotNull(edit.findViewById(R.id.etAddCity));
        edit.onBackPressed();
        settle();
        assertNull(edit.findViewById(R.id.etAddCity));
        assertNotNull(edit.findViewById(R.id.rve));
    }
}
