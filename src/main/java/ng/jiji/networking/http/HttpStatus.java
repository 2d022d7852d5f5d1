package ng.jiji.networking.http;

import ng.jiji.utils.interfaces.Status;

public final class HttpStatus {

    /** Marks a request that got no HTTP status (no connection, malformed url, cancelled). */
    public static final int NO_RESPONSE = 599;

    private HttpStatus() {
    }

    public static boolean isSuccess(int httpStatus) {
        return httpStatus >= 200 && httpStatus < 300;
    }

    /**
     * The app status of a failed request: 401 signed out, 403 blocked user, 404 not found, 412
     * suspected user; every other code (5xx, 599 without a response, or a 2xx whose body could not
     * be read) is S_ERROR.
     */
    public static Status apiStatusForErrorCode(int httpStatus) {
        switch (httpStatus) {
            case 401:
                return Status.S_UNAUTHORIZED;
            case 403:
                return Status.S_USER_BLOCKED;
            case 404:
                return Status.S_NOT_FOUND;
            case 412:
                return Status.S_USER_SUSPECTED;
            default:
                return Status.S_ERROR;
        }
    }

    /**
     * The HTTP code that stands for an app status (S_ERROR as 500).
     */
    public static int httpCodeForApiStatus(Status status) {
        if (status == null) {
            return 500;
        }
        switch (status) {
            case S_OK:
                return 200;
            case S_UNAUTHORIZED:
                return 401;
            case S_USER_BLOCKED:
                return 403;
            case S_NOT_FOUND:
                return 404;
            case S_USER_SUSPECTED:
                return 412;
            default:
                return 500;
        }
    }
}
