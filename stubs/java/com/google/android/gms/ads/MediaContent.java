// Stand-in for the Google Mobile Ads SDK's media content of a native ad (com.google.android.gms:
// play-services-ads, not served at a usable version). No ad is ever loaded, so nothing implements it.
package com.google.android.gms.ads;

public interface MediaContent {

    boolean hasVideoContent();

    float getAspectRatio();
}
