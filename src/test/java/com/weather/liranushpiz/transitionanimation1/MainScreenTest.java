/*
 * Robolectric tests of MainActivity built on the AppTest helpers. Most of them save a last city,
 * launch the screen and compare the text of its views with exact strings, spacing included. The
 * others drive the screen directly: a synthetic swipe gesture for refresh, EventBus events posted
 * straight to the activity, no active network, or a pause and resume while loading.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    @Test
    public void launchShowsTheLastCitysCurrentWeather() {
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        assertEquals("20°C", text(main, R.id.tvDeg));
        assertEquals("sky is clear", text(main, R.id.tvDescription));
        assertEquals("Clear.", text(main, R.id.tvMain));
        assertEquals("Humidity:    60.0%", text(main, R.id.tvHumidity));
        assertEquals("Visibility:     9 km", text(main, R.id.itemVisibility));
        assertEquals("Wind: 10.0 m/s\nPressure: 1013.0 in hPa", text(main, R.id.windView));
        assertEquals("UV Index:    MODERATE", text(main, R.id.itemUV));
        assertEquals("Feels like:    19.5°C", text(main, R.id.tvFeels));
        assertTrue(text(main, R.id.tvUpdate).startsWith("Last update: "));
        // Sunrise and sunset change with the date, so only loose hour windows are checked.
        assertTrue(text(main, R.id.tvSunrise1).matches("0[5-8]:\\d\\d"));
        assertTrue(text(main, R.id.tvSunset1).matches("1[6-9]:\\d\\d|2[0-2]:\\d\\d"));
    }

    /** The user swipes the main screen down, and the spinner settles as on a device. */
    private static void swipeDown(MainActivity main) throws Exception {
        View swipe = main.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // Every event shares downTime t, and the moves step down 150 px at a time from 100 to 900.
        // That is far enough for the layout to be refreshing once the finger lifts, which the
        // assertion below checks.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 150) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // Android calls onAnimationEnd on the spinner when it settles, which starts the refresh;
        // Robolectric's animation runner does not, so the host's part is done here.
        settle();
        // onAnimationEnd is protected on View, so it is reached by reflection and invoked on the
        // layout's second child. The settles on either side let queued work run before and after
        // the call.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(((ViewGroup) swipe).getChildAt(1));
        settle();
    }

    @Test
    public void swipingDownFetchesTheLastCityAgain() throws Exception {
        lastCity("Paris, FR");
        MainActivity main = launchMain();
        // The saved city is changed after launch, so the refresh must read it again rather than
        // reuse what the screen loaded. Paris gave 20°C, and the refreshed screen must show Tel
        // Aviv's 27.3°C.
        lastCity("Tel Aviv, IL");
        swipeDown(main);
        assertEquals("27.3°C", text(main, R.id.tvDeg));
        assertEquals("Humidity:    65.0%", text(main, R.id.tvHumidity));
    }

    @Test
    public void onAFreshInstallSwipingDownFetchesLondonAgain() throws Exception {
        MainActivity main = launchMain();
        // The temperature is read and then cleared, so the check after the swipe can pass only if
        // the refresh wrote London's value again.
        String london = text(main, R.id.tvDeg);
        ((TextView) main.findViewById(R.id.tvDeg)).setText("");
        swipeDown(main);
        assertEquals(london, text(main, R.id.tvDeg));
        assertEquals("Humidity:    81.0%", text(main, R.id.tvHumidity));
    }

    @Test
    public void withoutAConnectionTheDialogShowsAndNothingLoads() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch must show the dialog and leave the temperature empty,
        // meaning no weather was loaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = launchMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet Connection",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("", text(main, R.id.tvDeg));
    }

    @Test
    public void uvLevelsAndTheClearSkyIconByDayAndNight() {
        MainActivity main = launchMain();
        // The values sit just below and at each band edge: 2.95 is LOW and 3 is MODERATE, and
        // 5.95/6, 7.95/8 and 10.95/11 work the same way. So the labels change at 3, 6, 8 and 11,
        // and 0 gives N/A.
        double[] uv = {0, 2, 2.95, 3, 5.95, 6, 7.95, 8, 10.95, 11};
        String[] level = {"N/A", "UV Index:    LOW", "UV Index:    LOW", "UV Index:    MODERATE",
                "UV Index:    MODERATE", "UV Index:    HIGH", "UV Index:    HIGH", "UV Index:    VERY HIGH",
                "UV Index:    VERY HIGH", "UV Index:    EXTREAM"};
        for (int i = 0; i < uv.length; i++) {
            EventBus.getDefault().post(new MessageEvent6(uv[i], "20", 0, 0));
            assertEquals(level[i], text(main, R.id.itemUV));
        }
        long now = System.currentTimeMillis() / 1000;
        // Here now falls between the last two arguments; in the next event it falls before both.
        // With code 800, the first event gives the sunny glyph in yellow and the second gives the
        // clear-night glyph in white.
        EventBus.getDefault().post(new MessageEvent5(800, 20, 50, "clear", "Clear", now, 1000, 48.85f, 2.35f, 1013, 3, now - 3600, now + 3600));
        TextView icon = (TextView) main.findViewById(R.id.imageView);
        assertEquals(main.getString(R.string.weather_sunny), icon.getText().toString());
        assertEquals(main.getResources().getColor(R.color.yellow), icon.getCurrentTextColor());
        EventBus.getDefault().post(new MessageEvent5(800, 20, 50, "clear", "Clear", now, 1000, 48.85f, 2.35f, 1013, 3, now + 3600, now + 7200));
        assertEquals(main.getString(R.string.weather_clear_night), icon.getText().toString());
        assertEquals(main.getResources().getColor(R.color.white), icon.getCurrentTextColor());
    }

    @Test
    public void leavingAndComingBackWithinTheLoadingDelayLeavesNoDialogOpen() {
        lastCity("Paris, FR");
        allowLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        // Pausing and resuming straight after setup falls inside the loading delay. Once settled,
        // no dialog shown in the meantime may still be open, and Paris's 20°C must still arrive.
        controller.pause().resume();
        settle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals("20°C", text(controller.get(), R.id.tvDeg));
    }
}
