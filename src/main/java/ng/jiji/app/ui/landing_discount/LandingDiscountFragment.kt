/*
 * Renders the discount adverts in a list with pull-to-refresh. The fragment owns its view model,
 * which is scoped to the fragment and not the activity. It passes ad taps, load-more scrolling and
 * refresh to the view model. On each UiState it sets the title, submits the items and toggles the
 * empty text. All loading and paging state lives in LandingDiscountViewModel.
 */
package ng.jiji.app.ui.landing_discount

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentLandingDiscountBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

/**
 * The adverts on discount (hot deals), opened by the push link lp-discount.
 */
class LandingDiscountFragment : BaseViewModelFragment<LandingDiscountViewModel>(R.layout.fragment_landing_discount) {

    companion object {
        /**
         * The page takes no arguments.
         */
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_landing_discount)
    }

    override val viewModel: LandingDiscountViewModel by lazy {
        // The view model is scoped to this fragment rather than the activity, so its loaded
        // adverts are not shared with other pages.
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[LandingDiscountViewModel::class.java]
    }

    private val binding by FragmentViewBindingProperty(FragmentLandingDiscountBinding::bind)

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
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ItemsAdapter(object : AdvertViewHolder.Listener {
                override fun onAdClick(ad: AdvertItem) = viewModel.onAdClick(ad)
            })
            addOnScrollListener(object : LoadMoreScrollListener() {
                override fun onLoadMore() {
                    viewModel.onLoadMore()
                }
            })
        }
        binding.srlRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once. A refresh is a reset, so the view model shows
            // its own blocking loading state instead.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefresh()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title)
            (binding.rvList.adapter as ItemsAdapter).submitList(state.items)
            // Hidden until a load ends with no adverts.
            binding.tvEmpty.isVisible = state.isEmpty
        }
    }

    /**
     * Returns the same text the view model puts in the state title.
     */
    override fun getTitle(): CharSequence? = getString(R.string.hot_deals)

    override fun getPageName(): String? = "Landing discount"
}
