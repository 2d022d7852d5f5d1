/*
 * Turns SavedItem rows into views for the saved page and reports taps to the listener given in the
 * constructor as Action objects. onCreateViewHolder picks a holder by view type, which is the
 * layout id each SavedItem exposes, and leaves unknown types to the base adapter. The advert and
 * search holders attach their click handlers once, when they are created, and read the bound item
 * at tap time, so a recycled view reports the id of the row it now shows. The empty holder only
 * chooses a message by tab.
 */
package ng.jiji.app.ui.saved

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Saved adverts (open, remove, similar ads of a closed one) and saved searches (open, remove).
 */
class SavedItemsAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * Each action carries only the id of the advert or saved search; the listener decides what to
     * do with it.
     */
    class OnAdvertClick(val id: Long) : Action
    class OnAdvertDeleteClick(val id: Long) : Action
    class OnAdvertSimilarClick(val id: Long) : Action
    class OnSearchClick(val id: Long) : Action
    class OnSearchDeleteClick(val id: Long) : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        when (viewType) {
            // The view type equals the layout id, so the same value is both inflated and used to
            // pick the holder.
            R.layout.item_saved_advert -> AdvertViewHolder(parent.inflateAsChild(viewType))
            R.layout.item_saved_search -> SearchViewHolder(parent.inflateAsChild(viewType))
            R.layout.item_saved_empty -> EmptyViewHolder(parent.inflateAsChild(viewType))
            else -> super.onCreateViewHolder(parent, viewType)
        }

    private inner class AdvertViewHolder(view: View) : ItemViewHolder<SavedItem.Advert>(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        private val vSimilar: View = view.findViewById(R.id.vSimilar)

        init {
            // If no item is bound, item?.let sends nothing.
            view.setOnClick { item?.let { listener.onAction(OnAdvertClick(it.advert.id)) } }
            view.findViewById<View>(R.id.ivDelete).setOnClick {
                item?.let { listener.onAction(OnAdvertDeleteClick(it.advert.id)) }
            }
            vSimilar.setOnClick { item?.let { listener.onAction(OnAdvertSimilarClick(it.advert.id)) } }
        }

        override fun onBind(item: SavedItem.Advert) {
            tvTitle.text = item.advert.title
            // Any status that begins with "closed" counts as closed.
            val closed = item.advert.advertStatus.startsWith("closed")
            // The label shows for closed adverts and for adverts with an auction soon. When both
            // hold, the closed text wins, and the similar-ads link appears only for closed
            // adverts.
            tvStatus.isVisible = closed || item.advert.isAuctionSoon
            tvStatus.setText(if (closed) R.string.closed else R.string.auction_soon)
            vSimilar.isVisible = closed
        }
    }

    private inner class SearchViewHolder(view: View) : ItemViewHolder<SavedItem.Search>(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val tvRegion: TextView = view.findViewById(R.id.tvRegion)
        private val tvFilters: TextView = view.findViewById(R.id.tvFilters)

        init {
            view.setOnClick { item?.let { listener.onAction(OnSearchClick(it.search.id)) } }
            view.findViewById<View>(R.id.ivDelete).setOnClick {
                item?.let { listener.onAction(OnSearchDeleteClick(it.search.id)) }
            }
        }

        override fun onBind(item: SavedItem.Search) {
            val term = item.search.data.term
            tvTitle.text = when {
                // With no term, the title is the category name, or the all-categories text when
                // that is empty too. With a term but no category, it is the term alone. With both,
                // the term "phone" and the category "Electronics" give "phone · Electronics".
                term.isNullOrEmpty() -> item.categoryName.ifEmpty { itemView.context.getString(R.string.all_categories) }
                item.categoryName.isEmpty() -> term
                else -> "$term · ${item.categoryName}"
            }
            tvRegion.text = item.regionName
            // The region and filter lines hide when they are empty, so a search with neither shows
            // only its title. Filter values are joined as "a, b".
            tvRegion.isVisible = item.regionName.isNotEmpty()
            tvFilters.text = item.filterValues.joinToString(", ")
            tvFilters.isVisible = item.filterValues.isNotEmpty()
        }
    }

    private class EmptyViewHolder(view: View) : ItemViewHolder<SavedItem.Empty>(view) {
        override fun onBind(item: SavedItem.Empty) {
            // Any tab other than TAB_ADS gets the no-searches message.
            itemView.findViewById<TextView>(R.id.tvText).setText(
                if (item.tab == SavedViewModel.TAB_ADS) R.string.saved_no_ads else R.string.saved_no_searches
            )
        }
    }
}
