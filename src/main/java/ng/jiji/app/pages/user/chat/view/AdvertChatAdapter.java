/*
 * Feeds a RecyclerView for a listing's chat. Each chronological item becomes a text, sticker,
 * audio, date splitter or show-contacts row, picked in getItemViewType by item type, by content
 * and by whether the message is the user's own; layout resource ids double as view types. After
 * the items, an extra row warning against paying in advance is added while showBuyerAttention is
 * set, and with no items the list shows at most one row, either the slow-reply call prompt or that
 * warning. setItems either refreshes everything or animates a DiffUtil diff. Binding also signals
 * when the list nears its end and remembers which holder shows each audio message, so playback
 * state and progress reach the visible row.
 */
package ng.jiji.app.pages.user.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.WeakHashMap;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.model.IStickerLoader;
import ng.jiji.app.pages.user.messages.view.IAllItemsShownListener;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.app.views.contact.ContactButton;
import ng.jiji.audio.player.AudioPlayingState;
import ng.jiji.bl_entities.chat.ChatDateItem;
import ng.jiji.bl_entities.chat.ChatDraftMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatShowContactsItem;
import ng.jiji.bl_entities.chat.IChronologicalItem;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;

public class AdvertChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IImageLoaderHelper {

    private Context appContext;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private DateFormatter dateFormatter;
    /**
     * The most recently created slow-reply holder, kept so getShowPhoneButton can reach its
     * button.
     */
    private ShowPhoneSlowReplyViewHolder slowReplyCallViewHolder;

    /**
     * May be null; rows past its end are extra rows that are not bound from it.
     */
    private List<IChronologicalItem> items;

    private final IStickerLoader stickerProvider;
    private final ChatUITheme theme;

    private IAllItemsShownListener itemsShownListener;

    /**
     * 0 means not yet read from resources.
     */
    private int minSize = 0;
    private ImageLoader imageLoader = null;

    /**
     * Maps each audio message to the holder currently showing it; weak keys let an entry go once
     * its message is no longer referenced elsewhere.
     */
    private final WeakHashMap<ChatMessageItem, BaseAudioMessageViewHolder> playingViewHolders = new WeakHashMap<>();

    /**
     * How many rows before the last item the itemsShownListener fires.
     */
    private int visibleThreshold = 0;
    private boolean showBuyerAttention = false;
    /**
     * Whether an empty list shows the slow-reply call prompt.
     */
    private boolean isNeedToShowCallSlowReplyUser;

    AdvertChatAdapter(
            Context appContext,
            DateFormatter dateFormatter,
            IStickerLoader stickerProvider,
            View.OnClickListener clickListener,
            SeekBar.OnSeekBarChangeListener seekBarListener
    ) {
        this.appContext = appContext;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(appContext);
        this.stickerProvider = stickerProvider;
        this.seekBarListener = seekBarListener;

        this.theme = new ChatUITheme(appContext);
        this.dateFormatter = dateFormatter;
    }

    void setItemsShownListener(IAllItemsShownListener listener, int visibleThreshold) {
        itemsShownListener = listener;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public int getImageBestSize() {
        // The ads_height dimension is read on the first call and reused afterwards.
        if (minSize == 0) {
            minSize = appContext.getResources().getDimensionPixelSize(R.dimen.ads_height);
        }
        return minSize;
    }

    @Override
    public ImageLoader getImageLoader() {
        // Created on first use and reused for every later call.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(appContext);
            imageLoader.setFadeAfterDownload(false, false);
        }
        return imageLoader;
    }

    @Override
    public int getItemCount() {
        // For example: no items with the slow-reply flag gives 1 row, no items with only
        // showBuyerAttention gives 1, and 10 items with showBuyerAttention gives 11, the last
        // being the warning row.
        if (items == null || items.isEmpty()) {
            if (isNeedToShowCallSlowReplyUser) {
                return 1;
            } else {
                return showBuyerAttention ? 1 : 0;
            }
        }
        return items.size() + (showBuyerAttention ? 1 : 0);
    }

    void showCallSlowReplyUser(boolean show) {
        // Notifies only on a real change; a full refresh is used because the row count and the
        // type of the single empty-list row can both change.
        if (isNeedToShowCallSlowReplyUser != show) {
            isNeedToShowCallSlowReplyUser = show;
            notifyDataSetChanged();
        }
    }

    public void setItems(List<IChronologicalItem> items, boolean animated) {
        // Diffing needs both lists non-empty; a non-animated update, or a switch to or from an
        // empty list, refreshes everything.
        if (!animated ||
                this.items == null || this.items.isEmpty() ||
                items == null || items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
        } else {
            // The new list is stored before the diff is dispatched, since the dispatched
            // notifications make RecyclerView read the adapter's current data.
            List<IChronologicalItem> prevItems = this.items;
            this.items = items;
            animateListChanges(prevItems, items);
        }
    }

    private void animateListChanges(List<IChronologicalItem> oldItems, List<IChronologicalItem> newItems) {
        // Repeats the setItems guard, so a direct call with an empty list still gets a plain
        // refresh.
        if (oldItems == null || oldItems.isEmpty() || newItems == null || newItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // The diff is computed synchronously on the calling thread before any notification is
        // sent.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {

            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                IChronologicalItem oldItem = oldItems.get(oldItemPosition);
                IChronologicalItem newItem = newItems.get(newItemPosition);

                // quickest check for identity
                if (oldItem == newItem) {
                    return true;
                }

                // Messages match by id and other items by raw date; a message never matches a
                // non-message, so a date splitter and a message with the same date stay distinct.
                if (oldItem instanceof ChatMessageItem) {
                    if (!(newItem instanceof ChatMessageItem)) {
                        return false;
                    }
                    ChatMessageItem oldMsg = (ChatMessageItem) oldItem;
                    ChatMessageItem newMsg = (ChatMessageItem) newItem;
                    return newMsg.getId() == oldMsg.getId();
                } else {
                    if (newItem instanceof ChatMessageItem) {
                        return false;
                    }
                    return oldItem.getDateRaw() == newItem.getDateRaw();
                }
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                IChronologicalItem oldItem = oldItems.get(oldItemPosition);
                IChronologicalItem newItem = newItems.get(newItemPosition);
                // A draft on either side always counts as changed, so draft rows are rebound on
                // every animated update.
                if (oldItem instanceof ChatDraftMessageItem || newItem instanceof ChatDraftMessageItem) {
                    return false;
                }

                if (oldItem instanceof ChatMessageItem) {
                    if (!(newItem instanceof ChatMessageItem)) {
                        return false;
                    }
                    ChatMessageItem oldMessage = (ChatMessageItem) oldItem;
                    ChatMessageItem newMessage = (ChatMessageItem) newItem;

                    if (oldMessage.getId() != newMessage.getId()) {
                        return false;
                    }
                    // Only the field for the old message's kind is compared, checked in the order
                    // text, sticker id, audio URL.
                    if (oldMessage.hasMessage()) {
                        if (!oldMessage.getMessage().equals(newMessage.getMessage())) {
                            return false;
                        }
                    } else if (oldMessage.hasSticker()) {
                        if (!oldMessage.getStickerId().equals(newMessage.getStickerId())) {
                            return false;
                        }
                    } else if (oldMessage.hasAudio()) {
                        if (!oldMessage.getAudioFileUrl().equals(newMessage.getAudioFileUrl())) {
                            return false;
                        }
                    }

                    // Delivery status matters only for the user's own messages; for the other
                    // side's messages a status change alone does not rebind the row.
                    return !oldMessage.isMine() || oldMessage.getStatus() == newMessage.getStatus();

                } else {
                    return oldItem.getDateRaw() == newItem.getDateRaw();
                }
            }
        });

        // The warning row sits after all items, so the reported inserts and removals shift it
        // along with them.
        diffResult.dispatchUpdatesTo(this);
    }

    private View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type is a layout resource id, so each holder is inflated from the same id it
        // was selected by.
        if (viewType == DoNotPayInAdvanceViewHolder.LAYOUT) {
            return new DoNotPayInAdvanceViewHolder(inflate(DoNotPayInAdvanceViewHolder.LAYOUT, parent));
        }
        if (viewType == MyStickerMessageViewHolder.LAYOUT) {
            return new MyStickerMessageViewHolder(inflate(MyStickerMessageViewHolder.LAYOUT, parent), clickListener);
        }
        if (viewType == HimStickerMessageViewHolder.LAYOUT) {
            return new HimStickerMessageViewHolder(inflate(HimStickerMessageViewHolder.LAYOUT, parent), clickListener);
        }
        if (viewType == MyAudioMessageViewHolder.LAYOUT) {
            return new MyAudioMessageViewHolder(inflate(MyAudioMessageViewHolder.LAYOUT, parent), clickListener, seekBarListener);
        }
        if (viewType == HimAudioMessageViewHolder.LAYOUT) {
            return new HimAudioMessageViewHolder(inflate(HimAudioMessageViewHolder.LAYOUT, parent), clickListener, seekBarListener);
        }
        if (viewType == MyMessageViewHolder.LAYOUT) {
            return new MyMessageViewHolder(inflate(MyMessageViewHolder.LAYOUT, parent), clickListener);
        }
        if (viewType == HimMessageViewHolder.LAYOUT) {
            return new HimMessageViewHolder(inflate(HimMessageViewHolder.LAYOUT, parent), clickListener);
        }
        if (viewType == DateSplitterViewHolder.LAYOUT) {
            return new DateSplitterViewHolder(inflate(DateSplitterViewHolder.LAYOUT, parent));
        }
        if (viewType == ShowContactsViewHolder.LAYOUT) {
            return new ShowContactsViewHolder(inflate(ShowContactsViewHolder.LAYOUT, parent));
        }
        if (viewType == ShowPhoneSlowReplyViewHolder.LAYOUT) {
            // Stored so getShowPhoneButton can return its button; a later creation replaces the
            // reference.
            slowReplyCallViewHolder = new ShowPhoneSlowReplyViewHolder(
                    inflate(ShowPhoneSlowReplyViewHolder.LAYOUT, parent),
                    clickListener
            );
            return slowReplyCallViewHolder;
        }
        // Any unknown type falls back to a date splitter row.
        return new DateSplitterViewHolder(inflater.inflate(DateSplitterViewHolder.LAYOUT, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Extra rows, such as the warning row at items.size() or the single row of an empty list,
        // have no item and stay as inflated.
        if (items != null && position < items.size()) {
            int total = items.size();
            if (itemsShownListener != null) {
                // With 50 items and a threshold of 5 this fires when position 44 is bound; posting
                // defers the listener until after the current bind, so it does not run inside
                // RecyclerView's layout pass.
                if (position == total - 1 - visibleThreshold) {
                    holder.itemView.post(() -> itemsShownListener.onItemShown());
                }
            }
            if (holder instanceof DateSplitterViewHolder) {
                // The casts rely on getItemViewType having chosen the holder from this same item's
                // type.
                ChatDateItem dateItem = (ChatDateItem) items.get(position);
                ((DateSplitterViewHolder) holder).fill(dateItem);
            } else if (holder instanceof ShowContactsViewHolder) {
                ChatShowContactsItem dateItem = (ChatShowContactsItem) items.get(position);
                ((ShowContactsViewHolder) holder).fill(dateItem);
            } else if (holder instanceof BaseMessageViewHolder) {
                ChatMessageItem item = (ChatMessageItem) items.get(position);
                ((BaseMessageViewHolder) holder).fill(item, theme, dateFormatter);
                ((BaseMessageViewHolder) holder).fillImages(item, this, clickListener);
                // Text rows with neither text nor image are hidden with GONE.
                holder.itemView.setVisibility(item.hasMessage() || item.hasImage() ? View.VISIBLE : View.GONE);
            } else if (holder instanceof BaseStickerMessageViewHolder) {
                ChatMessageItem item = (ChatMessageItem) items.get(position);
                ((BaseStickerMessageViewHolder) holder).fill(item, theme, stickerProvider, dateFormatter);
            } else if (holder instanceof BaseAudioMessageViewHolder) {
                ChatMessageItem item = (ChatMessageItem) items.get(position);
                ((BaseAudioMessageViewHolder) holder).fill(item, theme, dateFormatter);
                // A recycled holder is first detached from the message it showed before, so
                // playback updates for that message no longer reach a row now showing another one.
                playingViewHolders.values().remove(holder);
                playingViewHolders.put(item, (BaseAudioMessageViewHolder) holder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.isEmpty()) {
            // Matches getItemCount: with no items the single row is the slow-reply prompt or,
            // failing that, the warning.
            return isNeedToShowCallSlowReplyUser ? ShowPhoneSlowReplyViewHolder.LAYOUT : DoNotPayInAdvanceViewHolder.LAYOUT;
        }
        // The position just past the last item is the warning row, which exists only while
        // showBuyerAttention adds it to the count.
        if (position == items.size()) {
            return DoNotPayInAdvanceViewHolder.LAYOUT;
        }
        IChronologicalItem item = items.get(position);
        if (item instanceof ChatMessageItem) {
            ChatMessageItem message = (ChatMessageItem) item;
            // Sticker is checked before audio, and any other message, including one with only
            // images, uses a text row.
            if (message.hasSticker()) {
                return message.isMine() ? MyStickerMessageViewHolder.LAYOUT : HimStickerMessageViewHolder.LAYOUT;
            }
            if (message.hasAudio()) {
                return message.isMine() ? MyAudioMessageViewHolder.LAYOUT : HimAudioMessageViewHolder.LAYOUT;
            }
            return message.isMine() ? MyMessageViewHolder.LAYOUT : HimMessageViewHolder.LAYOUT;

        } else if (item instanceof ChatShowContactsItem) {
            return ShowContactsViewHolder.LAYOUT;
        } else {
            // Any other item type gets a date splitter row.
            return DateSplitterViewHolder.LAYOUT;
        }
    }

    @Nullable
    ContactButton getShowPhoneButton() {
        // Null until a slow-reply row has been created.
        return slowReplyCallViewHolder != null ? slowReplyCallViewHolder.getShowPhoneButton() : null;
    }

    void showAudioMessageState(ChatMessageItem message, AudioPlayingState state) {
        // No holder is found when the message's row was never bound or has been rebound to another
        // message, and the update is then dropped.
        BaseAudioMessageViewHolder holder = playingViewHolders.get(message);
        if (holder != null) {
            holder.setPlayingState(state);
        }
    }

    void showAudioPlayingProgress(ChatMessageItem message, int position, int total) {
        BaseAudioMessageViewHolder holder = playingViewHolders.get(message);
        if (holder != null) {
            holder.setPlayingProgress(position, total);
        }
    }

    void setShowBuyerAttention(boolean showBuyerAttention) {
        // A change adds or removes the warning row, so the whole list is refreshed.
        if (this.showBuyerAttention != showBuyerAttention) {
            this.showBuyerAttention = showBuyerAttention;
            notifyDataSetChanged();
        }
    }

    /**
     * Static warning row with no data to bind.
     */
    private static class DoNotPayInAdvanceViewHolder extends RecyclerView.ViewHolder {

        static final int LAYOUT = R.layout.item_do_not_pay_in_advance;

        DoNotPayInAdvanceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
