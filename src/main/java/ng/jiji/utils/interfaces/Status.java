package ng.jiji.utils.interfaces;

/**
 * Outcome of a server call as the app handles it (see HttpStatus.apiStatusForErrorCode).
 */
public enum Status {
    S_OK,
    S_ERROR,
    S_NOT_FOUND,
    S_UNAUTHORIZED,
    S_USER_BLOCKED,
    S_USER_SUSPECTED
}
