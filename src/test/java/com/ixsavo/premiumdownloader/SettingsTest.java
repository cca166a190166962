/*
 * Checks the settings screen and the help screen. The first test reads the folder the main screen
 * stored, opens SettingsActivity, changes the folder and switches the notification setting on. It
 * then starts the main screen again to see the new folder kept and a notification posted. The
 * second test checks that guideapp's text begins with the first step.
 */
package com.ixsavo.premiumdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowTheirValuesAndTakeEffect() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainActivityTest.start();
        // With the notification setting still off, starting the main screen posts nothing.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The folder stored in the pref_appname preferences file, or "" when none is stored.
        String folder = app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).getString(app.getString(R.string.pref_dir), "");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        EditTextPreference dir = (EditTextPreference) settings.findPreference(app.getString(R.string.pref_dir));
        CheckBoxPreference notification = (CheckBoxPreference) settings.findPreference(app.getString(R.string.pref_notification));
        assertEquals(folder, dir.getSummary());
        // Defaults: notification off, notificationdownloader on.
        assertFalse(notification.isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference(app.getString(R.string.pref_notificationdownloader))).isChecked());
        // as the preference's dialog and click do
        if (dir.getOnPreferenceChangeListener().onPreferenceChange(dir, "/sdcard/Other")) {
            // The value is written only after the change listener accepts it.
            dir.setText("/sdcard/Other");
        }
        notification.setChecked(true);
        assertEquals("/sdcard/Other", dir.getSummary());

        MainActivityTest.start();
        assertEquals("/sdcard/Other", app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE).getString(app.getString(R.string.pref_dir), ""));
        // get(0) throws on an empty list, so the second start must post a notification once the
        // setting is on.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Click here to start download video!", shadowOf(posted).getContentText());
    }

    @Test
    public void helpShowsHowToUseTheApp() {
        guideapp help = Robolectric.buildActivity(guideapp.class).setup().get();
        // The layout's root is a ScrollView whose first child is the guide text.
        ScrollView page = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().startsWith("1. Copy the link"));
    }
}
