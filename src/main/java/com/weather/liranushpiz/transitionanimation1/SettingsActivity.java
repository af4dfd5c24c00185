package com.weather.liranushpiz.transitionanimation1;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Units (temperature, wind, pressure) and the daily notification, kept in the default preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
