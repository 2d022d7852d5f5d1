/*
 * Presenter callbacks: replace the list for the first page, append for later pages, toggle
 * loading, and restore the scroll position after restored items are shown.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import androidx.annotation.NonNull;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;

public interface JijiNotificationsView extends IBasePageView, ng.jiji.base.view.IBaseView {
    void displayNotificationsInit(@NonNull List<NotificationViewModel> list);
    void displayNotificationsAdd(@NonNull List<NotificationViewModel> list);
    void displayLoading(boolean value);
    void restorePosition();
}
