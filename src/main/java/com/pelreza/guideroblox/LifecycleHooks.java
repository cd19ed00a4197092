/*
 * Gives every page one static hook for each lifecycle event, and each hook writes an info line
 * through log. The hooks keep no state, so the order of calls has no effect on them.
 */
package com.pelreza.guideroblox;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * The lifecycle events of each page. No app-wide service is attached to them in this app, so each
 * one is only written to the log.
 */
public final class LifecycleHooks {
    private static final String TAG = "LifecycleHooks";

    /**
     * No instances: every hook is static.
     */
    private LifecycleHooks() {
    }

    public static void onBackPressed(Activity activity) {
        log(activity, "back pressed");
    }

    public static void onDestroy(Activity activity) {
        log(activity, "destroyed");
    }

    public static void onPause(Activity activity) {
        log(activity, "paused");
    }

    public static void onResume(Activity activity) {
        log(activity, "resumed");
    }

    public static void onStart(Activity activity) {
        log(activity, "started");
    }

    public static void onStop(Activity activity) {
        log(activity, "stopped");
    }

    // LayoutMode.NONE leaves the content layout as its layout file gives it.
    public static void applyLayout(Activity activity, LinearLayout layout, LayoutMode mode) {
    }

    /**
     * The line is the activity's simple class name, a space, then the event, for example
     * "Custompage342390 paused".
     */
    private static void log(Activity activity, String event) {
        Log.i(TAG, activity.getClass().getSimpleName() + " " + event);
    }
}
