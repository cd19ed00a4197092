/*
 * Turns a style name into an int of ActionBar display flags, the form that
 * MenuHelper.applyActionBarStyle takes.
 */
package com.pelreza.guideroblox;

import android.content.Context;

import com.actionbarsherlock.app.ActionBar;

/**
 * Maps a named action bar style to its ActionBar display options.
 */
public class ActionBarStyler {

    // "classic" shows the home icon with the title; a name it does not know gives no options.
    public int styleFor(Context context, String name) {
        if ("classic".equals(name)) {
            // The flags are separate bits, so OR joins them into one value that turns on both home
            // and title.
            return ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE;
        }
        return 0;
    }
}
