package com.melvadex.libsmileid.exception;

/**
 * A failure of the verification library, with its error code.
 */
public class SIDException extends Exception {

    private final int errorCode;

    public SIDException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SIDException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
