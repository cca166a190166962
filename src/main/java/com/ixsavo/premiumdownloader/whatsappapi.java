/*
 * Reuses the dailymotion screen, restyling it after the inherited onCreate with its own title,
 * colour and a direct video-file sample link; menu items go first to downloaderScreen.go with an
 * app package.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.view.MenuItem;

public class whatsappapi extends dailymotion {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloaderScreen.style(this, example, R.string.mn_whatsappapi, R.color.whatsapp, "https://www.example.com/XXXX.mp4");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return downloaderScreen.go(this, item, "com.whatsapp") || super.onOptionsItemSelected(item);
    }
}
