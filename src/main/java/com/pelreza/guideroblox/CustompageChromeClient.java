package com.pelreza.guideroblox;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's alerts, confirms and prompts as a dialog with the message and an OK button. Each
 * is answered as accepted at once, so the page script goes on without waiting for the tap.
 */
public class CustompageChromeClient extends WebChromeClient {
    private final Activity activity;

    public CustompageChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return showMessage(message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return showMessage(message, result);
    }

    // The dialog only shows the message and has no input field.
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return showMessage(message, result);
    }

    private boolean showMessage(String message, JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.alert_dialog_ok, null)
                .create().show();
        result.confirm();
        return true;
    }
}
