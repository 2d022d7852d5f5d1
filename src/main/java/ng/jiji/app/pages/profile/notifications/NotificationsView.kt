package ng.jiji.app.pages.profile.notifications

import ng.jiji.app.common.page.base.view.IBasePageView

/**
 * The notifications page as its presenter drives it: the merged local and remote items, and
 * whether a page of them is loading.
 */
interface NotificationsView : IBasePageView {

    fun showItems(items: List<NotificationItem>)

    fun showLoading(show: Boolean)
}
