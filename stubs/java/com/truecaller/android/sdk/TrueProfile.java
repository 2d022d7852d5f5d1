// Stand-in for the Truecaller SDK's shared profile (com.truecaller.android.sdk:truecaller-sdk, which no
// registry serves): the signed payload the app forwards to its server. The stand-in SDK never makes one.
package com.truecaller.android.sdk;

public final class TrueProfile {

    public final String payload;
    public final String signature;
    public final String signatureAlgorithm;

    private TrueProfile(String payload, String signature, String signatureAlgorithm) {
        this.payload = payload;
        this.signature = signature;
        this.signatureAlgorithm = signatureAlgorithm;
    }
}
