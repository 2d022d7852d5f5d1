/*
 * Renders SearchItem rows for the search page and sends taps to the listener as Action objects.
 * onCreateViewHolder inflates the layout whose id equals the view type and picks the matching
 * holder; the loading row and unknown types go to the base adapter. The viewed adverts row owns a
 * second SearchItemsAdapter with the same listener in a horizontal list. Its advert and show-all
 * cells are therefore bound by this same class, and their taps reach the same listener. Top
 * searches are drawn as plain rows inside a LinearLayout rather than as nested list items.
 */
package ng.jiji.app.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.api.model.response.TopSearchesResponse
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage

/**
 * The rows of the search page; the viewed adverts row holds its own horizontal list of the same
 * adapter.
 */
class SearchItemsAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * Last searches are identified by their text and viewed adverts by their id. A top-search
     * action carries the whole entry, so its label and url reach the handler.
     */
    class OnLastSearchClick(val text: String) : Action
    class OnLastSearchDeleteClick(val text: String) : Action
    class OnViewedAdvertClick(val advertId: Long) : Action
    object OnShowAllViewedClick : Action
    class OnTopSearchClick(val topSearch: TopSearchesResponse.TopSearch) : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The loading row goes to the base adapter before anything is inflated here.
        if (viewType == R.layout.item_loading) return super.onCreateViewHolder(parent, viewType)
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_search_title -> TitleHolder(view)
            R.layout.item_search_last_search -> LastSearchHolder(view)
            R.layout.item_search_viewed_adverts -> ViewedAdvertsHolder(view)
            R.layout.item_search_last_adverts_advert -> ViewedAdvertHolder(view)
            R.layout.item_search_last_adverts_show_all -> ShowAllHolder(view)
            R.layout.item_search_top_searches -> TopSearchesHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    private class TitleHolder(view: View) : ItemViewHolder<SearchItem.Title>(view) {
        override fun onBind(item: SearchItem.Title) {
            (itemView.findViewById<TextView>(R.id.tvTitle)).setText(item.titleResId)
        }
    }

    private inner class LastSearchHolder(view: View) : ItemViewHolder<SearchItem.LastSearch>(view) {
        init {
            // The handlers are set once per holder and read the bound item at tap time. With no
            // item bound they send nothing.
            view.setOnClick { item?.let { listener.onAction(OnLastSearchClick(it.text)) } }
            view.findViewById<View>(R.id.ivDelete).setOnClick {
                item?.let { listener.onAction(OnLastSearchDeleteClick(it.text)) }
            }
        }

        override fun onBind(item: SearchItem.LastSearch) {
            itemView.findViewById<TextView>(R.id.tvText).text = item.text
        }
    }

    private inner class ViewedAdvertsHolder(view: View) : ItemViewHolder<SearchItem.ViewedAdverts>(view) {
        /**
         * Each holder has its own nested adapter. A recycled holder keeps that adapter and only
         * receives a new list on bind.
         */
        private val adapter = SearchItemsAdapter(listener)

        init {
            view.findViewById<RecyclerView>(R.id.rvAdverts).apply {
                layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                adapter = this@ViewedAdvertsHolder.adapter
            }
        }

        override fun onBind(item: SearchItem.ViewedAdverts) {
            // item.items holds the viewed adverts followed by one ShowAllViewedAdverts entry, as
            // SearchViewModel builds it.
            adapter.submitList(item.items)
        }
    }

    private inner class ViewedAdvertHolder(view: View) : ItemViewHolder<SearchItem.ViewedAdvert>(view) {
        init {
            view.setOnClick { item?.let { listener.onAction(OnViewedAdvertClick(it.id)) } }
        }

        override fun onBind(item: SearchItem.ViewedAdvert) {
            itemView.findViewById<ImageView>(R.id.ivImage).loadImage(item.imgUrl)
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            itemView.findViewById<TextView>(R.id.tvPrice).text = item.price
        }
    }

    private inner class ShowAllHolder(view: View) : ItemViewHolder<SearchItem.ShowAllViewedAdverts>(view) {
        init {
            // The show-all action is a single object that carries nothing, so this handler needs
            // no bound item.
            view.setOnClick { listener.onAction(OnShowAllViewedClick) }
        }

        /**
         * There is nothing to bind; the cell is static.
         */
        override fun onBind(item: SearchItem.ShowAllViewedAdverts) = Unit
    }

    private inner class TopSearchesHolder(view: View) : ItemViewHolder<SearchItem.TopSearches>(view) {
        private val container = view.findViewById<LinearLayout>(R.id.llTopSearches)

        override fun onBind(item: SearchItem.TopSearches) {
            // Old rows are removed first so that rebinding a recycled holder does not stack them
            // with the new ones. For example, binding 3 entries and then 2 leaves 2 rows.
            container.removeAllViews()
            item.topSearches.forEach { topSearch ->
                val row = container.inflateAsChild(R.layout.item_search_top_search)
                row.findViewById<TextView>(R.id.tvText).text = topSearch.label
                row.findViewById<TextView>(R.id.tvCount).text = topSearch.itemsCount.toString()
                // Each row's listener captures its own entry, so a tap reports the top search of
                // that row.
                row.setOnClick { listener.onAction(OnTopSearchClick(topSearch)) }
                container.addView(row)
            }
        }
    }
}
