/*
 * Exercises the app.media helpers on the JVM through Robolectric: AES decoding run through
 * AsyncTaskRunner, downloads served from a local HTTP server, staged permission requests, opening
 * media with URI grants to matching viewers, toast and store fallbacks, and the pure string
 * helpers for file kinds, sizes, regex and JSON. Results that come back on other threads are
 * either polled with waitFor, which also drains the main looper, or blocked on with get(), so
 * every assertion runs after the background work has finished. Tests that turn on checkActivities
 * make a start with no matching activity fail, as it would on a device.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The runner supplies shadows for the looper, toasts, the package manager and activities, so these
 * Android calls run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

    /**
     * Each test gets a new directory that JUnit deletes afterwards; the download test writes both
     * of its output files here.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    // the background work runs on a real thread; its results come back through the main looper
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about five seconds in all, and idles the
        // main looper each round so posted handler messages are delivered; the final assert fails
        // the test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void queryIsDecodedInTheBackgroundAndHandedToTheHandler() throws Exception {
        // Key and vector are each 16 ASCII characters, so 16 UTF-8 bytes: an AES-128 key and a
        // valid CBC vector. The text ends in a letter that takes two UTF-8 bytes, so a wrong
        // charset on either side would change it.
        String key = "0123456789abcdef", vector = "fedcba9876543210", text = "https://cdn.example.com/v.mp4?a=1&b=é";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(vector.getBytes("UTF-8")));
        // Encrypts with exactly the cipher settings StringDecoder uses, producing the Base64 query
        // the runners should turn back into the text.
        String query = Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);

        final List<Object> got = new ArrayList<>();
        // The callback records each message as its what code, a colon and its object, so a single
        // list checks both the payload and which runner sent it.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(msg.what + ":" + msg.obj));
        // Runner 7 has the right key; runner 8 has a key that differs only in its last character
        // and is expected to deliver an empty payload rather than fail. The expected list also
        // fixes the arrival order, 7 before 8.
        new AsyncTaskRunner(handler, 7).runQuery(query, key, vector);
        new AsyncTaskRunner(handler, 8).runQuery(query, "0123456789abcdeX", vector);
        waitFor(() -> got.size() == 2);
        assertEquals(Arrays.asList("7:" + text, "8:"), got);
    }

    @Test
    public void downloadWritesTheServedBytesAndADeadLinkLeavesNoFileAndReportsFailure() throws Exception {
        // Each byte is i * 31 truncated to a byte, for example index 9 gives 279, stored as 23, so
        // a short, shifted or partly overwritten file would not match.
        byte[] body = new byte[5000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free loopback port; the handler declares the exact body
        // length, writes the body and closes the exchange.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        int closedPort;
        // Binding and closing a socket yields a port that most likely has no listener, so the
        // first download meets a refused connection.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        final AtomicInteger crashes = new AtomicInteger();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception escaping a worker thread would increment crashes; the previous handler is
        // restored in finally so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.incrementAndGet());
        try {
            File dead = new File(temp.getRoot(), "dead.mp4"), out = new File(temp.getRoot(), "clip.mp4");
            // a file of the same name from an earlier download is replaced, not added to
            Files.write(out.toPath(), new byte[]{1, 2, 3});
            // A failed download is expected to complete with an empty string and, as checked
            // below, leave no file at its path.
            assertEquals("", Downloader.startDownload("http://127.0.0.1:" + closedPort + "/x", dead.getPath()).get());
            // A successful download completes with "done", and the three leftover bytes must be
            // fully replaced by the 5000 served ones.
            assertEquals("done", Downloader.startDownload("http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4", out.getPath()).get());
            assertArrayEquals(body, Files.readAllBytes(out.toPath()));
            assertFalse(dead.exists());
            // Zero crashes shows the refused connection was reported only through the result,
            // never thrown on a worker thread.
            assertEquals(0, crashes.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.stop(0);
        }
    }

    @Test
    public void callbackRunsOnlyOnceEveryPermissionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger runs = new AtomicInteger();
        // The callback counts runs; request code 5 must be carried on every request the checker
        // makes.
        PermissionChecker checker = new PermissionChecker(
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, runs::incrementAndGet, 5);
        // With nothing granted, both permissions are requested together, in the order given.
        checker.requestPermissions(activity);
        assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");

        // After only CAMERA is granted, just the missing permission is requested again, with the
        // same code, and the callback still must not run.
        checker.requestPermissions(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, request.requestedPermissions);
        assertEquals(5, request.requestCode);
        assertEquals(0, runs.get());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // With both granted no request is needed and the callback runs exactly once.
        checker.requestPermissions(activity);
        assertEquals(1, runs.get());
    }

    // records the apps the file is granted to
    public static class GrantingActivity extends Activity {
        /**
         * Package names from each grantUriPermission call, in order; the override never calls
         * super, so only the record remains.
         */
        final List<String> granted = new ArrayList<>();

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            granted.add(toPackage);
        }
    }

    @Test
    public void openedFileIsGrantedToTheViewersOfItsKind() throws Exception {
        // FileProvider caches its roots, but each test has new storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Registers one viewer activity whose VIEW filter accepts audio, image and video types, so
        // each of the three files resolves to it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName viewer = new ComponentName("com.viewer", "com.viewer.View");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String type : new String[]{"audio/*", "image/*", "video/*"}) filter.addDataType(type);
        packages.addIntentFilterForActivity(viewer, filter);
        // a gallery without its player: the video falls back to any viewer
        PackageInfo gallery = new PackageInfo();
        gallery.packageName = "com.android.gallery3d";
        packages.installPackage(gallery);
        // With checkActivities on, starting an intent that no activity resolves throws, so an
        // attempt aimed at the gallery package fails as it would on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GrantingActivity activity = Robolectric.buildActivity(GrantingActivity.class).setup().get();
        // The files are never written; only their paths are handed to openMediaFile.
        File folder = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"song.mp3", "photo.jpg", "clip.mp4"}) {
            activity.granted.clear();
            MediaUtils.openMediaFile(new File(folder, name).getPath(), activity);
            // The .mp4 case expects two grants to the viewer and the other kinds one; the file
            // name is the assertion message so a failure shows which kind broke.
            assertEquals(name, name.endsWith(".mp4") ? Arrays.asList("com.viewer", "com.viewer") : Arrays.asList("com.viewer"), activity.granted);
            // The started intent's data must end in the file name, so the content URI keeps it.
            assertEquals(name, shadowOf(activity).getNextStartedActivity().getData().getLastPathSegment());
        }
    }

    @Test
    public void missingViewersAreToldAndAnAppWithoutALauncherOpensItsStorePage() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // No viewer is registered here, so opening audio finds nothing and must end in a toast
        // instead of an exception.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaUtils.openMediaFile(new File(Environment.getExternalStorageDirectory(), "song.mp3").getPath(), activity);
        assertEquals("Sorry. We can't Play Audio. please try again", ShadowToast.getTextOfLatestToast());
        // Streaming a remote audio URL with no player also ends in a toast.
        MediaUtils.playMediaStream("http://h/song.mp3", activity);
        assertEquals("Sorry, Stream not working properly , but you can download audio", ShadowToast.getTextOfLatestToast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.app";
        shadowOf(activity.getPackageManager()).installPackage(app);
        // The installed package has no launcher activity; with checkActivities off the store
        // intent can start, and it is recorded on the application.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        MediaUtils.openAppOrStore("com.app", activity);
        assertEquals("market://details?id=com.app", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void fileKindsAndExtensions() {
        // isVideoFile rejects a URL whose extension is followed by a query, while isVideoUrl
        // accepts it; mkv counts as video and jpeg as image.
        assertTrue(MediaUtils.isVideoFile("/sdcard/d/clip.mkv"));
        assertFalse(MediaUtils.isVideoFile("http://h/clip.mp4?sig=1"));
        assertTrue(MediaUtils.isVideoUrl("http://h/clip.mp4?sig=1"));
        assertFalse(MediaUtils.isVideoUrl("http://h/page.html"));
        assertTrue(MediaUtils.isAudioFile("/sdcard/d/song.mp3"));
        assertFalse(MediaUtils.isAudioFile("/sdcard/d/clip.mp4"));
        assertTrue(MediaUtils.isImageFile("/sdcard/d/pic.jpeg"));
        assertFalse(MediaUtils.isImageFile("/sdcard/d/doc.pdf"));
        assertTrue(MediaUtils.isPdfFile("/sdcard/d/doc.pdf"));

        // The extension is taken after the query is dropped, so the dot in sig=a.b is ignored,
        // only the last dot counts, pack.tar.gz giving gz, and a path ending in a slash gives an
        // empty string.
        assertEquals("mp4", MediaUtils.getFileExtension("http://h/d/clip.mp4?sig=a.b"));
        assertEquals("gz", MediaUtils.getFileExtension("http://h/d/pack.tar.gz"));
        assertEquals("", MediaUtils.getFileExtension("http://h/d/"));
    }

    @Test
    public void progressAndSizesPickTheirUnit() {
        // The first argument is a percentage of the total: 50 of 999 is 499.5, shown truncated as
        // 499 with no unit. From 1000 the unit is Kb and from 1000000 MB, both decimal with one
        // place, so 40 of 2500000 is 1000000, shown 1.0/2.5MB.
        assertEquals("499/999", MediaUtils.formatProgress(50, 999));
        assertEquals("0.5/1.0Kb", MediaUtils.formatProgress(50, 1000));
        assertEquals("0.0/1.0MB", MediaUtils.formatProgress(0, 1000000));
        assertEquals("1.0/2.5MB", MediaUtils.formatProgress(40, 2500000));

        // The same decimal thresholds apply, but even 500 bytes is shown in Kb, as 0.5Kb.
        assertEquals("0.5Kb", MediaUtils.formatFileSize(500L));
        assertEquals("20.0Kb", MediaUtils.formatFileSize(20000L));
        assertEquals("1.0MB", MediaUtils.formatFileSize(1000000L));
        assertEquals("2.5MB", MediaUtils.formatFileSize(2500000L));
    }

    @Test
    public void regexAndJsonExtraction() {
        // The first capture group is returned, or an empty string when nothing matches.
        assertEquals("42", MediaUtils.extractRegexGroup("a?id=42&x=1", "id=(\\d+)"));
        assertEquals("", MediaUtils.extractRegexGroup("a?x=1", "id=(\\d+)"));
        String html = "<v src=\"http://h/a.mp4\"><v src=\"http://h/b.mp4\">";
        // Group 1 of every match is collected in order; no match gives an empty list, not null.
        assertEquals(Arrays.asList("http://h/a.mp4", "http://h/b.mp4"), MediaUtils.findRegexMatches(html, "\"([^\"]+\\.mp4)\""));
        assertTrue(MediaUtils.findRegexMatches("<p>none</p>", "\"([^\"]+\\.mp4)\"").isEmpty());

        // Each entity is decoded once, so &amp;lt; becomes &lt; and not <.
        assertEquals("&lt;b&gt; & \"", MediaUtils.unescapeHtml("&amp;lt;b&amp;gt; &amp; &quot;"));
        // Malformed JSON gives an empty string rather than an exception.
        assertEquals("", MediaUtils.extractJsonField("{not json", "url"));
        String json = "{&quot;url&quot;:&quot;http://h/v.mp4?a=1&amp;b=2&quot;}";
        // The JSON arrives HTML-escaped; the field is read after unescaping, so the &amp; inside
        // the value becomes &, and an absent field gives an empty string.
        assertEquals("http://h/v.mp4?a=1&b=2", MediaUtils.extractJsonField(json, "url"));
        assertEquals("", MediaUtils.extractJsonField(json, "title"));
    }
}
