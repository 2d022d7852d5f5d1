// Stand-in for the Truecaller SDK entry point (com.truecaller.android.sdk:truecaller-sdk, which no
// registry serves). Truecaller sign-in is not rebuilt: the SDK reports itself not usable, and a profile
// request answers "not available" through the callback the app registered, so the app's other sign-in
// paths run. As with the SDK, getInstance() fails until init() has run and again after clear().
package com.truecaller.android.sdk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class TruecallerSDK {

    private static final int ERROR_TYPE_NOT_AVAILABLE = 1;

    private static TruecallerSDK instance;

    private final ITrueCallback callback;

    private TruecallerSDK(ITrueCallback callback) {
        this.callback = callback;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope.callback);
    }

    public static synchronized void clear() {
        instance = null;
    }

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TruecallerSDK.init() has not been called");
        }
        return instance;
    }

    public boolean isUsable() {
        return false;
    }

    /** No consent screen is shown, so the theme has nothing to style. */
    public void setTheme(int theme) {
    }

    public void getUserProfile(FragmentActivity activity) {
        callback.onFailureProfileShared(
                new TrueError(ERROR_TYPE_NOT_AVAILABLE, "Truecaller sign-in is not available"));
    }

    /** No Truecaller screen was started, so no result belongs to it. */
    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
