/*
 * Displays one WebView page in an ActionBarSherlock activity and leaves theming, extra menu items
 * and lifecycle reactions to shared helpers. onCreate styles the action bar, sets up the WebView's
 * scripting, storage and zoom, and then loads a page. It uses an asset path from the intent when
 * one is given, restores saved state after recreation, and otherwise loads a URL from a string
 * resource. The lifecycle methods pause and resume the WebView and cookie syncing together, and
 * Back moves through the page history first.
 */
package com.pelreza.guideroblox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.Method;

public class Custompage342431 extends SherlockActivity {

    /**
     * Starts at -1 as an unresolved marker; onCreate assigns it only while it still holds that
     * value.
     */
    int themeId = -1;
    /**
     * Assigned in onCreateOptionsMenu; until then the progress helpers do nothing because it is
     * null.
     */
    private MenuItem refreshItem;    

    private int m_dialogId = -1;
    
    /**
     * Class-wide styler used by onCreate for every instance, constructed once in the static block.
     */
    private static ActionBarStyler actionBarStyler;

    static {
        actionBarStyler = new ActionBarStyler();
    }
    
    boolean enabled = true;
    /**
     * Checked in onCreateOptionsMenu so the spinner shows as soon as the menu is ready.
     */
    boolean showProgress = false;
    boolean geolocationEnabled = false;
    WebView webView;

    /**
     * Controls built-in zoom controls, zoom support, overview mode and wide viewport in one place.
     */
    private boolean zoomEnabled = true;

    // Invokes a no-argument WebView method by name, ignoring failures
    private void callWebViewMethod (String method) {
        // Using reflection means a WebView lacking a public no-argument method with this name is
        // simply skipped. Exceptions from inside the method come wrapped in
        // InvocationTargetException and are ignored as well. It has no effect before webView is
        // assigned.
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod (method); 
                m.invoke (webView); 
            }
            catch (NoSuchMethodException e) {}
            catch (IllegalAccessException ex) {}
            catch (java.lang.reflect.InvocationTargetException e) {}
        }
    }

    protected final void showProgressIndicator() {
        if (refreshItem != null) {
            // Shows the indeterminate progress layout in the refresh item's place;
            // hideProgressIndicator undoes this with a null view.
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }
    
    protected final void hideProgressIndicator() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }
    
    @Override
    public void onBackPressed() {
    	// Hooks are notified first, because super.onBackPressed finishes the activity by default.
    	LifecycleHooks.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate (android.os.Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView(R.layout.custompage342431);        
        if (themeId == -1) {
        	themeId = MenuHelper.resolveThemeId(this);
        }
        
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {            
            MenuHelper.applyActionBarStyle(actionBar, actionBarStyler.styleFor(this, "classic"));
        }

        // onPause and onResume call CookieSyncManager.getInstance(), which finds the instance
        // created here.
        CookieSyncManager.createInstance(this);
        
        // The layout must provide webView1; a null result would make the next line throw.
        webView = (WebView) findViewById(R.id.webView1);
        
        webView.setWebChromeClient(new CustompageChromeClient(this));
        // Runs only if geolocationEnabled is true, which it is not by its initializer.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        // Associate the Custom client to the web view
        webView.setWebViewClient(new CustompageWebViewClient());
         
        WebSettings settings;
        settings = webView.getSettings ();
        settings.setJavaScriptEnabled (true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLightTouchEnabled(true);
        settings.setDatabaseEnabled(true);
        // The path is derived from the package name; a.b gives /data/data/a.b/databases/.
        settings.setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        settings.setDomStorageEnabled(true);
        // Sets the plugin state only when running above SDK level 7 (ECLAIR_MR1).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        settings.setBuiltInZoomControls(zoomEnabled);
        settings.setSupportZoom(zoomEnabled);
        settings.setLoadWithOverviewMode(zoomEnabled);
        settings.setUseWideViewPort(zoomEnabled);
        
        webView.setDownloadListener(new CustompageDownloadListener(this));
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.pelreza.guideroblox.NAVIGATION_PAGE");
        } 
        if ((navigationPage == null) || navigationPage.equals("")) {
        	if (savedInstanceState != null) {
        		webView.restoreState(savedInstanceState);
        	} else {
                webView.loadUrl(getString(R.string.Custompage342431_webview_content));
        	}
        } else {
            webView.loadUrl("file:///android_asset/Custompage342431" + navigationPage);
        }

        LifecycleHooks.applyLayout(this, (LinearLayout) findViewById(R.id.contentLayout), LayoutMode.NONE);
        ActivityTracker.trackActivity(this);
    }

    @Override
    protected Dialog onCreateDialog (int id) {
        Dialog result = null;
        // Id 0 is built by DialogFactory; any other id is left to the default implementation.
        switch (id) {
        case 0:
            result = DialogFactory.createDialog(this);
            break;
        default:
            result = super.onCreateDialog(id);
            break;
        } 
        return result;
    }

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Shared entries are added after the menu resource, and refreshItem is then taken from the
        // merged menu.
        MenuHelper.addMenuItems(inflater, menu);
        
        refreshItem = menu.findItem(R.id.refresh);
        if (showProgress) {
            showProgressIndicator();
        }
       
        return super.onCreateOptionsMenu(menu);
    }
   
    @Override
    protected void onDestroy() {
    	LifecycleHooks.onDestroy(this);
        super.onDestroy();
    }
    
    @Override 
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back pops one WebView history entry and stops there; only with empty history does super
        // handle the key.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } 
        return super.onKeyDown(keyCode, event);
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                // Counts as handled even when webView is null.
                handled = true;
                break;
            default:
            // super is asked only if MenuHelper.handleMenuItem returns false.
            if (MenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item)) {
                handled = true;
            }
        }        
        return handled;
    }

    @Override
    protected void onPause() {
    	// Pause runs hooks, super, WebView and then cookies; onResume reverses this, with the
    	// hooks last.
    	LifecycleHooks.onPause(this);
        super.onPause();
        callWebViewMethod ("onPause"); 
        CookieSyncManager.getInstance().stopSync();
    }
	
	@Override 
    protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
    
	@Override
	protected void onResume() {
        super.onResume(); 
        callWebViewMethod ("onResume"); 
        CookieSyncManager.getInstance().startSync();
        LifecycleHooks.onResume(this);
    }
    
	@Override
	protected void onSaveInstanceState(Bundle bundle){
		super.onSaveInstanceState(bundle);
		// Stores WebView history in the bundle that onCreate later hands to restoreState if no
		// extra is set.
		webView.saveState(bundle);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        LifecycleHooks.onStart(this);
        getSupportActionBar();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        LifecycleHooks.onStop(this);
    }
}
