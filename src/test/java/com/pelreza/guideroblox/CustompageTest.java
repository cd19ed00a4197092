/*
 * Robolectric tests that drive the eleven Custompage activities through their WebView, menu, back
 * key, lifecycle and the shared web clients. Most pages are opened with setup(), which runs create
 * through resume, and are then checked through ShadowWebView, which records loaded URLs, history,
 * reloads and resume or pause calls instead of rendering anything. Checks that hold for every page
 * use PAGES; behaviour that depends on how a page is written runs once per form in FORMS, and
 * client checks run once per client set in CLIENTS. Dialogs are read back with
 * ShadowAlertDialog.getLatestAlertDialog, so each check looks at the dialog that the call just
 * before it opened.
 */
package com.pelreza.guideroblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustompageTest {
    /**
     * These are the same classes, in the same order, as MainActivity.PAGES; each one needs an
     * index.html asset in a folder named after its simple class name.
     */
    private static final List<Class<? extends SherlockActivity>> PAGES = Arrays.asList(
            Custompage342390.class, Custompage342394.class, Custompage342397.class,
            Custompage342400.class, Custompage342402.class, Custompage342405.class,
            Custompage342416.class, Custompage342419.class, Custompage342424.class,
            Custompage342430.class, Custompage342431.class);

    // One page of each of the three forms the activities are written in.
    private static final List<Class<? extends SherlockActivity>> FORMS = Arrays.asList(
            Custompage342390.class, Custompage342402.class, Custompage342424.class);

    // The two sets of web clients: the shared classes and Custompage342402's inner ones.
    private static final List<Class<? extends SherlockActivity>> CLIENTS = FORMS.subList(0, 2);

    /**
     * Key of the intent extra that holds a start path, which the page loads from inside its own
     * asset folder.
     */
    private static final String EXTRA = "com.pelreza.guideroblox.NAVIGATION_PAGE";

    private static String asset(Class<?> page, String path) {
        return "file:///android_asset/" + page.getSimpleName() + path;
    }

    private static SherlockActivity open(Class<? extends SherlockActivity> page) {
        // setup() runs create, start and resume and makes the activity visible, so by the time it
        // returns the start URL is already recorded.
        return Robolectric.buildActivity(page).setup().get();
    }

    private static WebView webView(Activity activity) {
        // Every page form keeps its WebView under the id webView1.
        return (WebView) activity.findViewById(R.id.webView1);
    }

    private static ShadowWebView shadowWebView(Activity activity) {
        return shadowOf(webView(activity));
    }

    // Builds the options menu as the platform does, then selects the item with the given id.
    private static boolean select(SherlockActivity activity, int itemId) {
        RoboMenu menu = new RoboMenu(activity);
        // onCreateOptionsMenu must run first so that the menu holds the inflated items; otherwise
        // findItem would have nothing to find.
        activity.onCreateOptionsMenu(menu);
        return activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    // Puts the start page and a second page in the WebView's history, as browsing to it would.
    private static WebView browseToSecondPage(Activity activity) {
        ShadowWebView webView = shadowWebView(activity);
        // The shadow keeps history without loading anything, so the start URL is pushed first and
        // second.html second, which leaves second.html current with the start page one step back.
        webView.pushEntryToHistory(webView.getLastLoadedUrl());
        webView.pushEntryToHistory(asset(activity.getClass(), "/second.html"));
        return webView(activity);
    }

    private static void pressBack(Activity activity) {
        // Sends a full down and up pair, as a real key press does, so back handling that acts on
        // either event is triggered.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachPageOpensItsOwnStartPage() throws Exception {
        for (Class<? extends SherlockActivity> page : PAGES) {
            SherlockActivity activity = open(page);
            assertEquals(asset(page, "/index.html"), shadowWebView(activity).getLastLoadedUrl());
            // Opening the asset also fails the test with an IOException when a page's index.html
            // is missing, not only when the URL is wrong.
            activity.getAssets().open(page.getSimpleName() + "/index.html").close();
        }
    }

    @Test
    public void navigationExtraOpensItsAssetAndAnEmptyOneFallsBack() {
        for (Class<? extends SherlockActivity> page : FORMS) {
            Intent intent = new Intent().putExtra(EXTRA, "/tips.html");
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            // The path in the extra is loaded from inside the page's own asset folder.
            assertEquals(asset(page, "/tips.html"), shadowWebView(activity).getLastLoadedUrl());

            activity = Robolectric.buildActivity(page, new Intent().putExtra(EXTRA, "")).setup().get();
            // An empty extra counts as no extra, and the page falls back to /index.html.
            assertEquals(asset(page, "/index.html"), shadowWebView(activity).getLastLoadedUrl());
        }
    }

    @Test
    public void recreatedPageRestoresItsSavedWebViewState() {
        for (Class<? extends SherlockActivity> page : FORMS) {
            ActivityController<? extends SherlockActivity> controller =
                    Robolectric.buildActivity(page).setup();
            WebView before = browseToSecondPage(controller.get());

            // recreate() saves the state, destroys the activity and builds a new one. The new
            // WebView is a different object that still shows second.html with back history, so
            // that state must come from the saved bundle.
            controller.recreate();
            WebView after = webView(controller.get());
            assertNotSame(before, after);
            assertEquals(asset(page, "/second.html"), after.getUrl());
            assertTrue(after.canGoBack());
        }
    }

    @Test
    public void linkLoadsInTheSameWebView() {
        for (Class<? extends SherlockActivity> page : CLIENTS) {
            WebView webView = webView(open(page));
            // Calling the client directly with an outside URL checks that it claims the load by
            // returning true and passes the URL to loadUrl on the same view.
            assertTrue(shadowOf(webView).getWebViewClient()
                    .shouldOverrideUrlLoading(webView, "https://example.org/next"));
            assertEquals("https://example.org/next", shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void backStepsThroughWebViewHistoryBeforeLeavingThePage() {
        for (Class<? extends SherlockActivity> page : FORMS) {
            SherlockActivity activity = open(page);
            browseToSecondPage(activity);

            // The first back steps the WebView back to index.html and leaves the activity open;
            // the second, with no history left, finishes it.
            pressBack(activity);
            assertEquals(asset(page, "/index.html"), webView(activity).getUrl());
            assertFalse(activity.isFinishing());

            pressBack(activity);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void refreshReloadsThePage() {
        for (Class<? extends SherlockActivity> page : FORMS) {
            SherlockActivity activity = open(page);
            assertTrue(select(activity, R.id.refresh));
            // getReloadInvocations counts reload() calls; exactly 1 means the menu item reloaded
            // once and setup reloaded nothing.
            assertEquals(1, shadowWebView(activity).getReloadInvocations());
        }
    }

    @Test
    public void aboutItemShowsDialogZero() {
        for (Class<? extends SherlockActivity> page : FORMS) {
            SherlockActivity activity = open(page);
            assertTrue(select(activity, R.id.about));
            // Robolectric keeps the last dialog shown; its title and message must match the
            // strings DialogFactory uses.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
            assertEquals(activity.getString(R.string.about_text), shadowOf(dialog).getMessage());
        }
    }

    @Test
    public void actionBarShowsTheClassicStyle() {
        for (Class<? extends SherlockActivity> page : FORMS) {
            ActionBar actionBar = open(page).getSupportActionBar();
            // This is the value ActionBarStyler.styleFor returns for "classic".
            assertEquals(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE,
                    actionBar.getDisplayOptions());
        }
    }

    @Test
    public void pausingAndResumingThePagePausesAndResumesItsWebView() {
        for (Class<? extends SherlockActivity> page : FORMS) {
            // The controller is built only through start, so the test can check that the WebView
            // has no resume before controller.resume() and no pause before controller.pause().
            ActivityController<? extends SherlockActivity> controller =
                    Robolectric.buildActivity(page).create().start();
            ShadowWebView webView = shadowWebView(controller.get());
            assertFalse(webView.wasOnResumeCalled());
            controller.resume();
            assertTrue(webView.wasOnResumeCalled());
            assertFalse(webView.wasOnPauseCalled());
            controller.pause();
            assertTrue(webView.wasOnPauseCalled());
        }
    }

    @Test
    public void scriptDialogsShowTheMessageAndAnswerThePage() {
        for (Class<? extends SherlockActivity> page : CLIENTS) {
            WebView webView = webView(open(page));
            WebChromeClient client = shadowOf(webView).getWebChromeClient();
            // The receiver adds true for a confirmed alert or confirm, and the typed text for a
            // confirmed prompt.
            final List<Object> answers = new ArrayList<>();
            JsResult.ResultReceiver receiver = new JsResult.ResultReceiver() {
                public void onJsResultComplete(JsResult result) {
                    answers.add(result instanceof JsPromptResult && result.getResult()
                            ? ((JsPromptResult) result).getStringResult() : result.getResult());
                }
            };

            // An alert is answered at once; a confirm or a prompt waits for OK or Cancel.
            assertTrue(client.onJsAlert(webView, "", "alert text", new JsResult(receiver)));
            assertEquals("alert text", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            JsResult declined = new JsResult(receiver);
            assertTrue(client.onJsConfirm(webView, "", "confirm text", declined));
            assertEquals("confirm text", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // Only the alert's true is in at this point: the confirm dialog is still open and has
            // no answer yet.
            assertEquals(Arrays.<Object>asList(true), answers);
            tapLatestDialog(DialogInterface.BUTTON_NEGATIVE);
            // Cancel reaches result.cancel, which the shadow records as wasCancelled.
            assertTrue(shadowOf(declined).wasCancelled());
            assertTrue(client.onJsConfirm(webView, "", "confirm text", new JsResult(receiver)));
            tapLatestDialog(DialogInterface.BUTTON_POSITIVE);

            assertTrue(client.onJsPrompt(webView, "", "prompt text", "default", new JsPromptResult(receiver)));
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("prompt text", shadowOf(prompt).getMessage());
            // The prompt's custom view is the EditText from onJsPrompt, filled in with the default
            // value; whatever text it holds when OK is tapped becomes the answer.
            EditText input = (EditText) shadowOf(prompt).getView();
            assertEquals("default", input.getText().toString());
            input.setText("typed");
            tapLatestDialog(DialogInterface.BUTTON_POSITIVE);
            declined = new JsPromptResult(receiver);
            // A second prompt is opened with an empty default so that it can be declined with
            // Cancel.
            assertTrue(client.onJsPrompt(webView, "", "prompt text", "", (JsPromptResult) declined));
            tapLatestDialog(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(shadowOf(declined).wasCancelled());
            // The final order is the alert, the confirmed confirm, then the prompt's typed text;
            // the two cancels add no entry.
            assertEquals(Arrays.<Object>asList(true, true, "typed"), answers);
        }
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so the work the click
     * posted to the main thread runs before the next check.
     */
    private static void tapLatestDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadAsksFirstAndOnlyYesOpensTheUrl() {
        for (Class<? extends SherlockActivity> page : CLIENTS) {
            SherlockActivity activity = open(page);
            String url = "https://example.org/file.zip";

            shadowWebView(activity).getDownloadListener().onDownloadStart(url, "", "", "application/zip", 1);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.dialog_download_title), shadowOf(dialog).getMessage());
            // While the dialog is open and unanswered, no activity may have started.
            assertNull(shadowOf(activity).getNextStartedActivity());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Tapping No also starts nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());

            shadowWebView(activity).getDownloadListener().onDownloadStart(url, "", "", "application/zip", 1);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Yes starts an ACTION_VIEW intent whose data is the exact download URL.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }
    }
}
