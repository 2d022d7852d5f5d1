package com.melvadex.libsmileid.utils;

import android.util.Log;

/** The library's log. */
public final class SIDLog {

    private SIDLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
