// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, which no registry serves).
// Nothing is sent anywhere: messages and non-fatal exceptions go to the app log (tag "Crashlytics").
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
