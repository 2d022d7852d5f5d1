package ng.jiji.analytics

/**
 * Sends the device description (model, OS, app version, advertising id) to the analytics backend.
 */
interface IAnalyticsManager {

    /**
     * @param force send even when the same data was sent before
     */
    fun trackDeviceData(force: Boolean)
}
