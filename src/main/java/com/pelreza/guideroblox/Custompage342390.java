/*
 * Shows one page in a WebView under a styled action bar. onCreate sets the layout, resolves the
 * theme id, styles the bar and configures the WebView for JavaScript, DOM and database storage,
 * and zoom. It then picks what to show: an asset page named by an intent extra, history saved in
 * the bundle, or a URL from a string resource. Lifecycle callbacks forward to LifecycleHooks and
 * pause or resume the WebView and cookie syncing. The back key walks page history before leaving,
 * and the menu's refresh item reloads the page.
 */
package com.pelreza.guideroblox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import java.lang.reflect.InvocationTargetException;

public class Custompage342390 extends SherlockActivity {
    /**
     * Static, so every instance of this activity shares it; onCreate asks it for the "classic"
     * style for the action bar.
     */
    private static ActionBarStyler actionBarStyler = new ActionBarStyler();

    /**
     * -1 means not yet resolved; onCreate replaces it with MenuHelper.resolveThemeId only while it
     * still holds -1.
     */
    int themeId = -1;

    private int navigationIndex = -1;

    /**
     * Assigned in onCreateOptionsMenu and null until then, which is why showProgress and
     * hideProgress check it first.
     */
    private com.actionbarsherlock.view.MenuItem refreshItem;

    boolean cacheEnabled = true;
    /**
     * When true, onCreateOptionsMenu puts the spinner on the refresh item as soon as the menu is
     * built.
     */
    boolean showProgressOnMenu = false;

    boolean geolocationEnabled = false;

    /**
     * One flag drives four WebView settings in onCreate, so built-in controls, zoom support,
     * overview mode and wide viewport are switched on or off together.
     */
    private boolean zoomEnabled = true;

    /**
     * Set in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they rely
     * on onCreate having run.
     */
    WebView webView;

    // Calls a no-argument WebView method by name, ignoring it where the platform lacks it
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod finds public methods only, inherited ones included; an exception
                // thrown inside the called method arrives as InvocationTargetException and is
                // dropped as well.
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Swaps the refresh item's icon for an indeterminate progress layout; before the menu exists
     * this does nothing.
     */
    protected final void showProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideProgress() {
        if (refreshItem != null) {
            // A null action view restores the item's normal icon.
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Reached when onKeyDown passes the back key on, that is once the WebView has no history
        // left; the hook runs before the default back handling.
        LifecycleHooks.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before findViewById looks up webView1 and contentLayout
        // below.
        setContentView(R.layout.custompage342390);
        if (themeId == -1) {
            themeId = MenuHelper.resolveThemeId(this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            MenuHelper.applyActionBarStyle(actionBar, actionBarStyler.styleFor(this, "classic"));
            switch (themeId) {
                case 0:
                default:
                    break;
                case 1:
                    break;
            }
        }

        // The cookie sync instance must exist before onPause and onResume call getInstance.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new CustompageChromeClient(this));

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new CustompageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Built from the package name, so for a package named com.pelreza.guideroblox the path is
        // /data/data/com.pelreza.guideroblox/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // ECLAIR_MR1 is API 7, so plugin state is set only on API 8 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new CustompageDownloadListener(this));

        // getStringExtra returns null when the extra is absent, hence the null test below.
        String navigationPage = "";
        final Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.pelreza.guideroblox.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            webView.loadUrl("file:///android_asset/Custompage342390" + navigationPage);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
        // A fresh start with no extra loads the URL held in the string resource.
        webView.loadUrl(getString(R.string.Custompage342390_webview_content));
        }

        LifecycleHooks.applyLayout(this, (LinearLayout) findViewById(R.id.contentLayout), LayoutMode.NONE);
        ActivityTracker.trackActivity(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case 0:
                // Dialog id 0 comes from DialogFactory; any other id falls to the default.
                return DialogFactory.createDialog(this);
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // MenuHelper adds its items after the shared menu is inflated.
        MenuHelper.addMenuItems(inflater, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (showProgressOnMenu) {
            showProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        LifecycleHooks.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the page has history, back steps through it and returns true so the activity stays
        // open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
            if (webView != null) {
                webView.reload();
            }
            // The refresh press is reported handled even when webView is null.
            return true;
        default:
            // MenuHelper gets the first chance; the superclass sees the item only when that
            // returns false.
            return MenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // The hook runs before super, then the WebView pauses and cookie syncing stops; onResume
        // undoes these in reverse order.
        LifecycleHooks.onPause(this);
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        // The hook runs last, after the WebView and cookie sync are running again.
        LifecycleHooks.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // History goes into the same bundle onCreate hands to restoreState when no navigation
        // extra is present.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unlike onPause, the hook here runs after the superclass.
        LifecycleHooks.onStart(this);

        getSupportActionBar();
        switch (themeId) {
            case 0:
            default:
                break;
            case 1:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The hook runs after the superclass has stopped the activity.
        LifecycleHooks.onStop(this);
    }

}
