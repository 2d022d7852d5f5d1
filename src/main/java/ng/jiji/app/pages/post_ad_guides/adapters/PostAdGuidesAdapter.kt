/*
 * Adapter for the post-ad guides list, which may hold Guide, splitter, banner and other items, and
 * which collapses the last expanded guide when another is toggled. setItems copies the list,
 * expands the first guide and records its index in previousExpandedItem. Each bound guide holder
 * gets a listener that collapses the guide at that index, posts a change notification for it on
 * the main looper and stores the clicked index. Banner view types are bannerType() + 5 and are
 * inflated as empty frames.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.adapters.cells.AdvertisementViewHolder
import ng.jiji.app.common.entities.banner.BannerItem
import ng.jiji.app.pages.post_ad_guides.model.data.Guide
import ng.jiji.app.views.adapters.BaseItemAdapter
import ng.jiji.app.views.cells.SimpleTextHolder
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.list_item.IListItem
import ng.jiji.bl_entities.list_item.SplitterListItem
import ng.jiji.utils.texts.TextUtils

class PostAdGuidesAdapter(listener: View.OnClickListener) : BaseItemAdapter<IListItem, RecyclerView.ViewHolder>(listener) {

    /**
     * Index in itemList of the guide expanded last, or -1 after setItems with an empty list.
     */
    private var previousExpandedItem: Int = 0

    fun getItemList(): List<IListItem> {
        return itemList!!
    }

    fun setItemList(itemList: List<IListItem>) {
        this.itemList = itemList
    }

    /**
     * The first item must be a Guide, because the cast below expands it; it starts open.
     */
    override fun setItems(items: List<IListItem>) {
        val previousSize = itemsCount()
        itemList = ArrayList(items)
        previousExpandedItem = -1
        if(itemList != null && itemList!!.size > 0){
            (itemList!![0] as Guide).expanded = true
            previousExpandedItem = 0
        }
        val newSize = itemsCount()
        // Picks the narrowest notification: previous 0 and new 4 appends 4 at 0, previous 3 and
        // new 0 removes 3 from 0, and 3 and 4 refresh everything.
        if (previousSize > 0 || newSize > 0) {
            if (newSize == 0) {
                notifyItemsRemoved(0, previousSize)
            } else if (previousSize == 0) {
                notifyItemsAppended(0, newSize)
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Refreshes the guide's row only if it is found; notifyGuideItemChanged below differs by
     * refreshing everything when it is missing.
     */
    fun notifyItemUpdated(guide: Guide) {
        val position = indexOf(guide)
        if (position >= 0) {
            notifyItemChanged(getAdapterPosition(position))
        }
    }

    fun replaceItem(guide: Guide) {
        val position = indexOf(guide)
        if (position >= 0) {
            // List positions go through getAdapterPosition before notifying, since the adapter may
            // place rows before the list items.
            itemList!![position] = guide
            notifyItemChanged(getAdapterPosition(position))
        }
    }

    fun notifyGuideItemChanged(guide: Guide) {
        val index = indexOf(guide)
        if (index >= 0) {
            notifyItemChanged(getAdapterPosition(index))
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Notifies only the newly added range, for example previous 5 and new 8 appends 3 at 5; an
     * empty list notifies nothing.
     */
    override fun appendItems(ads: List<IListItem>) {
        val previousSize = itemsCount()
        if (itemList == null) {
            itemList = ArrayList(ads)
        } else {
            itemList!!.addAll(ads)
        }
        val newSize = itemsCount()
        if (newSize > previousSize) {
            notifyItemsAppended(previousSize, newSize - previousSize)
        }
    }

    /**
     * Every non-banner item maps to the guide layout, whatever its type.
     */
    override fun getItemLayout(item: IListItem): Int {
        return PostAdGuideViewHolder.LAYOUT
    }

    override fun layoutForItem(positionInList: Int): Int {
        val item = getItemAt(positionInList)
        return if (item is BannerItem) {
            // For example, a bannerType() of 2 gives view type 7.
            item.bannerType() + 5
        } else {
            val layout = getItemLayout(item!!)
            if (layout == 0) SimpleTextHolder.LAYOUT_SPLITTER else layout
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, layout: Int): RecyclerView.ViewHolder {
        return if (layout == PostAdGuideViewHolder.LAYOUT) {
            val guideView = inflate(layout, parent)
            PostAdGuideViewHolder(guideView)
        } else if (layout == SimpleTextHolder.LAYOUT_SPLITTER) {
            val view = inflate(layout, parent)
            SimpleTextHolder(view, layout)
        } else if (layout == 7 || layout == 8 || layout == 6) {
            // banner view types (bannerType() + 5)
            val view = inflate(R.layout.item_empty_frame, parent)
            // Banner rows are inflated from an empty frame layout, whatever the view type value.
            AdvertisementViewHolder(view)
        } else {
            val view = inflate(layout, parent)
            SimpleTextHolder(view, layout)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, positionInList: Int) {
        if (holder is PostAdGuideViewHolder) {
            val item = itemList!![positionInList] as Guide
            // The list index is stored so the click handler reports list positions, which match
            // previousExpandedItem.
            item.position = positionInList
            // Guide holders are marked as not recyclable while they are bound.
            holder.setIsRecyclable(false)
            val inflater = getInflater(holder.itemView)
            holder.fill(item, inflater, object : IAccordionListener<Int, Boolean> {
                override fun onExpandedCollapsed(itemPosition: Int, expanded: Boolean) {
                    // If the guide at 0 is open and the guide at 2 is clicked, the guide at 0 is
                    // set to collapsed, its row refresh is posted, and previousExpandedItem
                    // becomes 2.
                    val startPosition = previousExpandedItem
                    if (startPosition >= 0) {
                        val itemToUpdate = itemList!![startPosition] as Guide
                        itemToUpdate.expanded = false
                        val positionToInsert = getAdapterPosition(startPosition)
                        // The adapter position is computed now, and the refresh is posted to run
                        // after the click handling has finished.
                        Handler(Looper.getMainLooper()).post { notifyItemChanged(positionToInsert) }
                    }
                    // The clicked index is stored even when the click collapses the guide.
                    previousExpandedItem = itemPosition
                }

            })
        } else if (positionInList >= 0 && holder is SimpleTextHolder) {
            // Any SimpleTextHolder row must hold a SplitterListItem, or this cast throws.
            val item = itemList!![positionInList] as SplitterListItem
            holder.setText(TextUtils.html(item.title))
        } else {
            super.onBindItemViewHolder(holder, positionInList)
        }
    }

    /**
     * When the base lookup fails, an AdItem is matched by id, so a different instance of the same
     * ad is still found.
     */
    override fun indexOf(listItem: IListItem): Int {
        val indexOf = super.indexOf(listItem)
        val itemList = this.itemList
        if (indexOf < 0 && itemList != null && listItem is AdItem) {
            val adItem: AdItem = listItem
            var i = 0
            val size = itemList.size
            while (i < size) {
                val item = itemList[i]!!
                if (item is AdItem && adItem.id.equals(item.id)) {
                    return i
                }
                i++
            }
        }
        return indexOf
    }

    /**
     * True only when the adapter's item count is above zero.
     */
    fun hasData(): Boolean {
        return this.itemsCount() > 0
    }
}
