/*
 * Base for the Robolectric tests. Before each test it ensures one weather server is running for
 * the JVM, points WeatherHttpClient at it through the weather.server property, and makes
 * AsyncTasks run inline. Helpers preset the last city, grant location, launch activities and
 * record their controllers, and advance the main looper. After each test the recorded activities
 * are torn down, newest first.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.WeatherServer;

/** Runs the app under Robolectric against the stand-in weather server, doing the host's part. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    static WeatherServer server;
    /**
     * Every activity opened through launch is added here, and closeActivities destroys them in
     * reverse order.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();
    Application app;

    @Before
    public void startHost() throws IOException {
        if (server == null) {
            server = WeatherServer.start();
        }
        System.setProperty("weather.server", server.url());
        // Work submitted to AsyncTask runs on the submitting thread at once instead of on a
        // background pool.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        app = RuntimeEnvironment.getApplication();
    }

    void lastCity(String city) {
        // Mode 0 is MODE_PRIVATE. The key is the one FragmentNewLocation writes, so the app starts
        // as if this city were the last one chosen.
        app.getSharedPreferences("INPUTLOCATIONSLAST", 0).edit().putString("locationsL", city).commit();
    }

    void allowLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    MainActivity launchMain() {
        allowLocation();
        return launch(MainActivity.class, null);
    }

    /** Lets the posted and delayed work (FragmentOne waits 1.5 s, the refresh 2 s) and the tasks run. */
    static void settle() {
        // Advances the paused main looper's clock by 3 s and runs everything that comes due, which
        // covers both the 1.5 s and the 2 s delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The activity that the app asked Android to start, launched as Android would. */
    <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Takes the oldest started intent not yet taken, so call it right after the action that
        // starts the activity.
        return launch(type, intent);
    }

    /** Android brings back the activity that another one covered, as the user returns to it. */
    void comeBack(int index) {
        // A full cycle, so onStart registers for events again and onResume refills the drawer.
        controllers.get(index).pause().stop().restart().resume();
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @After
    public void closeActivities() {
        // Newest first, so an activity launched from another is destroyed before the one beneath
        // it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }
}
