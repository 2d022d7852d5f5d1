/*
 * Loads one AdMob native ad per call into the given container and draws it as a headline above its
 * body. The container is hidden at once. The loader's callbacks later either fill it and show it,
 * or clear it and hide it when the load fails. The caller supplies only a context, the container
 * and the ad unit id.
 */
package ng.jiji.app.monetize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Banner slots of the notification lists, filled with an AdMob native ad (its headline and
 * body). The slot stays hidden until an ad arrives and is hidden again when none is served.
 */
public final class GoogleAds {

    private GoogleAds() {
    }

    public static void loadBannerAd(Context context, FrameLayout container, String unitId) {
        container.setVisibility(View.GONE);
        AdLoader loader = new AdLoader.Builder(context, unitId)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Clearing drops any ad view left by an earlier load, so a failed reload
                        // leaves no old ad behind.
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                })
                .forNativeAd(ad -> {
                    NativeAdView adView = new NativeAdView(context);
                    TextView headline = new TextView(context);
                    headline.setText(ad.getHeadline());
                    TextView body = new TextView(context);
                    body.setText(ad.getBody());
                    android.widget.LinearLayout column = new android.widget.LinearLayout(context);
                    column.setOrientation(android.widget.LinearLayout.VERTICAL);
                    column.addView(headline);
                    column.addView(body);
                    adView.addView(column, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The headline and body views are registered as the ad's asset views before
                    // the ad is attached to the view.
                    adView.setHeadlineView(headline);
                    adView.setBodyView(body);
                    adView.setNativeAd(ad);
                    // Any earlier ad view is replaced, so the container holds one ad at a time.
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                })
                .build();
        // The request carries no extra settings, and the callbacks above run once the load ends.
        loader.loadAd(new AdRequest.Builder().build());
    }
}
