/*
 * Builds the About dialog from the app_name and about_text strings, with an OK button that only
 * closes it.
 */
package com.pelreza.guideroblox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds dialog 0 of every page, the About dialog.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static Dialog createDialog(Activity activity) {
        // The dialog is created but not shown; showing it is left to the caller.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton(R.string.alert_dialog_ok, null)
                .create();
    }
}
