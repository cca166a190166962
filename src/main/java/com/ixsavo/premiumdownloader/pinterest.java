/*
 * Reuses the dailymotion screen, restyling it after the inherited onCreate with its own title,
 * colour and sample link; menu items go first to downloaderScreen.go with an app package, then to
 * the inherited handler.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class pinterest extends dailymotion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_pinterest, R.color.pin, "https://www.pinterest.com/pin/XXXX");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return downloaderScreen.go(this, item, "com.pinterest") || super.onOptionsItemSelected(item);
    }
}
