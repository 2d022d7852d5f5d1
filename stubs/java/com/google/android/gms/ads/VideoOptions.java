// Stand-in for the Google Mobile Ads SDK's video options (com.google.android.gms:play-services-ads, not
// served at a usable version). No ad is loaded, so the options the app sets are not used.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
