// Stand-in for the Google Mobile Ads SDK's ad listener (com.google.android.gms:play-services-ads, not
// served at a usable version): the callback through which AdLoader answers "no ad".
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
