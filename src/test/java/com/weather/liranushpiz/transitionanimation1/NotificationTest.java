/*
 * Robolectric tests of the daily notification. Launching MainActivity schedules a repeating alarm,
 * and sending its PendingIntent leads to a started WeatherService. That service posts a
 * notification whose RemoteViews are inflated here so their texts can be read. Other tests feed
 * location fixes through LocationService and check LocationPref, call
 * WeatherService.showNotification directly for Fahrenheit, and turn notifications off in
 * preferences.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends AppTest {

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Android runs the service that the app asked it to start, until it has handled its intent. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Fails unless the next started service is WeatherService, so callers must clear or
        // consume earlier starts first.
        assertEquals(WeatherService.class.getName(), intent.getComponent().getClassName());
        // Only onCreate and onHandleIntent run, skipping onStartCommand, so the intent is handled
        // synchronously on the test thread.
        Robolectric.buildService(WeatherService.class, intent).create().get().onHandleIntent(intent);
    }

    private String text(Notification notification, int id) {
        // contentView is the notification's RemoteViews; applying it into a throwaway FrameLayout
        // inflates views whose text can be read.
        return text(notification.contentView.apply(app, new FrameLayout(app)), id);
    }

    @Test
    public void theFirstLaunchSetsTheDailyAlarmWhoseNotificationShowsTheLastCity() throws Exception {
        lastCity("Paris, FR");
        launchMain();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
        PendingIntent alarm = scheduled.get(0).operation;
        // The alarm is cancelled and the activity launched again; the empty list then shows that a
        // later launch does not schedule the alarm anew.
        alarms.cancel(alarm);
        launchMain();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Clearing started services drops the LocationService the launch started, so
        // runStartedService finds the service the alarm leads to.
        shadowOf(app).clearStartedServices();
        alarm.send();
        // settle lets the broadcast from alarm.send reach its receiver, which starts
        // WeatherService.
        settle();
        runStartedService();
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Paris, FR", text(notification, R.id.locationOnNotification));
        assertEquals("20°", text(notification, R.id.MainTemp));
        assertEquals("23°", text(notification, R.id.itemMax));
        assertEquals("14°", text(notification, R.id.itemMin));
        assertEquals("Clear", text(notification, R.id.itemMain));
    }

    @Test
    public void aDeviceFixIsSavedAndRefreshesTheNotification() {
        launchMain();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        settle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
        assertEquals(48.85, new LocationPref(app).getLat(), 1e-9);
        assertEquals(2.35, new LocationPref(app).getLng(), 1e-9);
        runStartedService();
        assertEquals("London, UK", text(notifications().get(0), R.id.locationOnNotification));
    }

    @Test
    public void aFailedConnectionIsRetriedOnceLocationIsOn() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With every provider off, the GoogleApiClient stub's connect reports onConnectionFailed.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class);
        // Android creates the service and its connection fails; the retry's own connection waits
        // in the queue until location is on
        service.get().onCreate();
        // Exactly one queued task runs, the first connect, so the retry is still waiting when GPS
        // is turned on.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Polls up to 50 times at 100 ms, about five seconds, until a nonzero latitude is saved; 0
        // means none saved yet.
        for (int i = 0; i < 50 && new LocationPref(app).getLat() == 0; i++) {
            Thread.sleep(100);
            settle();
        }
        service.destroy();
        assertEquals(48.85, new LocationPref(app).getLat(), 1e-9);
    }

    @Test
    public void onAFreshInstallTheDailyAlarmNotifiesLondon() throws Exception {
        launchMain();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(app).clearStartedServices();
        shadowOf(alarms).getScheduledAlarms().get(0).operation.send();
        settle();
        runStartedService();
        assertEquals("London, UK", text(notifications().get(0), R.id.locationOnNotification));
        assertEquals("11°", text(notifications().get(0), R.id.MainTemp));
    }

    @Test
    public void fahrenheitInTheNotificationIsIntegerArithmetic() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_temperature", "Fahrenheit (°F)").commit();
        // Fahrenheit uses truncating integer arithmetic. For -3, -27/5 = -5, plus 32 gives 27°.
        // For 21, 189/5 = 37, so 69° rather than the exact 69.8. For 20, 36 + 32 gives 68°.
        new WeatherService().showNotification(app, 800, -3, 21, 20, "Clear", null, "Paris, FR");
        Notification notification = notifications().get(0);
        assertEquals("27°", text(notification, R.id.MainTemp));
        assertEquals("69°", text(notification, R.id.itemMax));
        assertEquals("68°", text(notification, R.id.itemMin));
    }

    @Test
    public void noNotificationWhenTurnedOff() {
        // With notifications off, the receiver still starts WeatherService (runStartedService
        // asserts this), yet nothing is posted.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_notifications", false).commit();
        lastCity("Paris, FR");
        new AlarmReceiver().onReceive(app, new Intent());
        runStartedService();
        assertTrue(notifications().isEmpty());
    }
}
