/*
 * Shows the auctions listing screen: the auction list with tabs and quick filters, a search bar
 * with suggestions, and the dialogs for bidding, notifications, filter picking and a how-to video.
 * The fragment keeps almost no state of its own. It sends every tap, edit, scroll and picker
 * result to an activity-scoped AuctionsViewModel, mostly as FilterAction values or direct calls.
 * It then draws what comes back: the uiState LiveData fills the adapter and app bar icons, and
 * one-shot events through onEvent open dialogs, pickers or other pages. Scroll listeners are
 * attached in onResume and all removed in onPause, which also closes the suggestion popup.
 */
package ng.jiji.app.ui.auctions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Range
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.util.Locale
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.databinding.DialogBottomAuctionsNotifyBinding
import ng.jiji.app.databinding.DialogBottomHowToBuyBinding
import ng.jiji.app.databinding.DialogSoonAuctionBinding
import ng.jiji.app.databinding.FragmentAuctionsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.auction.AuctionFragment
import ng.jiji.app.ui.auction.AuctionViewModel
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.app.ui.auctions.adapter.AuctionsItemListAdapter
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.getYoutubeHQPreviewUrl
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.doOnNextGlobalLayout
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.ext.setSmoothPosition
import ng.jiji.utils.ext.textValue

/**
 * The fragment draws state, opens dialogs and navigates, but leaves filtering, paging, bidding and
 * subscription logic to the view model. Picker results and fragment results from other screens
 * come back to the same view model, so a screen opened from here can change this list.
 */
class AuctionsFragment : BaseViewModelFragment<AuctionsViewModel>(R.layout.fragment_auctions) {

    // Shared with the activity, keyed by the page request's view model tag
    override val viewModel: AuctionsViewModel by lazy {
        // Because the provider is scoped to requireActivity, the instance outlives this fragment's
        // view and is shared with any fragment in the same activity that asks for the same key.
        val provider = ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
        // When the page request has no tag, the class's canonical name is the key, so untagged
        // auction screens in one activity get one shared instance; for a named top-level class
        // canonicalName is not null, which is what the assertion below relies on.
        val viewModelTag = request?.viewModelTag ?: AuctionsViewModel::class.java.canonicalName
        provider[viewModelTag!!, AuctionsViewModel::class.java]
    }

    /**
     * Every listener and observer below reads views through this binding, so they must only run
     * while the fragment's view exists.
     */
    val binding: FragmentAuctionsBinding by FragmentViewBindingProperty(FragmentAuctionsBinding::bind)

    /**
     * Lazy, so the nullable callbacks is first read when a hint is needed (a notify-me view
     * attaching or a scroll stopping); if callbacks is null at that moment the assertion throws.
     */
    private val hints by lazy {
        HintsPageHelper(callbacks!!.hintsPresenter(), JijiApp.app().hintsPrefs)
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.toolbar_primary
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Result listeners are registered on each view creation; a second registration with the
        // same request key replaces the earlier listener, so they do not pile up.
        initResults()
    }

    private fun initResults() {
        // Region picker result: the region is read from FIELD_REGION and passed on even when it is
        // null, so the view model decides what a missing region means.
        setFragmentResultListener("RegionFragment") { _, data ->
            val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above the typed overload is used; below it the deprecated call
                // plus a safe cast turn a missing or wrong-typed value into null instead of a
                // crash.
                data.getParcelable(
                    "FIELD_REGION",
                    Region::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                data.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }
            viewModel.onAction(FilterAction.RegionChanged(region))
        }

        setFragmentResultListener("AUCTIONS_NOTIFY_FRAGMENT") { _, bundle ->
            val auctionsNotifyId = bundle.getLong("RESULT_ID", 0L)
            viewModel.onAuctionsNotifyFragmentResult(auctionsNotifyId)
        }
    }

    /**
     * The launchers are property initializers, so they are registered while the fragment is being
     * created, as registerForActivityResult requires. A null output (picker cancelled) is ignored,
     * and so is a range result that carries no request.
     */
    private val rangePickerLauncher =
        registerForActivityResult(RangeFilterPickerActivityContract()) { output ->
            output ?: return@registerForActivityResult
            val request = output.request ?: return@registerForActivityResult
            viewModel.onAction(
                FilterAction.RangeFilterPicked(
                    output.filterName,
                    output.min,
                    output.max,
                    request
                )
            )
        }

    private val selectPickerLauncher =
        registerForActivityResult(SelectFilterActivityContract()) { output ->
            output ?: return@registerForActivityResult
            // The select contract returns a pair: first is the filter slug, second the picked
            // value.
            viewModel.onAction(FilterAction.SelectFilterPicked(output.first, output.second))
        }

    private val multiSelectPickerLauncher =
        registerForActivityResult(MultiSelectFilterActivityContract()) { output ->
            output ?: return@registerForActivityResult
            // Same pair layout as the single select, with the picked set of values as second.
            viewModel.onAction(FilterAction.MultiSelectFilterPicked(output.first, output.second))
        }

    override fun onResume() {
        super.onResume()
        // Both listeners are attached on every resume and removed in onPause, so they never stack
        // up across pause and resume.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
    }

    override fun onPause() {
        // This removes every scroll listener, including stopScrollListener; that one is only added
        // again when a notify-me view attaches.
        binding.rvList.clearOnScrollListeners()
        // Closing the popup here keeps it from staying on screen over a paused page.
        searchSuggestPopupWindow.dismiss()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its state into the page request, not into outState; request must
        // be non-null here or the assertion throws.
        viewModel.onSaveState(request!!)
        super.onSaveInstanceState(outState)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed. If
        // the adapter is not set yet, the safe cast skips the list update but the app bar and
        // buttons still update.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as? AuctionsItemListAdapter)?.submitList(state.items)
            val showSubscribed = state.showSubscribed
            // showSubscribed has three states: null hides the bell, true shows the filled icon,
            // false shows the outline icon.
            if (showSubscribed == null) {
                binding.appBar.ivNotifyMe.isVisible = false
            } else {
                binding.appBar.ivNotifyMe.isVisible = true
                binding.appBar.ivNotifyMe.setImageResource(if (showSubscribed) R.drawable.ic_notify_filled else R.drawable.ic_notify)
            }
            binding.fabHowTo.isVisible = state.showHowToBuyButton
            binding.vPullToRefresh.isVisible = state.showPullToRefresh
        }
    }

    override fun onInitView(view: View) {
        with(binding.rvList) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The adapter only reports gestures; apart from the notify-me hint and the diagnostics
            // page, each callback is forwarded to the view model unchanged.
            adapter = AuctionsItemListAdapter(object : AuctionsItemListAdapter.Listener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }

                override fun onNotifyMeViewAttached(view: View) {
                    // The notify-me row anchors a hint. It is queued, then shown after the next
                    // layout pass so the anchor view has its final size and position.
                    hints.appendHintToQueue(AppHint.LIST_AUCTION_NOTIFY_ME, view)
                    // Removing before adding keeps exactly one stop-scroll listener even when
                    // several notify-me views attach, so hints show once each time scrolling
                    // stops.
                    binding.rvList.removeOnScrollListener(stopScrollListener)
                    binding.rvList.addOnScrollListener(stopScrollListener)
                    view.doOnNextGlobalLayout { hints.showHints() }
                }

                override fun onBidClick(auction: Auction) {
                    viewModel.onBidClick(auction)
                }

                override fun onStatusTimerFinished(auction: Auction, status: String) {
                    viewModel.onTimerFinished(auction, status)
                }

                override fun onSubscribeAuctionClick(auction: Auction) {
                    viewModel.onSubscribeAuctionClick(auction)
                }

                override fun onUnsubscribeAuctionClick(auction: Auction) {
                    viewModel.onUnsubscribeAuctionClick(auction)
                }

                override fun onTabClick(auctionTab: AuctionTab) {
                    viewModel.onTabClick(auctionTab)
                }

                override fun onSubscribeToFilterResultsClick(subscriptionId: Long?, canUnsubscribe: Boolean) {
                    // No subscription id means subscribe. An existing id is removed only when
                    // canUnsubscribe is true; otherwise the tap does nothing.
                    if (subscriptionId == null) {
                        viewModel.onSubscribeToFilterResultsClick()
                    } else if (canUnsubscribe) {
                        viewModel.onRemoveSubscriptionToFilterResultsClick(subscriptionId)
                    }
                }

                override fun onSearchOnMarketplaceClick() {
                    viewModel.onSearchOnMarketplaceClick()
                }

                override fun onNotifyMeClick() {
                    viewModel.onNotifyClick()
                }

                override fun onQuickFilterClick(filter: AuctionsItem.QuickFilter) {
                    viewModel.onQuickFilterClick(filter)
                }

                override fun onRetryClick() {
                    viewModel.onRetry()
                }

                override fun onRunDiagnosticsClick() {
                    // Diagnostics are opened directly as a page, without going through the view
                    // model.
                    open(CheckConnectionFragment.makePageRequest())
                }
            })
        }
        binding.swipe.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.swipe.setOnRefreshListener {
            // The spinner is turned off at once, so the swipe only triggers the reload; any
            // loading indicator has to come from uiState.
            binding.swipe.isRefreshing = false
            viewModel.onRefresh()
        }

        val searchBar = binding.appBar.etSearchBar
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit reports the current focus and the trimmed query. The clear icon shows only
            // for a non-blank query, so typing three spaces hides it.
            override fun afterTextChanged(s: Editable?) {
                val hasFocus = binding.appBar.etSearchBar.hasFocus()
                val query = s?.textValue.orEmpty().trim()
                binding.appBar.ivClearSearch.isVisible = query.isNotEmpty()
                viewModel.onSearchChanged(hasFocus, query)
            }
        })
        // Focus changes and taps send the same focus and query pair, so the view model also hears
        // about the query when the user enters or leaves the field, not only when the text
        // changes.
        binding.appBar.etSearchBar.setOnFocusChangeListener { _, hasFocus ->
            val query = binding.appBar.etSearchBar.text?.toString().orEmpty().trim()
            viewModel.onSearchChanged(hasFocus, query)
        }
        searchBar.setOnClick {
            val hasFocus = binding.appBar.etSearchBar.hasFocus()
            val query = binding.appBar.etSearchBar.text?.toString().orEmpty().trim()
            viewModel.onSearchChanged(hasFocus, query)
        }
        binding.appBar.etSearchBar.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Before the search runs, focus is dropped, the keyboard hidden and the
                    // suggestions closed, so the bar is left in a plain, non-editing state.
                    binding.appBar.etSearchBar.clearFocus()
                    searchBar.hideKeyboard()
                    searchSuggestPopupWindow.dismiss()
                    viewModel.onSearch(binding.appBar.etSearchBar.text.textValue.trim())
                    true
                }

                else -> false
            }
        }
        binding.appBar.ivClearSearch.setOnClick {
            // setText("") also fires afterTextChanged, so the view model first gets
            // onSearchChanged with an empty query and then onSearch("").
            binding.appBar.etSearchBar.setText("")
            viewModel.onSearch("")
        }
        binding.appBar.ivNotifyMe.setOnClick { viewModel.onNotifyClick() }
        binding.fabHowTo.setOnClick { viewModel.onHowToBuyClick() }
    }

    /**
     * Paging trigger: when the list is scrolled near its end, the view model is asked for the next
     * page.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Reports the range of visible positions and whether the user caused the scroll, so the view
     * model can follow what is on screen.
     */
    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    /**
     * Shows queued hints only once scrolling stops, so a hint is not placed over a moving anchor.
     */
    private val stopScrollListener = object : StopScrollListener() {
        override fun onStopScroll() {
            hints.showHints()
        }
    }

    /**
     * Preview dialog for an auction that has not started yet, where the user can switch the
     * notify-me subscription on or off.
     */
    private fun openSoonAuctionDialog(auction: Auction) {
        SmallDialogs.Builder(context, R.layout.dialog_soon_auction, true)
            .withBinding(DialogSoonAuctionBinding::bind) { dialogBinding, _ ->
                dialogBinding.tvTitle.text = getString(R.string.auction_soon_title, auction.title)
                // The tag keeps the current subscription state of the dialog
                dialogBinding.vNotifyMe.tag = auction.isSubscribed
                dialogBinding.ivNotifyMe.setImageResource(if (auction.isSubscribed) R.drawable.ic_notify_filled else R.drawable.ic_notify)
                dialogBinding.tvNotifyMe.setText(
                    if (auction.isSubscribed) R.string.auction_subscribed else R.string.auction_notify_me_when_it_s_on
                )
                dialogBinding.vNotifyMe.setOnClick {
                    // The tag is the dialog's own copy of the state and flips on every tap, so the
                    // icon and text change at once without waiting for the view model. Example:
                    // opened unsubscribed, the first tap calls subscribe and sets the tag to true
                    // with the filled icon; a second tap calls unsubscribe.
                    val subscribed = dialogBinding.vNotifyMe.tag as? Boolean ?: false
                    if (subscribed) {
                        viewModel.onUnsubscribeAuctionClick(auction)
                    } else {
                        viewModel.onSubscribeAuctionClick(auction)
                    }
                    dialogBinding.vNotifyMe.tag = !subscribed
                    dialogBinding.ivNotifyMe.setImageResource(if (!subscribed) R.drawable.ic_notify_filled else R.drawable.ic_notify)
                    dialogBinding.tvNotifyMe.setText(
                        if (!subscribed) R.string.auction_subscribed else R.string.auction_notify_me_when_it_s_on
                    )
                }
                // The remote image is loaded only for a non-blank URL; otherwise the layout's own
                // image stays.
                if (!auction.image.isNullOrBlank()) {
                    dialogBinding.ivImage.loadImage(
                        auction.image,
                        ImageLoadConfig()
                            .placeholder(
                                R.drawable.im_soon_auction,
                                ImageView.ScaleType.FIT_CENTER,
                                true
                            )
                            .scale(ImageView.ScaleType.FIT_CENTER)
                            .crossFade(false)
                    )
                }
            }.show()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Events this screen does not know fall through to the empty else branch. Some events are
        // types declared on AdvertsViewModel and AuctionViewModel, and they are handled here as
        // well.
        when (event) {
            is AuctionsViewModel.ShowBidResults -> {
                // Bid results and the plain bid dialog both go through showAuctionBidDialog; this
                // call passes a result and no previous max bid or default amount.
                showAuctionBidDialog(event.auction, event.settings, event.bidResult)
            }

            is AuctionsViewModel.ShowSoonAuctionDialog -> {
                openSoonAuctionDialog(event.auction)
            }

            is AuctionsViewModel.OpenAuctionFragment -> {
                open(AuctionFragment.makePageRequest(event.guid, getString(R.string.auctions)))
            }

            is AuctionsViewModel.ShowMessageChooseParentFilter -> {
                // Without a parent filter title a general message asks the user to fill parent
                // attributes first; with one, the title is put into the message text.
                if (event.parentFilterTitle == null) {
                    showInstantMessage(
                        1000,
                        R.string.fill_parent_attrs_first
                    )
                } else {
                    showInstantMessage(
                        1000,
                        R.string.choose_parent_attr_first,
                        event.parentFilterTitle
                    )
                }
            }

            is AuctionsViewModel.ShowAuctionNotifyDialog -> {
                showAuctionNotifyDialog(event)
            }

            is AuctionsViewModel.ShowAuctionsNotifyFragment -> {
                open(
                    AuctionsNotifyFragment.makePageRequest(
                        event.filter,
                        event.makes,
                        event.grades,
                        event.condition
                    )
                )
            }

            is AuctionsViewModel.ShowAuctionBidDialog -> {
                // Named arguments leave bidResult null, so no results are shown when the dialog
                // opens.
                showAuctionBidDialog(event.auction, event.settings, prevUserMaxBid = event.prevUsersMaxBid, defaultAmount = event.defaultAmount)
            }

            is AuctionsViewModel.ShowSelectDialog -> {
                showSelectDialog(event.item)
            }

            is AuctionsViewModel.OpenSelectActivity -> {
                selectPickerLauncher.launch(event.params)
            }

            is AuctionsViewModel.ShowMultiSelectDialog -> {
                showMultiSelectDialog(event.item)
            }

            is AuctionsViewModel.OpenMultiSelectActivity -> {
                multiSelectPickerLauncher.launch(event.params)
            }

            is AuctionsViewModel.ShowSortOrderDialog -> {
                showSortOrderDialog(event.item)
            }

            is AuctionsViewModel.OpenRegionSelection -> {
                openRegionSelection(event.item)
            }

            is AuctionsViewModel.OpenPriceFilterActivity -> {
                // Price and other range filters open the same range picker with the same input
                // shape; only the filter JSON differs. The result arrives in rangePickerLauncher.
                rangePickerLauncher.launch(
                    RangeFilterPickerActivityContract.Input(
                        event.filterParamsJson,
                        viewModel.request,
                        true
                    )
                )
            }

            is AuctionsViewModel.OpenRangeFilterActivity -> {
                rangePickerLauncher.launch(
                    RangeFilterPickerActivityContract.Input(
                        event.filterParamsJson,
                        viewModel.request,
                        true
                    )
                )
            }

            is AuctionsViewModel.ShowToolbarSearchText -> {
                // Setting the text fires the search bar's TextWatcher, so this also sends
                // onSearchChanged with the new text.
                binding.appBar.etSearchBar.setText(event.text, TextView.BufferType.NORMAL)
            }

            is AdvertsViewModel.ScrollToPosition -> {
                // The scroll is posted to the list's message queue, so it runs after work already
                // queued there rather than in the middle of event handling.
                binding.rvList.post {
                    if (event.smooth) {
                        binding.rvList.setSmoothPosition(event.position)
                    } else {
                        // An exact jump takes position and pixel offset as a pair, so an earlier
                        // scroll point can be restored exactly.
                        binding.rvList.setExactPosition(event.position to event.offset)
                    }
                }
            }

            is AdvertsViewModel.ShowSearchSuggestions -> {
                // The popup is placed against the toolbar card.
                searchSuggestPopupWindow.show(binding.appBar.cvToolbar, event.suggestions)
            }

            is AdvertsViewModel.HideSearchSuggestions -> {
                searchSuggestPopupWindow.dismiss()
            }

            is AuctionViewModel.ShowConfirmBidAmountDialog -> {
                showConfirmBidAmountDialog(
                    event.guid,
                    event.amount,
                    event.suggestedAmount
                )
            }

            is AuctionsViewModel.ShowHowToBuyDialog -> {
                showHowToBuyDialog(event.youtubeId)
            }

            else -> {}
        }
    }

    /**
     * Bottom sheet that sums up the notification filters: each row shows the current values and
     * opens that filter when tapped.
     */
    private fun showAuctionNotifyDialog(event: AuctionsViewModel.ShowAuctionNotifyDialog) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_auctions_notify, true)
            .withBinding(DialogBottomAuctionsNotifyBinding::bind) { binding, _ ->
                binding.vSelectMake.setLabel(getString(R.string.auction_notify_me_make))
                binding.vSelectMake.setValue(when {
                    // With cancel-all shown and no makes chosen, the row reads the
                    // nothing-selected text plus the lowercased label. Otherwise the makes are
                    // joined with ", ", so [A, B] gives "A, B" and an empty list gives an empty
                    // row.
                    event.showCancelAll && event.makes.isEmpty() -> getString(R.string.nothing_selected_value) + " " + getString(R.string.auction_notify_me_make).lowercase()
                    else -> event.makes.joinToString(", ")
                })
                binding.vSelectGrades.setLabel(getString(R.string.auction_notify_me_grades))
                binding.vSelectGrades.setValue(when {
                    event.showCancelAll && event.grades.isEmpty() -> getString(R.string.nothing_selected_value) + " " + getString(R.string.auction_notify_me_grades).lowercase()
                    else -> event.grades.joinToString(", ")
                })
                binding.vSelectCondition.setLabel(getString(R.string.auction_notify_me_selling_condition))
                binding.vSelectCondition.setValue(when {
                    // Unlike makes and grades, condition is a single string and is shown as it is.
                    event.showCancelAll && event.condition.isEmpty() -> getString(R.string.nothing_selected_value) + " " + getString(R.string.auction_notify_me_selling_condition).lowercase()
                    else -> event.condition
                })
                binding.bCancelAll.isVisible = event.showCancelAll
            }
            .withButtons(intArrayOf(
                R.id.ivClose,
                R.id.vSelectMake,
                R.id.vSelectGrades,
                R.id.vSelectCondition,
                R.id.bCancelAll), true) { view ->
                // Each button reports the filter slug to edit; an empty slug cancels all
                when (view.id) {
                    // ivClose has no branch here, so closing the sheet reports nothing to the view
                    // model.
                    R.id.vSelectMake -> viewModel.onNotifyDialogResult("filter_attr_1_make")
                    R.id.vSelectGrades -> viewModel.onNotifyDialogResult("filter_grades")
                    R.id.vSelectCondition -> viewModel.onNotifyDialogResult("filter_attr_2085_selling_condition")
                    R.id.bCancelAll -> viewModel.onNotifyDialogResult("")
                }
            }.show()
    }

    /**
     * Region picker. A missing region is sent as id -1 and a missing category as 0. Counts are
     * copied into a LinkedHashMap, which keeps their order; the pick comes back through the
     * RegionFragment result listener set up in initResults.
     */
    private fun openRegionSelection(item: QuickFilterItem.RegionFilter) {
        open(
            RegionFragment.makeRegionSelection(
                RegionViewModel.Input(
                    item.value?.id ?: -1,
                    item.categoryId ?: 0,
                    true,
                    null,
                    false,
                    item.adsCounts?.let { LinkedHashMap(it) },
                    true,
                )
            )
        )
    }

    /**
     * Suggestion popup shared by the search bar callbacks and the lifecycle methods; onPause and
     * the search action close it.
     */
    private var searchSuggestPopupWindow =
        SearchSuggestPopupWindow(R.string.auctions, object : SearchSuggestPopupWindow.OnClickListener {
            override fun onSearchClick(text: String, categoryId: Int?) {
                binding.appBar.etSearchBar.clearFocus()
                binding.appBar.etSearchBar.hideKeyboard()
                // A suggestion with a positive category opens a separate search page for that
                // category, with the text given as userExtra. A null, zero or negative category
                // stays on this screen: the text is put in the bar and searched among auctions.
                if (categoryId != null && categoryId > 0) {
                    val searchRequest = SearchRequest(
                        categoryId,
                        emptyMap()
                    )
                    val request = SearchRequestConverter().toPageRequest(searchRequest)
                    request.userExtra = text
                    // toPageRequest is nullable; the assertion throws if the converter returns no
                    // request.
                    open(request!!)
                } else {
                    binding.appBar.etSearchBar.setText(text)
                    viewModel.onSearch(text)
                }
            }

            override fun onDeleteSearchClick(text: String) {
                // The view model gets both the suggestion to delete and the current trimmed query,
                // so it can rebuild the list for what is still typed.
                viewModel.onDeleteSearchClick(
                    text,
                    binding.appBar.etSearchBar.text?.toString().orEmpty().trim()
                )
            }
        })

    /**
     * Bottom sheet with a video preview. The watch button and the preview card do the same thing:
     * start the video and close the sheet.
     */
    private fun showHowToBuyDialog(youtubeId: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_how_to_buy, true)
            .withBinding(DialogBottomHowToBuyBinding::bind) { binding, dialog ->
                binding.ivClose.setOnClick {
                    dialog.dismiss()
                }

                // The preview image URL is built from the video id alone.
                val imageUrl = getYoutubeHQPreviewUrl(youtubeId)
                binding.ivPreview.loadImage(imageUrl)
                binding.bWatch.setOnClick {
                    YouTubeActivity.start(requireContext(), youtubeId)
                    dialog.dismiss()
                }
                binding.cvPreview.setOnClick {
                    YouTubeActivity.start(requireContext(), youtubeId)
                    dialog.dismiss()
                }
            }
            .show()
    }

    /**
     * Shared bid dialog builder. bidResult is shown once the dialog is open; prevUserMaxBid and
     * defaultAmount are handed to the dialog to fill in its bid state.
     */
    private fun showAuctionBidDialog(
        auction: Auction,
        settings: AuctionSettingsResponse.AuctionBiddingSettings,
        bidResult: AuctionBidResult? = null,
        prevUserMaxBid: BigDecimal? = null,
        defaultAmount: BigDecimal? = null
    ) {
        val dialog =
            AuctionBidDialog(
                requireContext(),
                auction,
                settings,
                prevUserMaxBid,
                object : OnTimerFinished {
                    override fun onTimerFinished(guid: String, status: String) {
                        // Timer expiry inside the dialog goes to a view model method separate from
                        // the list rows' onTimerFinished.
                        viewModel.onBidDialogTimerFinished(guid, status)
                    }
                },
                defaultAmount
            )
        dialog.withListener(object : OnAuctionBidListener {
            // The bid is forwarded first and the dialog closed right after, so any confirmation or
            // result comes back as a new event.
            override fun onMakeBidClick(guid: String, amount: BigDecimal, isSuggestedAmount: Boolean) {
                viewModel.onMakeBidClick(
                    guid,
                    amount,
                    isSuggestedAmount
                )
                dialog.dismiss()
            }

            override fun openRechargePage(
                bidAmount: BigDecimal,
                rechargeAmount: Long,
                balance: Long,
                percent: Int
            ) {
                // The recharge page is opened with the auction-bid origin and the amount to top
                // up.
                open(RechargeBalanceFragment.makePageRequest(PickerOrigin.AUCTION_BID, true, rechargeAmount))
            }

            override fun onBidValueChanged(amount: BigDecimal) {
                // Value changes go back into the same dialog, so the dialog updates itself and the
                // view model is not told.
                dialog.onBidValueChanged(amount)
            }

            override fun onBidHistoryExpanded(auctionId: Long, expanded: Boolean) {
            }

            override fun unsubscribeAuctionStatusChanged(listener: IAuctionStatusObserver) {
            }
        })
        dialog.show()
        // Results are applied after show(), so the dialog's views exist when they are filled.
        bidResult?.let { dialog.showBidResults(it) }
    }

    /**
     * Single-select filter dialog: a nothing-selected entry with id -1 is put first, and the
     * chosen value is sent back as SelectFilterPicked with the filter slug.
     */
    private fun showSelectDialog(filter: QuickFilterItem.Select) {
        val values = filter.possibleValues.toMutableList()
        val nothingSelectedVal = FieldValue(-1, getString(R.string.nothing_selected_value), null)
        // The "nothing selected" entry shows the total only when every value has a count
        if (values.all { it.hasCount() }) {
            // Example: counts 3 and 5 give the first entry a total of 8; if any value has no
            // count, the entry gets no total.
            nothingSelectedVal.adsCount = values.sumOf { it.count }
        }
        values.add(0, nothingSelectedVal)
        SingleSelectDialog<IFieldValue>(requireContext())
            .withListener { value -> viewModel.onAction(FilterAction.SelectFilterPicked(filter.slug, value)) }
            .withItemViewFactory(object : LightListItemViewFactory<IFieldValue>(requireContext()) {
                private val countTmpl = getString(R.string.select_item_count_ads_tmpl)
                override fun getTitle(attrValue: IFieldValue): String {
                    return attrValue.title
                }

                override fun getCountText(value: IFieldValue): String? {
                    return if (value.hasCount()) {
                        // Commas and periods in the formatted count are replaced by spaces, so a
                        // count formatted as 1,234 is shown as 1 234.
                        countTmpl.format(value.count).replace(',', ' ').replace('.', ' ')
                    } else {
                        null
                    }
                }

                override fun displayCounts(): Boolean {
                    return true
                }
            })
            .withTitle(filter.placeholder?.takeIf { it.isNotEmpty() } ?: getString(R.string.select_str, filter.label))
            .withValues(values, filter.value ?: nothingSelectedVal)
            .show()
    }

    /**
     * Multi-select filter dialog; the chosen set comes back as MultiSelectFilterPicked with the
     * filter slug.
     */
    private fun showMultiSelectDialog(filter: QuickFilterItem.MultiSelect) {
        val values = filter.possibleValues.toMutableList()
        val str = filter.label.toString().lowercase(Locale.ROOT)
        // The bold %d is placed inside the template while the lowercased label fills the other
        // slot, so the resulting string still holds a %d for a number to be put in later.
        val dialogTmpl = getString(R.string.choose_multiple_values_tmpl, "<b>%d</b>", str)
        val nothingSelectedVal = FieldValue(-1, getString(R.string.nothing_selected_value), getString(R.string.nothing_selected_value))
        values.add(0, nothingSelectedVal)
        // Checked on the original values, before the nothing-selected entry (which has no count)
        // is added, so counts show only when every real value has one.
        val countsPresent = filter.possibleValues.all { it.hasCount() }
        MultiSelectDialog<IFieldValue>(requireContext())
            .withListener { value -> viewModel.onAction(FilterAction.MultiSelectFilterPicked(filter.slug, value)) }
            .withItemViewFactory(object : LightListItemViewFactory<IFieldValue>(requireContext()) {
                override fun getTitle(attrValue: IFieldValue): String {
                    return attrValue.title
                }

                override fun displayCounts(): Boolean {
                    return countsPresent
                }
            })
            .withDynamicButtonTitleTemplate(dialogTmpl)
            .withNothingSelectedValue(nothingSelectedVal)
            .withTitle(filter.placeholder?.takeIf { it.isNotEmpty() } ?: filter.label)
            .withValues(values, filter.values ?: emptySet())
            .show()
    }

    private fun showSortOrderDialog(filter: QuickFilterItem.Sort) {
        SingleSelectDialog<SortOrder>(requireContext())
            .withListener { sortOrder ->
                filter.value = sortOrder
                viewModel.onAction(FilterAction.SortFilterChanged(filter))
            }
            .withItemViewFactory(object : LightListItemViewFactory<SortOrder>(context) {
                override fun getTitle(value: SortOrder): String {
                    return value.title
                }
            })
            .withTitle(getString(filter.labelRes))
            .withValues(filter.possibleValues, filter.value)
            .show()
    }

    /**
     * Asks the user to confirm a bid amount: yes confirms with the same amount and suggested flag,
     * no returns to changing the amount, and close reports nothing.
     */
    private fun showConfirmBidAmountDialog(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        SmallDialogs.Builder(context, R.layout.dialog_auction_confirm_bid_amount, true)
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) { view ->
                when (view.id) {
                    R.id.bYes -> viewModel.onConfirmBidAmountClick(guid, amount, suggestedAmount)
                    R.id.bNo -> viewModel.onChangeBidAmountClick(guid, amount)
                }
            }
            .show()
    }

    override fun saveViewState() {
        super.saveViewState()
        // The exact scroll position is stored before the view model is told about leaving, so the
        // list can come back to the same place.
        viewModel.setInitialListPosition(binding.rvList.exactPosition)
        viewModel.onNavigateNext()
    }

    companion object {
        /**
         * Builds the page request for this screen. Only non-null arguments are added, under the
         * keys tab, query and ARG_DEEPLINK; with no arguments the request names only the layout.
         */
        fun makePageRequest(tab: String? = null, query: String? = null, deeplink: String? = null): PageRequest {
            return PageRequest(R.layout.fragment_auctions).apply {
                if (tab != null) {
                    addArgument("tab", tab)
                }
                if (query != null) {
                    addArgument("query", query)
                }
                if (deeplink != null) {
                    addArgument("ARG_DEEPLINK", deeplink)
                }
            }
        }
    }
}
