/*
 * Shows a dialog that renames a file given as a path or file URI. newInstance stores the path in
 * the arguments, and onCreateDialog splits its last segment into name and extension and prefills
 * the name. The Change button renames the file within the same folder, keeping the extension.
 * After a successful rename, both old and new files go to MediaUtils media-scan helpers and the
 * host activity is told through renameFromDialog.
 */
package com.ixsavo.premiumdownloader;

import app.media.MediaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

public class dialog_rename extends DialogFragment {
    /**
     * Set in onAttach when the host activity implements OnCompleteListener; otherwise it stays
     * null.
     */
    private OnCompleteListener mListener;
    /**
     * Set in onCreateDialog and read by the Change button's listener.
     */
    String filepath = "", name = "", extension = "", split = "";

    /**
     * The path goes into the arguments so onCreateDialog can read it back, including after the
     * fragment is re-created.
     */
    public static dialog_rename newInstance(String filepath) {
        dialog_rename rename = new dialog_rename();
        Bundle args = new Bundle();
        args.putString("filepath", filepath);
        rename.setArguments(args);
        return rename;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity) {
            Activity host = (Activity) activity;
            try {
                this.mListener = (OnCompleteListener) host;
            } catch (ClassCastException e) {
                try {
                    throw new ClassCastException(host.toString()+ " must implement OnCompleteListener");
                } catch (Exception e2) {

                }

            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input_txt = new EditText(getActivity());
        input_txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        filepath = getArguments().getString("filepath");
        // split is the text after the last slash. For /sdcard/Movies/clip.v1.mp4 it is
        // clip.v1.mp4, giving name clip.v1 and extension mp4.
        split = MediaUtils.extractRegexGroup(filepath, "([^/]+$)");
        // With no dot, lastIndexOf returns -1 and substring(0, -1) throws, so the catch marks the
        // file as one that cannot be renamed.
        try {
            extension = split.substring(split.lastIndexOf(".") + 1);
            name = split.substring(0, split.lastIndexOf("."));
        } catch (Exception e) {
            name = "";
            extension = "emptyorerror";
        }
        input_txt.setText(name);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change Name :");
        builder.setView(input_txt);
        builder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Renames only when an extension was found and the entered name differs from the
                // current one.
                if (!extension.equals("emptyorerror") && !name.equals(input_txt.getText().toString())) {
                    try {
                        String origpath = Uri.parse(filepath).getPath();
                        File from = new File(origpath);
                        // The new path keeps everything before the last segment and adds the
                        // entered name and the old extension. Uri.parse(...).getPath() gives the
                        // path part whether filepath is a file: URI or a plain path.
                        String destinationpath = Uri.parse(filepath.substring(0, filepath.length() - split.length()) + input_txt.getText().toString() + "." + extension).getPath();
                        File to = new File(destinationpath);
                        Toast toast;
                        if (from.renameTo(to)) {
                            // Both the old and the new file go to the MediaUtils scan helpers
                            // before the host's renameFromDialog is called.
                            MediaUtils.broadcastMediaScan(from, getActivity());
                            MediaUtils.notifyMediaScanner(to, getActivity());
                            mListener.renameFromDialog();
                            toast = Toast.makeText(getActivity(), "Renamed Successful.", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(getActivity(), "There is a problem to rename your file. please try again!", Toast.LENGTH_LONG);
                        }
                        toast.show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "There is a problem to rename your file. please try again!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Sorry we aren't able to rename your file.", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });
        return builder.create();
    }
    public interface OnCompleteListener {
        void renameFromDialog();
    }
}
