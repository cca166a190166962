/*
 * A Keek form of the dailymotion screen. Once the parent has built the screen, it sets Keek's
 * title, colour and example link, and the go item opens the Keek app.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class keek extends dailymotion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_keek, R.color.k, "https://www.keek.com/keek/XXXX");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // go is tried first, and every other item reaches dailymotion's handler.
        return downloaderScreen.go(this, item, "com.keek") || super.onOptionsItemSelected(item);
    }
}
