/*
 * Takes plain-text shares from other apps and stores the text in the static url. It then brings
 * MainActivity forward and closes without showing anything.
 */
package com.ixsavo.premiumdownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class sharedFile extends Activity {

    // the link shared from another app, routed by MainActivity
    static String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Other actions or types leave url as it was, and MainActivity is still opened.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
            url = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        Intent main = new Intent(this, MainActivity.class);
        // These flags bring an existing MainActivity in the task to the top and reuse it, instead
        // of stacking a new copy.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(main);
        finish();
    }
}
