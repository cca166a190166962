// Stand-in for the directorypicker library's activity (the library is not served): a small folder chooser built in code.
package com.macao.directorypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class directoryPicker extends Activity {
    File current;
    final List<File> entries = new ArrayList<>();
    TextView pathView;
    Button chooseButton;
    ListView listView;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        chooseButton = new Button(this);
        chooseButton.setText("Choose this folder");
        chooseButton.setOnClickListener(v -> choose());
        listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> open(entries.get(position)));
        layout.addView(pathView);
        layout.addView(chooseButton);
        layout.addView(listView);
        setContentView(layout);
        open(Environment.getExternalStorageDirectory());
    }

    void open(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        entries.clear();
        adapter.clear();
        File parent = folder.getParentFile();
        if (parent != null) {
            entries.add(parent);
            adapter.add("..");
        }
        File[] subs = folder.listFiles(File::isDirectory);
        if (subs != null) {
            Arrays.sort(subs, (a, b) -> a.getName().compareTo(b.getName()));
            for (File sub : subs) {
                entries.add(sub);
                adapter.add(sub.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    void choose() {
        File chosen = current;
        String newName = getIntent().getStringExtra(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME);
        if (newName != null && !newName.isEmpty()) {
            chosen = new File(current, newName);
            chosen.mkdirs();
        }
        setResult(RESULT_OK, new Intent().putExtra(directoryPickerConfig.CHOSEN_DIRECTORY, chosen.getAbsolutePath()));
        finish();
    }
}
