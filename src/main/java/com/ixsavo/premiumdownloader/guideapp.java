/*
 * Shows the guide layout and nothing else; the screen keeps no state and has no handlers.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class guideapp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guideapp);
    }
}
