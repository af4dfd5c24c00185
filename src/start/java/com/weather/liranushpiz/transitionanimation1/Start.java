/*
 * Launches MainActivity under Robolectric with native graphics and records what the screen shows.
 * If the city system property is set, that city is first saved as the last city. When the activity
 * asked for a permission, location is granted, the grant is replayed into
 * onRequestPermissionsResult, and the activity is paused and resumed. Pending delayed work is then
 * run, the visible view tree is walked to print each non-empty text, and the decor view is drawn
 * into a PNG under target/screenshots.
 */
package com.weather.liranushpiz.transitionanimation1;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start under Robolectric, its host (not a test): mvn -q test -Dtest=Start -Dcity="Paris, FR".
 * Launches MainActivity against the stand-in weather server, allows location as a user tapping
 * Allow would, prints the main screen's visible texts and writes target/screenshots/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // A missing or empty property leaves the stored last city as it is.
        String city = System.getProperty("city");
        if (city != null && !city.isEmpty()) {
            lastCity(city);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        MainActivity main = controller.get();
        // This is non-null only if onCreate asked for location, that is, when the permission was
        // not already granted.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        if (request != null) {
            allowLocation();
            // The permission is granted first, so a later checkSelfPermission agrees with the
            // result. The recorded request code and permissions are then passed in with a granted
            // result.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // Pausing and resuming runs onResume again, which rebuilds the drawer.
            controller.pause().resume();
        }
        settle();

        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap is sized to the decor view as laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Texts are printed depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
