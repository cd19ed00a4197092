/*
 * Turns WebView script dialogs into native AlertDialogs built on the given activity. onJsConfirm
 * and onJsPrompt share ask, and they differ only in whether an input field is passed; the shared
 * click listener uses that field to tell a prompt from a confirm. Every handler returns true,
 * which tells the WebView that the client has taken the dialog and will answer the result itself.
 */
package com.pelreza.guideroblox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Shows a page's alerts, confirms and prompts as a dialog with the message. An alert is answered
 * at once, so the page script goes on without waiting for the OK tap; a confirm or a prompt is
 * answered when the user taps OK or Cancel.
 */
public class CustompageChromeClient extends WebChromeClient {
    private final Activity activity;

    public CustompageChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.alert_dialog_ok, null)
                .create().show();
        // The result is confirmed before any tap, and the OK button has a null listener, so a tap
        // only closes the dialog.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return ask(message, null, result);
    }

    // The field starts with the default value. OK answers with its text, Cancel with none.
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        EditText input = new EditText(activity);
        input.setText(defaultValue);
        return ask(message, input, result);
    }

    /**
     * input is null for a confirm and is the prompt's field otherwise; the JsPromptResult cast
     * below is reached only when there is a field, and a field comes only from onJsPrompt, which
     * passes a JsPromptResult.
     */
    private boolean ask(String message, final EditText input, final JsResult result) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Any button other than OK, here only Cancel, cancels the result; OK confirms a
                // confirm, or confirms a prompt with the field's current text.
                if (which != DialogInterface.BUTTON_POSITIVE)
                    result.cancel();
                else if (input == null)
                    result.confirm();
                else
                    ((JsPromptResult) result).confirm(input.getText().toString());
            }
        };
        // With setCancelable(false), back and outside taps can't close the dialog, so it ends only
        // through a button and the result always gets an answer.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(R.string.alert_dialog_ok, answer)
                .setNegativeButton(R.string.alert_dialog_cancel, answer)
                .setCancelable(false)
                .create().show();
        return true;
    }
}
