// Stand-in for firebase-perf's OkHttp wrapper (com.google.firebase:firebase-perf, which no registry serves).
// No performance traces are recorded: the call is handed straight on to OkHttp.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
