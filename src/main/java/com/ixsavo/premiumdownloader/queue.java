/*
 * Lists the downloads this app enqueued, whose ids are kept in MainActivity.downloadid. For each
 * one it shows the title, status and progress read from the system DownloadManager. The list is
 * rebuilt in every onResume, so it refreshes on return to the screen but not while it is showing.
 */
package com.ixsavo.premiumdownloader;

import app.media.MediaUtils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class queue extends AppCompatActivity {

    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> rows = new ArrayList<>();
        // With no ids the query is skipped, and only the placeholder row appears.
        if (!MainActivity.downloadid.isEmpty()) {
            // setFilterById takes primitive longs, so the boxed ids are copied into an array.
            long[] ids = new long[MainActivity.downloadid.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = MainActivity.downloadid.get(i);
            }
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(ids));
            // Ids the manager no longer holds return no row, so the list can be shorter than
            // downloadid.
            while (cursor.moveToNext()) {
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // For 25 of 200 bytes done, the percent is 2500/200 = 12 by integer division. An
                // unknown or zero total shows 0. The multiply is done in long, so large sizes
                // don't overflow int.
                rows.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)) + "\n"
                        + status(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) + " "
                        + MediaUtils.formatProgress(total > 0 ? (int) (done * 100 / total) : 0, total));
            }
            cursor.close();
        }
        if (rows.isEmpty()) {
            rows.add("There is no download in the queue.");
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Only four states get their own label; every other status value, failure included, shows as
     * Failed.
     */
    private static String status(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "Pending";
            case DownloadManager.STATUS_RUNNING:
                return "Downloading";
            case DownloadManager.STATUS_PAUSED:
                return "Paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Completed";
            default:
                return "Failed";
        }
    }
}
