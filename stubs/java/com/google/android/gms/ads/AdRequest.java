// Stand-in for the Google Mobile Ads SDK's ad request (com.google.android.gms:play-services-ads, not
// served at a usable version): the error codes the app tells apart. No ad is requested from anywhere,
// so the content URL the app attaches is not used.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int ERROR_CODE_APP_ID_MISSING = 8;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
