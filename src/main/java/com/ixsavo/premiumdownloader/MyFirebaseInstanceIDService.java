/*
 * Handles Firebase instance ID token refreshes by fetching the current token and writing it to the
 * debug log.
 */
package com.ixsavo.premiumdownloader;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    /**
     * Log tag of twenty characters, within the limit older Android versions place on tag length.
     */
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
    }
}
