/*
 * Reads the app name, the title in each card's bound view holder from MainActivityTest.cards(),
 * and each item that onCreateOptionsMenu adds to a RoboMenu. It prints them with [card] and [menu]
 * prefixes.
 */
package com.ixsavo.premiumdownloader;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

// Starts the app: MainActivity under Robolectric, then prints what its screen shows (see README)
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = MainActivityTest.start();
        System.out.println("== " + activity.getString(R.string.app_name) + " ==");
        RecyclerView cards = MainActivityTest.cards(activity);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a card that is not laid out, so
            // every card must be bound after start.
            System.out.println("[card] " + ((TextView) cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText());
        }
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
    }
}
