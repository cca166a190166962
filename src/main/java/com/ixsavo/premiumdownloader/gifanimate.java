/*
 * Fills the screen with one image view and plays the file named by the gif intent extra as an
 * animated GIF.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class gifanimate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        // The caller must supply a path under gif, because a null path makes the File constructor
        // throw NullPointerException.
        Glide.with(this).load(new File(getIntent().getStringExtra("gif"))).asGif().into(image);
    }
}
