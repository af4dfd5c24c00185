/*
 * Runs the main screen. onCreate builds the toolbar, the drawer toggle and two vertical lists, and
 * adds FragmentOne on a fresh start. If fine location is already granted it starts
 * LocationService; otherwise it asks for the permission, and onRequestPermissionsResult starts the
 * service once the user allows it. onResume rebuilds the drawer from the INPUTLOCATIONS
 * preferences, and a drawer tap posts the city title on the default EventBus. The forecast arrives
 * as a MessageEvent8 only while the activity is registered between onStart and onStop; each event
 * replaces the list's adapter. The menu opens LocationsActivities in add or edit mode, or opens
 * the settings.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the current weather (FragmentOne), the forecast list under it, and a drawer with
 * the saved cities.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * This request code lets onRequestPermissionsResult tell this location request from any other.
     */
    private static final int LOCATION_REQUEST = 1;
    DrawerLayout drawerLayout;
    RecyclerView rvForecast, rvDrawer;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both description strings reuse app_name. syncState then sets the toggle icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        rvForecast = (RecyclerView) findViewById(R.id.rvForecast);
        rvForecast.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer = (RecyclerView) findViewById(R.id.rvDrawer);
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));

        // Only on a fresh start: after a recreate the fragment manager restores the existing
        // FragmentOne, and adding another would stack a second fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentOne()).commit();
        }
        // FragmentOne loads nothing until location is allowed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, LocationService.class));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, so its length is checked before
        // reading index 0. A denial starts nothing, and this code does not ask again.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, LocationService.class));
        }
    }

    // the drawer lists the saved cities, filled again whenever the screen comes back
    @Override
    protected void onResume() {
        super.onResume();
        sp = getSharedPreferences("INPUTLOCATIONS", MODE_PRIVATE);
        List<LocationInfo> data = new ArrayList<>();
        // The TreeMap orders the cities by key string, not by number. With eleven or more saved,
        // the order is locations0, locations1, locations10, locations2 and so on. getAll's own map
        // has no set order, and its values are Objects, so toString is used to read them.
        for (Object city : new TreeMap<>(sp.getAll()).values()) {
            LocationInfo current = new LocationInfo();
            current.title = city.toString();
            current.iconId = R.mipmap.ic_location_on_black_18dp;
            data.add(current);
        }
        // A new adapter is built on each resume, so cities added or removed in LocationsActivities
        // appear as soon as the user returns.
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, data);
        drawerAdapter.setOnItemClickListener(new DrawerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String title) {
                // FragmentOne loads the city and keeps it as the last one.
                EventBus.getDefault().post(new MessageEvent2(title));
                drawerLayout.closeDrawers();
            }
        });
        rvDrawer.setAdapter(drawerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the activity is started. A MessageEvent8 posted while the
        // activity is stopped is not delivered to it, so the list is filled by the next event
        // after onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // the 7-day forecast under the current weather; a row opens that day's detail
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent8(MessageEvent8 event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the adapter can be set here
        // directly. Each event replaces the whole list.
        ForecastAdapter forecastAdapter = new ForecastAdapter(this, event.weather);
        forecastAdapter.setOnItemClickListener(new ForecastAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, WeatherForecast main) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // Only the row index goes into the intent, not the WeatherForecast that the
                // listener receives.
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
        rvForecast.setAdapter(forecastAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add || id == R.id.action_edit) {
            Intent intent = new Intent(this, LocationsActivities.class);
            // One activity serves both menu items; the ACTION extra, "new" or "edit", picks its
            // mode.
            intent.putExtra("ACTION", id == R.id.action_add ? "new" : "edit");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Any other item, such as the drawer toggle's home button, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
