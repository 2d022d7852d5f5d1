/*
 * Shows a list of items in a pop-up window below or above an anchor view and reports the tapped
 * item. A caller builds it with withItems and the builder methods, then calls show. show inflates
 * one row per item through the supplied adapter, separates rows with splitter views and opens a
 * new window each time. Each row carries its item as a tag, so onClick dismisses the most recently
 * shown window and hands that item to the listener.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import java.util.List;

import ng.jiji.app.R;

public class PopupList<Item> implements View.OnClickListener {

    public interface IItemListAdapter<T> {

        int getItemLayout(T item, int position);

        void bind(View view, T item, int position);
    }

    public interface IItemClickListener<Item> {

        void onClick(Item item);
    }

    private final Context context;
    private List<Item> items;
    /**
     * show calls this for every item, so customItemListAdapter must be set before show whenever
     * the list is non-empty.
     */
    private IItemListAdapter<Item> itemListAdapter;
    private IItemClickListener<Item> listener;

    private boolean matchAnchorWidth = false;
    private final int splitterLayout = R.layout.popup_splitter_item;

    private PopupWindow popup;

    private PopupList(Context context) {
        this.context = context;
    }

    public static <Item> PopupList<Item> withItems(Context context, List<Item> items) {
        return new PopupList<Item>(context).items(items);
    }

    public void show(View anchor) {
        show(anchor, 0, 0);
    }

    public void show(View anchor, int xOff, int yOff) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View container = inflater.inflate(R.layout.popup_container, null, false);

        // A width of 0 means the anchor has not been laid out yet, and the frame then keeps its
        // own width.
        if (matchAnchorWidth && anchor.getWidth() > 0) {
            View item = container.findViewById(R.id.popup_frame);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            params.width = anchor.getWidth();
            item.setLayoutParams(params);
        }

        LinearLayout list = container.findViewById(R.id.list_container);

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            int layout = itemListAdapter.getItemLayout(item, i);
            View view = inflater.inflate(layout, list, false);
            view.setTag(item);
            view.setOnClickListener(this);
            itemListAdapter.bind(view, item, i);
            // Splitters go before every row except the first, so n items get n-1 splitters.
            if (i > 0) {
                View splitter = inflater.inflate(splitterLayout, list, false);
                list.addView(splitter);
            }
            list.addView(view);
        }

        popup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        // Not focusable, so the popup does not take input focus from the window underneath.
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);

        PopupWindowCompat.setWindowLayoutType(popup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);

        try {
            int y[] = { 0, 0 };
            anchor.getLocationInWindow(y);

            // anchor in the lower half of the screen: show the popup above it
            if (y[1] + anchor.getHeight() / 2f > context.getResources().getDisplayMetrics().heightPixels / 2f) {
                // Moves the popup up by the anchor height, then by an estimated 32dp per item,
                // then by a 10dp gap. With density 2, three items and a 100px anchor, yOff goes 0
                // to -100 to -292 to -312.
                yOff -= anchor.getHeight();
                yOff -= (int) (items.size() * context.getResources().getDisplayMetrics().density * 32f); // popup item size here is 32dp
                yOff = (int) (yOff - context.getResources().getDisplayMetrics().density * 10f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.showAsDropDown(anchor, xOff, yOff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Item item = (Item) v.getTag();
        if (listener != null) {
            listener.onClick(item);
        }
    }

    // region builder

    public PopupList<Item> customItemListAdapter(IItemListAdapter<Item> listAdapter) {
        itemListAdapter = listAdapter;
        return this;
    }

    public PopupList<Item> items(List<Item> items) {
        this.items = items;
        return this;
    }

    public PopupList<Item> listener(IItemClickListener<Item> listener) {
        this.listener = listener;
        return this;
    }

    public PopupList<Item> matchAnchorWidth(boolean match) {
        this.matchAnchorWidth = match;
        return this;
    }

    // endregion
}
