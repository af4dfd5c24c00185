/*
 * Helpers for shared-element enter transitions on Lollipop and later: one delays the entry
 * animation until the decor view is about to draw, the other inflates a transition resource and
 * sets it on the window. Both return at once on older API levels.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * helper class for transition animation
 */
public class TransitionHelper {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void fixSharedElementTransitionForStatusAndNavigationBar(final Activity activity) {
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        final View decor = activity.getWindow().getDecorView();
        if (decor != null) {
            // Postponing here and resuming in the pre-draw callback starts the transition only
            // after the decor view has been laid out.
            activity.postponeEnterTransition();

            decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean onPreDraw() {
                    // Removed first so the callback acts on one frame only; returning true lets
                    // that frame draw.
                    decor.getViewTreeObserver().removeOnPreDrawListener(this);
                    activity.startPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    public static void setSharedElementEnterTransition(Activity activity, int id) {
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Access the Window from an Activity and set a shared element transition
        activity.getWindow().setSharedElementEnterTransition(TransitionInflater.from(activity).inflateTransition(id));
    }
}
