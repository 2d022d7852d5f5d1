/*
 * Contract a group-notifications page view fulfils: show or hide loading, display an initial or
 * appended list of NotificationViewModel items, and restorePosition, on top of two base view
 * interfaces.
 */
package ng.jiji.app.pages.user.notifications.group;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationViewModel;

public interface GroupNotificationsView extends IBasePageView, ng.jiji.base.view.IBaseView {
    void displayLoading(boolean show);
    void displayNotificationsInit(List<NotificationViewModel> notifications);
    void displayNotificationsAdd(List<NotificationViewModel> notifications);

    void restorePosition();
}
