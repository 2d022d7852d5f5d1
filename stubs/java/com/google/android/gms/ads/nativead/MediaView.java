// Stand-in for the Google Mobile Ads SDK's media view (com.google.android.gms:play-services-ads, not
// served at a usable version): the frame in a native ad layout where the ad's image or video would go.
// No ad is ever loaded, so it stays empty.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
