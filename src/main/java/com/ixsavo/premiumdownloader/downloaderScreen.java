/*
 * Holds the two steps every site screen repeats. style sets the action bar title and colour and
 * the example text. go handles only the go menu item, opening the given package's app or its store
 * page. For any other item it returns false, so a caller can fall back to its parent's handler.
 */
package com.ixsavo.premiumdownloader;

import app.media.MediaUtils;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

// what a downloader screen sets over the screen it extends: title, colour, example link and its site's app
final class downloaderScreen {

    static void style(AppCompatActivity activity, TextView example, int title, int color, String link) {
        // When there is no action bar, only the example text is set.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(activity.getResources().getString(title));
            activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, color)));
        }
        // The link is joined into the HTML string as it is, so any markup in it is parsed too.
        example.setText(Html.fromHtml("<b><font>Example:</font></b> " + link));
    }

    static boolean go(AppCompatActivity activity, MenuItem item, String packageName) {
        if (item.getItemId() != R.id.go) {
            return false;
        }
        MediaUtils.openAppOrStore(packageName, activity.getApplicationContext());
        return true;
    }
}
