/*
 * Lets the user pick one item from a list through a platform PopupMenu attached to an anchor view,
 * and passes the choice to a selection listener. withItems, and optionally withCustomTitles and
 * withDisabledItems, must be configured before showWithIcons. showWithIcons adds one menu entry
 * per item, using the item's list index as the entry id, and onMenuItemClick maps that id back
 * through the same list.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.annimon.stream.function.Predicate;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;
import ng.jiji.utils.texts.TextUtils;

public class PopupMenuItemSelector<Item> implements PopupMenu.OnMenuItemClickListener {

    public interface IItemTitleProvider<Item> {

        CharSequence getItemTitle(Item item, boolean selected);
    }

    private final OnItemSelectedListener<Item> listener;
    private final PopupMenu popupMenu;
    private List<? extends Item> items;
    private Item chosenItem;
    private IItemTitleProvider<Item> itemTitleProvider;
    private Predicate<Item> disabledFunction = null;

    private final Drawable checkDrawable;

    public PopupMenuItemSelector(Context context, View anchor, OnItemSelectedListener<Item> listener) {
        this.listener = listener;

        // The five-argument PopupMenu constructor that takes a style attribute and a style
        // resource exists only from API 22, so older devices get the default styling.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            popupMenu = new PopupMenu(context, anchor, 0, R.attr.popupMenuStyle, R.style.PopupMenuStyle);
        } else {
            popupMenu = new PopupMenu(context, anchor);
        }

        popupMenu.setOnMenuItemClickListener(this);

        checkDrawable = ContextCompat.getDrawable(context, R.drawable.item_check);
    }

    /**
     * A custom provider replaces all defaults, including the null case. Otherwise a null item gets
     * an empty title and the chosen one is wrapped in bold HTML.
     */
    private CharSequence getItemTitle(Item item, boolean isSelected) {
        if (itemTitleProvider != null) {
            return itemTitleProvider.getItemTitle(item, isSelected);
        }

        if (item == null) {
            return "";
        }

        if (!isSelected) {
            return TextUtils.html(item.toString());
        } else {
            return TextUtils.htmlFormat("<b>%s</b>", item.toString());
        }
    }

    public PopupMenu showWithIcons() {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            MenuItem menuItem = popupMenu.getMenu().add(0, i, 1, getItemTitle(item, item == chosenItem));
            // The chosen item is matched by reference, not equals, so an equal but distinct object
            // is not marked.
            if (item == chosenItem) {
                menuItem.setChecked(true);
                menuItem.setIcon(checkDrawable);
            }
            if (disabledFunction != null && disabledFunction.test(item)) {
                menuItem.setEnabled(false);
            }
        }
        popupMenu.show();
        return popupMenu;
    }

    /**
     * Adds no entries itself; it shows whatever the menu already holds.
     */
    public PopupMenu show() {
        popupMenu.show();
        return popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // Any exception from the lookup or the listener is printed, and true is still returned
            // so the click counts as handled.
            listener.onItemSelected(items.get(item.getItemId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // region builder

    public PopupMenuItemSelector<Item> withCustomTitles(IItemTitleProvider<Item> provider) {
        itemTitleProvider = provider;
        return this;
    }

    public PopupMenuItemSelector<Item> withDisabledItems(Predicate<Item> function) {
        disabledFunction = function;
        return this;
    }

    public PopupMenuItemSelector<Item> withItems(List<? extends Item> items, Item chosenItem) {
        this.items = items;
        this.chosenItem = chosenItem;
        return this;
    }

    // endregion
}
