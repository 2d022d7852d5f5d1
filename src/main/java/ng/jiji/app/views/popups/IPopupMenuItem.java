package ng.jiji.app.views.popups;

/**
 * An entry of a popup menu: id, title, whether it is checked and whether it is a secondary (less
 * prominent) entry.
 */
public interface IPopupMenuItem {

    int getId();

    CharSequence getTitle();

    boolean isChecked();

    boolean isSecondary();
}
