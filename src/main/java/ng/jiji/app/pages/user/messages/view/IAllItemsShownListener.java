/*
 * Notified by ChatsAdapter when the row a set distance from the end is shown.
 */
package ng.jiji.app.pages.user.messages.view;

public interface IAllItemsShownListener {
    void onItemShown();
}
