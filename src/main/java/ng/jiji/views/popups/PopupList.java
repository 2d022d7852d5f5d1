/*
 * Builds and shows a small dropdown list attached to an anchor view. Callers start with withItems,
 * chain setters, and must set an item adapter (custom, or the default resolver-based one) before
 * calling show. show inflates one row per item with splitters between rows and wraps them in a
 * non-focusable PopupWindow. It moves the window above the anchor when the anchor's centre is in
 * the lower half of the display. Each row carries its item as a tag, and the shared onClick
 * dismisses the popup and hands that item to the listener.
 */
package ng.jiji.views.popups;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.widget.PopupWindowCompat;

import java.util.List;

import ng.jiji.views.R;

public class PopupList<Item> implements View.OnClickListener {

    public interface IItemClickListener<Item> {
        void onClick(Item item);
    }

    public interface IItemListAdapter<Item> {
        @LayoutRes
        int getItemLayout(Item item, int pos);
        void bind(View view, Item item, int pos);
    }

    public interface IItemResolver<Item> {
        CharSequence getItemText(Item item);
        int getItemIcon(Item item);
    }


    private Context context;
    private boolean matchAnchorWidth = false;
    private List<Item> items;
    private IItemListAdapter<Item> itemListAdapter;
    private @LayoutRes int splitterLayout = R.layout.popup_splitter_item;
    /**
     * Replaced on every show call, so onClick dismisses the popup created most recently.
     */
    private PopupWindow popup;
    private IItemClickListener<Item> listener;

    private PopupList(Context context) {
        this.context = context;
    }

    public static <Item> PopupList<Item> withItems(Context context, List<Item> items) {
        return new PopupList<Item>(context).items(items);
    }


    public PopupList<Item> items(List<Item> items) {
        this.items = items;
        return this;
    }

    public PopupList<Item> matchAnchorWidth(boolean matchAnchorWidth) {
        this.matchAnchorWidth = matchAnchorWidth;
        return this;
    }

    public PopupList<Item> customItemListAdapter(IItemListAdapter<Item> adapter) {
        itemListAdapter = adapter;
        return this;
    }

    /**
     * Every row uses popup_list_item. The icon view is optional in that layout, and an icon id of
     * 0 hides it.
     */
    public PopupList<Item> defaultItemListAdapter(IItemResolver<Item> itemResolver) {
        itemListAdapter = new IItemListAdapter<Item>() {

            @Override
            public int getItemLayout(Item item, int pos) {
                return R.layout.popup_list_item;
            }

            @Override
            public void bind(View parent, Item item, int pos) {
                TextView text = parent.findViewById(R.id.text);
                text.setText(itemResolver.getItemText(item));

                ImageView icon = parent.findViewById(R.id.icon);
                if (icon != null) {
                    @DrawableRes int resId = itemResolver.getItemIcon(item);
                    icon.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
                    if (resId != 0) icon.setImageResource(resId);
                }
            }
        };
        return this;
    }

    public PopupList<Item> splitterLayout(@LayoutRes int splitterLayout) {
        this.splitterLayout = splitterLayout;
        return this;
    }

    public PopupList<Item> listener(IItemClickListener<Item> listener) {
        this.listener = listener;
        return this;
    }


    public void show(View anchor) {
        show(anchor, 0, 0);
    }

    public void show(View anchor, int xOffset, int yOffset) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the PopupWindow hosts it, so the root's own XML layout
        // params are not applied.
        View view = inflater.inflate(R.layout.popup_list, null, false);

        // A width of 0 means the anchor has not been laid out yet, so the frame keeps its own
        // width.
        if (matchAnchorWidth && anchor.getWidth() > 0) {
            View popupFrame = view.findViewById(R.id.popup_frame);
            ViewGroup.LayoutParams layoutParams = popupFrame.getLayoutParams();
            layoutParams.width = anchor.getWidth();
            popupFrame.setLayoutParams(layoutParams);
        }

        LinearLayout listContainer = view.findViewById(R.id.list_container);

        for (int i = 0; i < items.size(); i++) {

            Item item = items.get(i);
            int layout = itemListAdapter.getItemLayout(item, i);

            View v = inflater.inflate(layout, listContainer, false);
            // onClick reads this tag back, which lets one listener serve every row.
            v.setTag(item);
            v.setOnClickListener(this);

            itemListAdapter.bind(v, item, i);

            // A splitter goes before every row except the first, so n items give n-1 splitters.
            if (i > 0) {
                View div = inflater.inflate(splitterLayout, listContainer, false);
                listContainer.addView(div);
            }

            listContainer.addView(v);
        }

        popup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        PopupWindowCompat.setWindowLayoutType(popup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);

        // If anything here throws, the offsets stay as passed and the popup still opens below the
        // anchor.
        try {
            int[] pos = new int[2] ;
            anchor.getLocationInWindow(pos);
            // The upward shift is the anchor height plus an estimated 45dp per row and 10dp of
            // margin, not a measured size. For example, 3 items at density 2 with a 48px anchor
            // lower yOffset by 48 + 270 + 20 = 338.
            if (pos[1] + anchor.getHeight() / 2f > context.getResources().getDisplayMetrics().heightPixels / 2f) {
                // above
                yOffset -= anchor.getHeight();
                yOffset -= (int) (items.size() * context.getResources().getDisplayMetrics().density * 45);
                yOffset = (int) (yOffset - context.getResources().getDisplayMetrics().density * 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The overload that takes a gravity needs API 19. Older versions fall back to the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(anchor, xOffset, yOffset, Gravity.START | Gravity.TOP);
        } else {
            popup.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();

        if (listener != null) {
            // Every row got its element of items as its tag in show, so the cast returns that
            // element.
            listener.onClick((Item) view.getTag());
        }
    }

}
