/*
 * Serves a fixed list to a RecyclerView, either once each or repeated without end. setItems picks
 * the mode. In looped mode the adapter reports Int.MAX_VALUE positions and anchors item 0 at the
 * middle one. getItemIndex folds each adapter position back into the list, so view type and
 * binding both resolve the same item through the shared binder. getAdapterPosition maps the other
 * way.
 */
package ng.jiji.app.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LoopedAdapter<Item, ViewHolder : RecyclerView.ViewHolder>(
    context: Context,
    private val binder: IItemViewBinder<Item, ViewHolder>
) : RecyclerView.Adapter<ViewHolder>() {

    private var items = listOf<Item>()
    private var isLooped = false
    private var count = 0
    private var firstElementPosition = 0
    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(adapterPosition: Int): Int {
        val itemIndex = getItemIndex(adapterPosition = adapterPosition)
        return binder.layoutForItem(items[itemIndex])
    }

    fun setItems(items: List<Item>, currentIndex: Int = 0, looped: Boolean = true) {
        this.items = items
        this.isLooped = looped

        if (looped) {
            count = Int.MAX_VALUE
            // start from the center so the list can be scrolled both ways
            firstElementPosition = count / 2
        } else {
            count = items.size
            firstElementPosition = currentIndex
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemLayout: Int): ViewHolder {
        return binder.createItemView(itemLayout, parent, inflater)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, adapterPosition: Int) {
        val itemIndex = getItemIndex(adapterPosition)
        binder.bindItem(viewHolder, items[itemIndex], itemIndex)
    }

    private fun getItemIndex(adapterPosition: Int): Int {
        if (!isLooped) return adapterPosition

        // Worked example with 3 items: the anchor is 1073741823, so that position gives index 0,
        // the one before gives (-1).mod(3) = 2, and the one after gives 1. Unlike %, mod keeps the
        // result non-negative here.
        return (adapterPosition - firstElementPosition).mod(items.size)
    }

    fun getAdapterPosition(itemIndex: Int): Int {
        if (!isLooped) return itemIndex

        // Returns a position in the block that starts at the anchor; for example, index 2 maps to
        // 1073741825.
        return itemIndex + firstElementPosition
    }

    override fun getItemCount(): Int = count

}
