/*
 * Shows the settings screen built from the settings XML, backed by the app's named preferences
 * file. The download folder's summary shows its current text and follows each edit through
 * onPreferenceChange.
 */
package com.ixsavo.premiumdownloader;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the preferences file MainActivity writes
        getPreferenceManager().setSharedPreferencesName(getString(R.string.pref_appname));
        addPreferencesFromResource(R.xml.settings);
        EditTextPreference dir = (EditTextPreference) findPreference(getString(R.string.pref_dir));
        // The listener only runs on later changes, so the starting summary is set here from the
        // stored text.
        dir.setSummary(dir.getText());
        dir.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary((String) newValue);
        // Returning true lets the preference store the new value, not just update the summary.
        return true;
    }
}
