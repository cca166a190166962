/*
 * Builds a scrolling dialog from its arguments: a description, then every link from the video,
 * m3u8 and image lists. Each link gets a Download button, and video links also get a Play button.
 * All buttons share one click listener, which reads the link from the button's tag. Play streams
 * the link. Download builds an output path in the configured folder, enqueues the download and
 * adds its id to MainActivity.downloadid, the list the queue screen reads.
 */
package com.ixsavo.premiumdownloader;

import app.media.Downloader;
import app.media.MediaUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class newDownloadDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView desc = new TextView(getActivity());
        desc.setText(getArguments().getString("desc"));
        layout.addView(desc);
        // All three lists must be in the arguments. An empty list adds nothing, but a missing one
        // gives the for-each loop a null and it throws.
        for (String link : getArguments().getStringArrayList("videolist")) {
            addLink(layout, link, true);
        }
        for (String link : getArguments().getStringArrayList("m3u8list")) {
            addLink(layout, link, false);
        }
        for (String link : getArguments().getStringArrayList("imagelist")) {
            addLink(layout, link, false);
        }
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Download")
                .setView(scroll)
                .setNegativeButton("Close", null)
                .create();
    }

    // a link, its download button and, for a video, its play button
    private void addLink(LinearLayout layout, String link, boolean playable) {
        TextView text = new TextView(getActivity());
        text.setText(link);
        layout.addView(text);
        addButton(layout, "Download", link);
        if (playable) {
            addButton(layout, "Play", link);
        }
    }

    private void addButton(LinearLayout layout, String label, String link) {
        Button button = new Button(getActivity());
        button.setText(label);
        // The tag carries the link to onClick, so one listener can serve every button.
        button.setTag(link);
        button.setOnClickListener(this);
        layout.addView(button);
    }

    @Override
    public void onClick(View view) {
        String link = (String) view.getTag();
        // The action is chosen by the button's label, so the label text here must match the one
        // passed to addButton.
        if ("Play".contentEquals(((Button) view).getText())) {
            MediaUtils.playMediaStream(link, getActivity());
            return;
        }
        SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // With the folder set to /sdcard/Dl and a link ending in mp4, the path is
        // /sdcard/Dl/<timestamp>.mp4. An empty folder setting leaves just the separator at the
        // front.
        String output = pref.getString(getString(R.string.pref_dir), "") + File.separator
                + MediaUtils.createTimestampName() + "." + MediaUtils.getFileExtension(link);
        MainActivity.downloadid.add(Downloader.enqueueDownload(getActivity(), link, output,
                pref.getBoolean(getString(R.string.pref_notificationdownloader), true)));
        Toast.makeText(getActivity(), "Download started", Toast.LENGTH_SHORT).show();
    }
}
