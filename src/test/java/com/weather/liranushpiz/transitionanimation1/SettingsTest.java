/*
 * Checks that the temperature, wind and pressure unit preferences change what the main screen and
 * DailyAdapter's cards show, set both through the settings screen and by writing the preference
 * strings directly. The expected strings encode the conversions: 20°C as 68°F, 10 m/s as 36.0 km/h
 * or 22.4 mph, and 1013 hPa as 759.8 mm/Hg or 101.3 kPa.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import org.junit.Test;

public class SettingsTest extends AppTest {

    private void units(String temperature, String wind, String pressure) {
        // Writes the display strings the app compares against, so they must match its list values
        // exactly, for example "Celsius(°C)" with no space.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_temperature", temperature)
                .putString("pref_wind", wind).putString("pref_pressure", pressure).commit();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void chosenUnitsApplyOnTheMainScreen() {
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = next(SettingsActivity.class);
        ((ListPreference) settings.findPreference("pref_temperature")).setValueIndex(1);
        ((ListPreference) settings.findPreference("pref_wind")).setValueIndex(1);
        ((ListPreference) settings.findPreference("pref_pressure")).setValueIndex(2);
        settings.finish();
        // After coming back, the screen must reread the units: 20 × 9/5 + 32 = 68°F, and 10 m/s ×
        // 3.6 = 36.0 km/h.
        comeBack(0);
        assertEquals("68°F", text(main, R.id.tvDeg));
        assertEquals("Wind: 36.0 km/h\nPressure: 759.8 in mm/Hg", text(main, R.id.windView));
        View row = ((RecyclerView) main.findViewById(R.id.rvForecast)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("74.3°", text(row, R.id.itemMax));
        assertEquals("57.6°", text(row, R.id.itemMin));
    }

    @Test
    public void mainScreenMphAndKpa() {
        units("Celsius(°C)", "mph", "kPa");
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        assertEquals("Wind: 22.4 mph\nPressure: 101.3 in kPa", text(main, R.id.windView));
    }

    @Test
    public void detailCardConversions() {
        DailyForecast day = new DailyForecast();
        day.setTemperature(20);
        day.setSpeed(10);
        day.setPressure(1013);
        DailyAdapter adapter = new DailyAdapter(app, Collections.singletonList(day), Collections.singletonList(new DailyForecast()));
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        units("Fahrenheit (°F)", "mph", "kPa");
        // Units change between binds of the same holder, so each onBindViewHolder call must read
        // the current preferences.
        adapter.onBindViewHolder(card, 0);
        assertEquals("68°F", text(card.itemView, R.id.tvDeg));
        assertEquals("Wind: 22.4 mph\nPressure: 101.3 in kPa", text(card.itemView, R.id.windView));
        units("Celsius(°C)", "km/h", "mm/Hg");
        adapter.onBindViewHolder(card, 0);
        assertEquals("20°C", text(card.itemView, R.id.tvDeg));
        assertEquals("Wind: 36.0 km/h\nPressure: 759.8 in mm/Hg", text(card.itemView, R.id.windView));
    }
}
