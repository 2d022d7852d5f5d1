// Stand-in for the Google Mobile Ads SDK's ad loader (com.google.android.gms:play-services-ads, not
// served at a usable version). The ad service is not rebuilt: every load answers "no ad" by calling the
// registered AdListener's onAdFailedToLoad with ERROR_CODE_NO_FILL, posted to the main thread as the
// SDK delivers its callbacks; isLoading() is true until then. The native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {

    private final AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean loading;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        answerNoAd();
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        answerNoAd();
    }

    private void answerNoAd() {
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad available"));
            }
        });
    }

    public static final class Builder {

        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
