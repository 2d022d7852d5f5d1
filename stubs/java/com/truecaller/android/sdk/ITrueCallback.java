// Stand-in for the Truecaller SDK's result callback (com.truecaller.android.sdk:truecaller-sdk, which no
// registry serves). The stand-in SDK never shares a profile: it answers onFailureProfileShared.
package com.truecaller.android.sdk;

public interface ITrueCallback {

    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
