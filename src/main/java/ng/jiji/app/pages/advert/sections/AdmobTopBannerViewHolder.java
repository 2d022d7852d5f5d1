/*
 * Ties the native ad's lifetime to the section view's window attachment. The constructor builds
 * one AdLoader and requests at once; each loaded ad replaces the container's content as a
 * headline-only ad view. Detaching destroys a held ad and marks the section released, and the next
 * attach requests a new ad.
 */
package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * Ad banner at the top of the older advert page: one native ad is requested when the section is
 * made; it fills the container, and a failed request leaves the section empty.
 */
class AdmobTopBannerViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.item_advert_details_ad_top_banner;

    private static final String TOP_BANNER_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private final AdLoader adLoader;
    /**
     * Ad now bound to the container. It is null before the first load arrives and after a detach,
     * and it is destroyed whenever it is replaced or detached.
     */
    private NativeAd nativeAd;
    /**
     * True only after a detach destroyed a held ad; the next attach clears it and reloads. A
     * detach before any ad arrived leaves it false, so no reload follows.
     */
    private boolean released;

    AdmobTopBannerViewHolder(View view) {
        super(view, LAYOUT);
        FrameLayout container = view.findViewById(R.id.flAdContainer);
        Context context = view.getContext();
        adLoader = new AdLoader.Builder(context, TOP_BANNER_UNIT_ID)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        container.removeAllViews();
                    }
                })
                .forNativeAd(ad -> {
                    // Frees the ad held from an earlier load before taking the new one.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    // A minimal ad view with just a headline. The headline is registered as the
                    // headline asset before setNativeAd binds the ad, as the SDK expects.
                    NativeAdView adView = new NativeAdView(context);
                    TextView headline = new TextView(context);
                    headline.setText(ad.getHeadline());
                    adView.addView(headline);
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(ad);
                    container.removeAllViews();
                    container.addView(adView);
                })
                .build();
        // First request, made before the view is attached to a window.
        adLoader.loadAd(new AdRequest.Builder().build());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                if (released) {
                    released = false;
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                // Nothing to release when no ad has arrived yet.
                if (nativeAd != null) {
                    container.removeAllViews();
                    nativeAd.destroy();
                    nativeAd = null;
                    released = true;
                }
            }
        });
    }
}
