/*
 * Shows the adverts of one landing page as a scrolling list. makePageRequest packs the slug into
 * the request. The view model, held by the activity and keyed by the request's tag, loads the
 * pages. The fragment only renders its UiState and passes ad taps and load-more scrolls back to
 * it.
 */
package ng.jiji.app.ui.landing

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

/**
 * The adverts of a landing page.
 */
class LandingFragment : BaseViewModelFragment<LandingViewModel>(R.layout.fragment_landing) {

    companion object {
        /**
         * The slug is the only argument. LandingViewModel reads it on creation and loads nothing
         * while it is empty.
         */
        fun makePageRequest(slug: String): PageRequest {
            val request = PageRequest(R.layout.fragment_landing)
            request.addArgument(LandingViewModel.ARG_SLUG, slug)
            return request
        }
    }

    override val viewModel: LandingViewModel by lazy {
        // The view model is scoped to the activity, so it outlives this fragment. The request's
        // viewModelTag keys the instance, falling back to the class name, so pages with the same
        // key share one view model and its loaded adverts.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: LandingViewModel::class.java.canonicalName!!,
            LandingViewModel::class.java
        ]
    }

    private class ItemsAdapter(private val listener: AdvertViewHolder.Listener) : ItemsListAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
            when (viewType) {
                // Both advert layouts, with and without an image, bind through AdvertViewHolder;
                // other view types go to the base adapter.
                R.layout.item_advert_list,
                R.layout.item_advert_list_no_image -> AdvertViewHolder(parent.inflateAsChild(viewType), listener)
                else -> super.onCreateViewHolder(parent, viewType)
            }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        view.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ItemsAdapter(object : AdvertViewHolder.Listener {
                override fun onAdClick(ad: AdvertItem) = viewModel.onAdClick(ad)
            })
            // Scrolling near the end asks for the next page. The view model ignores the request
            // when no more pages remain or a load is running.
            addOnScrollListener(object : LoadMoreScrollListener() {
                override fun onLoadMore() {
                    viewModel.onLoadMore()
                }
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val view = view ?: return@observe
            (view.findViewById<RecyclerView>(R.id.rvList).adapter as ItemsAdapter).submitList(state.items)
            // The empty text appears only after a load ends with no adverts; the initial state
            // keeps it hidden.
            view.findViewById<TextView>(R.id.tvEmpty).isVisible = state.isEmpty
        }
    }

    override fun getPageName(): String? = "Landing"
}
