package ng.jiji.app.ui.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A holder of rows of one item type; item is the one bound last.
 */
abstract class ItemViewHolder<T : Item>(view: View) : RecyclerView.ViewHolder(view) {

    @get:JvmName("item")
    var item: T? = null
        private set

    fun getItem(): T? = item

    /**
     * The bound item; only once an item is bound.
     */
    fun obtainItem(): T = item!!

    /**
     * The bound item, as the type the caller names (e.g. getItem<HomeItem.BannerItem>()); only
     * once an item is bound.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("itemAs")
    fun <R> ItemViewHolder<*>.getItem(): R = item as R

    fun bind(item: T) {
        this.item = item
        onBind(item)
    }

    abstract fun onBind(item: T)

    /**
     * Lets the row take the whole width of a staggered grid (rows of other lists are left as they
     * are); returns this holder.
     */
    fun fullSpan(): ItemViewHolder<T> {
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        return this
    }

    /**
     * Binds an item of the adapter's list; the adapter made this holder for the item's type.
     */
    internal fun bindItem(item: Item) {
        @Suppress("UNCHECKED_CAST")
        bind(item as T)
    }
}

/**
 * The holder of rows that only show a layout.
 */
class SimpleItemViewHolder(view: View) : ItemViewHolder<Item>(view) {
    override fun onBind(item: Item) {}
}

