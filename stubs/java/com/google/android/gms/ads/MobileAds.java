// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms:play-services-ads, not
// served at a usable version). The ad service is not rebuilt: there is nothing to initialize, and every
// ad request answers "no ad" (see AdLoader).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("Ads", "mobile ads are not available in this build: requests answer no fill");
    }
}
