/*
 * Wraps a PopupMenu. first, second, check and items all go through add, which picks the group and
 * an order value. show or showWithIcons displays the menu and returns it. The running order
 * counter keeps entries in the order they were added within each group. Group dividers and forced
 * icons are turned on only on Android versions that offer those calls.
 */
package ng.jiji.views.popups;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import java.util.List;

import ng.jiji.app.views.popups.IPopupMenuItem;

/**
 * Builds a PopupMenu at an anchor: main entries first, then the secondary ones in a group of their
 * own below a divider; checkable entries show whether they are chosen.
 */
public class PopupMenuBuilder {

    /**
     * Group ids passed to Menu.add; on Android P and later, a divider is drawn between the two
     * groups.
     */
    private static final int GROUP_FIRST = 1;
    private static final int GROUP_SECOND = 2;

    private final Context context;
    private final PopupMenu popupMenu;
    private int order;

    public PopupMenuBuilder(Context context, View anchor, PopupMenu.OnMenuItemClickListener listener) {
        this.context = context;
        popupMenu = new PopupMenu(context, anchor);
        popupMenu.setOnMenuItemClickListener(listener);
        // setGroupDividerEnabled exists from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            popupMenu.getMenu().setGroupDividerEnabled(true);
        }
    }

    public PopupMenuBuilder first(@IdRes int id, CharSequence title) {
        add(GROUP_FIRST, id, title);
        return this;
    }

    public PopupMenuBuilder second(@IdRes int id, CharSequence title) {
        add(GROUP_SECOND, id, title);
        return this;
    }

    public PopupMenuBuilder check(@IdRes int id, @StringRes int title, boolean checked) {
        // Checkable entries created here always go in the main group.
        add(GROUP_FIRST, id, context.getString(title)).setCheckable(true).setChecked(checked);
        return this;
    }

    public PopupMenuBuilder items(List<? extends IPopupMenuItem> items) {
        for (IPopupMenuItem item : items) {
            MenuItem menuItem = add(item.isSecondary() ? GROUP_SECOND : GROUP_FIRST, item.getId(), item.getTitle());
            // Only checked items are made checkable; unchecked ones show no check state at all.
            if (item.isChecked()) {
                menuItem.setCheckable(true).setChecked(true);
            }
        }
        return this;
    }

    private MenuItem add(int group, int id, CharSequence title) {
        // secondary entries go after every main entry
        int itemOrder = (group == GROUP_SECOND ? 1000 : 0) + order++;
        return popupMenu.getMenu().add(group, id, itemOrder, title);
    }

    public PopupMenu show() {
        popupMenu.show();
        return popupMenu;
    }

    /**
     * Shows the menu with the icons of its entries.
     */
    public PopupMenu showWithIcons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setForceShowIcon exists from API 29; on older versions the menu looks as it does
            // with show.
            popupMenu.setForceShowIcon(true);
        }
        return show();
    }
}
