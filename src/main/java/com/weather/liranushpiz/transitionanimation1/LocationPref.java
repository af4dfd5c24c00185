/*
 * Persists the last known latitude and longitude in a private preferences file named
 * "LOCATION_PREF". Each value is stored as text so the full double survives the round trip through
 * Double.parseDouble.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPref {
    private static final String LOCATION_PREF = "LOCATION_PREF";
    private static final String LAT = "LAT";
    private static final String LNG = "LNG";

    private SharedPreferences locationPref;


    public LocationPref (Context context) {
        locationPref = context.getSharedPreferences(LOCATION_PREF, Context.MODE_PRIVATE);
    }

    public void setLat (double lat) {
        // commit() writes synchronously before returning.
        locationPref.edit().putString(LAT, String.valueOf(lat)).commit();
    }

    public void setLng (double lng) {
        locationPref.edit().putString(LNG, String.valueOf(lng)).commit();
    }

    public double getLat () {
        // Returns 0.0 when no latitude has been saved yet.
        return Double.parseDouble(locationPref.getString(LAT, "0.0"));
    }

    public double getLng () {
        return Double.parseDouble(locationPref.getString(LNG, "0.0"));
    }
}
