/*
 * A Facebook-video form of the dailymotion screen. Once the parent has built the screen, it sets
 * Facebook's title, colour and example link, and the go item opens the Facebook app.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class faceapi extends dailymotion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_faceapi, R.color.face, "https://www.facebook.com/XXXX/videos/XXXX");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // go is tried first, and every other item reaches dailymotion's handler.
        return downloaderScreen.go(this, item, "com.facebook.katana") || super.onOptionsItemSelected(item);
    }
}
