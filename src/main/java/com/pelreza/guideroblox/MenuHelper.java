/*
 * Every helper is static and stateless; values come from resources (the theme_id integer, the
 * app_options_menu menu) or from the caller.
 */
package com.pelreza.guideroblox;

import android.app.Activity;
import android.content.Context;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The theme, action bar style and app-wide options menu that every page shares.
 */
public final class MenuHelper {

    private MenuHelper() {
    }

    public static int resolveThemeId(Context context) {
        // The theme is an integer resource, so it can change per resource qualifier without any
        // code change.
        return context.getResources().getInteger(R.integer.theme_id);
    }

    public static void applyActionBarStyle(ActionBar actionBar, int displayOptions) {
        // setDisplayOptions replaces all flags with the given ones, so passing 0 turns off both
        // home and title.
        actionBar.setDisplayOptions(displayOptions);
    }

    public static void addMenuItems(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.app_options_menu, menu);
    }

    // About opens dialog 0, which the page builds through DialogFactory.
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.about) {
            activity.showDialog(0);
            return true;
        }
        // Any other item, refresh included, returns false so that the caller handles it.
        return false;
    }
}
