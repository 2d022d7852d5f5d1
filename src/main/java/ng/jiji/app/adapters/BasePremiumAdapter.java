package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ng.jiji.app.adapters.premium.BasePremiumViewHolder;
import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

/**
 * List of premium service cards with one current (chosen) card. Tapping a card makes it current,
 * tells the item-changed listener, and then passes the tap on to the page's click listener.
 */
public abstract class BasePremiumAdapter<Item extends PremiumServiceItem>
        extends BaseItemAdapter<Item, BasePremiumViewHolder<Item>>
        implements View.OnClickListener {

    public interface OnCurrentItemChangedListener<Item> {
        void onCurrentItemChanged(@Nullable Item currentItem);
    }

    private RecyclerView recyclerView;
    private Item currentItem;
    private OnCurrentItemChangedListener<Item> itemChangedListener;

    public BasePremiumAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    /**
     * The item a tapped card is tagged with, or null when the tag is not an item of this list.
     */
    protected abstract Item castToItemOrNull(Object item);

    /**
     * The layout of the card at the position.
     */
    @Override
    protected abstract int layoutForItem(int position);

    @Override
    protected int getItemLayout(Item item) {
        return layoutForItem(indexOf(item));
    }

    public void setItemChangedListener(OnCurrentItemChangedListener<Item> listener) {
        this.itemChangedListener = listener;
    }

    @Nullable
    public Item getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the items with the one at currentIndex chosen (none when the index is outside the
     * list).
     */
    public void setItems(List<? extends Item> items, int currentIndex) {
        currentItem = items != null && currentIndex >= 0 && currentIndex < items.size()
                ? items.get(currentIndex) : null;
        setItems(items);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    protected void onBindItemViewHolder(BasePremiumViewHolder<Item> holder, int itemIndex) {
        Item item = itemList.get(itemIndex);
        holder.fill(item, itemIndex);
        holder.setChosen(item == currentItem
                ? BasePremiumViewHolder.ChosenState.CHOSEN
                : BasePremiumViewHolder.ChosenState.NOT_CHOSEN, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        Item item = castToItemOrNull(v.getTag());
        if (item != null && item != currentItem) {
            currentItem = item;
            if (recyclerView != null) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (holder instanceof BasePremiumViewHolder) {
                        BasePremiumViewHolder<Item> premiumHolder = (BasePremiumViewHolder<Item>) holder;
                        premiumHolder.setChosen(premiumHolder.isFilledWithItem(item)
                                ? BasePremiumViewHolder.ChosenState.CHOSEN
                                : BasePremiumViewHolder.ChosenState.NOT_CHOSEN, true);
                    }
                }
            }
            if (itemChangedListener != null) {
                itemChangedListener.onCurrentItemChanged(item);
            }
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
