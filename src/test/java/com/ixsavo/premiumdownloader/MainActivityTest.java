/*
 * Drives MainActivity on Robolectric: its first start, the twelve cards and the options items that
 * open the downloader screens, the drawer actions, links shared in from other apps, and the token
 * refresh service. SCREENS holds the screens in card order, and the click test pairs it index by
 * index with its own array of options item ids, so the two must stay aligned. A shared link
 * travels from sharedFile to MainActivity and then to the screen for its host, carrying the link
 * as the sharedurl extra. start is also used by DownloadTest.
 */
package com.ixsavo.premiumdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Twelve screens in card order; index i must match card position i and the options item at the
     * same index in the click test.
     */
    static final Class<?>[] SCREENS = {faceapi.class, whatsappapi.class, instaapi.class, getaway.class, instarepost_1.class,
            tweetapi.class, pinterest.class, dailymotion.class, tumblr.class, vimeo.class, vine.class, keek.class};

    static MainActivity start() {
        // setup runs create, start and resume, so first-start work has finished before any test
        // reads it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // the list laid out tall enough to hold every card
    static RecyclerView cards(MainActivity activity) {
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        // Exact sizes of 1000 by 10000 make the RecyclerView bind a holder for every position;
        // with less height, findViewHolderForAdapterPosition returns null for cards off screen.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1000, 10000);
        return cards;
    }

    @Test
    public void firstStartShowsTheTwelveCardsAndWritesThePreferences() {
        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // laid out as its window lays it out, the ad banner leaves the list room for its cards
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.my_recycler_view).getHeight() > 0);
        RecyclerView cards = cards(activity);
        // Twelve cards, one per screen; the first card's title and background colour come from its
        // string and colour resources.
        assertEquals(12, cards.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = cards.findViewHolderForAdapterPosition(0);
        assertEquals("Facebook Downloader", ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.face), ((CardView) first.itemView).getCardBackgroundColor().getDefaultColor());

        SharedPreferences pref = activity.getSharedPreferences(activity.getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // The key is read with a default of true, so the assert passes only if start wrote it as
        // false.
        assertFalse(pref.getBoolean("isFistTime", true));
        // First start stores the download folder under external storage as the saved directory and
        // creates it.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.foldername));
        assertEquals(folder.getPath(), pref.getString(activity.getString(R.string.pref_dir), ""));
        assertTrue(folder.isDirectory());

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Thirteen options: one per screen plus Help last, at index 12.
        assertEquals(13, menu.size());
        assertEquals("Help", menu.getItem(12).getTitle().toString());
    }

    @Test
    public void eachCardAndOptionsItemOpensItsScreen() {
        MainActivity activity = start();
        RecyclerView cards = cards(activity);
        int[] items = {R.id.gofacebook, R.id.gowhatsapp, R.id.goinstagram, R.id.goinstagrams, R.id.goinstagramr, R.id.gotwitter,
                R.id.gopinterest, R.id.godailymotion, R.id.gotumblr, R.id.govimeo, R.id.govine, R.id.gokeek};
        for (int i = 0; i < SCREENS.length; i++) {
            // Each screen is reached two ways, by tapping card i and by the options item at i;
            // each started intent is consumed so the next assert sees a fresh one.
            cards.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(SCREENS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(SCREENS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.gohelp));
        assertEquals(guideapp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsDoWhatTheySay() {
        MainActivity activity = start();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each entry pairs a drawer item with either the class it launches or, for intents without
        // a component, the data string it must carry.
        Object[][] expected = {
                {R.id.queue, queue.class.getName()}, {R.id.myvideo, recyclerview.class.getName()},
                {R.id.settings, SettingsActivity.class.getName()}, {R.id.help, guideapp.class.getName()},
                {R.id.rateus, "market://details?id=com.ixsavo.premiumdownloader"},
                {R.id.moreapp, "market://search?q=pub:" + activity.getString(R.string.developer)},
                {R.id.privacy, "https://apps-site.example/privacy"},
                {R.id.feedback, "mailto:feedback@apps-site.example?subject=com.ixsavo.premiumdownloader"}};
        for (Object[] item : expected) {
            activity.onNavigationItemSelected(drawer.findItem((Integer) item[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Intents with a component are compared by class name, the rest by data string.
            assertEquals(item[1], started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString());
        }
        // Share sends plain text that must contain the app's store id.
        activity.onNavigationItemSelected(drawer.findItem(R.id.sharethisapp));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ixsavo.premiumdownloader"));
    }

    @Test
    public void sharedLinkOpensTheScreenOfItsSite() {
        String[][] links = {{"https://twitter.com/a/status/1", tweetapi.class.getName()},
                {"https://www.instagram.com/p/abc", instaapi.class.getName()}, {"https://pin.it/x", pinterest.class.getName()},
                {"http://www.dailymotion.com/video/x", dailymotion.class.getName()}, {"https://www.keek.com/keek/x", keek.class.getName()},
                {"https://a.tumblr.com/post/1", tumblr.class.getName()}, {"https://vimeo.com/1", vimeo.class.getName()},
                {"https://vine.co/v/x", vine.class.getName()}};
        for (String[] link : links) {
            // Each link is shared as plain text; sharedFile only forwards to MainActivity, which
            // must start the screen for the link's host with the link unchanged as sharedurl.
            // Hosts with a subdomain or a short-link host still match.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link[0]);
            sharedFile shared = Robolectric.buildActivity(sharedFile.class, send).setup().get();
            Intent main = shadowOf(shared).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], screen.getComponent().getClassName());
            assertEquals(link[0], screen.getStringExtra("sharedurl"));
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/x");
        Intent main = shadowOf(Robolectric.buildActivity(sharedFile.class, send).setup().get()).getNextStartedActivity();
        // A link from an unknown host still reaches MainActivity but starts no screen.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class, main).setup().get()).getNextStartedActivity());
    }

    @Test
    public void instanceIdServiceRefreshesTheToken() {
        ShadowLog.clear();
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        // Delivers the instance id event through startCommand; the first log under the service's
        // tag must report the refreshed token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg.startsWith("Refreshed token: "));
    }
}
