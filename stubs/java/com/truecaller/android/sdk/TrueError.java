// Stand-in for the Truecaller SDK's error (com.truecaller.android.sdk:truecaller-sdk, which no registry
// serves): an error type and the message the app shows.
package com.truecaller.android.sdk;

public final class TrueError {

    private final int errorType;
    private final String message;

    TrueError(int errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return message;
    }
}
