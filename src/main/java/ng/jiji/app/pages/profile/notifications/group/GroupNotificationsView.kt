package ng.jiji.app.pages.profile.notifications.group

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.profile.notifications.NotificationItem

/**
 * The page of one notification group: the first page of items replaces the list, later pages are
 * appended.
 */
interface GroupNotificationsView : IBasePageView {

    fun displayLoading(show: Boolean)

    fun displayNotificationsInit(notifications: List<NotificationItem>)

    fun displayNotificationsAdd(notifications: List<NotificationItem>)

    fun restorePosition()
}
