/*
 * Shows current weather for the last chosen location and keeps parts of it in SharedPreferences.
 * When resumed with location permission and a network, it shows a blocking dialog. After 1.5 s it
 * reads the saved location, posts MessageEvent1 and asks Network for weather and forecast. The
 * EventBus subscribers run on the main thread only between onStart and onStop. They convert units
 * by user preference, fill the views and store the sun times, time zone and daily data. The lat
 * and lng fields are shared: onMessageEvent5 writes them and onMessageEvent7 reads them to compute
 * sunrise and sunset.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ahmadnemati.wind.WindView;
import com.google.gson.Gson;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View references and the values the event handlers share, such as coordinates, sun times and the
 * last location read from preferences.
 */
public class FragmentOne extends Fragment {

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public FragmentOne() {
        // Required empty public constructor
    }


    /**
     * Loaded once in onCreate and set on iconView after each delayed load, so the glyph strings
     * chosen in setWeatherIcon draw in this font.
     */
    Typeface weatherFont;
    private TextView tvFeelsLike, tvVisibility, tvDescription;
    ImageView ivRise, ivSet;
    private TextView tvSunrise, tvSunset, tvUV;
    ProgressDialog progressDialog;
    Handler handler;
    SwipeRefreshLayout mSwipeRefreshLayout;
    WindView windView;
    private TextView cityName;
    /**
     * sharedConfig is the default preference file holding units and the first-run flag; spLast
     * holds the last location under "locationsL".
     */
    SharedPreferences sharedConfig, spZone, spSunStatus, spLast, spTemp;
    SharedPreferences.Editor eLast;
    String locationLast, locationLast1, description;
    /**
     * Set by onMessageEvent5 and read by onMessageEvent7; both stay 0 until the first
     * MessageEvent5 arrives.
     */
    float lat, lng;
    /**
     * Sunrise and sunset in epoch milliseconds, the event's seconds times 1000.
     */
    long sunrise1, sunset1;
    Weather weather = new Weather();
    Weather weatherTimes = new Weather();
    SharedPreferences shared;
    boolean isFirstTimeUser;
    private TextView tvTemperature;
    private TextView tvHumidity;
    private TextView tvMain;
    private TextView tvLastUpdate;

    private TextView iconView;
    String tempFormat;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so one Typeface instance serves every view
        // recreation.
        weatherFont = Typeface.createFromAsset(getActivity().getAssets(), "weather.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_one, container, false);

        tvFeelsLike = (TextView) view.findViewById(R.id.tvFeels);
        tvVisibility = (TextView) view.findViewById(R.id.itemVisibility);
        iconView = (TextView) view.findViewById(R.id.imageView);
        tvTemperature = (TextView) view.findViewById(R.id.tvDeg);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvHumidity = (TextView) view.findViewById(R.id.tvHumidity);
        tvMain = (TextView) view.findViewById(R.id.tvMain);
        tvSunrise = (TextView) view.findViewById(R.id.tvSunrise1);
        tvSunset = (TextView) view.findViewById(R.id.tvSunset1);
        tvLastUpdate = (TextView) view.findViewById(R.id.tvUpdate);
        ivRise = (ImageView) view.findViewById(R.id.ivrise);
        ivSet = (ImageView) view.findViewById(R.id.ivset);
        tvUV = (TextView) view.findViewById(R.id.itemUV);
        sharedConfig = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This key spelling must match the write in onResume, or the daily alarm would be
        // scheduled on every resume.
        isFirstTimeUser = sharedConfig.getBoolean("isFistTimeUser", true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        Drawable iconRise = getResources().getDrawable(
                R.mipmap.weather_sunrise_icon);
        // SRC_ATOP tints the icon white and keeps its alpha shape.
        iconRise.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ivRise.setImageDrawable(iconRise);
        Drawable iconSet = getResources().getDrawable(
                R.mipmap.weather_sunset_icon);
        iconSet.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ivSet.setImageDrawable(iconSet);

        // Read again in onResume, and used by refreshWeatherCall and onMessageEvent2 to read and
        // write "locationsL".
        spLast = getActivity().getSharedPreferences("INPUTLOCATIONSLAST", Context.MODE_PRIVATE);
        eLast = spLast.edit();
        windView = (WindView) view.findViewById(R.id.windView);

        // A pull-to-refresh reloads only current weather for the saved location, not the forecast.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWeatherCall();
            }
        });

        return view;

    }

    /**
     * Fills the main panel from one weather reading, converting temperature, wind and pressure by
     * the saved unit preferences, then derives the icon and sun times.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent5(MessageEvent5 event){
        int weatherId = event.weatherId;
        double temp = event.temp;
        float humidity = event.humidity;
        description = event.description;
        long lastUpdate = event.lastUpdate;
        int visibility = event.visibility;
        lat = event.lat;
        lng = event.lng;
        double pressure = event.pressure;
        double speed = event.speed;
        String main = event.main;
        long sunrise = event.sunrise;
        long sunset = event.sunset;


//Temparature changes
        String tempv = sharedConfig.getString("pref_temperature", "Celsius(°C)");
        // A preference value matching neither label leaves the temperature text unchanged. "#.#"
        // keeps at most one decimal: 21.46 becomes "21.5°C" and 21.0 becomes "21°C".
        if (tempv.equals("Celsius(°C)")) {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            tempFormat = decimalFormat.format(temp);
            tvTemperature.setText(tempFormat + "°C");
        } else if (tempv.equals("Fahrenheit (°F)")) {
            // Celsius to Fahrenheit: 20 gives 9*20/5+32 = 68, shown as "68°F".
            double f = (((9 * temp) / 5) + 32);
            DecimalFormat decimalFormatf = new DecimalFormat("#.#");
            tempFormat = decimalFormatf.format(f);
            tvTemperature.setText(tempFormat + "°F");

        }

//Windspeed changes
        String speedv = sharedConfig.getString("pref_wind", "m/s");
        // Incoming speed is taken as m/s; an unrecognised unit leaves the wind view's speed as it
        // was.
        if (speedv.equals("m/s")) {

            windView.setWindSpeed((float) speed);
            windView.setWindSpeedUnit("m/s");
        } else if (speedv.equals("km/h")) {
            // 10 m/s * 3.6 = 36 km/h.
            double kmh = speed * 3.6;
            windView.setWindSpeed((float) kmh);
            windView.setWindSpeedUnit("km/h");

        } else if (speedv.equals("mph")) {
            // Dividing by 0.447 converts m/s to mph: 10 m/s gives about 22.4 mph.
            double mph = speed / .447;
            windView.setWindSpeed((float) mph);
            windView.setWindSpeedUnit("mph");

        }

//Pressure Changes
        String pressurev = sharedConfig.getString("pref_pressure", "hPa");
        // Incoming pressure is taken as hPa, for example 1013.
        if (pressurev.equals("hPa")) {

            windView.setPressure((float) pressure);
            windView.setPressureUnit("in hPa");
        } else if (pressurev.equals("kPa")) {
            // 1013 hPa * 0.10 = 101.3 kPa.
            double kPa = pressure * .10;
            windView.setPressure((float) kPa);
            windView.setPressureUnit("in kPa");

        } else if (pressurev.equals("mm/Hg")) {
            // 1013 hPa * 0.75006 is about 759.8 mm/Hg.
            double mmhg = pressure * .75006;
            windView.setPressure((float) mmhg);
            windView.setPressureUnit("in mm/Hg");

        }
        // Started after speed, pressure and their units are set, so the animation uses the new
        // values.
        windView.start();



        //humidity changes
        tvHumidity.setText("Humidity:    " + humidity + "%");
        tvDescription.setText(description);
        tvMain.setText(main+".");

        String updatedOn = lastUpdateTimeFormat(lastUpdate);
        tvLastUpdate.setText("Last update: " + updatedOn);

// Visibility changes
        if (visibility != 0) {
            // Integer division drops the remainder: 1500 m shows "1 km" and 999 m stays "999 m"; a
            // value of 0 is treated as unknown.
            if (visibility >= 1000) {
                visibility = visibility / 1000;
                tvVisibility.setText("Visibility:     " + visibility + " km");
            } else {

                tvVisibility.setText("Visibility:     " + visibility + " m");
            }
        } else {
            tvVisibility.setText("Visibility:     N/A");
        }


// Weather icon checking
        setWeatherIcon(weatherId, sunrise * 1000, sunset * 1000);

        sunrise1 = sunrise * 1000;
        sunset1 = sunset * 1000;

        long currentTime = new Date().getTime();

        // Hands the description, sun times and current time to other subscribers of MessageEvent4.
        EventBus.getDefault().post(new MessageEvent4(description, sunrise1, sunset1, currentTime));
        spSunStatus = getActivity().getSharedPreferences("SUNSTATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = spSunStatus.edit();
        e.putLong("SUNRISE", sunrise1);
        e.putLong("SUNSET", sunset1);
        // commit writes synchronously on the main thread, so SUNSTATUS holds the new times once
        // this returns.
        e.commit();

    }

    //lastupdated time change
    private String lastUpdateTimeFormat(long update) {

        // Formats in the device's default locale and time zone.
        DateFormat df = DateFormat.getDateTimeInstance();


        // The event timestamp is in seconds; Date expects milliseconds.
        return df.format(new Date(update * 1000));
    }
    // get uv index status and feels like temperature

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent6(MessageEvent6 event){
        double uvIndex = event.uvIndex;
        String feelsLike_c = event.feelsLike_c;
        // Zero counts as missing data. Otherwise the buckets are below 3, 3 to below 6, 6 to below
        // 8, 8 to below 11, then the rest: 5.2 is MODERATE and 11 falls to the last branch.
        if (uvIndex == 0){

            tvUV.setText("N/A");
        } else if (uvIndex < 3) {
            tvUV.setText("UV Index:    LOW");
        } else if (uvIndex >= 3 && uvIndex < 6) {

            tvUV.setText("UV Index:    MODERATE");
        } else if (uvIndex >= 6 && uvIndex < 8) {

            tvUV.setText("UV Index:    HIGH");
        } else if (uvIndex >= 8 && uvIndex < 11) {

            tvUV.setText("UV Index:    VERY HIGH");
        } else {

            tvUV.setText("UV Index:    EXTREAM");
        }

        // The suffix is always °C, whatever pref_temperature holds.
        tvFeelsLike.setText("Feels like:    " + feelsLike_c + "°C");

    }
    // getting sunrise and sunset time base on city
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent7(MessageEvent7 event){
        String timeZoneId = event.timeZoneId;

        // Uses lat and lng from the most recent MessageEvent5, or 0,0 if none has arrived yet.
        Location location = new Location(lat, lng);
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, timeZoneId);

        // Each call takes a fresh Calendar for the current day.
        String officialSunrise = calculator.getOfficialSunriseForDate(Calendar.getInstance());

        String officialSunset = calculator.getOfficialSunsetForDate(Calendar.getInstance());

        Log.v("officialSunrise", officialSunrise);
        Log.v("officialSunset", officialSunset);


        tvSunrise.setText(officialSunrise);
        tvSunset.setText(officialSunset);
        spZone = getActivity().getSharedPreferences("ZONEID", Context.MODE_PRIVATE);
        SharedPreferences.Editor eZone = spZone.edit();
        // The zone id and coordinates are saved together under "ZONEID" so a reader gets a
        // matching set.
        eZone.putString("zoneid", timeZoneId);
        eZone.putFloat("lat", lat);
        eZone.putFloat("lng", lng);
        eZone.commit();

    }

    //swipe to refresh
    private void refreshWeatherCall() {
        Log.v("refreshCall", "yes");
        // Falls back to "London, UK" when no location has been saved.
        locationLast = spLast.getString("locationsL", "London, UK");

        // The refresh spinner stays visible for 2 s before the request. This Handler is not kept
        // in the handler field, so onPause does not cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over

                String locationLast1 = locationLast.replaceAll("\\s+", "");

                Network.renderWeatherData(locationLast1);
                iconView.setTypeface(weatherFont);
                mSwipeRefreshLayout.setRefreshing(false);

            }
        }, 2000);
    }

    // weather icon checking
    private void setWeatherIcon(int actualId, long sunrise, long sunset) {

        // The hundreds digit picks the condition group: 501 gives 5 (rain) and 803 gives 8
        // (cloudy). Groups with no case leave icon empty, which clears the view's text.
        int id = actualId / 100;
        String icon = "";

        // Exactly 800 is chosen between day and night by comparing now with the millisecond sun
        // times.
        if (actualId == 800) {
            long currentTime = new Date().getTime();
            // Day runs from sunrise inclusive to sunset exclusive; any other time shows the night
            // glyph.
            if (currentTime >= sunrise && currentTime < sunset) {
                icon = getActivity().getString(R.string.weather_sunny);
                iconView.setTextColor(getActivity().getResources().getColor(R.color.yellow));
            } else {
                icon = getActivity().getString(R.string.weather_clear_night);
                iconView.setTextColor(getActivity().getResources().getColor(R.color.white));

            }
        } else {
            switch (id) {
                case 2:
                    icon = getActivity().getString(R.string.weather_thunder);
                    iconView.setTextColor(getActivity().getResources().getColor(R.color.dark_gray));
                    break;

                case 3:
                    icon = getActivity().getString(R.string.weather_drizzle);
                    iconView.setTextColor(getActivity().getResources().getColor(R.color.ligth_gray));
                    break;
                case 5:
                    icon = getActivity().getString(R.string.weather_rainy);
                    iconView.setTextColor(getActivity().getResources().getColor(R.color.dark_gray));
                    break;
                case 6:
                    icon = getActivity().getString(R.string.weather_snowy);
                    iconView.setTextColor(getActivity().getResources().getColor(R.color.white));
                    break;
                case 7:
                    icon = getActivity().getString(R.string.weather_foggy);
                    iconView.setTextColor(getActivity().getResources().getColor(R.color.ligth_gray));
                    break;
                case 8:
                    icon = getActivity().getString(R.string.weather_cloudy);
                    iconView.setTextColor(getActivity().getResources().getColor(R.color.ligth_gray));
                    break;
            }
        }
        iconView.setText(icon);
    }



    @Override
    public void onResume() {
        super.onResume();

        // Without fine location permission nothing is loaded and no dialog is shown.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // With no connection the alert is shown instead, and the handler and dialog are not
            // created.
            if (!isNetworkConnectionAvailable()) {
                checkNetworkConnection();
                return;
            }
            spLast = getActivity().getSharedPreferences("INPUTLOCATIONSLAST", Context.MODE_PRIVATE);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("\tLoading...");
            // The dialog cannot be dismissed by the user. It is closed in the delayed runnable
            // below, or in onPause with that runnable cancelled.
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog

            progressDialog.show();

            // Kept in a field so onPause can remove this pending load.
            handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // When nothing is saved, the default is "London, UK", as in the swipe refresh.
                    locationLast = spLast.getString("locationsL", "London, UK");
                    // The saved name keeps its spaces for display and the bus; only the request
                    // uses the stripped name.
                    locationLast1 = locationLast.replaceAll("\\s+", "");
                    // Because this fragment is registered by now, its own onMessageEvent1 receives
                    // this event as well.
                    EventBus.getDefault().post(new MessageEvent1(locationLast));
                    Network.renderWeatherData(locationLast1);
                    Network.renderWeatherForecastData(locationLast1);
                    iconView.setTypeface(weatherFont);
                    progressDialog.dismiss();
                }
            }, 1500L);
            // Runs only on the first resume that passes the permission and network checks. The
            // flag is stored at once, so the alarm is scheduled a single time.
            if (isFirstTimeUser) {
                setDailyNotification();
                isFirstTimeUser = false;
                sharedConfig.edit().putBoolean("isFistTimeUser", false).commit();
            }
        }
    }

    // leaving before the delayed load closes its dialog and cancels it; onResume shows and posts
    // them again
    @Override
    public void onPause() {
        super.onPause();
        // handler is set only together with progressDialog in onResume, so a non-null handler
        // means the dialog also exists.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
        }
    }

// set notification time
    private void setDailyNotification() {
        //Creating an Intent for the AlarmReceiver class
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        //PendingIntent will broadcast to AlarmReceiver when the alarm fires
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);


        //Daily start time: 08:00:00 today
        Calendar calendar = Calendar.getInstance();
        // This is 08:00:00 today. If that time has already passed, AlarmManager fires the first
        // alarm right away, then repeats every INTERVAL_DAY.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    //Bus
    @Override
    public void onStart() {
        super.onStart();
        // Subscribers receive events only between onStart and onStop, while the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(MessageEvent2 event) {
        String lastLocation = event.cityCode;
        String lastLocation1 = lastLocation.replaceAll("\\s+", "");

        Network.renderWeatherData(lastLocation1);
        Network.renderWeatherForecastData(lastLocation1);

        eLast = spLast.edit();
        // Stored with its spaces; the stripped form is used only for requests.
        eLast.putString("locationsL", lastLocation);
        eLast.commit();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent1(MessageEvent1 event) {
        String location = event.cityCode;
        String location1 = location.replaceAll("\\s+", "");
        // The empty check is on the unstripped name, so an empty name skips both requests and the
        // font change.
        if (!location.isEmpty()) {
            Network.renderWeatherData(location1);
            Network.renderWeatherForecastData(location1);
            iconView.setTypeface(weatherFont);
        }

    }

    // store the daily UV data as a JSON string, read by DetailActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent12(MessageEvent12 event){
        // Serialises the whole list with Gson, so DailyForecast's fields decide the stored JSON
        // shape.
        List<DailyForecast> data = event.data;

        shared = getActivity().getSharedPreferences("App_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Gson gson = new Gson();

        String jsonSun = gson.toJson(data);
        editor.putString("myJson", jsonSun);
        editor.commit();
    }
// network connection check
    private boolean isNetworkConnectionAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            Log.d("Network", "Connected");

            return true; //Internet connection is Available
        } else {
            Log.d("Network", "Not Connected");
            return false; //Internet connection is not Available
        }

    }

    /**
     * Offers only a close button, which leaves the app entirely.
     */
    private void checkNetworkConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finish closes the activity, then System.exit(0) ends the whole process.
                getActivity().finish();
                System.exit(0);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
