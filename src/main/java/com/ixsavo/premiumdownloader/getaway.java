/*
 * An Instagram-stories form of the instaapi screen. Once the parent has built the screen, it sets
 * its own title, colour and example link, and the go item opens the Instagram app.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class getaway extends instaapi {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_getaway, R.color.insta, "https://www.instagram.com/stories/XXXX/XXXX");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // go is tried first, and every other item reaches instaapi's handler.
        return downloaderScreen.go(this, item, "com.instagram.android") || super.onOptionsItemSelected(item);
    }
}
