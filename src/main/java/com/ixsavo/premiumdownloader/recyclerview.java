/*
 * Shows the files in the configured download folder, newest first, once the two storage
 * permissions are held. PermissionChecker asks for the permissions, and each granted result calls
 * it again until it runs loadFiles. The rename dialog calls back through renameFromDialog. A
 * directory-picker result copies the file at the static filepath to the chosen folder. Both paths
 * reload the list.
 */
package com.ixsavo.premiumdownloader;

import app.media.MediaUtils;
import app.media.PermissionChecker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.macao.directorypicker.directoryPickerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class recyclerview extends AppCompatActivity implements dialog_rename.OnCompleteListener {

    /**
     * Must name the source file before the picker is started, because onActivityResult copies from
     * it.
     */
    static String filepath = "";
    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    static final int ACTIVITY_CODE_REQUEST_PATH = 2;
    private RecyclerView mRecyclerView;
    private PermissionChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(mRecyclerView);
        permissionChecker = new PermissionChecker(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                loadFiles();
            }
        }, 1);
        permissionChecker.requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. On a denial nothing happens, so the list gets no
        // adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // ask again for any other missing permission, or run the callback
            permissionChecker.requestPermissions(this);
        }
    }

    // the download folder's files, newest first
    void loadFiles() {
        String dir = getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE).getString(getString(R.string.pref_dir), "");
        File[] files = new File(dir).listFiles();
        // listFiles returns null for a missing folder or a path that is not a directory, and that
        // case becomes an empty list.
        ArrayList<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared with a to give descending order. For a at 100 and b at 200 the
                // result is positive, so b comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<recylerview_map_adapter> maps = new ArrayList<>();
        for (File file : list) {
            maps.add(new recylerview_map_adapter(file.getAbsolutePath(), file.getName(), file.lastModified()));
        }
        mRecyclerView.setAdapter(new recylerview_adapter(this, maps));
    }

    @Override
    public void renameFromDialog() {
        loadFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == ACTIVITY_CODE_REQUEST_PATH && resultCode == RESULT_OK) {
            try {
                // The picker must return the chosen folder under CHOSEN_DIRECTORY. Any failure
                // here, a missing extra included, lands in the catch and shows the toast.
                MediaUtils.copyFile(new File(filepath), new File(data.getStringExtra(directoryPickerConfig.CHOSEN_DIRECTORY)), true);
                loadFiles();
            } catch (Exception e) {
                Toast.makeText(this, "There is a problem to move your file. please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
