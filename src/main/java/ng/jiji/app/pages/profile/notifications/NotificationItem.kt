/*
 * Wraps either a local Notification or a remote notification in one comparable item, so both kinds
 * can share one list sorted newest first. Each constructor sets exactly one of the two fields and
 * leaves the other null. isLocal, isRemote and date all work out which kind the item holds from
 * which field is non-null. The API-response constructor converts the response into the entity type
 * and scales its date to milliseconds.
 */
package ng.jiji.app.pages.profile.notifications

import ng.jiji.app.api.response.ProfileNotificationsResponse
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.bl_entities.notification.RemoteNotification
import ng.jiji.bl_entities.notification.RemoteNotificationParams

class NotificationItem : Comparable<NotificationItem> {

    /**
     * Exactly one of these two is non-null, decided by the constructor that ran.
     */
    val asNotificationRemote: RemoteNotification?
    val asNotificationLocal: Notification?

    val date: Long
        get() {
            // The remote field is checked first; 0 is returned only if both fields are null, which
            // none of these constructors produces.
            return if (isRemote) {
                asNotificationRemote!!.getDateCreated()
            } else if (isLocal) {
                asNotificationLocal!!.notified
            } else {
                0L
            }
        }

    constructor(notification: Notification) {
        asNotificationLocal = notification
        asNotificationRemote = null
    }

    constructor(notification: RemoteNotification) {
        asNotificationRemote = notification
        asNotificationLocal = null
    }

    /**
     * Copies the API response into the entity type, so every remote item holds the same class.
     * Optional params are copied only when they are non-null. The response's date is in seconds;
     * the item's, as the local notifications' and the list's, in milliseconds.
     */
    constructor(notification: ProfileNotificationsResponse.RemoteNotification) {
        asNotificationRemote = RemoteNotification().apply {
            setId(notification.getId())
            setType(notification.getType())
            // For example, a response date of 1000 seconds becomes 1000000 milliseconds, so it
            // compares directly with local notified values.
            setDateCreated(notification.getDateCreated() * 1000)
            setStatus(notification.getStatus())
            if (notification.getParams() != null) {
                setParams(RemoteNotificationParams().apply {
                    setLogo(notification.getParams().getLogo())
                    setText(notification.getParams().getText())
                    setTitle(notification.getParams().getTitle())
                    if (notification.getParams().getUserId() != null)
                        setUserId(notification.getParams().getUserId())
                    if (notification.getParams().getAdvertId() != null)
                        setAdvertId(notification.getParams().getAdvertId())
                    if (notification.getParams().getChildType() != null)
                        setChildType(notification.getParams().getChildType())
                    if (notification.getParams().getImg() != null)
                        setImg(notification.getParams().getImg())
                })
            }
        }
        asNotificationLocal = null
    }

    // newest first
    override fun compareTo(other: NotificationItem): Int {
        // The order is reversed: for dates 5 and 9, the item with 5 returns 1 and sorts after 9,
        // so an ascending sort lists newer items first; equal dates return 0.
        return if (this.date == other.date) 0 else if (this.date < other.date) 1 else -1
    }

    /**
     * isLocal and isRemote read the field nulls, so for any item built here exactly one of them is
     * true.
     */
    val isLocal:Boolean
       get() = (asNotificationLocal != null)

    val  isRemote:Boolean
        get() = (asNotificationRemote != null)
}
