package ng.jiji.analytics.events

/**
 * Logs analytics events to the trackers (Firebase, Facebook, Adjust, backend).
 */
interface IEventsLogger {

    fun log(event: Event)

    /**
     * Profile data the trackers attach to the user (empty values clear them).
     */
    fun setUserParams(email: String?, firstName: String?, lastName: String?, phone: String?, dateOfBirth: String?)
}
