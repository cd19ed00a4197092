/*
 * Writes one info log line, tagged ActivityTracker, for each activity passed in.
 */
package com.pelreza.guideroblox;

import android.app.Activity;
import android.util.Log;

/**
 * Notes each page that opens. No tracking service is attached in this app, so it goes to the log.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void trackActivity(Activity activity) {
        // The line uses the simple class name; for Custompage342390 it reads "Custompage342390
        // opened".
        Log.i("ActivityTracker", activity.getClass().getSimpleName() + " opened");
    }
}
