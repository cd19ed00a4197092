/*
 * Holds back each WebView download to ask the user first, in a dialog built on the activity; only
 * the Yes listener starts anything.
 */
package com.pelreza.guideroblox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Asks before a download. Yes hands the URL to whichever app handles ACTION_VIEW; No starts
 * nothing.
 */
public class CustompageDownloadListener implements DownloadListener {
    private final Activity activity;

    public CustompageDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // The message is the dialog_download_title string. No has a null listener, so a tap only
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dialog_download_title)
                .setPositiveButton(R.string.dialog_download_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // url is final so that the listener can read it after onDownloadStart
                        // returns; the ACTION_VIEW intent hands the download itself to another
                        // app.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(R.string.dialog_download_no, null)
                .create().show();
    }
}
