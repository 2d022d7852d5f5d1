package ng.jiji.app.common.entities.adlist;

/**
 * The loading state of a paged list.
 */
public final class ListInfo {

    public enum State {
        /** A page is being loaded. */
        LOADING_DATA,
        /** More pages can be loaded. */
        CAN_FETCH_MORE,
        /** The last page has come. */
        NO_MORE_DATA,
        /** The last load failed; it can be tried again. */
        ERROR_BUT_CAN_FETCH_MORE
    }

    private ListInfo() {
    }
}
