// Stand-in for the Google Mobile Ads SDK's load error (com.google.android.gms:play-services-ads, not
// served at a usable version): an AdRequest.ERROR_CODE_* code and a message.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
