/*
 * Robolectric tests for MainActivity's video and image downloads and for VideoFolder. Each test
 * builds a fresh MainActivity and calls its WebViewClient's onLoadResource directly, as a page
 * fetching a video would. Prompts are read through ShadowAlertDialog and downloads through the
 * requests that the shadow DownloadManager recorded. Storage permission is granted or withheld on
 * the shadow application, and permission answers are passed to onRequestPermissionsResult by hand.
 */
package com.cyranex.messenger;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.messengerpro.smartmessenger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Both storage permissions, in the order the result arrays below follow.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Reused across tests and loaded twice in the first one, to show that a clip already
     * downloaded still prompts again.
     */
    private static final String CLIP = "https://video.example.fbcdn.net/v/clip.mp4";

    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        // setup runs create, start and resume, so the WebView and its clients are in place before
        // any test step.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.webView;
    }

    private AlertDialog pageLoads(String video) {
        // Resetting first means a null result shows this load raised no dialog, rather than
        // finding an older one.
        ShadowAlertDialog.reset();
        shadowOf(webView).getWebViewClient().onLoadResource(webView, video);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click posts work to the main looper; idling runs it so the download or started
        // activity is there for the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void videosPromptToDownloadOrWatchAndCopyrightedOnesAreRefused() {
        // Granted up front, so the positive button downloads at once instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        AlertDialog prompt = pageLoads(CLIP);
        assertTrue(prompt.isShowing());
        // While the first prompt is still open, a second video load raises no new dialog.
        assertNull(pageLoads("https://video.example.fbcdn.net/v/other.mp4"));
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals(CLIP, request.getUri().toString());
        assertEquals("video/mp4", request.getMimeType());
        // The file lands in the FbVideosDownloaded folder that VideoFolder lists, named fb_ plus
        // digits plus .mp4.
        assertTrue(request.getDestination().getPath().matches(".*/FbVideosDownloaded/fb_\\d+\\.mp4"));

        String second = "https://video.example.fbcdn.net/v/second.mp4";
        // The negative button plays the video instead: an ACTION_VIEW for the remote address
        // itself, not a saved file.
        press(pageLoads(second), DialogInterface.BUTTON_NEGATIVE);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(second, player.getDataString());
        assertEquals("video/mp4", player.getType());

        // A video on a refused host gets no prompt, only a toast.
        assertNull(pageLoads("https://www.youtube.com/watch/clip.mp4"));
        assertEquals("Cannot download copyrighted material", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no lasting block, and the already downloaded clip prompts again.
        assertTrue(pageLoads(CLIP).isShowing());
    }

    @Test
    public void downloadWithoutStorageAsksThenTheGrantEnqueuesTheVideo() {
        // Without the grant, the positive button asks for storage with request code 10101 and
        // queues nothing.
        press(pageLoads(CLIP), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, downloads().getRequestCount());
        assertEquals(10101, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // A granted result with that code makes the activity enqueue the clip from the earlier
        // prompt.
        activity.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().getRequestCount());
        assertEquals(CLIP, shadowOf(downloads().getRequest(0)).getUri().toString());
    }

    @Test
    public void aDenialOffersTryAgainAndDontAskAgainOffersTheSettings() {
        PackageManager packageManager = activity.getPackageManager();
        for (String permission : STORAGE) {
            // Rationale true after a denial is how the platform reports a plain refusal; false
            // reports that the user chose not to be asked again.
            shadowOf(packageManager).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog tryAgain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try again", tryAgain.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Try again repeats the permission request with the same code.
        press(tryAgain, DialogInterface.BUTTON_POSITIVE);
        assertEquals(10101, shadowOf(activity).getLastRequestedPermission().requestCode);

        for (String permission : STORAGE) {
            shadowOf(packageManager).setShouldShowRequestPermissionRationale(permission, false);
        }
        activity.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Go Setting", settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Go Setting opens this app's details page in the system settings instead of asking again.
        press(settings, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        // Neither denial path downloads anything.
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void longPressingAnImageDownloadsItIntoFacebookPhoto() {
        pageLoads(CLIP);
        String photo = "https://scontent.example.net/photo.jpg";
        // The hit test result tells onCreateContextMenu that the long press landed on an image at
        // this address.
        shadowOf(webView).setHitTestResult(shadowOf(webView).createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, photo));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, webView, null);
        assertEquals("Click to download", menu.findItem(1).getTitle().toString());
        // Item id 1 is the download entry; without storage this first tap only asks for
        // permission.
        menu.performIdentifierAction(1, 0);
        assertEquals(10101, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Unlike the video path, a later grant enqueues nothing for the image, so the tap has to
        // be repeated.
        assertEquals(0, downloads().getRequestCount());

        menu.performIdentifierAction(1, 0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals(photo, request.getUri().toString());
        // Images go to a FacebookPhoto folder with an fb_ name and .jpg ending.
        assertTrue(request.getDestination().getPath().matches(".*/FacebookPhoto/fb_\\d+\\.jpg"));
    }

    @Test
    public void videoFolderListsTheDownloadedVideosAndATapOpensThePlayer() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "FbVideosDownloaded");
        // The folder is made but left empty, so the first screen shows its empty text.
        folder.mkdirs();
        VideoFolder empty = Robolectric.buildActivity(VideoFolder.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyText).getVisibility());

        new File(folder, "fb_1.mp4").createNewFile();
        new File(folder, "fb_2.mp4").createNewFile();
        // notes.txt tests the .mp4 filter: three files give two rows.
        new File(folder, "notes.txt").createNewFile();
        VideoFolder screen = Robolectric.buildActivity(VideoFolder.class).setup().get();
        ListView list = screen.findViewById(R.id.videoList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyText).getVisibility());
        // Row 1 is fb_2.mp4, because the screen sorts by path.
        shadowOf(list).performItemClick(1);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        assertTrue(player.getDataString(), player.getDataString().endsWith("fb_2.mp4"));
        // The data is a FileProvider content URI, never a file: URI.
        assertFalse(player.getDataString().startsWith("file:"));
    }
}
