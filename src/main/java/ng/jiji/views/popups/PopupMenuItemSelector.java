/*
 * Wraps a platform PopupMenu for picking one item from a list. withItems adds one entry per item,
 * using the list index as the entry id. The entry that is the same object as the selected item
 * gets a check icon and a bold title. onMenuItemClick maps the id back through the same list to
 * the listener. Call withItems before showing the menu; calling it again appends more entries.
 */
package ng.jiji.views.popups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;

public class PopupMenuItemSelector<Item> implements PopupMenu.OnMenuItemClickListener {

    private final PopupMenu popupMenu;
    private final OnItemSelectedListener<Item> listener;
    private final Drawable checkDrawable;

    private List<? extends Item> items;

    public PopupMenuItemSelector(Context context, View target, OnItemSelectedListener<Item> listener) {
        this.listener = listener;
        this.popupMenu = new PopupMenu(context, target);
        this.popupMenu.setOnMenuItemClickListener(this);

        this.checkDrawable = ContextCompat.getDrawable(context, R.drawable.item_check);
    }

    public PopupMenuItemSelector withItems(List<? extends Item> items, Item selected) {
        this.items = items;

        for (int i = 0; i < items.size(); i++) {

            Item e = items.get(i);
            // Selection is matched by reference (==), not by equals, for both the bold title and
            // the check.
            MenuItem menuItem = popupMenu.getMenu().add(0, i, 1, getItemTitle(e, e == selected));

            if (e == selected) {
                menuItem.setChecked(true);
                menuItem.setIcon(checkDrawable);
            }
        }

        return this;
    }

    protected CharSequence getItemTitle(Item item, boolean isSelected) {
        if (item == null) return "";
        else {
            // Item text goes through the HTML helpers, so markup in toString() is rendered rather
            // than shown literally.
            return isSelected ? TextUtils.htmlFormat("<b>%s</b>", item.toString()) : TextUtils.html(item.toString());
        }
    }

    public PopupMenu showWithIcons() {
        popupMenu.show();
        return popupMenu;
    }

    public PopupMenu show() {
        popupMenu.show();
        return popupMenu;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        try {
            // Errors from the index lookup or the listener are only logged, and the click is still
            // reported as handled.
            listener.onItemSelected(items.get(menuItem.getItemId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
