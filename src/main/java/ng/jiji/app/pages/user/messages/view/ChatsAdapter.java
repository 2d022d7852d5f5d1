/*
 * Feeds ChatRoom rows into a list, each bound by ConversationCell, with the adapter itself passed
 * in as the image-loading helper. Besides the base class's append and replace, it can drop given
 * rooms with per-row removal notifications. It also tells an optional listener when the row a
 * chosen distance before the end is shown.
 */
package ng.jiji.app.pages.user.messages.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.adapters.BaseItemWithImagesAdapter;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.utils.DateFormatter;

class ChatsAdapter extends BaseItemWithImagesAdapter<ChatRoom, ConversationCell> {

    private int myUserId;
    private View.OnLongClickListener longClickListener;
    private DateFormatter dateFormatter;
    private IAllItemsShownListener itemsShownListener;
    private int visibleThreshold = 0;

    ChatsAdapter(Context context, DateFormatter dateFormatter,
                 int myUserId,
                 View.OnClickListener clickListener,
                 View.OnLongClickListener longClickListener) {
        super(context, clickListener);
        this.longClickListener = longClickListener;
        this.myUserId = myUserId;
        this.dateFormatter = dateFormatter;
        imageSizeLimit = context.getResources().getDimensionPixelSize(R.dimen.talks_height) * 2;
    }

    @Override
    protected int getItemLayout(ChatRoom item) {
        return ConversationCell.LAYOUT;
    }

    @Override
    protected ConversationCell onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only the single conversation layout is built here; any other view type goes back to the
        // base class.
        if (viewType == ConversationCell.LAYOUT) {
            return new ConversationCell(inflate(viewType, parent), listener, longClickListener);
        } else {
            return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(ConversationCell holder, int position) {
        super.onBindItemViewHolder(holder, position);
        holder.fill(getItemAt(position), ChatsAdapter.this, myUserId, dateFormatter);
    }

    @Override
    protected void notifyItemShown(ConversationCell holder, int position) {
        super.notifyItemShown(holder, position);
        int size = itemsCount();
        // Fires on each bind of the threshold row: with 20 items and threshold 5 that is position
        // 14, and with threshold 0 it is the last row. Posting defers the listener until after the
        // current bind returns.
        if (itemsShownListener != null
                    && position == size - 1 - visibleThreshold) {
            holder.itemView.post(() -> itemsShownListener.onItemShown());
        }
    }

    @Override
    public void appendItems(List<? extends ChatRoom> newItems) {
        super.appendItems(newItems);
    }

    @Override
    public void setItems(List<? extends ChatRoom> newItems) {
        super.setItems(newItems);
    }

    /**
     * Drops the rooms (those still in the list) and their rows.
     */
    void removeItems(List<ChatRoom> rooms) {
        for (ChatRoom room : rooms) {
            // Each lookup runs against the list as already shortened by earlier removals, and
            // rooms not found are skipped. The notification uses the adapter position derived from
            // the list index.
            int index = indexOf(room);
            if (index >= 0) {
                itemList.remove(index);
                notifyItemRemoved(getAdapterPosition(index));
            }
        }
    }

    /**
     * The threshold counts rows back from the last one; 0 means the last row itself.
     */
    void setItemsShownListener(IAllItemsShownListener itemsShownListener, int visibleThreshold) {
        this.itemsShownListener = itemsShownListener;
        this.visibleThreshold = visibleThreshold;
    }

}
