/*
 * Hosts one of two location fragments in R.id.container, chosen by the "ACTION" string extra of
 * the starting intent. "edit" adds FragmentEditLocation and applies the enter and leave
 * animations, while "new" adds FragmentNewLocation. Any other value, or a null one, leaves the
 * container empty.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class LocationsActivities extends AppCompatActivity {
    static final String SAVED_LOCATION = "Saved Location";
    String strLocation;
    Button btnSave;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    EditText etAddCity;
    ImageView clear;
    ImageView search;

    private static final String LOG_TAG = "ExampleApp";

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * Static, so a single map is shared by every instance. The static block below creates it
     * empty.
     */
    public static Map<String, String> countries;
    static {
        countries = new HashMap<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations_activities);

        // The cast expects a String extra; a value of any other type throws ClassCastException.
        String str = (String) getIntent().getExtras().get("ACTION");
        if(str != null){
            // The null check above has to come first, because equals is called on str.
            if(str.equals("edit")){
                FragmentEditLocation fragmentE = new FragmentEditLocation();
                getSupportFragmentManager().beginTransaction().add(R.id.container,fragmentE).commit();
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave); }
            else if(str.equals("new")){
                FragmentNewLocation frag = new FragmentNewLocation();
                getSupportFragmentManager().beginTransaction().add(R.id.container, frag).commit();
            }

        }

    }

}
