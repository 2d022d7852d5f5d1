/*
 * Shows the user's saved adverts and saved searches in one list under two tabs, acting as a thin
 * view over SavedViewModel. User input (tab choice, toolbar menu, item actions, pull to refresh,
 * scrolling) is forwarded to the view model. The view model answers through its uiState LiveData,
 * which redraws the tab labels, list and toolbar, and through one-shot events that open pages,
 * popups and dialogs. The view model is scoped to the activity, so its state and saved scroll
 * position outlive this fragment's view. Scroll listeners live only between onResume and onPause,
 * and onPause stores the exact list position back in the view model.
 */
package ng.jiji.app.ui.saved

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.databinding.FragmentSavedBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionFragment
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.similar.SimilarFragment
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition

class SavedFragment : BaseViewModelFragment<SavedViewModel>(R.layout.fragment_saved), ISnackbarDelegate {

    override val viewModel: SavedViewModel by lazy {
        // The key is the request's viewModelTag when one is set, else the class's canonical name.
        // The same key within the same activity returns the same instance, so pages opened with
        // one tag share state.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[request?.viewModelTag ?: SavedViewModel::class.java.canonicalName!!, SavedViewModel::class.java]
    }

    override fun getPageName(): String? = "Favorites"

    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.VISIBLE

    override fun getTitle(): CharSequence? = getString(R.string.saved)

    override fun getBottomBarTab(): AppTab? = AppTab.SAVED

    /**
     * Asks the view model for the next page whenever the base listener reports a load-more point;
     * attached only while the fragment is resumed.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Drives the host tab bar through callbacks: a scroll up passes false to show and a scroll
     * down passes true; with no callbacks or no tab bar nothing happens.
     */
    private val upDownScrollListener: UpDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.run {
                tabbar()?.show(false)
            }
        }

        override fun onScrolledDown() {
            callbacks?.run {
                tabbar()?.show(true)
            }
        }
    }

    /**
     * Each binding is made from requireView, so reading binding before the view exists, or after
     * it is gone, fails.
     */
    val binding: FragmentSavedBinding by FragmentViewBindingProperty { fragment: SavedFragment ->
        FragmentSavedBinding.bind(fragment.requireView())
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause so each listener is attached once per resume; without
        // the removal a second resume would add duplicates and fire load-more twice.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
    }

    override fun onPause() {
        // The position is read before the listeners go and is handed back later through the
        // ScrollToPosition event.
        viewModel.setExactPosition(binding.rvList.getExactPosition())
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        binding.rvList.removeOnScrollListener(upDownScrollListener)
        super.onPause()
    }

    companion object {
        /**
         * Source tag passed when a saved search opens an advert list.
         */
        const val SOURCE_SAVED = "saved"

        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_saved)
    }

    override fun getSnackbarBottomOffset(): Int = resources.getDimensionPixelSize(R.dimen.default_menu_height)

    override fun onInitView(view: View) {
        binding.run {
            toolbarIvMore.setOnClick {
                viewModel.onToolbarMoreClick()
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs are told apart by the tags set in onInitData. A tab without a tag gives
                    // the string "null", so anything but "TAB_ADVERTS" counts as the searches tab.
                    if (tab.tag.toString() == "TAB_ADVERTS") {
                        viewModel.onTabAdsClick()
                    } else {
                        viewModel.onTabSearchesClick()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // Every item action goes straight to the view model. onInitData casts this adapter to
            // SavedItemsAdapter, so the adapter type must stay the same.
            rvList.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = SavedItemsAdapter(object : OnActionListener {
                    override fun onAction(action: Action) {
                        this@SavedFragment.viewModel.onAction(action)
                    }
                })
            }

            srlRefresh.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
            srlRefresh.setOnRefreshListener {
                // The swipe spinner is cleared at once; progress is not shown by this layout while
                // the view model reloads.
                srlRefresh.isRefreshing = false
                viewModel.onRefreshSwiped()
            }
            // The pull-to-refresh view offers a tap that takes the same path as a swipe.
            vPullToRefresh.setOnClick {
                srlRefresh.isRefreshing = false
                viewModel.onRefreshSwiped()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // A count of -1 means unknown, and the label shows without a number. For example, totalAds
        // = 12 with an ads string of "Ads" gives "Ads (12)".
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val adsCount = if (state.totalAds == -1) {
                getString(R.string.ads)
            } else {
                String.format("%s (%d)", getString(R.string.ads), state.totalAds)
            }
            val searchesCount = if (state.totalSearches == -1) {
                getString(R.string.searches)
            } else {
                String.format("%s (%d)", getString(R.string.searches), state.totalSearches)
            }

            // Any selectedTab other than "TAB_ADVERTS" selects index 1.
            val activeTabIndex = if (state.selectedTab == "TAB_ADVERTS") {
                0
            } else {
                1
            }

            // Selecting a different tab fires onTabSelected and so calls back into the view
            // model's tab click handler. Selecting the current tab again only reaches
            // onTabReselected, which does nothing.
            binding.tabLayout.getTabAt(activeTabIndex)?.select()

            // Labels are rewritten on every state, so the counts stay current after removals.
            binding.tabLayout.getTabAt(0)?.view?.tab?.text = adsCount
            binding.tabLayout.getTabAt(1)?.view?.tab?.text = searchesCount

            // Tags are written after select() above, so a listener call triggered by that select
            // sees whatever tag the tab held before this update.
            binding.tabLayout.getTabAt(0)?.tag = "TAB_ADVERTS"
            binding.tabLayout.getTabAt(1)?.tag = "TAB_SEARCHES"

            (binding.rvList.adapter as SavedItemsAdapter).submitList(state.items)
            // Visibility of the more button and of the pull-to-refresh view follows the state
            // flags alone.
            binding.toolbarIvMore.visibility = if (state.showMore) View.VISIBLE else View.GONE
            binding.vPullToRefresh.visibility = if (state.showPullToRefresh) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each event is handled once as it arrives; events of other types fall through the when and
     * are ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SavedViewModel.ShowAdsMorePopup -> showAdsMorePopupMenu(event.showClearClosed)
            is SavedViewModel.ShowSearchesMorePopup -> showSearchesMorePopupMenu()
            is SavedViewModel.ShowAdvertFragment -> open(AdvertFragment.makePageRequest(event.advertId, getTitle().toString(), "FAV"))
            is SavedViewModel.ShowSoonAuctionDialog -> showSoonAuctionDialog(event.advertId, event.advertTitle)
            is SavedViewModel.ShowAuctionsFragment -> open(AuctionsFragment.makePageRequest())
            is SavedViewModel.ShowAuctionFragment -> open(AuctionFragment.makePageRequest(event.advertGuid, getTitle().toString()))
            is SavedViewModel.ShowSimilarFragment -> open(SimilarFragment.makePageRequest(event.advertTitle, event.advertId))
            is SavedViewModel.ShowAuctionPage -> showAuctionPage(event.search)
            is SavedViewModel.ShowAdvertsFragment -> showAdvertsFragment(event.search)
            is SavedViewModel.HideBadge ->
                callbacks?.tabbar()?.fav?.findViewById<TextView>(R.id.tab_fav_unread)?.visibility = View.INVISIBLE
            is AdvertsViewModel.ScrollToPosition -> binding.rvList.setExactPosition(event.position to event.offset)
        }
    }

    /**
     * String resource ids double as menu item ids so the click listener can match them; orders 0
     * and 1 keep "remove closed" above "remove all". The listener returns true only for these ids.
     */
    private fun showAdsMorePopupMenu(showClearClosed: Boolean) {
        PopupMenu(requireContext(), binding.toolbarIvMore).run {
            if (showClearClosed) {
                menu.add(1, R.string.saved_remove_closed_ads, 0, getString(R.string.saved_remove_closed_ads))
            }
            menu.add(1, R.string.saved_remove_all_ads, 1, getString(R.string.saved_remove_all_ads))

            // Each choice opens a confirmation dialog instead of acting at once.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.string.saved_remove_closed_ads -> {
                        showRemoveClosedAdsDialog()
                        return@setOnMenuItemClickListener true
                    }

                    R.string.saved_remove_all_ads -> {
                        showRemoveAllAdsDialog()
                        return@setOnMenuItemClickListener true
                    }
                }

                return@setOnMenuItemClickListener false
            }
            show()
        }
    }

    /**
     * Holds one item, clear all searches, which also goes through a confirmation dialog.
     */
    private fun showSearchesMorePopupMenu() {
        PopupMenu(requireContext(), binding.toolbarIvMore).run {
            menu.add(1, R.string.saved_clear_all_searches, 0, getString(R.string.saved_clear_all_searches))

            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.string.saved_clear_all_searches -> {
                        showClearAllSearchesDialog()
                        return@setOnMenuItemClickListener true
                    }
                }

                return@setOnMenuItemClickListener false
            }
            show()
        }
    }

    /**
     * Tapping vNotifyMe hands the advert id to the view model, and tapping bShowAll opens the
     * auctions list with "soon".
     */
    private fun showSoonAuctionDialog(advertId: Long, advertTitle: String) {
        SmallDialogs.Builder(context, R.layout.dialog_favorites_soon_auction, true)
            .withLabel(R.id.tvTitle, getString(R.string.auction_soon_title, advertTitle))
            .withButtons(intArrayOf(R.id.vNotifyMe, R.id.bShowAll)) {
                if (it.id == R.id.vNotifyMe) {
                    viewModel.onNotifyMeClick(advertId)
                } else if (it.id == R.id.bShowAll) {
                    open(AuctionsFragment.makePageRequest("soon"))
                }
            }
            .show()
    }

    /**
     * Builds the auctions page from a deeplink derived from the saved search.
     */
    private fun showAuctionPage(search: SearchFavoritesResponse.Search) {
        open(AuctionsFragment.makePageRequest(
            deeplink = search.toAuctionDeeplink()
        ))
    }

    /**
     * Opens a plain advert list from the search's deeplink, tagged with SOURCE_SAVED.
     */
    private fun showAdvertsFragment(search: SearchFavoritesResponse.Search) {
        open(RequestBuilder.makeAdvertList(
            search.toAdvertsDeeplink(),
            SOURCE_SAVED
        )!!)
    }

    /**
     * All three clear dialogs share one layout. Only bYes reaches the view model; bNo and ivClose
     * are registered but match no branch here.
     */
    private fun showRemoveAllAdsDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_saved_clear, true)
            .withLabel(R.id.tvTitle, getString(R.string.saved_remove_all_ads_title))
            .withLabel(R.id.bYes, getString(R.string.yes_remove))
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) {
                if (it.id == R.id.bYes) {
                    viewModel.onRemoveAllAdsClick()
                }
            }
            .show()
    }

    /**
     * Same dialog as remove-all, with its own title; confirming calls onRemoveClosedAdsClick.
     */
    private fun showRemoveClosedAdsDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_saved_clear, true)
            .withLabel(R.id.tvTitle, getString(R.string.saved_remove_closed_ads_title))
            .withLabel(R.id.bYes, getString(R.string.yes_remove))
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) {
                if (it.id == R.id.bYes) {
                    viewModel.onRemoveClosedAdsClick()
                }
            }
            .show()
    }

    /**
     * Confirm button reads a plain "yes" here, unlike the "yes, remove" of the advert dialogs.
     */
    private fun showClearAllSearchesDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_saved_clear, true)
            .withLabel(R.id.tvTitle, getString(R.string.saved_clear_all_searches_title))
            .withLabel(R.id.bYes, getString(R.string.yes))
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) {
                if (it.id == R.id.bYes) {
                    viewModel.onClearAllSearchesClick()
                }
            }
            .show()
    }
}
