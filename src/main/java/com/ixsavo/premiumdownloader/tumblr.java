/*
 * Builds on the dailymotion screen: once the inherited onCreate is done, example gets this
 * screen's title, colour and sample link, and menu items reach downloaderScreen.go with an app
 * package first.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class tumblr extends dailymotion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_tumblr, R.color.tumb, "https://XXXX.tumblr.com/post/XXXX");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return downloaderScreen.go(this, item, "com.tumblr") || super.onOptionsItemSelected(item);
    }
}
