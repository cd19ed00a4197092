/*
 * Shows one web page inside an action-bar activity. onCreate configures the WebView, attaches
 * PageWebViewClient so navigation stays in place and PageChromeClient so JavaScript alert, confirm
 * and prompt calls become native dialogs, then loads an asset page named by the NAVIGATION_PAGE
 * extra, the saved WebView state, or the URL held in a string resource. The webView field, set
 * only in onCreate, is shared by the menu, key and lifecycle handlers, while onPause and onResume
 * pass pause and resume on to it and stop or start cookie syncing.
 */
package com.pelreza.guideroblox;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Custompage342419 extends SherlockActivity
{
	private static ActionBarStyler styler = new ActionBarStyler();

	/**
	 * Set in onCreate from the webView1 view; onKeyDown and onSaveInstanceState use it without a
	 * null check, so they rely on onCreate having run.
	 */
	WebView webView;
	int actionBarMode = -1;
	private MenuItem refreshItem;
	private int unusedIndex = -1;

	boolean initialized = true;
	boolean showProgress = false;
	/**
	 * Checked once in onCreate before the WebView is configured, so a later change does not reach
	 * that WebView.
	 */
	boolean geolocationEnabled = false;

	/**
	 * One flag drives four settings in onCreate: built-in zoom controls, zoom support, overview
	 * mode and wide viewport.
	 */
	private boolean zoomControls = true;

	/**
	 * Calls a public no-argument WebView method found by name; a missing method, an access failure
	 * or an exception thrown inside the call is swallowed, and a null webView makes it do nothing.
	 */
	private void invokeWebViewMethod(String method) 
	{
		if (webView != null) 
		{
			try 
			{
				java.lang.reflect.Method m = WebView.class.getMethod(method);
				if (m != null) 
				{
					m.invoke(webView);
				}
			} catch (NoSuchMethodException e) 
			{
			} catch (IllegalAccessException e) 
			{
			} catch (InvocationTargetException e) 
			{
			}
		}
	}

	private class PageWebViewClient extends WebViewClient 
	{
		/**
		 * Navigations load in this same WebView. Mail, phone and market links, which a WebView can't
		 * load, go to the app that views them. Returning true marks the URL as handled here.
		 */
		@Override
		public boolean shouldOverrideUrlLoading (WebView view, String url) 
		{
			// Example: a "market:" link becomes an ACTION_VIEW intent for another app, while an
			// "http:" link is loaded here with loadUrl.
			if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("market:"))
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			else
				view.loadUrl(url);
			// True in both branches, so the WebView never loads the URL on its own; the else
			// branch has already started that load.
			return true;
		}
	}

	private class PageChromeClient extends WebChromeClient 
	{
		//Simply show alert dialogs for alerts, confirms, etc.
		@Override
		public boolean onJsAlert (WebView view, String url, String message, JsResult result) 
		{
			// The dialog is not waited on: result.confirm() runs right after show(), so the script
			// carries on while the alert is still open and OK only closes it.
			new AlertDialog.Builder(Custompage342419.this)
					.setMessage(message)
					.setPositiveButton(R.string.alert_dialog_ok,
							          new DialogInterface.OnClickListener() 
							          {
							             public void onClick(DialogInterface dialog, int which) {}

							       }).create().show();

			result.confirm();
			return true;
		}

		/**
		 * setCancelable(false) below stops Back from closing the dialog, which would leave the
		 * JsResult with no answer.
		 */
		@Override
		public boolean onJsConfirm (WebView view, String url, String message, final JsResult result) 
		{
			// The confirm is answered when the user taps OK or Cancel.
			new AlertDialog.Builder(Custompage342419.this)
				.setMessage(message)
				.setPositiveButton(R.string.alert_dialog_ok,
            			           new DialogInterface.OnClickListener() 
					               {
			                           public void onClick(DialogInterface dialog, int which) { result.confirm(); }

			               })
				.setNegativeButton(R.string.alert_dialog_cancel,
            			           new DialogInterface.OnClickListener() 
					               {
			                           public void onClick(DialogInterface dialog, int which) { result.cancel(); }

			               })
				.setCancelable(false).create().show();

			return true;
		}

		/**
		 * An empty field confirms with an empty string, not null; setCancelable(false) again keeps
		 * Back from leaving the result unanswered.
		 */
		@Override
		public boolean onJsPrompt (WebView view, String url, String message, String defaultValue, final JsPromptResult result) 
		{
			// The field starts with the default value. OK answers with its text, Cancel with none.
			final EditText input = new EditText(Custompage342419.this);
			input.setText(defaultValue);
			new AlertDialog.Builder(Custompage342419.this)
					.setMessage(message)
					.setView(input)
					.setPositiveButton(R.string.alert_dialog_ok,
							          new DialogInterface.OnClickListener() 
							          {
							             public void onClick(DialogInterface dialog, int which) { result.confirm(input.getText().toString()); }

							       })
					.setNegativeButton(R.string.alert_dialog_cancel,
							          new DialogInterface.OnClickListener() 
							          {
							             public void onClick(DialogInterface dialog, int which) { result.cancel(); }

							       })
					.setCancelable(false).create().show();

			return true;
		}
	}

	/**
	 * Replaces the refresh item's icon with the indeterminate progress layout; hideRefreshProgress
	 * restores it by clearing the action view.
	 */
	protected final void showRefreshProgress() 
	{
		if (refreshItem != null)
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}

	protected final void hideRefreshProgress() 
	{
		if (refreshItem != null)
			refreshItem.setActionView(null);
	}

	public void onBackPressed()
	{
		LifecycleHooks.onBackPressed(this);
		super.onBackPressed();
	}

	/**
	 * The layout is set before findViewById, and the clients and settings are applied before any
	 * loadUrl or restoreState so the first page runs under them.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage342419);

		if (actionBarMode == -1)
			actionBarMode = MenuHelper.resolveThemeId(this);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) 
		{
			MenuHelper.applyActionBarStyle(actionBar, styler.styleFor(this, "classic"));
		}

		// Must run before onPause and onResume call CookieSyncManager.getInstance(), which throws
		// if the manager was never created.
		CookieSyncManager.createInstance(this);
		webView = (WebView)this.findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient());
		if (geolocationEnabled) 
		{
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Built from the package name: a package a.b gives /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// SDK_INT above ECLAIR_MR1 means API level 8 or later, the first level that has
		// setPluginState.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(zoomControls);
		webView.getSettings().setSupportZoom(zoomControls);
		webView.getSettings().setLoadWithOverviewMode(zoomControls);
		webView.getSettings().setUseWideViewPort(zoomControls);

		// Downloads are not done in the WebView: a Yes/No dialog asks first, and Yes hands the URL
		// to another app through ACTION_VIEW; the other arguments are ignored.
		webView.setDownloadListener(new DownloadListener() 
		{
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) 
            {
            	AlertDialog.Builder builder = new AlertDialog.Builder(Custompage342419.this);
            	builder.setMessage(R.string.dialog_download_title);
            	builder.setPositiveButton(R.string.dialog_download_yes, new DialogInterface.OnClickListener() 
            	{
            	    public void onClick(DialogInterface dialog, int id) 
            	    {
            	    	Intent intent = new Intent(Intent.ACTION_VIEW);
            	    	intent.setData(Uri.parse(url));
            	    	startActivity(intent);
            	    	dialog.dismiss();
            	    }
            	});
            	builder.setNegativeButton(R.string.dialog_download_no, new DialogInterface.OnClickListener() 
            	{
            	    public void onClick(DialogInterface dialog, int id) 
            	    {
            	    	dialog.dismiss();
            	    }
            	});
            	builder.create().show();
            }
        });

		// getStringExtra returns null when the extra is missing, so this value ends up null, empty
		// or a page suffix.
		String navigationPage = "";
		Intent intent = this.getIntent();
		if (intent != null) 
		{
			navigationPage = intent.getStringExtra("com.pelreza.guideroblox.NAVIGATION_PAGE");
		}

		if (navigationPage != null && !navigationPage.equals("")) 
		{
			webView.loadUrl("file:///android_asset/Custompage342419" + navigationPage);
		}
		else if (savedInstanceState != null) 
		{
			webView.restoreState(savedInstanceState);
		}
		else 
		{
			webView.loadUrl(getString(R.string.Custompage342419_webview_content));
		}	

		LifecycleHooks.applyLayout(this, (LinearLayout)findViewById(R.id.contentLayout), LayoutMode.NONE);
	    ActivityTracker.trackActivity(this);
	}

	/**
	 * Id 0 is built by DialogFactory; other ids go to the framework default, which returns null
	 * for ids it does not know.
	 */
	protected Dialog onCreateDialog(int id)
	{
	    Dialog dialog;
	    switch(id)
	    {
		     case 0:
		    	 dialog = DialogFactory.createDialog(this);
		    	 break;
		     default:
		    	 dialog = super.onCreateDialog(id);
	    }
	    return dialog;
	}

	/**
	 * The refresh item is looked up after both inflations so the progress methods can reach it; a
	 * menu without R.id.refresh leaves refreshItem null.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		MenuHelper.addMenuItems(inflater, menu);
		refreshItem = menu.findItem(R.id.refresh);
		if(showProgress)
			showRefreshProgress();
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy()
	{
	    LifecycleHooks.onDestroy(this);
		super.onDestroy();		
	}

	/**
	 * Back steps through the WebView's history and returns true to consume the key; other keys,
	 * and Back with no history, get super's default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    boolean result = true;
	    // check if key being pressed is back; if back can move
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) 
	    {
	        webView.goBack();
	    }
	    else
	        result=super.onKeyDown(keyCode, event);
	    return result;
	}

	/**
	 * Refresh reloads the current page; other items go to MenuHelper first and fall through to
	 * super only when it reports them unhandled.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
	    case R.id.refresh:
	    	if (webView != null)
	    		webView.reload();
	    	break;
	    default:
	    	if (!MenuHelper.handleMenuItem(this, item))
	    		return super.onOptionsItemSelected(item);
	    }
	    return true;
	}

	@Override
	protected void onPause() {
	    LifecycleHooks.onPause(this);
	    super.onPause();
	    invokeWebViewMethod("onPause");    
	    CookieSyncManager.getInstance().stopSync();
	}

	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog (id ,dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    invokeWebViewMethod("onResume");    
	    CookieSyncManager.getInstance().startSync();
	    LifecycleHooks.onResume(this);
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		LifecycleHooks.onStart(this);
		getSupportActionBar();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	    LifecycleHooks.onStop(this);
	}
}
