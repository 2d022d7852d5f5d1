/*
 * Collects entries with item, keeping titles in SimplePopupMenuItem objects and icon resources in
 * a parallel list at the same index. show hands the items to PopupList together with a resolver
 * that reads titles and icons, and a listener that forwards the tapped id. Both item overloads end
 * in the CharSequence one, which adds to both lists together, so indexes stay matched.
 */
package ng.jiji.views.popups;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.views.popups.SimplePopupMenuItem;

/**
 * Builds a PopupList of menu entries (id, title, icon) below an anchor and reports the id of the
 * entry tapped.
 */
public class PopupListBuilder {

    public interface OnItemClickListener {
        /**
         * @return whether the tap was handled
         */
        boolean onItemClick(@IdRes int itemId);
    }

    private final Context context;
    private final View anchor;
    private final boolean showIcons;
    /**
     * Titles and ids, in the order they were added.
     */
    private final List<SimplePopupMenuItem> items = new ArrayList<>();
    /**
     * Icon resources, at the same positions as their entries in items.
     */
    private final List<Integer> icons = new ArrayList<>();

    /**
     * @param showIcons whether the entries show their icons
     */
    public PopupListBuilder(Context context, View anchor, boolean showIcons) {
        this.context = context;
        this.anchor = anchor;
        this.showIcons = showIcons;
    }

    public PopupListBuilder item(@IdRes int id, CharSequence title, @DrawableRes int icon) {
        items.add(new SimplePopupMenuItem(id, title));
        icons.add(icon);
        return this;
    }

    public PopupListBuilder item(@IdRes int id, @StringRes int title, @DrawableRes int icon) {
        // The string resource is resolved at once, with the builder's context.
        return item(id, context.getString(title), icon);
    }

    public void show(OnItemClickListener listener) {
        PopupList.withItems(context, items)
                .defaultItemListAdapter(new PopupList.IItemResolver<SimplePopupMenuItem>() {
                    @Override
                    public CharSequence getItemText(SimplePopupMenuItem item) {
                        return item.getTitle();
                    }

                    @Override
                    public int getItemIcon(SimplePopupMenuItem item) {
                        // Finds the icon by the entry's position in items. When showIcons is
                        // false, it returns 0, the value for no resource.
                        return showIcons ? icons.get(items.indexOf(item)) : 0;
                    }
                })
                .listener(item -> {
                    if (listener != null) {
                        // The boolean that onItemClick returns is ignored here.
                        listener.onItemClick(item.getId());
                    }
                })
                .show(anchor);
    }
}
