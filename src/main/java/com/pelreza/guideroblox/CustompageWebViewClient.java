package com.pelreza.guideroblox;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every navigation in the same WebView rather than handing it to another app.
 */
public class CustompageWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
