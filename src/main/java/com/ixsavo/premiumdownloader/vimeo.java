/*
 * Builds on the dailymotion screen: after the inherited onCreate, example takes this screen's
 * title, colour and sample link, and menu items reach downloaderScreen.go with an app package
 * before the inherited handler.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class vimeo extends dailymotion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_vimeo, R.color.vim, "https://vimeo.com/XXXX");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return downloaderScreen.go(this, item, "com.vimeo.android.videoapp") || super.onOptionsItemSelected(item);
    }
}
