/*
 * Decides for each link, by its URL prefix, whether the same WebView loads it or another app gets
 * it.
 */
package com.pelreza.guideroblox;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads navigations in the same WebView. Mail, phone and market links, which a WebView can't load,
 * go to the app that views them.
 */
public class CustompageWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix test is case-sensitive, so "MAILTO:" takes the loadUrl branch; returning true
        // in both branches keeps the WebView from loading on its own.
        if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("market:"))
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        else
            view.loadUrl(url);
        return true;
    }
}
