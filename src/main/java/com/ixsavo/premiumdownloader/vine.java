/*
 * Extends the dailymotion screen, restyling it after the inherited onCreate with its own title,
 * colour and sample link; menu items go to downloaderScreen.go with an app package, falling back
 * to the inherited handler.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class vine extends dailymotion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_vine, R.color.vin, "https://vine.co/v/XXXX");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return downloaderScreen.go(this, item, "co.vine.android") || super.onOptionsItemSelected(item);
    }
}
