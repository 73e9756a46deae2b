/*
 * Wraps the m.facebook.com mobile site in a single WebView, surrounded by a drawer, a toolbar row
 * and a floating action menu; nearly every control loads a URL into that WebView and records it in
 * currentUrl. onCreate wires the views, configures the WebView, and installs a client that sends
 * outside links to other apps, injects the saved theme's stylesheet after each page and watches
 * subresources for mp4 files. A found video opens a prompt to download or watch it; downloads go
 * through DownloadManager behind a storage-permission check whose result callback picks up
 * downloadUrl. Many navigation actions save SHOWLOCK false and LOCK_TIME now, which onStart reads
 * to decide whether to open LockScreen. Page file inputs are served by the chrome client and
 * answered in onActivityResult.
 */
package com.cyranex.messenger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyranex.messenger.helper.PrefsHelper;
import com.cyranex.messenger.helper.RemoteConfigLoader;
import com.cyranex.messenger.helper.ThemeUtils;
import com.cyranex.messenger.helper.UiRefreshRunnable;
import com.cyranex.messenger.helper.UpdateRunnable;
import com.cyranex.messenger.helper.WebHelper;
import com.cyranex.messenger.web.JsBridge;
import com.cyranex.messenger.web.session.SessionResetHelper;
import com.cyranex.reciever.RemindReciever;
import com.github.clans.fab.FloatingActionMenu;
import com.messengerpro.smartmessenger.R;

import gudamuic.bananaone.g.m;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends gudamuic.bananaone.screen.a_2 implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Request code for the multi-file chooser started by onShowFileChooser; onActivityResult
     * matches it for filePathCallback, and matches 1 for the single-file uploadCallback.
     */
    static int FILECHOOSER_RESULTCODE = 1001;
    /**
     * Checked before image and video downloads, and requested with code 10101 by
     * requestStoragePermission and the retry dialog.
     */
    private static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Labels for both theme dialogs; the tapped position is saved under "Theme" and read back as
     * themeIndex after recreate.
     */
    public static final CharSequence[] themeNames = {"Blue", "Dark", "Pink", "Red", "Green", "Lime", "Yellow", "Cyan", "Purple", "Slate"};
    private ImageButton messageButton;
    public WebView webView;

    Boolean pendingFlag;
    Boolean resumeFlag;
    public RelativeLayout headerLayout;
    public LinearLayout toolBar;
    public FloatingActionMenu fabMenu;
    /**
     * Set by setTopMargin: true when the margin is at most top_height_web, false when it is
     * larger.
     */
    Boolean atWebTop;
    /**
     * Set to true in onCreate just before the margin choice, so the web top height is used from
     * the start.
     */
    Boolean webMode;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Pending answer for a multi-file input; cleared after each answer so one request is never
     * answered twice.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private ImageButton newFeedButton, notifyButton, menuButton, searchButton, themeButton;
    private ProgressBar progressBar;
    private TextView titleText;
    /**
     * Shown by onBackPressed once the WebView has no history left.
     */
    private gudamuic.bananaone.b.a_2 exitDialog;
    Context activityContext;
    PopupWindow popupWindow;
    RelativeLayout mainLayout;
    /**
     * True while a video prompt is open or being built; onVideoFound raises no new prompt while it
     * is set, and each prompt button, cancel and a failed show clear it.
     */
    boolean dialogShowing;
    /**
     * True while the storage permission was last asked for by the image menu, whose grant
     * enqueues nothing; the video prompt's download button sets it back to false.
     */
    boolean imageRequested;
    Boolean passcodeEnabled = false;
    /**
     * When false, the next launch of the lock screen from onStart is skipped once and the field
     * turns true again.
     */
    Boolean showLock = true;
    SearchView searchView;
    /**
     * currentUrl is the page last chosen by navigation, reloaded by reloadPage and compared by
     * onVideoFound; downloadUrl is the video that downloadVideo enqueues.
     */
    String currentUrl, downloadUrl;
    /**
     * Read from the "Theme" preference once in onCreate; indexes themeStyles for the injected CSS
     * and picks the drawer colours. Changing the theme calls recreate, so the new value is read on
     * the next onCreate.
     */
    int themeIndex;
    ArrayList<Object> itemList = new ArrayList<>();
    private ImageView coverImage;
    private TextView nameText;
    /**
     * Pending answer for the single-file openFileChooser variants, matched with request code 1 in
     * onActivityResult.
     */
    private ValueCallback<Uri> uploadCallback;
    private ImageView logoImage;
    /**
     * URL that loadPendingUrl sends to the WebView.
     */
    private String pendingUrl = "";
    private Runnable updateRunnable = new UpdateRunnable(this);
    private int delayMillis = 200;
    private String facebookUrl = "https://m.facebook.com";
    private String facebookHomeUrl = "https://m.facebook.com";
    /**
     * Asset file names indexed by themeIndex in onPageFinished; injectCss opens the named file
     * from assets.
     */
    String[] themeStyles = new String[]{"default.css", "blackstyle.css", "deeppurplestyle.css", "redstyle.css", "greenstyle.css", "limestyle.css", "yellowstyle.css", "cyanstyle.css", "purplestyle.css", "blackstyle.css", "deeporangestyle.css", "orangestyle.css", "amberstyle.css", "yellowstyle.css", "limestyle.css", "lightgreenstyle.css", "tealstyle.css", "cyanstyle.css"};
    final String baseUrl;
    final String tokenUrl;
    final String messagesUrl;

    /**
     * The three final URL fields have no initializers, so Java requires them to be assigned here.
     * messagesUrl serves both as a referer and as the default for the message URL preferences.
     */
    public MainActivity() {
        this.baseUrl = "https://m.facebook.com/";
        this.tokenUrl = "https://m.facebook.com/?access_token=";
        this.messagesUrl = "https://m.facebook.com/messages/";
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be dropped before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen, so the status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be inflated before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_main);
        this.activityContext = this;
        this.pendingFlag = false;
        this.resumeFlag = false;
        this.webMode = true;
        this.atWebTop = true;
        this.showLock = true;
        // The stored value is cast to Integer, so "Theme" must have been saved as an Integer, as
        // both theme dialogs do.
        this.themeIndex = ((Integer) PrefsHelper.load("Theme", 0)).intValue();
        this.drawerLayout = findViewById(R.id.drawer_layout);
        // No toolbar is passed; syncState aligns the toggle with whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        this.mainLayout = findViewById(R.id.mainLayout);
        this.toolBar = findViewById(R.id.toolBarID);
        this.messageButton = findViewById(R.id.imageButtonMessage);
        this.notifyButton = findViewById(R.id.imageButtonNotify);
        this.newFeedButton = findViewById(R.id.imageButtonNewFeed);
        this.menuButton = findViewById(R.id.imageMenuLeft);
        this.searchButton = findViewById(R.id.imageSearch);
        this.themeButton = findViewById(R.id.imageButtonTheme);
        this.titleText = findViewById(R.id.textTitle);
        this.messageButton.setOnClickListener(this);
        this.notifyButton.setOnClickListener(this);
        this.newFeedButton.setOnClickListener(this);
        this.themeButton.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.fabMenu = findViewById(R.id.menu_red);
        // webMode was just set to true, so the first branch runs here and the layout starts at the
        // web top height.
        if (this.webMode.booleanValue()) {
            setTopMargin(getResources().getDimensionPixelSize(R.dimen.top_height_web));
        } else {
            setTopMargin(getResources().getDimensionPixelSize(R.dimen.top_height));
        }
        // Scrolls the page to the top through a javascript: URL, resets the top margin and closes
        // the floating menu with animation.
        findViewById(R.id.fab1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (MainActivity.this.webView != null) {
                    MainActivity.this.webView.loadUrl("javascript:scroll(0,0)");
                    MainActivity.this.setTopMargin(MainActivity.this.getResources().getDimensionPixelSize(R.dimen.top_height_web));
                    MainActivity.this.fabMenu.toggle(true);
                }
            }
        });
        // Loads a fixed feed URL and records it in currentUrl, so reloadPage returns to it and
        // onVideoFound ignores it.
        findViewById(R.id.fab2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (MainActivity.this.webView != null) {
                    MainActivity.this.currentUrl = "https://m.facebook.com/home.php?sk=h_nor&refid=7";
                    MainActivity.this.webView.loadUrl("https://m.facebook.com/home.php?sk=h_nor&refid=7");
                    MainActivity.this.setTopMargin(MainActivity.this.getResources().getDimensionPixelSize(R.dimen.top_height_web));
                    MainActivity.this.fabMenu.toggle(true);
                }
            }
        });
        findViewById(R.id.fab3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (MainActivity.this.webView != null) {
                    MainActivity.this.webView.loadUrl("https://m.facebook.com/home.php?sk=h_chr");
                    MainActivity.this.currentUrl = "https://m.facebook.com/home.php?sk=h_chr";
                    MainActivity.this.setTopMargin(MainActivity.this.getResources().getDimensionPixelSize(R.dimen.top_height_web));
                    MainActivity.this.fabMenu.toggle(true);
                }
            }
        });
        // A touch outside the open floating menu closes it.
        this.fabMenu.setClosedOnTouchOutside(true);
        // The main floating button opens or closes the menu with animation.
        this.fabMenu.setOnMenuButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.this.fabMenu.isOpened();
                view.getId();
                MainActivity.this.fabMenu.toggle(true);
            }
        });
        this.fabMenu.setVisibility(View.VISIBLE);
        onLayoutReady();
        final String PACKAGE_NAME = getPackageName();
        this.webView = findViewById(R.id.webView2);
        WebHelper.setReferer("", this.webView);
        this.webView.getSettings().setSupportZoom(false);
        // JavaScript is required by the injected stylesheet, the fab1 scroll, the _fully_loaded
        // call and the JS bridge.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The JsBridge object is reachable from page script as window.JSInterface on every page
        // this WebView loads.
        this.webView.addJavascriptInterface(new JsBridge(this, "Top"), "JSInterface");
        // Together with overview mode, the page is laid out at its viewport width and scaled to
        // fit the screen.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.progressBar = findViewById(R.id.myProgressBar);
        // Hidden until a load is started; onReceivedError and onPageFinished hide it again.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.webView.setWebChromeClient(new MyWebChromeClient());
        // The session string, keyed by package name, is later passed to WebHelper.setUserAgent and
        // WebHelper.applySession.
        final String UA = SessionHelper.getSession(PACKAGE_NAME);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MainActivity.this.progressBar.setVisibility(View.GONE);
                MainActivity.this.webView.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MainActivity.this.injectCss(MainActivity.this.themeStyles[MainActivity.this.themeIndex]);
                if (!WebHelper.isNetworkAvailable(MainActivity.this) && !url.equals("file:///android_asset/error.html")) {
                    MainActivity.this.webView.loadUrl("file:///android_asset/error.html");
                }
                MainActivity.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @SuppressLint("InlinedApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean should = true;
                // Pages outside Facebook open in the browser, away from the JS interface
                if (MainActivity.this.isExternalWebUrl(url)) {
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return should;
                }
                // Links that are not external, including non-http schemes, continue to this
                // extension check.
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                if (extension != null) {
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // Video links are not loaded here
                    if (mimeType != null && (mimeType.toLowerCase().contains("video") || extension.toLowerCase().contains("mov") || extension.toLowerCase().contains("mp4"))) {
                        should = false;
                    }
                    if (should) {
                        view.loadUrl(url);
                    }
                }
                return should;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for every subresource of the page. A malformed URL leaves parsedUrl null,
                // so no video check happens for it.
                URL parsedUrl;
                try {
                    parsedUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    parsedUrl = null;
                }
                ((Integer) PrefsHelper.load("service", 1)).intValue();
                // Offer a download for mp4 resources loaded by the page
                if (parsedUrl != null && (parsedUrl.getPath().endsWith(".mp4") || parsedUrl.getPath().endsWith(".mp4/"))) {
                    MainActivity.this.onVideoFound(url);
                }
                if (!url.contains(".jpg")) {
                    url.contains(".mp4");
                }
            }
        });
        // Needed for a long press on the WebView to reach onCreateContextMenu.
        registerForContextMenu(this.webView);
        j();
        // Fetches remote config on a background thread while the page starts loading.
        startInit();
        this.exitDialog = new gudamuic.bananaone.b.a_2(this, gudamuic.bananaone.b.a_2.a_3.TYPE_1);
        // Each call passes an hour, a minute, and an interval of repeatDays whole days in
        // milliseconds, so 2 becomes 172,800,000 ms.
        scheduleReminder(20, 30, 2);
        scheduleReminder(7, 30, 2);
        WebHelper.setUserAgent(UA);
        // The start page below loads only when fb_api_login is not 1; the value was saved as 0
        // just above.
        PrefsHelper.save("fb_api_login", 0);
        int fb_login = ((Integer) PrefsHelper.load("fb_api_login", 0)).intValue();
        this.currentUrl = "https://m.facebook.com/";
        if (fb_login != 1) {
            WebHelper.applySession(UA);
            this.progressBar.setVisibility(View.VISIBLE);
            this.currentUrl = "https://m.facebook.com/";
            this.webView.loadUrl("https://m.facebook.com/");
        }
        a.a.a.a.b_2.a(this, new a.a.a.a.c() {

            @Override
            public void a(boolean hidden) {
                // true hides the floating menu and false shows it again.
                if (hidden) {
                    MainActivity.this.fabMenu.setVisibility(View.INVISIBLE);
                } else {
                    MainActivity.this.fabMenu.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after setContentView, because setupSearch looks up the search view.
        setupSearch();
        ThemeUtils.applyTheme(this, this.themeIndex);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle("Download Image...");
            menu.setHeaderIcon(R.drawable.download);
            // The file name is fixed when the menu opens, so it carries the time of the long
            // press, such as fb_<millis>.jpg.
            final String fileName = "fb_" + System.currentTimeMillis() + ".jpg";
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "FacebookPhoto");
            if (!file.exists()) {
                file.mkdir();
            }
            menu.add(0, 1, 0, "Click to download").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // With the permission, the image URL from the hit test is enqueued into the
                    // FacebookPhoto folder. Without it, the permission is asked for and the user
                    // has to long-press again after granting.
                    if (gudamuic.bananaone.g.b_2.a(MainActivity.this, MainActivity.storagePermissions)) {
                        String imageUrl = hitTestResult.getExtra();
                        if (URLUtil.isValidUrl(imageUrl)) {
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
                            request.setDestinationUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + File.separator + "FacebookPhoto" + File.separator + fileName));
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            ((DownloadManager) MainActivity.this.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                            // The toast appears once the request is queued, before the file has
                            // arrived.
                            Toast.makeText(MainActivity.this, "Image Downloaded Successfully...", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this, "Image Download Error...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        MainActivity.this.imageRequested = true;
                        MainActivity.this.requestStoragePermission();
                    }
                    // false lets the usual menu item handling run after this listener.
                    return false;
                }
            });
        }
    }

    /**
     * The search box stays hidden until showSearch; closing or submitting it hides it again.
     */
    public void setupSearch() {
        this.searchView = findViewById(R.id.searchView);
        this.searchView.setQueryHint("Search");
        this.searchView.setVisibility(View.GONE);
        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            public boolean onClose() {
                MainActivity.this.searchView.setVisibility(View.GONE);
                // true consumes the close so the SearchView does not run its own close handling.
                return true;
            }
        });
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                MainActivity.this.searchView.setVisibility(View.GONE);
                // The saved search URL must contain "?q=", because indexOf returns -1 without it
                // and substring(-1) throws.
                String searchURL = (String) PrefsHelper.load("FB_SEARCH", "https://m.facebook.com/search/top/?q=Videos&ref=content_filter&source=typeahead");
                String oldQuery = searchURL.substring(searchURL.indexOf("?q="));
                if (oldQuery.length() > 0) {
                    // With the default URL, oldQuery is
                    // "?q=Videos&ref=content_filter&source=typeahead", the "&" is at 9, and
                    // oldQuery becomes "?q=Videos".
                    int delim = oldQuery.indexOf("&");
                    if (delim > 0) {
                        oldQuery = oldQuery.substring(0, delim);
                    }
                }
                // Typing "cats dogs" gives "?q=cats%20dogs", so the URL becomes
                // .../search/top/?q=cats%20dogs&ref=content_filter&source=typeahead. replace swaps
                // every occurrence of the old query.
                String newURL = searchURL.replace(oldQuery, "?q=" + Uri.encode(query));
                MainActivity.this.progressBar.setVisibility(View.VISIBLE);
                MainActivity.this.currentUrl = newURL;
                MainActivity.this.webView.loadUrl(newURL);
                MainActivity.this.setTopMargin(MainActivity.this.getResources().getDimensionPixelSize(R.dimen.top_height_web));
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // Every change to the query text shows a toast.
                Toast.makeText(MainActivity.this.getBaseContext(), newText, Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }

    /**
     * When the b check fails, the explanation dialog is shown with a Try again button; otherwise
     * the system prompt is raised directly with code 10101.
     */
    public void requestStoragePermission() {
        if (!gudamuic.bananaone.g.b_2.b(this, storagePermissions)) {
            showPermissionDialog(false);
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, 10101);
        }
    }

    /**
     * isSetting picks both the button label and its action: the app's settings page, or a new
     * system request with code 10101. The Cancel callback does nothing.
     */
    private void showPermissionDialog(boolean isSetting) {
        gudamuic.bananaone.g.a_2.a(this, "This app need permission to run. Try again?", "Permission denied!", isSetting ? "Go Setting" : "Try again", "Cancel", new gudamuic.bananaone.d.a_2() {

            @Override
            public void a() {
                if (isSetting) {
                    MainActivity.this.openAppSettings();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, MainActivity.storagePermissions, 10101);
                }
            }
        }, new gudamuic.bananaone.d.a_2() {

            @Override
            public void a() {
            }
        });
    }

    private void openAppSettings() {
        // Opens this app's details page in system settings, where the permission can be granted by
        // hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * requestCode and grantResults are ignored. The permission state is checked again instead, and
     * once access is granted the video in downloadUrl is enqueued, unless the image menu asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A failed first check offers Try again; a failed second check offers Go Setting.
        if (!gudamuic.bananaone.g.b_2.b(this, storagePermissions)) {
            showPermissionDialog(false);
        } else if (!gudamuic.bananaone.g.b_2.a(this, storagePermissions)) {
            showPermissionDialog(true);
        } else if (!this.imageRequested) {
            downloadVideo();
        }
    }

    /**
     * Only the last folder level is created by mkdir, directly under external storage; the file is
     * named fb_<millis>.mp4.
     */
    public void downloadVideo() {
        File videoFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "FbVideosDownloaded");
        if (!videoFolder.exists()) {
            videoFolder.mkdir();
        }
        String file = "fb_" + System.currentTimeMillis() + ".mp4";
        try {
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Any exception while building or enqueuing, such as a null downloadUrl or a non-http
            // URL, shows an error toast and returns before the queued toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.downloadUrl));
            request.setMimeType("video/mp4");
            request.setDestinationUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + File.separator + "FbVideosDownloaded" + File.separator + file));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            dm.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Error Download " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), getString(R.string.added_to_queue), Toast.LENGTH_SHORT).show();
    }

    /**
     * Can be called from any thread; the refresh is posted to the UI thread.
     */
    public void refreshUi() {
        runOnUiThread(new UiRefreshRunnable(this));
    }

    public void reloadPage() {
        // webView is assigned in onCreate, so the null check covers a call made before that.
        if (this.webView != null) {
            this.webView.loadUrl(this.currentUrl);
        }
    }

    public void loadPendingUrl() {
        loadUrl(this.pendingUrl);
    }

    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    /**
     * Expanding the view after showing it makes the field ready for typing.
     */
    private void showSearch() {
        this.searchView.setVisibility(View.VISIBLE);
        this.searchView.onActionViewExpanded();
    }

    private boolean isExternalWebUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return true;
        }
        host = host.toLowerCase();
        return !(host.equals("facebook.com") || host.endsWith(".facebook.com"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Below Lollipop the callback is cleared without an answer. Clearing it keeps a later
        // chooser from answering a request a second time.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (this.filePathCallback == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
            this.filePathCallback = null;
        } else if (requestCode == 1) {
            if (this.uploadCallback == null) {
                return;
            }
            // Any result but RESULT_OK, or a missing intent, sends null to the page.
            this.uploadCallback.onReceiveValue((data == null || resultCode != RESULT_OK) ? null : data.getData());
            this.uploadCallback = null;
        }
        // Checked apart from the chooser codes, so a result with code 1047 resets the session even
        // though no branch above matched.
        if (requestCode == 1047) {
            SessionResetHelper.reset();
        }
    }

    private void scheduleReminder(int hour, int minute, int repeatDays) {
        // repeatDays is turned into milliseconds here, so callers pass whole days.
        m.a(this, hour, minute, repeatDays * AlarmManager.INTERVAL_DAY, RemindReciever.class);
    }

    /**
     * Say top_height_web is 56 px: a margin of 56 marks the layout as at the web top, and 112 does
     * not. setLayoutParams is needed for the changed margin to take effect in a new layout pass.
     */
    public void setTopMargin(int topMargin) {
        if (topMargin <= getResources().getDimensionPixelSize(R.dimen.top_height_web)) {
            this.atWebTop = true;
        } else {
            this.atWebTop = false;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
        params.setMargins(0, topMargin, 0, 0);
        this.mainLayout.setLayoutParams(params);
    }

    /**
     * Only service value 1, the default, allows the prompt. downloadUrl is overwritten by each new
     * video even while a prompt is open, which is why DownloadClickListener sets it back to its
     * own URL.
     */
    public void onVideoFound(String url) {
        int isOnOff = ((Integer) PrefsHelper.load("service", 1)).intValue();
        if (!url.equals(this.currentUrl)) {
            this.downloadUrl = url;
            if (!this.dialogShowing && isOnOff == 1) {
                showDownloadDialog(url, false);
            }
        }
    }

    /**
     * The asset's bytes are base64-encoded, decoded in the page with atob and appended to the head
     * as a style element. For example, "a{}" encodes to "YXt9". A missing asset throws
     * IOException, which is printed, and no style is added.
     */
    private void injectCss(String cssFileName) {
        try {
            InputStream inputStream = getAssets().open(cssFileName);
            // available() is used as the length of the whole asset, so the buffer is sized to the
            // file.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // NO_WRAP, as line breaks in the encoded text would end the single-line JavaScript
            // literal.
            String css = Base64.encodeToString(buffer, Base64.NO_WRAP);
            this.webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + css + "');parent.appendChild(style)})()");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * true when the URL contains either listed host fragment; null gives false.
     */
    boolean isCopyrighted(String videoUrl) {
        if (videoUrl != null && (videoUrl.contains("google.com/") || videoUrl.contains("youtube.com/"))) {
            return true;
        }
        return false;
    }

    /**
     * The flag is raised before anything else, so another video arriving while this one is checked
     * raises no second prompt. fromWeb is not read.
     */
    public void showDownloadDialog(String rawUrl, boolean fromWeb) {
        this.dialogShowing = true;
        final String url = rawUrl.trim();
        // Blocked URLs show a toast, clear the flag and return without a prompt.
        if (isCopyrighted(url)) {
            Toast.makeText(getApplicationContext(), "Cannot download copyrighted material", Toast.LENGTH_SHORT).show();
            this.dialogShowing = false;
            try {
                throw new Exception("copyrighted material: " + url);
            } catch (Throwable th) {
                return;
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.what_would_like_to_do));
            // Both buttons and a cancel clear dialogShowing, so the next video can prompt.
            builder.setPositiveButton(getString(R.string.confirm_download), new DownloadClickListener(this, url));
            builder.setNegativeButton(getString(R.string.watch), new WatchClickListener(this, url));
            builder.setOnCancelListener(new DialogCancelListener(this));
            this.dialogShowing = true;
            try {
                builder.show();
            } catch (Throwable th2) {
                this.dialogShowing = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // SHOWLOCK false with LOCK_TIME now lets onStart skip the lock screen once, if it runs
            // within 60 s. The referer is set before the load so the request carries it.
            case R.id.imageButtonMessage:
                this.fabMenu.setVisibility(View.INVISIBLE);
                D.a(new gudamuic.bananaone.a.a_2.a_3() {
                    @Override
                    public void a(boolean success) {

                    }
                });
                PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
                PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
                WebHelper.setReferer(this.messagesUrl, this.webView);
                this.currentUrl = (String) PrefsHelper.load("URL_MESSAGE", this.messagesUrl);
                this.webView.loadUrl(this.currentUrl);
                setTopMargin(getResources().getDimensionPixelSize(R.dimen.top_height_web));
                return;
            case R.id.imageButtonNewFeed:
                this.fabMenu.setVisibility(View.VISIBLE);
                this.currentUrl = this.baseUrl;
                this.webView.loadUrl(this.baseUrl);
                D.a(new gudamuic.bananaone.a.a_2.a_3() {
                    @Override
                    public void a(boolean success) {

                    }
                });
                PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
                PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
                setTopMargin(getResources().getDimensionPixelSize(R.dimen.top_height_web));
                return;
            case R.id.imageButtonNotify:
                this.fabMenu.setVisibility(View.VISIBLE);
                D.a(new gudamuic.bananaone.a.a_2.a_3() {
                    @Override
                    public void a(boolean success) {

                    }
                });
                PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
                PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
                this.currentUrl = (String) PrefsHelper.load("FB_NOTIFICATION", "https://m.facebook.com/notifications.php");
                this.webView.loadUrl(this.currentUrl);
                setTopMargin(getResources().getDimensionPixelSize(R.dimen.top_height_web));
                return;

            case R.id.imageButtonTheme:
                D.a(new gudamuic.bananaone.a.a_2.a_3() {
                    @Override
                    public void a(boolean success) {

                    }
                });
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("Choose Theme");
                build.setCancelable(true);
                build.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                int currentTheme = ((Integer) PrefsHelper.load("Theme", 0)).intValue();
                // The saved index is both the selected radio item and the theme index, so
                // themeNames must stay in step with themeStyles and applyTheme.
                build.setSingleChoiceItems(themeNames, currentTheme, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsHelper.save("Theme", Integer.valueOf(which));
                        // recreate rebuilds the activity, so onCreate reads the new "Theme" and
                        // applies it.
                        MainActivity.this.recreate();
                        dialog.dismiss();
                    }
                });
                build.create().show();
                return;

            // The header views are looked up after the drawer opens. Until then headerLayout is
            // null and applyTheme changes nothing.
            case R.id.imageMenuLeft:
                this.drawerLayout.openDrawer(Gravity.LEFT);
                this.headerLayout = findViewById(R.id.headerLayout);
                this.coverImage = findViewById(R.id.imageCover);
                this.logoImage = findViewById(R.id.myImageViewLogo);
                this.nameText = findViewById(R.id.tv_fbname);
                applyTheme(this.themeIndex);
                D.a(new gudamuic.bananaone.a.a_2.a_3() {
                    @Override
                    public void a(boolean success) {

                    }
                });
                PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
                PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
                ((String) PrefsHelper.load("UserID", "")).length();
                return;
            // Dismisses the popup if one is open; otherwise nothing happens.
            case R.id.add_account:
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                    return;
                }
                return;
            // As the last case, it needs no return.
            case R.id.imageSearch:
                showSearch();
        }
    }

    /**
     * Clears cookies, blanks the saved UserID and AccessToken, clears the WebView cache including
     * disk files, and closes the activity.
     */
    protected void logout() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Below Lollipop a CookieSyncManager instance is created before the cookie manager is
        // used; from Lollipop on, cookies are removed asynchronously with a callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback() {
                public void onResult(Boolean value) {
                }

                @Override
                public void onReceiveValue(Object value) {
                    onResult((Boolean) value);
                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
        PrefsHelper.save("UserID", "");
        PrefsHelper.save("AccessToken", "");
        if (this.webView != null) {
            this.webView.clearCache(true);
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Say LOCK_TIME was saved 30,000 ms ago: the 60,000 ms limit is not passed, so a saved
        // false stays, showLock turns false and SHOWLOCK goes back to true for next time. After
        // 90,000 ms SHOWLOCK is forced true and the lock screen can open.
        long delay = ((Long) PrefsHelper.load("LOCK_TIME", 0L)).longValue();
        if (System.currentTimeMillis() - delay > 60000) {
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(true));
        }
        if (!((Boolean) PrefsHelper.load("SHOWLOCK", true)).booleanValue()) {
            this.showLock = false;
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(true));
        }
        this.passcodeEnabled = (Boolean) PrefsHelper.load("PasscodeEnable", false);
        // The lock screen opens only when the app was in the background and a passcode is on. A
        // one-time skip is used up here by setting showLock back to true.
        if (MainApplication.wasInBackground() && this.passcodeEnabled.booleanValue()) {
            if (this.showLock) {
                startActivity(new Intent(this, LockScreen.class));
            } else {
                this.showLock = true;
            }
        }
        MainApplication.activityStarted();
        if (this.resumeFlag.booleanValue()) {
            this.resumeFlag = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the drawer's menu resource into the options menu.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Most items load a URL taken from a preference with a fixed default, and save the SHOWLOCK
     * and LOCK_TIME pair so returning from another screen within 60 s skips the lock once.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_newsfeed) {
            this.currentUrl = (String) PrefsHelper.load("FB_RECENT_STORY", "https://m.facebook.com/home.php?sk=h_chr");
            this.webView.loadUrl(this.currentUrl);
        } else if (id == R.id.nav_messages) {
            this.fabMenu.setVisibility(View.INVISIBLE);
            WebHelper.setReferer(this.messagesUrl, this.webView);
            this.currentUrl = (String) PrefsHelper.load("FB_MESSAGE_URL", "https://m.facebook.com/messages");
            this.webView.loadUrl(this.currentUrl);
        } else if (id == R.id.nav_videosdownload) {
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
            PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
            D.a(new gudamuic.bananaone.a.a_2.a_3() {
                @Override
                public void a(boolean success) {
                    // VideoFolder opens only when this callback is invoked.
                    Intent i = new Intent(MainActivity.this, VideoFolder.class);
                    MainActivity.this.startActivity(i);
                }
            });
        } else if (id == R.id.nav_colorThemes) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Choose Theme");
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            int currentTheme = ((Integer) PrefsHelper.load("Theme", 0)).intValue();
            // Same theme flow as the toolbar's theme button: save the tapped index, then recreate.
            dialog.setSingleChoiceItems(themeNames, currentTheme, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrefsHelper.save("Theme", Integer.valueOf(which));
                    MainActivity.this.recreate();
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        } else if (id == R.id.nav_pascode) {
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
            PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
            startActivity(new Intent(this, SettingPassActivity.class));
        } else if (id == R.id.nav_online) {
            D.a(new gudamuic.bananaone.a.a_2.a_3() {
                @Override
                public void a(boolean success) {

                }
            });
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
            PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
            WebHelper.setReferer(this.messagesUrl, this.webView);
            this.currentUrl = (String) PrefsHelper.load("ONLINE_URL", "https://m.facebook.com/buddylist.php");
            this.webView.loadUrl(this.currentUrl);
        } else if (id == R.id.nav_photos) {
            D.a(new gudamuic.bananaone.a.a_2.a_3() {
                @Override
                public void a(boolean success) {

                }
            });
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
            PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
            this.currentUrl = (String) PrefsHelper.load("FB_PHOTO_URL", "https://m.facebook.com/home.php?ref=content_filter&soft=composer");
            this.webView.loadUrl(this.currentUrl);
        } else if (id == R.id.nav_notification) {
            D.a(new gudamuic.bananaone.a.a_2.a_3() {
                @Override
                public void a(boolean success) {

                }
            });
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
            PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
            this.currentUrl = (String) PrefsHelper.load("FB_NOTIFICATION", "https://m.facebook.com/notifications.php");
            this.webView.loadUrl(this.currentUrl);
        } else if (id == R.id.nav_friends) {
            D.a(new gudamuic.bananaone.a.a_2.a_3() {
                @Override
                public void a(boolean success) {

                }
            });
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
            PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
            WebHelper.setReferer(this.messagesUrl, this.webView);
            this.currentUrl = (String) PrefsHelper.load("FB_FRIEND_URL", "https://m.facebook.com/friends");
            this.webView.loadUrl(this.currentUrl);
        }
        else if (id == R.id.nav_events) {
            this.webView.loadUrl("https://m.facebook.com/events/upcoming");
        }
        else if (id == R.id.nav_group) {
            D.a(new gudamuic.bananaone.a.a_2.a_3() {
                @Override
                public void a(boolean success) {

                }
            });
            PrefsHelper.save("SHOWLOCK", Boolean.valueOf(false));
            PrefsHelper.save("LOCK_TIME", Long.valueOf(System.currentTimeMillis()));
            WebHelper.setReferer(this.messagesUrl, this.webView);
            this.currentUrl = (String) PrefsHelper.load("FB_GROUPS", "https://m.facebook.com/groups/?category=membership");
            this.webView.loadUrl(this.currentUrl);
        } else if (id == R.id.nav_fb_settings) {
            this.currentUrl = (String) PrefsHelper.load("FB_SETTINGS", "https://m.facebook.com/settings/");
            this.webView.loadUrl(this.currentUrl);
        }
        else if (id == R.id.nav_fb_logout) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Log Out")
                    .setMessage("Are you sure you want to log out?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.logout();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
        else if (id == R.id.nav_Rate) {
            openMarket();
        }


        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    private void openMarket() {
        // Opens this app's store page through the market: scheme; with no app to handle it, the
        // exception is ignored and nothing opens.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void startInit() {
        // executeOnExecutor with the thread pool runs the task in parallel with other AsyncTasks
        // rather than on the serial default. A Handler created on the calling thread is passed as
        // the task's parameter.
        new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[]{new Handler()});
    }

    private void onLayoutReady() {
    }

    /**
     * Indexes 0 to 9 set one colour on the drawer header and on the item text and icon tints; any
     * other index, or a null headerLayout, changes nothing.
     */
    public void applyTheme(int theme) {
        if (this.headerLayout != null) {
            if (theme == 0) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // A minus means the state is absent. Every state gets the same colour.
                int[][] states = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                // A ColorStateList uses the first state set that matches; every entry holds the
                // same colour, so the order of states does not affect the result.
                int[] colors = {getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary)};
                ColorStateList csl = new ColorStateList(states, colors);
                this.navigationView.setItemTextColor(csl);
                this.navigationView.setItemIconTintList(csl);
            } else if (theme == 1) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_drark));
                int[][] states2 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors2 = {getResources().getColor(R.color.color_drark), getResources().getColor(R.color.color_drark), getResources().getColor(R.color.color_drark), getResources().getColor(R.color.color_drark)};
                ColorStateList csl2 = new ColorStateList(states2, colors2);
                this.navigationView.setItemTextColor(csl2);
                this.navigationView.setItemIconTintList(csl2);
            } else if (theme == 2) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_pink));
                int[][] states3 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors3 = {getResources().getColor(R.color.color_pink), getResources().getColor(R.color.color_pink), getResources().getColor(R.color.color_pink), getResources().getColor(R.color.color_pink)};
                ColorStateList csl3 = new ColorStateList(states3, colors3);
                this.navigationView.setItemTextColor(csl3);
                this.navigationView.setItemIconTintList(csl3);
            } else if (theme == 3) {
                // This index uses the platform's red constant rather than a colour resource.
                this.headerLayout.setBackgroundColor(Color.RED);
                int[][] states4 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors4 = {Color.RED, Color.RED, Color.RED, Color.RED};
                ColorStateList csl4 = new ColorStateList(states4, colors4);
                this.navigationView.setItemTextColor(csl4);
                this.navigationView.setItemIconTintList(csl4);
            } else if (theme == 4) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_green_drak));
                int[][] states5 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors5 = {getResources().getColor(R.color.color_green_drak), getResources().getColor(R.color.color_green_drak), getResources().getColor(R.color.color_green_drak), getResources().getColor(R.color.color_green_drak)};
                ColorStateList csl5 = new ColorStateList(states5, colors5);
                this.navigationView.setItemTextColor(csl5);
                this.navigationView.setItemIconTintList(csl5);
            } else if (theme == 5) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_lime));
                int[][] states6 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors6 = {getResources().getColor(R.color.color_lime), getResources().getColor(R.color.color_lime), getResources().getColor(R.color.color_lime), getResources().getColor(R.color.color_lime)};
                ColorStateList csl6 = new ColorStateList(states6, colors6);
                this.navigationView.setItemTextColor(csl6);
                this.navigationView.setItemIconTintList(csl6);
            } else if (theme == 6) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_yellow));
                int[][] states7 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors7 = {getResources().getColor(R.color.color_yellow), getResources().getColor(R.color.color_yellow), getResources().getColor(R.color.color_yellow), getResources().getColor(R.color.color_yellow)};
                ColorStateList csl7 = new ColorStateList(states7, colors7);
                this.navigationView.setItemTextColor(csl7);
                this.navigationView.setItemIconTintList(csl7);
            } else if (theme == 7) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_cyan));
                int[][] states8 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors8 = {getResources().getColor(R.color.color_cyan), getResources().getColor(R.color.color_cyan), getResources().getColor(R.color.color_cyan), getResources().getColor(R.color.color_cyan)};
                ColorStateList csl8 = new ColorStateList(states8, colors8);
                this.navigationView.setItemTextColor(csl8);
                this.navigationView.setItemIconTintList(csl8);
            } else if (theme == 8) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_purple));
                int[][] states9 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors9 = {getResources().getColor(R.color.color_purple), getResources().getColor(R.color.color_purple), getResources().getColor(R.color.color_purple), getResources().getColor(R.color.color_purple)};
                ColorStateList csl9 = new ColorStateList(states9, colors9);
                this.navigationView.setItemTextColor(csl9);
                this.navigationView.setItemIconTintList(csl9);
            } else if (theme == 9) {
                this.headerLayout.setBackgroundColor(getResources().getColor(R.color.color_slate));
                int[][] states10 = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};
                int[] colors10 = {getResources().getColor(R.color.color_slate), getResources().getColor(R.color.color_slate), getResources().getColor(R.color.color_slate), getResources().getColor(R.color.color_slate)};
                ColorStateList csl10 = new ColorStateList(states10, colors10);
                this.navigationView.setItemTextColor(csl10);
                this.navigationView.setItemIconTintList(csl10);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainApplication.activityStopped();
        MainApplication.wasInBackground();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search box, then steps back through web history, and only at the
        // start of history shows the exit dialog.
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches remote config off the UI thread, then runs onInitResult on the UI thread.
     */
    private class InitTask extends AsyncTask<Handler, Void, Void> {
        private InitTask() {
        }

        /**
         * Every exception is printed and null is returned, so a failed fetch never reaches
         * onPostExecute as an error.
         */
        protected Void initInBackground(Handler... handlers) {
            try {
                RemoteConfigLoader.fetchConfig(MainActivity.this);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onInitResult(Void result) {
            ((Integer) PrefsHelper.load("fb_api_login", 1)).intValue();
        }

        @Override
        protected Void doInBackground(Handler... params) {
            return initInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onInitResult(result);
        }
    }

    /**
     * A cancel by back press or outside tap clears the flag, so the next video can prompt.
     */
    class DialogCancelListener implements DialogInterface.OnCancelListener {
        final MainActivity activity;

        DialogCancelListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            this.activity.dialogShowing = false;
        }
    }

    /**
     * The prompt's download button. With the storage permission the video is enqueued at once;
     * without it the permission is asked for, and the grant downloads it in
     * onRequestPermissionsResult.
     */
    class DownloadClickListener implements DialogInterface.OnClickListener {
        final MainActivity activity;
        final String url;

        DownloadClickListener(MainActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.activity.dialogShowing = false;
            // Restores this prompt's URL, since onVideoFound may have replaced downloadUrl with a
            // later video while the dialog was open.
            this.activity.downloadUrl = this.url;
            if (gudamuic.bananaone.g.b_2.a(this.activity, MainActivity.storagePermissions)) {
                this.activity.downloadVideo();
            } else {
                // false makes the grant in onRequestPermissionsResult enqueue this video.
                this.activity.imageRequested = false;
                this.activity.requestStoragePermission();
            }
        }
    }

    /**
     * The prompt's watch button: opens the video in a player app.
     */
    class WatchClickListener implements DialogInterface.OnClickListener {
        final MainActivity activity;
        final String url;

        WatchClickListener(MainActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.activity.dialogShowing = false;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The video/mp4 type picks apps that can play video; with none installed, a toast is
            // shown instead.
            intent.setDataAndType(Uri.parse(this.url), "video/mp4");
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.activity, "No app can play this video", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        private MyWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the page's _fully_loaded function is called and the WebView is made visible.
            if (newProgress == 100) {
                MainActivity.this.webView.loadUrl("javascript:_fully_loaded()");
                MainActivity.this.webView.setVisibility(View.VISIBLE);
            }
        }

        protected void openFileChooser(ValueCallback<Uri> filePathCallback) {
            MainActivity.this.uploadCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            MainActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            MainActivity.this.uploadCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            MainActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
        }

        public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
            MainActivity.this.uploadCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            MainActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (MainActivity.this.filePathCallback != null) {
                MainActivity.this.filePathCallback.onReceiveValue(null);
                MainActivity.this.filePathCallback = null;
            }
            MainActivity.this.filePathCallback = filePathCallback;
            Intent intent = null;
            // WebView calls this method only on Lollipop and later, so the intent comes from the
            // page's chooser parameters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = fileChooserParams.createIntent();
            }
            try {
                MainActivity.this.startActivityForResult(intent, MainActivity.FILECHOOSER_RESULTCODE);
                return true;
            } catch (ActivityNotFoundException e) {
                MainActivity.this.filePathCallback = null;
                Toast.makeText(MainActivity.this.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("LogTag", message);
            result.confirm();
            return true;
        }
    }
}
