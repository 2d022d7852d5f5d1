/*
 * Supplies ViewPager pages from a list, either once each or repeated endlessly, with the same
 * position mapping as the RecyclerView version. In looped mode it reports Int.MAX_VALUE pages,
 * with item 0 at the middle position. Each page is a newly built and bound view holder, and the
 * holder itself is the page key. destroyItem and isViewFromObject reach the page's view through
 * that holder's itemView.
 */
package ng.jiji.app.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class LoopedPagerAdapter<Item, ViewHolder : RecyclerView.ViewHolder>(
    context: Context,
    private val binder: IItemViewBinder<Item, ViewHolder>
) : PagerAdapter() {

    /**
     * items, isLooped and firstElementPosition can be assigned directly, but only setItems also
     * updates count and calls notifyDataSetChanged.
     */
    var items =  listOf<Item>()
    var isLooped = false
    private var count = 0
    var firstElementPosition = 0
    private val inflater = LayoutInflater.from(context)

    fun setItems(items: List<Item>, currentIndex: Int = 0, looped: Boolean = true) {
        this.items = items
        this.isLooped = looped

        if (looped) {
            count = Int.MAX_VALUE
            // start from the center so the pager can be scrolled both ways
            firstElementPosition = count / 2
        } else {
            count = items.size
            firstElementPosition = currentIndex
        }

        notifyDataSetChanged()
    }

    override fun getPageWidth(position: Int): Float {
        return 1f
    }

    /**
     * Holders are never reused: each instantiated page creates one, binds it, adds its itemView to
     * the container and returns the holder as the key.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): ViewHolder {
        val itemIndex = getItemIndex(position)
        val item = items[itemIndex]
        val layout= binder.layoutForItem(item)
        val view= binder.createItemView(layout, container, inflater)

        binder.bindItem(view, item, itemIndex)
        container.addView(view.itemView)
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        val viewHolder = (view as? RecyclerView.ViewHolder)?.itemView
        container.removeView(viewHolder)
    }

    override fun isViewFromObject(view: View, viewHolder: Any): Boolean {
        return (viewHolder as? RecyclerView.ViewHolder)?.itemView == view
    }

    private fun getItemIndex(adapterPosition: Int): Int {
        if (!isLooped) return adapterPosition

        return (adapterPosition - firstElementPosition).mod(items.size)
    }

    fun getAdapterPosition(itemIndex: Int): Int {
        if (!isLooped) return itemIndex

        return itemIndex + firstElementPosition
    }

    override fun getCount(): Int = count
}
