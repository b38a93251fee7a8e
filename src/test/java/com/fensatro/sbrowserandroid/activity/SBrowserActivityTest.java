/*
 * Robolectric tests that drive SBrowserActivity through launch intents, toolbar clicks, WebView
 * client callbacks and the main looper, then check the view state and the intents it starts. Each
 * test first calls start(), which builds the activity and puts a recording proxy in front of its
 * WebView engine, so pageProgress decides what getProgress reports and providerCalls logs every
 * engine call. Work the activity posts runs only once a test calls idle() or idleFor(), so the
 * timing of the progress bar and of the page timeout is checked by moving the looper clock. The
 * @Before grant runs before every start(), so the storage request appears only where a test denies
 * the permission first.
 */
package com.fensatro.sbrowserandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fensatro.sbrowserandroid.R;
import com.fensatro.sbrowserandroid.SbWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SBrowserActivityTest {
    /**
     * Both the launch link and the expected box text, compared as exact strings, so the trailing
     * slash matters.
     */
    private static final String URL = "https://example.org/";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the proxy set up in start() and never cleared, so it holds every engine call a
     * test has made since start().
     */
    private final List<String> providerCalls = new ArrayList<>();
    /**
     * Stays 0 unless a test sets it, so by default the engine reports a page that has not
     * progressed.
     */
    private int pageProgress;
    private ActivityController<SBrowserActivity> controller;
    private SBrowserActivity activity;
    private SbWebView webView;

    @Before
    public void grantStorage() {
        // Because this runs before each test, a later denyPermissions in a test replaces this
        // grant for that test only.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the activity as Android does when a link is opened, or from the launcher. */
    private void start(String url) {
        // A null url gives a bare ACTION_MAIN intent with no data, as a launcher start does;
        // anything else becomes a VIEW intent whose data is the parsed link.
        Intent intent = url == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setup() carries the activity through create, start and resume, so it has already read
        // the intent and loaded the link when this returns.
        controller = Robolectric.buildActivity(SBrowserActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.tab_more_service_webview);
        // The WebView's engine answers getProgress with pageProgress and records each call.
        Object provider = webView.getWebViewProvider();
        // WebView passes its calls on to the object in mProvider, so after this every later call
        // goes through the proxy; calls made during setup() are not recorded.
        ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
                new Class<?>[] {WebViewProvider.class}, (proxy, method, args) -> {
                    providerCalls.add(method.getName());
                    // For example, with pageProgress at 40 getProgress returns 40 without reaching
                    // the engine; any other method is forwarded by reflection with its arguments
                    // unchanged.
                    return method.getName().equals("getProgress") ? pageProgress : method.invoke(provider, args);
                }));
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    private WebViewClient client() {
        return web().getWebViewClient();
    }

    private void idle() {
        // Runs only tasks that are already due, without moving the clock, so posted UI updates
        // apply while delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long seconds) {
        // Moves the looper clock forward and runs each task whose delay ends in that time; the
        // timeout tests rely on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets work posted by the click listener take effect before the
        // test asserts.
        idle();
    }

    private String editText() {
        return ((TextView) activity.findViewById(R.id.urleditText1)).getText().toString();
    }

    private int progressBar() {
        return activity.findViewById(R.id.load_progress).getVisibility();
    }

    private Intent nextStarted() {
        // Each call takes the oldest recorded start off the queue and returns null once none are
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets an app of another package take action on URIs of the scheme. */
    private void installApp(String action, String scheme) {
        // The package differs from this app's, so a resolved intent counts as going to another
        // app.
        ComponentName other = new ComponentName("org.example.other", "org.example.other.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(action);
        // Implicit startActivity resolution only matches filters that carry CATEGORY_DEFAULT, so
        // without it the fake app would take nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(other, filter);
    }

    /** A long press as the WebView hands it to its long-click listener. */
    private boolean longPress() {
        // Calls the listener directly rather than sending touch events; the result says whether
        // the press was consumed.
        return web().getOnLongClickListener().onLongClick(webView);
    }

    private void resume() {
        // Pausing first makes onResume run again, which is where the tests check whether the view
        // was cleared.
        controller.pause().resume();
    }

    @Test
    public void opensTheLinkItWasStartedWith() {
        start(URL);

        assertEquals(URL, editText());
        assertEquals(URL, web().getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.supportMultipleWindows());
        assertTrue(settings.getBuiltInZoomControls());
    }

    @Test
    public void linkForANewWindowOpensHereOrInAnotherApp() {
        start(URL);
        // The transport travels as the message's obj, and onCreateWindow is expected to place the
        // new WebView on it.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message created = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        // The arguments mean the window is not a dialog and was opened by a user gesture.
        assertTrue(web().getWebChromeClient().onCreateWindow(webView, false, true, created));

        WebView window = transport.getWebView();
        WebViewClient windowClient = shadowOf(window).getWebViewClient();
        // A web link in the new window is loaded in the main WebView, which is why the main view's
        // last URL is checked.
        assertTrue(windowClient.shouldOverrideUrlLoading(window, "https://example.org/new"));
        assertEquals("https://example.org/new", web().getLastLoadedUrl());
        // A mailto link in the new window goes to another app and leaves the main view's last URL
        // as it was.
        assertTrue(windowClient.shouldOverrideUrlLoading(window, "mailto:a@example.org"));
        assertEquals("mailto:a@example.org", nextStarted().getDataString());
        assertEquals("https://example.org/new", web().getLastLoadedUrl());
    }

    @Test
    public void opensFromTheLauncherWithAnEmptyBox() {
        start(null);

        assertEquals("", editText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchesTheBoxTextInTheAppThatTakesIt() {
        start(URL);
        ((TextView) activity.findViewById(R.id.urleditText1)).setText("a b");

        click(R.id.gobutton1);

        Intent search = nextStarted();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://duckduckgo.com/?q=a%20b", search.getDataString());
    }

    @Test
    public void searchesNothingWhenNoAppTakesIt() {
        start(URL);
        // With the intent filters of SBrowserActivity cleared, nothing resolves the search VIEW
        // intent, so the click must start nothing.
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(activity, SBrowserActivity.class));

        click(R.id.gobutton1);

        assertNull(nextStarted());
    }

    @Test
    public void toolbarButtonsDriveTheWebView() {
        start(URL);
        // Two pushed entries give the view some history, so the back button has somewhere to go.
        web().pushEntryToHistory("https://example.org/a");
        web().pushEntryToHistory("https://example.org/b");

        click(R.id.previousimageView3);
        assertEquals(1, web().getGoBackInvocations());
        click(R.id.forward_nav_imageView4);
        assertEquals(1, web().getGoForwardInvocations());
        click(R.id.nav_refresh_imageView2);
        assertEquals(1, web().getReloadInvocations());
        click(R.id.nav_stop_imageView1);
        // stopLoading is checked through the proxy's call log rather than a shadow counter.
        assertTrue(providerCalls.contains("stopLoading"));
    }

    @Test
    public void backKeyGoesBackInHistoryAndKeepsEveryLinkMeanwhile() {
        start(URL);
        web().pushEntryToHistory("https://example.org/a");
        web().pushEntryToHistory("https://example.org/b");

        activity.onBackPressed();

        assertEquals(1, web().getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // While the back navigation is loading, even a tel link is left to the WebView; only after
        // onPageFinished does the client take such links again.
        assertFalse(client().shouldOverrideUrlLoading(webView, "tel:123"));
        client().onPageFinished(webView, URL);
        assertTrue(client().shouldOverrideUrlLoading(webView, "tel:123"));
    }

    @Test
    public void backKeyWithoutHistoryFinishes() {
        start(URL);

        // With no history to go back to, the back key finishes the activity.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLinksStayAndOtherSchemesGoToAnotherApp() {
        start(URL);

        // http and https links return false, so the WebView loads them itself and nothing is
        // started.
        assertFalse(client().shouldOverrideUrlLoading(webView, "http://example.org/"));
        assertFalse(client().shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertNull(nextStarted());
        // Any other link, including a bare host with no scheme, is handed to another app as a VIEW
        // intent with the link unchanged as its data.
        for (String link : new String[] {"tel:123", "mailto:a@example.org", "example.org"}) {
            assertTrue(client().shouldOverrideUrlLoading(webView, link));
            Intent handedOn = nextStarted();
            assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
            assertEquals(link, handedOn.getDataString());
        }
    }

    @Test
    public void linkNoAppTakesIsOnlyLogged() {
        start(URL);
        // checkActivities(true) makes startActivity throw when no activity resolves, so this
        // checks that the failure is caught and the link still counts as handled.
        shadowOf(app).checkActivities(true);

        assertTrue(client().shouldOverrideUrlLoading(webView, "tel:123"));
        assertNull(nextStarted());
    }

    @Test
    public void pageLoadShowsTheUrlAndTheBarUntilItFinishes() {
        start(URL);
        web().pushEntryToHistory("https://example.org/a");
        web().pushEntryToHistory("https://example.org/b");

        // The history's current entry is b, so after the load the back button is on and forward is
        // off.
        client().onPageStarted(webView, "https://example.org/b", null);
        idle();
        assertEquals("https://example.org/b", editText());
        assertEquals(View.VISIBLE, progressBar());

        web().getWebChromeClient().onProgressChanged(webView, 50);
        idle();
        assertEquals(View.VISIBLE, progressBar());

        // A progress of 50 keeps the bar shown; only 100 hides it.
        web().getWebChromeClient().onProgressChanged(webView, 100);
        idle();
        assertEquals(View.GONE, progressBar());
        assertTrue(activity.findViewById(R.id.previousimageView3).isEnabled());
        assertFalse(activity.findViewById(R.id.forward_nav_imageView4).isEnabled());

        // A page that finishes before the clock passes 30 s is never treated as timed out, so the
        // next resume does not clear the view.
        client().onPageStarted(webView, URL, null);
        client().onPageFinished(webView, URL);
        idleFor(31);
        assertEquals(View.GONE, progressBar());
        resume();
        assertFalse(web().wasClearViewCalled());
    }

    @Test
    public void loadErrorHidesTheBarAndTheNextResumeClearsTheView() {
        start(URL);
        client().onPageStarted(webView, URL, null);
        idle();

        // A load error hides the bar straight away and marks the view to be cleared on the next
        // resume.
        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", URL);
        idle();

        assertEquals(View.GONE, progressBar());
        resume();
        assertTrue(web().wasClearViewCalled());
    }

    @Test
    public void timeoutIsAnErrorOnlyWhileThePageIsUnfinished() {
        start(URL);
        // At 100 the timeout finds the page done, so it is not an error.
        pageProgress = 100;
        client().onPageStarted(webView, URL, null);
        idleFor(30);
        resume();
        assertFalse(web().wasClearViewCalled());

        // At 40 the page is unfinished: at 29 s the bar is still shown, and the timeout at 30 s
        // hides it and marks an error.
        pageProgress = 40;
        client().onPageStarted(webView, URL, null);
        idleFor(29);
        assertEquals(View.VISIBLE, progressBar());
        idleFor(1);
        assertEquals(View.GONE, progressBar());
        resume();
        assertTrue(web().wasClearViewCalled());
    }

    @Test
    public void longPressOnAnImageShowsTheImageMenu() {
        start(URL);
        // Both image hit types must bring up the same menu: shown at the bottom centre, with view
        // image, image attributes and save image in that order.
        for (int type : new int[] {WebView.HitTestResult.IMAGE_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE}) {
            web().setHitTestResult(ShadowWebView.createHitTestResult(type, "https://example.org/a.png"));

            assertTrue(longPress());

            PopupWindow menu = shadowOf(app).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams();
            assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
            ViewGroup items = (ViewGroup) menu.getContentView();
            assertEquals(3, items.getChildCount());
            assertEquals(activity.getString(R.string.viewImage), ((TextView) items.getChildAt(0)).getText().toString());
            assertEquals(activity.getString(R.string.viewImageAttributes), ((TextView) items.getChildAt(1)).getText().toString());
            assertEquals(activity.getString(R.string.saveImage), ((TextView) items.getChildAt(2)).getText().toString());
            // Dismissing closes each menu before the next hit type is tested.
            menu.dismiss();
        }
    }

    @Test
    public void longPressElsewhereShowsNoMenu() {
        start(URL);
        int[] types = {WebView.HitTestResult.ANCHOR_TYPE, WebView.HitTestResult.EDIT_TEXT_TYPE, WebView.HitTestResult.UNKNOWN_TYPE};
        // Anchor and edit-text presses are consumed without a menu; unknown and missing hit
        // results are not consumed.
        boolean[] consumed = {true, true, false};
        for (int i = 0; i < types.length; i++) {
            web().setHitTestResult(ShadowWebView.createHitTestResult(types[i], null));
            assertEquals(consumed[i], longPress());
        }
        web().setHitTestResult(null);
        assertFalse(longPress());
        // No popup at all means that none of these presses opened the image menu.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void asksForStorageWithARationaleWhenAndroidWantsOne() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage denied and a rationale wanted, start() must show a toast and then start the
        // system permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        start(URL);

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
    }

    @Test
    public void asksNothingWhenStorageIsGranted() {
        start(URL);

        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void dialsAndMailsOnlyThroughAnAppThatTakesIt() {
        start(URL);
        // Before any app takes DIAL or SENDTO, both calls start nothing.
        activity.dialPhoneNumber("tel:123");
        activity.composeEmail("mailto:a@example.org");
        assertNull(nextStarted());

        installApp(Intent.ACTION_DIAL, "tel");
        installApp(Intent.ACTION_SENDTO, "mailto");
        activity.dialPhoneNumber("tel:123");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123", dial.getDataString());
        activity.composeEmail("mailto:a@example.org");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@example.org", mail.getDataString());
        // The email intent also carries the whole mailto string as its EXTRA_EMAIL extra.
        assertEquals("mailto:a@example.org", mail.getStringExtra(Intent.EXTRA_EMAIL));
    }
}
