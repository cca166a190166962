/*
 * Tests the downloader screens under Robolectric against HTML pages that an in-process HttpServer
 * serves on a free local port, so server and site are shared by every test. A test opens a screen
 * with open() and hands it a link through the text field, the clipboard or a shared-url extra.
 * result() then polls the main looper for the "fragment_info" dialog, and the test checks that
 * dialog's videolist, imagelist and desc arguments.
 */
package com.ixsavo.premiumdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static HttpServer server;
    static String site;

    // pages of the sites, served from this machine
    @BeforeClass
    public static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site = "http://127.0.0.1:" + server.getAddress().getPort();
        // A qualities map with a 380 and a 720 entry, one video/mp4 url each, plus og:image and
        // og:description; both urls are expected in that order.
        page("/qualities", "<meta property=\"og:image\" content=\"" + site + "/p.jpg\"><meta property=\"og:description\" content=\"Two videos\">"
                + "<script>{\"qualities\":{\"380\":[{\"type\":\"video/mp4\",\"url\":\"" + site + "/380.mp4\"}],"
                + "\"720\":[{\"type\":\"video/mp4\",\"url\":\"" + site + "/720.mp4\"}]}]}</script>");
        // This page has no qualities map. The first quoted link has its slashes escaped as \/ and
        // is expected back unescaped, and the second keeps its query.
        page("/links", "<script>var v = \"http:\\/\\/127.0.0.1\\/a.mp4\"; var w = \"" + site + "/b.mp4?s=1\";</script>");
        // The og:image content holds &amp;, which is expected back decoded to a plain &.
        page("/insta", "<meta property=\"og:video\" content=\"" + site + "/i.mp4\"><meta property=\"og:image\" content=\"" + site
                + "/i.jpg?a=1&amp;b=2\"><script>{\"caption\": \"A caption\"}</script>");
        page("/empty", "<html>nothing</html>");
        server.start();
    }

    /**
     * HttpServer hands a request to the longest context path that prefixes it; the reply is always
     * status 200 with the fixed HTML.
     */
    static void page(String path, final String html) {
        server.createContext(path, exchange -> {
            byte[] body = html.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    // a downloader screen opened from the main screen, past the double-click guard
    static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
        MainActivityTest.start();
        // Setting the clock to 0 and then idling the main looper for 3 seconds runs what the main
        // screen posted and leaves a known time gap before the screen opens.
        SystemClock.setCurrentTimeMillis(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // setClass changes and returns the caller's own intent, so extras such as sharedurl reach
        // the screen.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static void show(AppCompatActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.webobo)).setText(text);
        screen.findViewById(R.id.btnshow).performClick();
    }

    // waits for the background fetch, then returns the result dialog
    static Fragment result(AppCompatActivity screen) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about 5 seconds, and returns null early once a toast
        // appears. idle() runs what the fetch posted to the main looper, and the sleep gives the
        // background thread time that idling does not.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("fragment_info");
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void dailymotionTakesTheMp4LinksOfEveryQuality() throws Exception {
        dailymotion screen = open(dailymotion.class, new Intent());
        // The link follows other words and is split by a newline, and the expected results exist
        // only on /qualities, so the screen must pick the URL out and rejoin it.
        show(screen, "watch this " + site + "/quali\nties\n");
        Fragment dialog = result(screen);
        assertEquals(Arrays.asList(site + "/380.mp4", site + "/720.mp4"), dialog.getArguments().getStringArrayList("videolist"));
        assertEquals(Arrays.asList(site + "/p.jpg"), dialog.getArguments().getStringArrayList("imagelist"));
        assertEquals("Two videos", dialog.getArguments().getString("desc"));
    }

    @Test
    public void withoutQualitiesEveryQuotedMp4LinkIsTaken() throws Exception {
        faceapi screen = open(faceapi.class, new Intent());
        ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", " " + site + "/links "));
        screen.findViewById(R.id.btndl).performClick();
        assertEquals(Arrays.asList("http://127.0.0.1/a.mp4", site + "/b.mp4?s=1"), result(screen).getArguments().getStringArrayList("videolist"));
    }

    @Test
    public void instagramTakesOgVideoOgImageAndCaption() throws Exception {
        getaway screen = open(getaway.class, new Intent().putExtra("sharedurl", site + "/insta"));
        Fragment dialog = result(screen);
        assertEquals(Arrays.asList(site + "/i.mp4"), dialog.getArguments().getStringArrayList("videolist"));
        assertEquals(Arrays.asList(site + "/i.jpg?a=1&b=2"), dialog.getArguments().getStringArrayList("imagelist"));
        assertEquals("A caption", dialog.getArguments().getString("desc"));
    }

    @Test
    public void textWithoutLinkAsksToCheckIt() throws Exception {
        instaapi screen = open(instaapi.class, new Intent());
        EditText field = (EditText) screen.findViewById(R.id.webobo);
        field.setText("no link here");
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Please Check Url. if correct!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageWithoutMediaHasNoResult() throws Exception {
        vimeo screen = open(vimeo.class, new Intent());
        show(screen, site + "/empty");
        assertEquals(null, result(screen));
        assertEquals("There is No result to show. please try Other Link!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerThatNeverAnswersIsReportedAsAFailedConnection() throws Exception {
        // The socket is bound but never accepts or writes, so a request gets no reply and the
        // screen has to give up by itself; the loop waits up to 300 × 50 ms, about 15 seconds.
        try (ServerSocket silent = new ServerSocket(0)) {
            for (Class<? extends AppCompatActivity> kind : Arrays.asList(dailymotion.class, instaapi.class)) {
                // Clears the previous screen's toast so it cannot end this screen's wait at once.
                ShadowToast.reset();
                show(open(kind, new Intent()), "http://127.0.0.1:" + silent.getLocalPort() + "/v");
                for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("Please check your internet connection and try again!", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void resultsFetchedAfterTheStateIsSavedStillShow() throws Exception {
        instaapi screen = open(instaapi.class, new Intent());
        // onSaveInstanceState is protected, so it is called by reflection. Once state is saved, a
        // plain fragment commit throws IllegalStateException, yet the dialog is still expected to
        // appear.
        ReflectionHelpers.callInstanceMethod(screen, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, new Bundle()));
        show(screen, site + "/insta");
        assertEquals(Arrays.asList(site + "/i.mp4"), result(screen).getArguments().getStringArrayList("videolist"));
    }

    @Test
    public void eachScreenHasItsTitleColourAppAndHome() {
        // The arrays share the index of MainActivityTest.SCREENS, so their order must match it;
        // the three Instagram screens share one colour and one app.
        String[] names = {"faceapi", "whatsappapi", "instaapi", "getaway", "instarepost_1", "tweetapi", "pinterest", "dailymotion", "tumblr", "vimeo", "vine", "keek"};
        int[] colors = {R.color.face, R.color.whatsapp, R.color.insta, R.color.insta, R.color.insta, R.color.tweet, R.color.pin, R.color.daily, R.color.tumb, R.color.vim, R.color.vin, R.color.k};
        String[] apps = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", "com.instagram.android", "com.instagram.android", "com.twitter.android",
                "com.pinterest", "com.dailymotion.dailymotion", "com.tumblr", "com.vimeo.android.videoapp", "co.vine.android", "com.keek"};
        for (int i = 0; i < names.length; i++) {
            @SuppressWarnings("unchecked")
            AppCompatActivity screen = open((Class<AppCompatActivity>) MainActivityTest.SCREENS[i], new Intent());
            int title = screen.getResources().getIdentifier("mn_" + names[i], "string", screen.getPackageName());
            assertEquals(screen.getString(title), screen.getSupportActionBar().getTitle().toString());
            // Reads the container's private mBackground field; the cast needs a plain colour
            // drawable there.
            ColorDrawable bar = ReflectionHelpers.getField(screen.findViewById(android.support.v7.appcompat.R.id.action_bar_container), "mBackground");
            assertEquals(screen.getResources().getColor(colors[i]), bar.getColor());
            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.go)));
            assertEquals("market://details?id=" + apps[i], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.isFinishing());
        }
    }
}
