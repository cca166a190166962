/*
 * Tests the saved-files screen, recyclerview, against a real download folder in Robolectric's
 * external storage. Before each test five files of 1500 to 7500 bytes are written, each one hour
 * older than the one before, and the folder is saved as the download directory; a second folder,
 * Saved, serves as the move target. Each test opens the screen, grants storage through grant, then
 * reads rows laid out by list and drives the per-row popup through menu and popup, checking both
 * the files on disk and the rebuilt list. Files are listed only after the grant, so grant must
 * come before any row lookup.
 */
package com.ixsavo.premiumdownloader;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.macao.directorypicker.directoryPicker;
import com.macao.directorypicker.directoryPickerConfig;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    /**
     * File i is dated NEWEST minus i hours in epoch milliseconds, so newest first matches the
     * order of the names array.
     */
    static final long NEWEST = 1_700_000_000_000L, HOUR = 3_600_000;
    /**
     * folder is the download directory and other the move target; a test may repoint folder at a
     * subfolder before opening the screen.
     */
    File folder, other;
    recyclerview activity;

    @Before
    public void downloadFolder() throws Exception {
        // FileProvider caches its roots, but each test has new storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Context app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        folder = new File(root, app.getString(R.string.foldername));
        other = new File(root, "Saved");
        folder.mkdirs();
        other.mkdirs();
        String[] names = {"song.mp3", "clip.mp4", "doc.pdf", "anim.gif", "photo.jpg"};
        // Sizes are 1500 times (i + 1): song 1500, clip 3000, doc 4500, anim 6000 and photo 7500
        // bytes; doc's 4500 is checked again after a move.
        for (int i = 0; i < 5; i++) {
            File file = new File(folder, names[i]);
            Files.write(file.toPath(), new byte[1500 * (i + 1)]);
            assertTrue(file.setLastModified(NEWEST - HOUR * i));
        }
        // commit writes the path synchronously, so it is stored before the activity reads it.
        app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_dir), folder.getPath()).commit();
    }

    private void open() {
        activity = Robolectric.buildActivity(recyclerview.class).setup().get();
    }

    // the user allows storage
    private void grant() {
        // Grants both permissions in the shadow first, then delivers the result callback, so the
        // screen sees them granted when it reacts.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private Intent started() {
        // Each call consumes one started intent; null when none is pending.
        return shadowOf(activity).getNextStartedActivity();
    }

    // the list, laid out tall enough for every row
    private RecyclerView list() {
        idle();
        // The list is found by position, as the first child of the content view.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Without this layout, findViewHolderForAdapterPosition returns null for rows beyond the
        // visible height.
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(10000, EXACTLY));
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    private View row(int i) {
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Every step calls list again, which idles and lays out anew, so titles always reflect the
        // current adapter.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) titles.add(text(row(i), R.id.title));
        return titles;
    }

    private View row(String title) {
        // A title not in the list gives index -1 and the lookup fails.
        return row(titles().indexOf(title));
    }

    // the items of the popup menu on screen, after clicking the one named
    private List<String> popup(String click) {
        // Reads the latest popup window; its items are MenuItem objects, read by title in order.
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) items.add(((MenuItem) menu.getItemAtPosition(i)).getTitle().toString());
        // A null click only reads the items; the looper is idled either way so a clicked action
        // finishes.
        if (click != null) menu.performItemClick(null, items.indexOf(click), 0);
        idle();
        return items;
    }

    private List<String> menu(String title, String click) {
        row(title).findViewById(R.id.menu).performClick();
        return popup(click);
    }

    private void rename(String title, String newName) {
        menu(title, "Rename");
        // The rename dialog is found through its fragment tag; the name field is the first child
        // of the dialog's custom view.
        AlertDialog dialog = (AlertDialog) ((dialog_rename) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getDialog();
        EditText name = (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        // The field is prefilled with the title, the name without its extension.
        assertEquals(title, name.getText().toString());
        // A null newName confirms the prefilled name unchanged.
        if (newName != null) name.setText(newName);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void asksForStorageThenListsTheFilesNewestFirst() {
        open();
        // Before the grant both storage permissions are requested together and the list has no
        // adapter.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(list().getAdapter());
        grant();
        // Newest first: song was dated NEWEST and photo four hours earlier.
        assertEquals(asList("song", "clip", "doc", "anim", "photo"), titles());
        int[] art = {R.drawable.music, R.drawable.thunbails, R.drawable.pdf};
        for (int i = 0; i < 5; i++) {
            View row = row(i);
            // Sizes show in decimal kilobytes with one place: 1500 bytes gives 1.5 kB, 3000 gives
            // 3.0 kB.
            assertEquals(1.5 * (i + 1) + " kB", text(row, R.id.size));
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(NEWEST - HOUR * i), text(row, R.id.lastmodifed));
            // Only the video row shows the play icon and only the gif row the gif icon.
            assertEquals(i == 1, row.findViewById(R.id.iconplayer).getVisibility() == View.VISIBLE);
            assertEquals(i == 3, row.findViewById(R.id.iconplayergif).getVisibility() == View.VISIBLE);
            // Rows 0 to 2 show fixed art for audio, video and pdf; the gif and photo rows are not
            // checked here.
            if (i < 3) assertEquals(art[i], shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingARowOpensItAndItsMenuOrLongPressOffersTheActions() {
        open();
        grant();
        // A gif opens the gifanimate screen with its path in the gif extra, while a pdf opens
        // through a VIEW intent carrying its URI.
        row("anim").performClick();
        Intent gif = started();
        assertEquals(gifanimate.class.getName(), gif.getComponent().getClassName());
        assertEquals(new File(folder, "anim.gif").getPath(), gif.getStringExtra("gif"));
        row("doc").performClick();
        Intent pdf = started();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("doc.pdf", pdf.getData().getLastPathSegment());
        // The row menu offers these five actions in this order.
        List<String> actions = asList("Play", "Rename", "Move", "Share", "Delete");
        // a long press offers the actions and does not also open the file
        shadowOf(activity).clearNextStartedActivities();
        View card = row("clip");
        // The press is built from real touch events, with the clock advanced past the tap and
        // long-press timeouts, so the release is checked not to count as a tap.
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertNull(started());
        assertEquals(actions, popup(null));
        assertEquals(actions, menu("clip", "Play"));
        assertEquals("video/*", started().getType());
    }

    @Test
    public void renameChangesTheNameOnDiskAndInTheList() {
        open();
        grant();
        // The extension is kept, so holiday becomes holiday.jpg, and the row stays last in the
        // list.
        rename("photo", "holiday");
        assertFalse(new File(folder, "photo.jpg").exists());
        assertTrue(new File(folder, "holiday.jpg").exists());
        assertEquals(asList("song", "clip", "doc", "anim", "holiday"), titles());
        // the scanner is told the paths of the old and the new name
        List<Intent> scans = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The old path is broadcast before the new one, as the last two broadcasts.
        assertEquals(asList(Uri.fromFile(new File(folder, "photo.jpg")), Uri.fromFile(new File(folder, "holiday.jpg"))),
                asList(scans.get(scans.size() - 2).getData(), scans.get(scans.size() - 1).getData()));
        // Confirming the same name leaves five files and the file in place.
        rename("holiday", null);
        assertEquals(5, folder.list().length);
        assertTrue(new File(folder, "holiday.jpg").exists());
    }

    @Test
    public void renameInAFolderNamedLikeTheFileStaysInThatFolder() throws Exception {
        // The folder's name begins with the file's full name, so the new name must be applied to
        // the last path part only, keeping tune.mp3 inside that folder.
        folder = new File(folder, "song.mp3 covers");
        folder.mkdirs();
        Files.write(new File(folder, "song.mp3").toPath(), new byte[1]);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_dir), folder.getPath()).commit();
        open();
        grant();
        rename("song", "tune");
        assertTrue(new File(folder, "tune.mp3").exists());
    }

    @Test
    public void aGifNamedInCapitalsOpensAsAGifAndADateAfter2038Shows() throws Exception {
        File gif = new File(folder, "ANIM.GIF");
        Files.write(gif.toPath(), new byte[1]);
        // 2240000000000 ms is beyond 2147483647 seconds, the largest signed 32-bit second count,
        // so the date must be kept and formatted as a long.
        long far = 2_240_000_000_000L;
        assertTrue(gif.setLastModified(far));
        open();
        grant();
        // The title drops the uppercase extension and the full date is shown.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(far), text(row("ANIM"), R.id.lastmodifed));
        row("ANIM").performClick();
        // The gif match ignores case, so ANIM.GIF still opens the gif screen.
        assertEquals(gifanimate.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void moveSendsTheFileToTheFolderChosenInThePicker() {
        open();
        grant();
        // Move starts the directory picker activity.
        menu("clip", "Move");
        Intent pick = started();
        assertEquals(directoryPicker.class.getName(), pick.getComponent().getClassName());
        // The picker is run for real: the Saved folder is found by name in the list at child 2,
        // clicked, then child 1 of its layout is clicked, and the picker's result is fed back as
        // the result of the pick intent.
        directoryPicker picker = Robolectric.buildActivity(directoryPicker.class, pick).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView folders = (ListView) screen.getChildAt(2);
        int i = 0;
        while (!folders.getItemAtPosition(i).equals(other.getName())) i++;
        folders.performItemClick(null, i, i);
        screen.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The file ends up in Saved only, and its row disappears from the list.
        assertTrue(new File(other, "clip.mp4").exists());
        assertFalse(new File(folder, "clip.mp4").exists());
        assertEquals(asList("song", "doc", "anim", "photo"), titles());
        // a file moved into the folder it is in stays whole
        menu("doc", "Move");
        // Supplies the picker result directly, naming the folder the file is already in; the file
        // must keep its 4500 bytes and the list stay the same.
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, new Intent().putExtra(directoryPickerConfig.CHOSEN_DIRECTORY, folder.getPath()));
        assertEquals(4500, new File(folder, "doc.pdf").length());
        assertEquals(asList("song", "doc", "anim", "photo"), titles());
    }

    @Test
    public void shareSendsTheFileThroughAChooserAndDeleteRemovesIt() {
        open();
        grant();
        // Share wraps a SEND intent in a chooser; the stream is a URI ending in the file name.
        menu("song", "Share");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("song.mp3", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // A long click opens the same action popup as the menu button.
        row("clip").performLongClick();
        popup("Delete");
        // Delete removes the file and broadcasts its old path last.
        assertFalse(new File(folder, "clip.mp4").exists());
        List<Intent> scans = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(new File(folder, "clip.mp4")), scans.get(scans.size() - 1).getData());
        assertEquals(asList("song", "doc", "anim", "photo"), titles());
    }

    @Test
    public void gifIsShownAsAnAnimation() throws Exception {
        File gif = new File(folder, "anim.gif");
        // Overwrites anim.gif with the bytes decoded from the Base64 text.
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        gifanimate screen = Robolectric.buildActivity(gifanimate.class, new Intent().putExtra("gif", gif.getPath())).setup().get();
        ImageView image = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The image loads off the main thread, so the test polls up to 100 times at 50 ms, idling
        // the looper each time, until a drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(image.getDrawable() instanceof GifDrawable);
    }
}
