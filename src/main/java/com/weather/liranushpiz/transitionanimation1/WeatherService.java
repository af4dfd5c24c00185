/*
 * IntentService that, on its worker thread, fetches current conditions and the condition icon for
 * a location passed in the intent, then builds a custom-layout notification showing current, max
 * and min temperature in the user's chosen unit. Network requests go synchronously through
 * Network, which also overwrites its shared static weather. Nothing is shown when the
 * enable_notifications preference is off; that preference defaults to on.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import java.text.DecimalFormat;

/**
 * background service for updating notification weather
 */
public class WeatherService extends IntentService {

    // current weather object
    Weather weather = new Weather();
    // location string
    String location;
    // weather icon
    Bitmap icon;
    SharedPreferences sharedConfig;

    /**
     * The system instantiates services through a public no-argument constructor; the name passed
     * up only labels the worker thread.
     */
    public WeatherService() {
        super("nothing");
    }

    public WeatherService(String name) {
        super(name);
    }

    // fetch the current weather for the given location and show it if notifications are enabled
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The intent must carry an extras bundle with LOCATION1; getExtras() returns null
        // otherwise, and this line would throw.
        location = intent.getExtras().getString("LOCATION1");
        // Same '&units=metric' suffix as the app's current-conditions request, so the values below
        // are treated as Celsius.
        weather = Network.renderWeatherDataForNotification(location + "&units=metric");
        icon = Network.getWeatherImage(weather.currentCondition.getIcon());
        // The casts truncate toward zero: 21.8 becomes 21 and -3.7 becomes -3.
        int temp = (int) weather.currentCondition.getTemperature();
        int tempMax = (int) weather.currentCondition.getMaxTemp();
        int tempMin = (int) weather.currentCondition.getMinTemp();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean checked = sharedPreferences.getBoolean("enable_notifications", true);
        if (checked){
            showNotification(getApplicationContext(), weather.currentCondition.getWeatherId(), temp, tempMax, tempMin, weather.currentCondition.getMain(), icon, location);
        }
    }

    // show weather notification
    public void showNotification(Context context, int id, int temp, int max, int min, String main, Bitmap icon, String location) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        Intent backIntent = new Intent(context, MainActivity.class);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String tempFormat = null;
        String tempFormatMax = null;
        String tempFormatMin = null;

        // layout of notification
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        sharedConfig = PreferenceManager.getDefaultSharedPreferences(context);
        // Only these two exact strings select a unit; the default value matches the Celsius
        // branch.
        String tempv = sharedConfig.getString("pref_temperature", "Celsius(°C)");
        if (tempv.equals("Celsius(°C)")) {
            // With int inputs the '#.#' pattern never adds a decimal, so 21 prints as '21'.
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            tempFormat = decimalFormat.format(temp);
            tempFormatMax = decimalFormat.format(max);
            tempFormatMin = decimalFormat.format(min);
        } else if (tempv.equals("Fahrenheit (°F)")) {

            // Integer arithmetic truncates: 21 gives 21*9=189, 189/5=37, 37+32=69, so 69.8°F shows
            // as 69.
            int f = temp * 9 / 5 + 32;
            int fmax = max * 9 / 5 + 32;
            int fmin = min * 9 / 5 + 32;
            DecimalFormat decimalFormatf = new DecimalFormat("#.#");
            tempFormat = decimalFormatf.format(f);
            tempFormatMax = decimalFormatf.format(fmax);
            tempFormatMin = decimalFormatf.format(fmin);
        }

        contentView.setImageViewBitmap(R.id.iconImage1, icon);
        contentView.setTextViewText(R.id.locationOnNotification, location);
        contentView.setTextViewText(R.id.MainTemp, tempFormat + "°");
        contentView.setTextViewText(R.id.itemMax, tempFormatMax + "°");
        contentView.setTextViewText(R.id.itemMin, tempFormatMin + "°");
        contentView.setTextViewText(R.id.itemMain, main + "");
        // getActivities puts backIntent, with FLAG_ACTIVITY_CLEAR_TOP, beneath the MainActivity
        // that opens; FLAG_ONE_SHOT lets the PendingIntent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, new Intent[]{backIntent, notificationIntent}, PendingIntent.FLAG_ONE_SHOT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // build the notification
        NotificationCompat.Builder builder =
                (NotificationCompat.Builder) new NotificationCompat.Builder(context)
                        .setContent(contentView)
                        .setContentIntent(pendingIntent)
                        .setTicker("WeatherYou")
                        .setSmallIcon(R.mipmap.weatheryou)
                        .setSound(alarmSound)
                        .setContentTitle("WeatherYou")
                        .setAutoCancel(true);
        // The notify call uses the fixed id 111, so each update replaces the previous weather
        // notification instead of adding another.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // show the notification
        notificationManager.notify(111, builder.build());
    }
}
