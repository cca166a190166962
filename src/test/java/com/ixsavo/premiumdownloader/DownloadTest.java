/*
 * Checks downloading and playing from the result dialog and the listing on the queue screen,
 * against the site ScreensTest serves for the whole class. A page with several links is loaded on
 * the tweetapi screen, the dialog's text views are flattened into one list, and each link's
 * buttons are found by their offset after the link's text. Downloads are read back from the
 * DownloadManager shadow by the ids in MainActivity.downloadid, a static list shared across tests,
 * so each test clears it first.
 */
package com.ixsavo.premiumdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Starts the shared site once before the first test; stop shuts it down after the last, since
     * both tests use ScreensTest.site.
     */
    @BeforeClass
    public static void serve() throws Exception {
        ScreensTest.serve();
    }

    @AfterClass
    public static void stop() {
        ScreensTest.stop();
    }


    // the texts and buttons of the result dialog, in order
    static void collect(View view, ArrayList<View> views) {
        // Walks depth-first, so views arrive in layout order; buttons are TextView subclasses and
        // are collected too, while other leaf views are skipped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        } else if (view instanceof TextView) {
            views.add(view);
        }
    }

    // the button after a link: 1 download, 2 play
    static View button(ArrayList<View> views, String link, int which) {
        // The link must be present: find would give null, indexOf then -1, and which would count
        // from the start of the list instead.
        return views.get(views.indexOf(find(views, link)) + which);
    }

    /**
     * Exact text match; the first matching view wins, null when none does.
     */
    static View find(ArrayList<View> views, String text) {
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void theDialogDownloadsAndPlaysTheLinksFound() throws Exception {
        MainActivity.downloadid.clear();
        tweetapi screen = ScreensTest.open(tweetapi.class, new Intent());
        SharedPreferences pref = screen.getSharedPreferences(screen.getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // Notifications are turned off, which the queued request must reflect as
        // VISIBILITY_HIDDEN.
        pref.edit().putBoolean(screen.getString(R.string.pref_notificationdownloader), false).apply();
        // Loading the qualities page should open a DialogFragment listing a heading, two video
        // links and an image link.
        ScreensTest.show(screen, ScreensTest.site + "/qualities");
        DialogFragment dialog = (DialogFragment) ScreensTest.result(screen);
        ArrayList<View> views = new ArrayList<>();
        collect(dialog.getDialog().getWindow().getDecorView(), views);
        for (String text : new String[]{"Two videos", ScreensTest.site + "/380.mp4", ScreensTest.site + "/720.mp4", ScreensTest.site + "/p.jpg"}) {
            assertTrue(text, find(views, text) != null);
        }

        // Button 1 after the 720 link downloads: exactly one id is added and the request at that
        // id carries the link.
        button(views, ScreensTest.site + "/720.mp4", 1).performClick();
        assertEquals(1, MainActivity.downloadid.size());
        DownloadManager dm = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(MainActivity.downloadid.get(0)));
        assertEquals(ScreensTest.site + "/720.mp4", request.getUri().toString());
        String path = request.getDestination().getPath();
        // The file goes into the saved folder under a name of eight digits, an underscore, six
        // digits, then more digits and .mp4; the title is that same file name.
        assertTrue(path, path.matches(pref.getString(screen.getString(R.string.pref_dir), "") + "/\\d{8}_\\d{6}\\d+\\.mp4"));
        assertEquals(request.getDestination().getLastPathSegment(), request.getTitle().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());

        // Button 2 after the 380 link plays it straight from the site: a VIEW intent whose data is
        // the remote URL.
        button(views, ScreensTest.site + "/380.mp4", 2).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(ScreensTest.site + "/380.mp4", play.getDataString());
    }

    @Test
    public void theQueueListsEveryDownloadWithItsProgress() {
        MainActivity.downloadid.clear();
        // With no ids, the first list item is a message saying the queue is empty.
        ListView empty = Robolectric.buildActivity(queue.class).setup().get().list;
        assertEquals("There is no download in the queue.", empty.getAdapter().getItem(0));

        MainActivity main = MainActivityTest.start();
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        for (String name : new String[]{"a.mp4", "b.jpg"}) {
            // Ids are added in order, so rows follow it: a.mp4 first, b.jpg second.
            MainActivity.downloadid.add(app.media.Downloader.enqueueDownload(main, ScreensTest.site + "/" + name, "/sdcard/" + name, true));
        }
        ShadowDownloadManager.ShadowRequest running = shadowOf(shadowOf(dm).getRequest(MainActivity.downloadid.get(0)));
        // 500000 of 2000000 bytes is expected as 0.5/2.0MB, the MB unit following from the total.
        running.setStatus(DownloadManager.STATUS_RUNNING);
        running.setTotalSize(2000000);
        running.setBytesSoFar(500000);
        // A completed request with no sizes set shows 0/0 with no unit.
        shadowOf(shadowOf(dm).getRequest(MainActivity.downloadid.get(1))).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        ListView list = Robolectric.buildActivity(queue.class).setup().get().list;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a.mp4\nDownloading 0.5/2.0MB", list.getAdapter().getItem(0));
        assertEquals("b.jpg\nCompleted 0/0", list.getAdapter().getItem(1));
    }
}
