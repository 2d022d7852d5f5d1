package ng.jiji.app.pages

/**
 * A page that decides itself whether a back press may leave it (to close a panel first, or to ask
 * before dropping changes).
 */
interface ILeavePageHandler {

    /**
     * True when the page may be left; false when it handled the back press and stays.
     */
    fun requestLeavePage(): Boolean
}
