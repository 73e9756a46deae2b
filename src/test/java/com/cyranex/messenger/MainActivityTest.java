/*
 * Robolectric tests that drive MainActivity through its buttons, floating menu, drawer, WebView
 * clients, alarms and config fetch. They assert on the last URL the WebView was asked to load and
 * on the activities, dialogs and notifications that result. Each test builds and fully starts a
 * fresh activity. Taps go through click or selectDrawerItem, which run posted work and let the
 * drawer finish sliding. Saves through PrefsHelper take effect on the very next button press, so
 * tests change saved pages mid-way.
 */
package com.cyranex.messenger;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SearchView;

import com.cyranex.messenger.helper.PrefsHelper;
import com.cyranex.messenger.web.JsBridge;
import com.cyranex.reciever.RemindReciever;
import com.github.clans.fab.FloatingActionButton;
import com.messengerpro.smartmessenger.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.webView;
    }

    private String lastUrl() {
        // The shadow records every loadUrl, javascript: ones included, so this is the last URL
        // asked for rather than the page on screen.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Runs what the click posted, and steps the drawer's slide along as drawing would. */
    private void settle() {
        // Fifty steps of 20 ms make one second of looper time, enough for the slide and any
        // delayed posts to end.
        for (int i = 0; i < 50; i++) {
            activity.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void startsOnTheStartPageWithTheSessionUserAgentAndCookies() {
        // The start page is loaded during setup, before any click.
        assertEquals("https://m.facebook.com/", lastUrl());
        String userAgent = webView.getSettings().getUserAgentString();
        // The user agent is SessionHelper's string: a mobile browser signature ending in the
        // package name.
        assertTrue(userAgent, userAgent.contains("Mobile") && userAgent.endsWith(activity.getPackageName()));
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void floatingMenuOpensOnItsButtonAndEachFabClosesItAfterLoadingItsPage() {
        View menuButton = null;
        for (int i = 0; i < activity.fabMenu.getChildCount(); i++) {
            View child = activity.fabMenu.getChildAt(i);
            // The menu's own toggle is the only FloatingActionButton child without a label; the
            // labelled ones are the fabs.
            if (child instanceof FloatingActionButton && ((FloatingActionButton) child).getLabelText() == null) {
                menuButton = child;
            }
        }
        int[] fabs = {R.id.fab1, R.id.fab2, R.id.fab3};
        // fab1 runs script that scrolls the page to the top instead of opening a new page.
        String[] urls = {"javascript:scroll(0,0)", "https://m.facebook.com/home.php?sk=h_nor&refid=7", "https://m.facebook.com/home.php?sk=h_chr"};
        for (int i = 0; i < fabs.length; i++) {
            // Each round reopens the menu, because every fab closes it after loading.
            menuButton.performClick();
            settle();
            assertTrue(activity.fabMenu.isOpened());
            click(fabs[i]);
            assertEquals(urls[i], lastUrl());
            assertFalse(activity.fabMenu.isOpened());
        }
    }

    @Test
    public void toolbarButtonsLoadTheirPagesOpenTheDrawerAndShowTheSearchBox() {
        click(R.id.imageButtonMessage);
        assertEquals("https://m.facebook.com/messages/", lastUrl());
        // Opening messages hides the floating menu.
        assertEquals(View.INVISIBLE, activity.fabMenu.getVisibility());
        click(R.id.imageButtonNewFeed);
        assertEquals("https://m.facebook.com/", lastUrl());
        click(R.id.imageButtonNotify);
        assertEquals("https://m.facebook.com/notifications.php", lastUrl());
        // A saved FB_NOTIFICATION replaces the notifications page, and it is read at click time.
        PrefsHelper.save("FB_NOTIFICATION", "https://m.facebook.com/notifications.php?saved");
        click(R.id.imageButtonNotify);
        assertEquals("https://m.facebook.com/notifications.php?saved", lastUrl());

        click(R.id.imageMenuLeft);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The drawer header shows the colour of theme index 0.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) activity.headerLayout.getBackground()).getColor());

        click(R.id.imageSearch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchView).getVisibility());
    }

    @Test
    public void searchLoadsTheTemplateWithTheQueryAndIgnoresAnEmptyOne() {
        SearchView searchView = activity.findViewById(R.id.searchView);
        click(R.id.imageSearch);
        // An empty submit loads nothing and leaves the box open.
        searchView.setQuery("", true);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        assertEquals("https://m.facebook.com/", lastUrl());

        searchView.setQuery("cats dogs", true);
        assertEquals(View.GONE, searchView.getVisibility());
        // The query is percent-encoded, a space becoming %20, inside the default search template.
        assertEquals("https://m.facebook.com/search/top/?q=cats%20dogs&ref=content_filter&source=typeahead", lastUrl());

        // A saved FB_SEARCH replaces the default template, and the typed query takes the place of
        // its q value.
        PrefsHelper.save("FB_SEARCH", "https://m.facebook.com/search/people/?q=x");
        click(R.id.imageSearch);
        searchView.setQuery("ann", true);
        assertEquals("https://m.facebook.com/search/people/?q=ann", lastUrl());
    }

    @Test
    public void backClosesTheSearchBoxThenStepsBackThenAsksToExit() {
        click(R.id.imageSearch);
        // With the search box open, Back only closes it.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.searchView).getVisibility());

        shadowOf(webView).pushEntryToHistory("https://m.facebook.com/");
        shadowOf(webView).pushEntryToHistory("https://m.facebook.com/friends");
        // With earlier history, Back calls goBack once and shows no dialog.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once no earlier page remains, Back asks before exiting, and the negative button keeps
        // the activity.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The positive button finishes the activity once the posted work has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsDoTheirJobAndCloseTheDrawer() {
        // Each pair is a drawer item id and the URL it must load.
        Object[][] pages = {
                {R.id.nav_newsfeed, "https://m.facebook.com/home.php?sk=h_chr"},
                {R.id.nav_messages, "https://m.facebook.com/messages"},
                {R.id.nav_online, "https://m.facebook.com/buddylist.php"},
                {R.id.nav_photos, "https://m.facebook.com/home.php?ref=content_filter&soft=composer"},
                {R.id.nav_notification, "https://m.facebook.com/notifications.php"},
                {R.id.nav_friends, "https://m.facebook.com/friends"},
                {R.id.nav_events, "https://m.facebook.com/events/upcoming"},
                {R.id.nav_group, "https://m.facebook.com/groups/?category=membership"},
                {R.id.nav_fb_settings, "https://m.facebook.com/settings/"}};
        for (Object[] page : pages) {
            selectDrawerItem((Integer) page[0]);
            assertEquals(page[1], lastUrl());
        }
        // These items start other screens instead of loading a page; Rate opens this package's
        // store listing through a market: URI.
        selectDrawerItem(R.id.nav_videosdownload);
        assertEquals(VideoFolder.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        selectDrawerItem(R.id.nav_pascode);
        assertEquals(SettingPassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        selectDrawerItem(R.id.nav_Rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        selectDrawerItem(R.id.nav_colorThemes);
        // The colour dialog lists the ten themes that ThemeUtils colours.
        assertEquals(10, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());

        // Logout asks first; confirming clears the WebView cache and finishes the activity.
        selectDrawerItem(R.id.nav_fb_logout);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        logout.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        selectDrawerItem(R.id.nav_fb_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(webView).wasClearCacheCalled());
    }

    private void selectDrawerItem(int id) {
        // Opening without animation means the assert below only passes if the item's handler
        // closed the drawer.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void linksOffFacebookOpenElsewhereFacebookLinksLoadHereAndVideosAreLeftToTheWebView() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Off-site links are handed to another app with ACTION_VIEW; a host that merely ends in
        // the site's name, as in the second, still counts as off-site.
        for (String external : new String[]{"https://example.com/page", "http://notfacebook.com/"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, external));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(external, intent.getDataString());
        }
        for (String inside : new String[]{"https://m.facebook.com/groups/1", "https://facebook.com/story.php"}) {
            // Site links are overridden as well but load in this WebView.
            assertTrue(client.shouldOverrideUrlLoading(webView, inside));
            assertEquals(inside, lastUrl());
        }
        // An .mp4 on the site returns false, so the WebView loads it itself, and nothing else is
        // loaded or started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/video/clip.mp4"));
        assertEquals("https://facebook.com/story.php", lastUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fileChoosersStartTheSystemChooserAndHandThePickedFileOrNullBackToThePage() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Markers that a callback overwrites, so a null answer can be told apart from no call at
        // all.
        final Object[] received = {"none", "none"};
        ValueCallback<Uri[]> first = value -> received[0] = value;
        assertTrue(chrome.onShowFileChooser(webView, first, new ChooserParams()));
        // The chooser is started for a result under FILECHOOSER_RESULTCODE.
        assertEquals(MainActivity.FILECHOOSER_RESULTCODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A new chooser request answers the pending one with null.
        assertTrue(chrome.onShowFileChooser(webView, value -> { }, new ChooserParams()));
        assertNull(received[0]);

        Uri file = Uri.parse("content://media/external/images/1");
        for (int resultCode : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // openFileChooser hands back one Uri: the result's data for RESULT_OK and null for
            // anything else.
            chrome.openFileChooser(value -> received[1] = value, "image/*", "");
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(activity).receiveResult(chooser, resultCode, new Intent().setData(file));
            assertEquals(resultCode == Activity.RESULT_OK ? file : null, received[1]);
        }
    }

    /** What a page's file input asks for. */
    private static class ChooserParams extends WebChromeClient.FileChooserParams {
        /**
         * Only getAcceptTypes and createIntent return real values; the rest give the plain answers
         * for a single-file pick.
         */
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }

    @Test
    public void offlinePagesShowTheErrorPageWhoseRetryReloadsTheLastPageTheAppOpened() throws Exception {
        // Opening notifications makes it the last page the app opened, which retry later returns
        // to.
        click(R.id.imageButtonNotify);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "https://m.facebook.com/notifications.php");
        // While online, a finished page gets a javascript: URL run on it.
        assertTrue(lastUrl().startsWith("javascript:"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable false, so the next finished page is
        // replaced with the bundled error page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        client.onPageFinished(webView, "https://m.facebook.com/friends");
        assertEquals("file:///android_asset/error.html", lastUrl());

        String page = new String(readAsset(activity, "error.html"), StandardCharsets.UTF_8);
        assertTrue(page.contains("JSInterface.retry()"));
        ((JsBridge) shadowOf(webView).getJavascriptInterface("JSInterface")).retry();
        shadowOf(Looper.getMainLooper()).idle();
        // Retry goes back to notifications, not to friends, which was only the page that finished
        // last.
        assertEquals("https://m.facebook.com/notifications.php", lastUrl());

        // A received load error also shows the error page.
        client.onReceivedError(webView, -2, "host lookup", "https://m.facebook.com/");
        assertEquals("file:///android_asset/error.html", lastUrl());
    }

    static byte[] readAsset(Context context, String name) throws Exception {
        // Sizes the buffer from available and reads once, relying on the asset stream to report
        // its full length.
        java.io.InputStream in = context.getAssets().open(name);
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        in.close();
        return bytes;
    }

    @Test
    public void floatingMenuHidesWhileTheKeyboardIsOpen() {
        View root = activity.findViewById(android.R.id.content).getRootView();
        int width = root.getWidth();
        int height = root.getHeight();
        // A root twice its earlier height reads as the keyboard opening, and the global layout
        // callback hides the menu; the original height shows it again.
        root.layout(0, 0, width, height * 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.INVISIBLE, activity.fabMenu.getVisibility());
        root.layout(0, 0, width, height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, activity.fabMenu.getVisibility());
    }

    @Test
    public void twoRemindersRepeatEveryTwoDaysAndPostANotificationThatOpensTheApp() {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Setup schedules exactly two repeating alarms aimed at RemindReciever.
        assertEquals(2, scheduled.size());
        int[] minutesOfDay = new int[2];
        for (int i = 0; i < 2; i++) {
            ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(i);
            // 172800000 ms is 48 hours: 48 × 3600 × 1000.
            assertEquals(172800000L, alarm.getIntervalMs());
            assertEquals(RemindReciever.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Minutes since midnight, so 7:30 is 450 and 20:30 is 1230; sorting makes the check
            // independent of scheduling order.
            minutesOfDay[i] = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
        }
        java.util.Arrays.sort(minutesOfDay);
        assertEquals(7 * 60 + 30, minutesOfDay[0]);
        assertEquals(20 * 60 + 30, minutesOfDay[1]);

        // Fires the receiver by hand with the alarm's own intent.
        new RemindReciever().onReceive(activity, shadowOf(scheduled.get(0).operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void servedConfigSetsThePagesAndTurnsVideoPromptsOff() throws Exception {
        // A local server answers /config.json with a config that sets FB_NOTIFICATION and sets
        // service to 0.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
        final byte[] config = "{\"FB_NOTIFICATION\": \"https://m.facebook.com/notifications.php?from=config\", \"service\": 0}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/config.json", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        try {
            MainActivity configured = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The fetch ends after setup returns, so the test polls up to 100 × 50 ms, five
            // seconds, with an Integer default to match how numbers are saved.
            for (int i = 0; i < 100 && ((Integer) PrefsHelper.load("service", 1)) != 0; i++) {
                Thread.sleep(50);
            }
            configured.findViewById(R.id.imageButtonNotify).performClick();
            // The served FB_NOTIFICATION now decides which notifications page loads.
            assertEquals("https://m.facebook.com/notifications.php?from=config", shadowOf(configured.webView).getLastLoadedUrl());
            shadowOf(configured.webView).getWebViewClient().onLoadResource(configured.webView, "https://video.example.fbcdn.net/v/clip.mp4");
            // With service at 0, a video load raises no prompt.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
