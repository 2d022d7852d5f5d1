// Stand-in for firebase-perf's URLConnection wrapper (com.google.firebase:firebase-perf, which no registry serves).
// No performance traces are recorded: the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
