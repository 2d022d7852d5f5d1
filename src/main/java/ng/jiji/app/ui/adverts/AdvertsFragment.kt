/*
 * Shows a searchable, filterable list of adverts and passes every user action to an
 * AdvertsViewModel that is shared through the activity. Input arrives from many places: the search
 * bar, the popup of suggestions, taps inside list items and filter chips (through one adapter
 * listener), picker activities, and result listeners of other pages. All of it goes to view-model
 * methods. The view model answers in two ways. Its uiState LiveData is observed in onInitData and
 * redraws the title, search bar, filters bar, layout style and list items. One-shot events are
 * handled in onEvent, which opens pages, dialogs and pickers, scrolls, or changes the toolbar. The
 * three scroll listeners are attached in onResume and removed in onPause, so they only work while
 * the page is resumed.
 */
package ng.jiji.app.ui.adverts

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Range
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonParseException
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.URL
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.databinding.FragmentAdvertsBinding
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.pickers.category.CategoryActivityContract
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequestResponse
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.adverts.viewholder.createView
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.auctions.SearchSuggestPopupWindow
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.filters.FiltersFragment
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.search.SearchFragment
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.getColumnCount
import ng.jiji.app.ui.util.ext.doOnNextGlobalLayout
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.getTextValue
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.ext.setSmoothPosition
import ng.jiji.utils.json.JSON
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

/**
 * Works only through the base fragment's hooks (onInitView, onInitData, onEvent, saveViewState).
 * It keeps no listing state of its own: positions, requests and filters all live in the view
 * model.
 */
class AdvertsFragment : BaseViewModelFragment<AdvertsViewModel>(R.layout.fragment_adverts) {

    /**
     * Used only to parse the JSON search request returned by FiltersFragment.
     */
    @Inject
    lateinit var gson: GsonProvider

    /**
     * The view model is scoped to the activity, not the fragment, and keyed by the request's
     * viewModelTag. Listing pages that carry the same tag share one instance. Pages without a tag
     * all fall back to the class's canonical name as the key. Because the property is lazy, the
     * request is read on first access rather than at construction.
     */
    override val viewModel: AdvertsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: AdvertsViewModel::class.java.canonicalName!!,
            AdvertsViewModel::class.java
        )
    }

    override fun getStatusBarColorRes(): Int = R.color.toolbar_primary
    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.VISIBLE

    private val binding: FragmentAdvertsBinding by FragmentViewBindingProperty(FragmentAdvertsBinding::bind)

    /**
     * Each picker launcher is registered as a field initializer, because the Activity Result API
     * requires registration before the fragment is created. A null result, such as a cancelled
     * picker, is ignored.
     */
    private val categoryPickerLauncher = registerForActivityResult(CategoryActivityContract()) {
        if (it != null) viewModel.onCategoryChanged(it)
    }
    /**
     * The result is forwarded only when both the result and the request inside it are non-null.
     * The filter name and the chosen min and max are passed along with that request.
     */
    private val rangePickerLauncher = registerForActivityResult(RangeFilterPickerActivityContract()) { it ->
        it?.request?.let { request ->
            viewModel.onRangeFilterPicked(it.filterName, it.min, it.max, request)
        }
    }
    /**
     * The result pair is passed on as-is: first is the filter, second is the picked value.
     */
    private val selectPickerLauncher = registerForActivityResult(SelectFilterActivityContract()) {
        if (it != null) viewModel.onSelectFilterPicked(it.first, it.second)
    }
    /**
     * Same shape as the single-select launcher, but the second element carries the set of picked
     * values.
     */
    private val multiSelectPickerLauncher = registerForActivityResult(MultiSelectFilterActivityContract()) {
        if (it != null) viewModel.onMultiSelectFilterPicked(it.first, it.second)
    }

    /**
     * Asks the view model for the next page. Attached to the list only between onResume and
     * onPause.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener(true) {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }
    /**
     * Reports the visible item range to the view model, with a flag for whether the user drove the
     * scroll.
     */
    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(visibleRange, scrollControlledByUser)
        }
    }
    /**
     * Queued hints are held back while the list moves and shown once scrolling stops.
     */
    private val stopScrollListener = object : StopScrollListener() {
        override fun onStopScroll() {
            hints.showHints()
        }
    }

    /**
     * Lazy because it needs callbacks, which must be non-null the first time hints is used. The !!
     * throws otherwise.
     */
    private val hints by lazy {
        HintsPageHelper(callbacks!!.hintsPresenter(), JijiApp.app().hintsPrefs)
    }

    /**
     * Picking a suggestion first clears focus and hides the keyboard. A suggestion with a positive
     * categoryId starts a search inside that category. A null or non-positive id instead copies
     * the text into the search bar and runs an ordinary search.
     */
    private val searchSuggestPopupWindow = SearchSuggestPopupWindow(null, object : SearchSuggestPopupWindow.OnClickListener {
        override fun onSearchClick(text: String, categoryId: Int?) {
            binding.etSearch.clearFocus()
            binding.etSearch.hideKeyboard()
            if (categoryId != null && categoryId > 0) {
                viewModel.onSearchSuggestInCategoryClick(text, categoryId)
            } else {
                binding.etSearch.setText(text)
                viewModel.onSearchBarSearchClick(text, callbacks())
            }
        }

        override fun onDeleteSearchClick(text: String) {
            viewModel.onSearchHistoryDeleteClick(text)
        }
    })

    /**
     * One listener serves the list adapters and the filter views built in onInitData. Nearly every
     * callback goes straight to the view model. The exceptions are diagnostics, which opens the
     * connection-check page directly, and hint views, which go to the hints helper.
     */
    private val adapterListener = object : AdvertsItemsListAdapter.Listener {
        override fun onAction(action: Action) {
            viewModel.onAction(action)
        }
        override fun onBannerClick(banner: CategoryBanner) {
            viewModel.onBannerClick(banner)
        }
        override fun onAdClick(ad: AdvertItem) {
            viewModel.onAdClick(ad)
        }
        override fun onDisplayStyleClick(style: String) {
            viewModel.onDisplayStyleClick(style)
        }
        override fun onInListFilterClicked(filterValue: FilterValue) {
            viewModel.onInListFilterClicked(filterValue)
        }
        override fun onRetryClick() {
            viewModel.onRetry()
        }
        override fun onRunDiagnosticsClick() {
            open(CheckConnectionFragment.makePageRequest())
        }
        override fun onTopSelectionFilterClicked(value: ITopSelectionValue) {
            viewModel.onTopSelectionFilterClick(value)
        }
        override fun onQuickFilterClick(filter: QuickFilterItem) {
            viewModel.onFilterClick(filter)
        }
        override fun onAllFiltersClick() {
            viewModel.onAllFiltersClick()
        }
        // Retrying failed filter loading uses the same onRetry as retrying the list itself.
        override fun onRetryLoadingFiltersClick() {
            viewModel.onRetry()
        }
        override fun onExtendClicked() {
            viewModel.onExtendClicked()
        }
        override fun onQuickFilterClearClick(filter: QuickFilterItem) {
            viewModel.onQuickFilterClearClick(filter)
        }
        // The hint is queued at once, but display waits until after the view's next global layout,
        // when its size and position on screen are known.
        override fun onHintViewCreated(hint: AppHint, view: View) {
            hints.appendHintToQueue(hint, view)
            view.doOnNextGlobalLayout { hints.showHints() }
        }
        override fun onSponsoredAdWatched(item: SponsoredAdItem) {
            viewModel.onSponsoredAdWatched(item)
        }
    }

    /**
     * The fragment result listeners are registered here, once per view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    /**
     * ARG_RESET_SEARCH is a one-shot flag. It is removed before refreshing, so later resumes do
     * not reload again. The scroll listeners are added on every resume, which is safe only because
     * onPause clears them all each time.
     */
    override fun onResume() {
        if (request?.getArgument("ARG_RESET_SEARCH") != null) {
            request?.arguments?.remove("ARG_RESET_SEARCH")
            viewModel.onRefresh()
        }
        super.onResume()
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
        binding.rvList.addOnScrollListener(stopScrollListener)
    }

    /**
     * clearOnScrollListeners removes every scroll listener on the list, not just the three added
     * in onResume.
     */
    override fun onPause() {
        searchSuggestPopupWindow.dismiss()
        binding.rvList.clearOnScrollListeners()
        super.onPause()
    }

    private fun initResults() {
        // If the adult confirmation is declined, or its flag is missing (read as false), the page
        // navigates back instead of loading.
        setFragmentResultListener("ADULT_CONFIRMATION_FRAGMENT") { key, bundle ->
            val confirmed = bundle.getBoolean("ARG_ADULT_CONFIRMED")
            if (confirmed) viewModel.onRefresh()
            else back()
        }
        // On API 33 and above the typed getParcelable is used. On older versions the untyped call
        // plus a safe cast returns null for a missing or non-Region value. Either way the view
        // model may receive null.
        setFragmentResultListener("RegionFragment") { key, bundle ->
            val region = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }
            viewModel.onRegionChanged(region)
        }
        // Retries only if the connection check reports success. A missing flag counts as failure.
        setFragmentResultListener("CHECK_CONNECTION_FRAGMENT") { key, bundle ->
            if (bundle.getBoolean("RESULT_SUCCESS"))
                viewModel.onRetry()
        }
        // A missing JSON string is ignored. A string that Gson cannot parse is logged and dropped,
        // so the current search stays as it was.
        setFragmentResultListener("FiltersFragment") { key, bundle ->
            bundle.getString("RESULT_REQUEST")?.let { json ->
                val result = try { gson.gson.fromJson(json, SearchRequestResponse::class.java) }
                catch (e: JsonParseException) { Timber.e(e); null }
                result?.let { viewModel.onNewSearchRequest(result) }
            }
        }
    }

    /**
     * Before state is saved, the view model's current request is rebuilt as an ads-listing deep
     * link and stored as a string under ARG_DEEPLINK in the page request's arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val deepLink = DeepLinkFactory().makeAdsListing(viewModel.request).build()
        request?.arguments?.put("ARG_DEEPLINK", deepLink.toString())
        super.onSaveInstanceState(outState)
    }

    /**
     * The exact scroll position and offset are saved into the view model before it is told that
     * navigation is moving to another page.
     */
    override fun saveViewState() {
        super.saveViewState()
        viewModel.initialListPosition = binding.rvList.getExactPosition()
        viewModel.onNavigateToNextPage()
    }

    /**
     * Every uiState emission redraws the whole screen: title, search hint and text, bookmark icon,
     * filters, layout style, empty view and list items.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.categoryTitle ?: getString(R.string.search_results))
            // Without a category, a generic search hint is shown. With one, the hint names the
            // category, for example "search in Cars" if the template reads that way.
            binding.etSearch.hint =
                if (state.categoryTitle == null) getString(R.string.search_hint2)
                else getString(R.string.search_in_category_tmpl, state.categoryTitle)
            // Calling setText fires the TextWatcher added in onInitView. So each emission also
            // sends the trimmed bar text back through onSearchChanged.
            binding.etSearch.setText(state.searchBarText.orEmpty(), TextView.BufferType.NORMAL)
            binding.ivFavorite.setImageResource(
                if (state.isBookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
            )
            binding.filtersBar.updateFiltersCount(state.selectedFiltersCount)
            // The filter views are created again from state on every emission, each wired to the
            // shared adapter listener.
            val items =
                state.filters.map { filter -> filter.createView(requireContext(), adapterListener) }
            binding.filtersBar.showFilters(items)

            // Decides the list layout. Gallery with columnsCount 2 and a current span of 2 leaves
            // the list alone. If the span is 1, the list is emptied and rebuilt with 2 spans.
            // Outside gallery mode, the list is rebuilt as a single column whenever the span
            // differs from columnsCount. If the adapter is not an AdvertsItemsListAdapter at all
            // (for example, null), the list style is always applied.
            when {
                state.displayStyle == "gallery" -> {
                    if (binding.rvList.adapter is AdvertsItemsListAdapter &&
                        (binding.rvList.layoutManager as StaggeredGridLayoutManager).spanCount == state.columnsCount) {
                    } else {
                        (binding.rvList.adapter as? ItemsListAdapter)?.submitList(emptyList())
                        setupGridStyle(state.columnsCount)
                    }
                }
                binding.rvList.adapter is AdvertsItemsListAdapter -> {
                    val lm = binding.rvList.layoutManager as StaggeredGridLayoutManager
                    if (lm.spanCount != state.columnsCount)
                        setupListStyle()
                }
                else -> setupListStyle()
            }

            // The empty view is updated before the items are submitted. The callback given to
            // submitList reports the exact list shown back to the view model.
            showEmptyView(state.showEmpty, state.isFromAuction, state.searchBarText)
            (binding.rvList.adapter as? ItemsListAdapter)
                ?.submitList(state.items) { viewModel.onItemListDisplayed(state.items) }
        }
    }

    /**
     * After a configuration change the grid column count is recalculated first, so the view
     * model's onConfigurationChanged sees the new value.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.gridColumnsCount = getColumnCount()
        viewModel.onConfigurationChanged()
    }

    /**
     * In auction mode the empty state hides its title and the start-over button and shows the
     * auction and marketplace buttons instead. A null search string is put into the title template
     * as an empty string.
     */
    private fun showEmptyView(showEmpty: Boolean, fromAuction: Boolean, searchString: String?) {
        binding.svEmpty.visibility = if (showEmpty) View.VISIBLE else View.GONE
        if (showEmpty) {
            binding.tvEmptySearchPhrase.text = getString(R.string.empty_search_title, searchString ?: "")
            binding.tvEmptySearchTitle.visibility = if (fromAuction) View.GONE else View.VISIBLE
            binding.tvEmptySearchDescription.text = getString(
                if (fromAuction) R.string.empty_search_hint_auction_description
                else R.string.empty_search_hint_description
            )
            binding.bEmptyStartOver.visibility = if (fromAuction) View.GONE else View.VISIBLE
            binding.bEmptyFindAtAuction.visibility = if (fromAuction) View.VISIBLE else View.GONE
            binding.bEmptyFindOnMarketplace.visibility = if (fromAuction) View.VISIBLE else View.GONE
        }
        // Set again outside the if block, so the title's visibility follows fromAuction even when
        // the empty view is hidden.
        binding.tvEmptySearchTitle.visibility = if (fromAuction) View.GONE else View.VISIBLE
        binding.rvList.visibility = if (showEmpty) View.GONE else View.VISIBLE
        // When nothing is found the list is reset to position 0 with offset 0, so it starts at the
        // top once it is shown again.
        if (showEmpty) {
            binding.rvList.setExactPosition(0 to 0)
        }
    }

    /**
     * Sets up the controls once per view: the grid column count, click handlers, search-bar
     * listeners, swipe-to-refresh, the empty-state buttons, and a single-span list with a fresh
     * adapter.
     */
    override fun onInitView(view: View) {
        super.onInitView(view)

        viewModel.gridColumnsCount = getColumnCount()

        binding.ivFavorite.setOnClick { viewModel.toggleSubscribeClicked() }
        binding.ivFavorite.visibility = View.VISIBLE
        binding.vAllFilters.visibility = View.GONE
        binding.vAllFilters.setOnClick { viewModel.onAllFiltersClick() }

        // The clear button runs a search with an empty query rather than just clearing the field.
        binding.ivClearSearch.setOnClick { viewModel.onSearchBarSearchClick("", callbacks()) }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The text is trimmed before use. The clear icon appears only when some non-blank text
            // remains, and every change goes to the view model.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.getTextValue()?.trim()?.toString().orEmpty()
                binding.ivClearSearch.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                viewModel.onSearchChanged(text)
            }
        })
        with(binding.etSearch) {
            // Focus changes are reported. On gaining focus, the current trimmed text is sent again
            // so the view model gets it even if the user has not typed yet.
            setOnFocusChangeListener { v, hasFocus ->
                viewModel.onSearchFocusChanged(hasFocus)
                if (hasFocus) {
                    viewModel.onSearchChanged(binding.etSearch.text?.toString().orEmpty().trim())
                }
            }
            // Only the IME search action is consumed (returns true). It clears focus, hides the
            // keyboard, closes the suggestions and searches with the trimmed text. Any other
            // action returns false and is left to the default handling.
            setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    binding.etSearch.clearFocus()
                    binding.etSearch.hideKeyboard()
                    searchSuggestPopupWindow.dismiss()
                    viewModel.onSearchBarSearchClick(binding.etSearch.text?.getTextValue()?.trim()?.toString().orEmpty(), callbacks())
                    true
                } else false
            }
        }

        with(binding.filtersBar) {
            setAllBtnFilterListener { viewModel.onAllFiltersClick() }
        }

        with(binding.vSwipe) {
            // The spinner is stopped at once. Reloading is left entirely to the view model.
            setOnRefreshListener {
                isRefreshing = false
                viewModel.onRefresh()
            }
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary50))
        }

        // If the page below is the search page, it is replaced by a fresh search page. Otherwise
        // the view model resets the search in place.
        binding.bEmptyStartOver.setOnClick {
            if (router?.backRequest()?.layout == R.layout.fragment_search) {
                router?.openWithAnim(SearchFragment.makePageRequest(), NavigationParams.REPLACE())
            } else {
                viewModel.onStartOverSearchClick()
            }
        }
        binding.bEmptyFindOnMarketplace.setOnClick {
            viewModel.onStartOverSearchClick()
        }
        // If the page below is the auctions page, that same request is reused. Its arguments are
        // cleared, it gets a default auction deep link, and navigation rolls back to it. Otherwise
        // a new auctions page is opened with POP_REPLACE. Since the layout id is a non-null Int,
        // the equality check proves last is non-null inside the branch.
        binding.bEmptyFindAtAuction.setOnClick {
            val last = router?.backRequest()
            if (last?.layout == R.layout.fragment_auctions) {
                last.apply {
                    arguments.clear()
                    addArgument("ARG_DEEPLINK", URL.AUCTION(emptyList()))
                }
                router?.openWithAnim(last, NavigationParams.ROLLBACK())
            } else {
                router?.openWithAnim(AuctionsFragment.makePageRequest(), NavigationParams.POP_REPLACE())
            }
        }

        // The list always uses a vertical StaggeredGridLayoutManager, and list mode is simply a
        // span of 1. The frame decoration gets a color and the advert, ad and filter item layouts
        // it applies to.
        with(binding.rvList) {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            adapter = AdvertsItemsListAdapter(adapterListener)
            addItemDecoration(
                FrameItemDecoration(
                    ContextCompat.getColor(requireContext(), R.color.neutral10),
                    listOf(
                        R.layout.item_advert_grid,
                        R.layout.item_advert_grid_no_image,
                        R.layout.item_advert_list,
                        R.layout.item_advert_list_no_image,
                        R.layout.item_advert_list_special,
                        R.layout.item_admob_ad,
                        R.layout.item_internal_filters
                    )
                )
            )
        }
    }

    /**
     * The adapter is detached, the span is set to 1, and a new empty adapter is attached. Items
     * therefore come back only through the next submitList from uiState.
     */
    private fun setupListStyle() {
        binding.rvList.adapter = null
        val lm = binding.rvList.layoutManager as StaggeredGridLayoutManager
        lm.spanCount = 1
        binding.rvList.adapter = AdvertsItemsListAdapter(adapterListener)
    }

    /**
     * Same steps as setupListStyle, but the span is set to the given column count.
     */
    private fun setupGridStyle(columnCount: Int) {
        binding.rvList.adapter = null
        val lm = binding.rvList.layoutManager as StaggeredGridLayoutManager
        lm.spanCount = columnCount
        binding.rvList.adapter = AdvertsItemsListAdapter(adapterListener)
    }

    /**
     * Handles one-shot view-model events. Event types not listed here are ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onEvent(event: BaseViewModel.Event) {
        when {
            event is AdvertsViewModel.OpenDeeplink -> {
                openLink(event.url, event.source)
            }
            event is AdvertsViewModel.OpenFilters -> {
                // A missing fixed top category id is passed as 0.
                open(FiltersFragment.makePageRequest(event.request, event.fixedTopCategoryId ?: 0))
            }
            // Scrolling is posted so it runs on a later pass of the main thread rather than during
            // the current dispatch. A smooth scroll uses only the position, while an exact jump
            // also applies the offset.
            event is AdvertsViewModel.ScrollToPosition -> {
                binding.rvList.post {
                    if (event.smooth) binding.rvList.setSmoothPosition(event.position)
                    else binding.rvList.setExactPosition(event.position to event.offset)
                }
            }
            event is AdvertsViewModel.ShowSelectDialog -> showSelectDialog(event.item)
            event is AdvertsViewModel.OpenSelectActivity -> selectPickerLauncher.launch(event.params)
            event is AdvertsViewModel.ShowMultiSelectDialog -> showMultiSelectDialog(event.item)
            event is AdvertsViewModel.OpenMultiSelectActivity -> multiSelectPickerLauncher.launch(event.params)
            event is AdvertsViewModel.ShowSortOrderDialog -> showSortOrderDialog(event.item)
            event is AdvertsViewModel.ShowSearchPeriodDialog -> showSearchPeriodDialog(event.item)
            event is AdvertsViewModel.OpenRegionSelection -> openRegionSelection(event)
            event is AdvertsViewModel.OpenCategoryFilterActivity -> categoryPickerLauncher.launch(event.item)
            // Price and generic range filters open the same range picker, each with its parameters
            // JSON and the view model's current request.
            event is AdvertsViewModel.OpenPriceFilterActivity -> rangePickerLauncher.launch(RangeFilterPickerActivityContract.Input(event.filterParamsJson, viewModel.request))
            event is AdvertsViewModel.OpenRangeFilterActivity -> rangePickerLauncher.launch(RangeFilterPickerActivityContract.Input(event.filterParamsJson, viewModel.request))
            // When allowed, the toolbar scrolls away with the list, comes back on any upward
            // scroll, and snaps fully in or out. Otherwise it stays fixed. The tab bar is shown
            // only when the toolbar is fixed.
            event is AdvertsViewModel.AllowSearchBarSwapToFilters -> {
                binding.vToolbar.apply {
                    layoutParams = (layoutParams as AppBarLayout.LayoutParams)
                        .apply {
                            scrollFlags = if (event.allow)
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                            else
                                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                        }
                }
                callbacks()?.tabbar()?.show(!event.allow)
            }
            event is AdvertsViewModel.ShowHint -> showHint(event.hint)
            // Shows a general message when there is no parent filter title, and a message naming
            // the parent filter when there is one.
            event is AdvertsViewModel.ShowMessageChooseParentFilter -> {
                if (event.parentFilterTitle == null) {
                    showInstantMessage(1000, R.string.fill_parent_attrs_first)
                } else {
                    showInstantMessage(1000, R.string.choose_parent_attr_first, event.parentFilterTitle)
                }
            }
            // Animations, and the favourites hint on add, run only when the tab bar is visible.
            // The badge text is always updated, and the badge is hidden when the count is zero or
            // less.
            event is AdvertsViewModel.ShowSubscribed -> {
                if (callbacks()?.tabbar()?.isVisible == true) {
                    if (event.added) {
                        hints.showHint(AppHint.TAB_FAV, callbacks()?.tabbar()?.fav)
                        AnimUtils.somethingAdded(callbacks?.tabbar()?.fav)
                    } else {
                        AnimUtils.somethingRemoved(callbacks?.tabbar()?.fav)
                    }
                }
                val tvBadge = callbacks?.tabbar()?.fav?.findViewById<TextView?>(R.id.tab_fav_unread)
                tvBadge?.text = getString(R.string.bottom_badge_tab_fav_unread, event.count)
                tvBadge?.visibility = if (event.count <= 0) View.GONE else View.VISIBLE
            }
            event is AdvertsViewModel.ShowSearchSuggestions -> {
                searchSuggestPopupWindow.show(binding.cvSearch, event.suggestions)
            }
            event is AdvertsViewModel.HideSearchSuggestions -> {
                searchSuggestPopupWindow.dismiss()
            }
            event is AdvertsViewModel.ShowAgeConfirmation -> {
                open(AdultConfirmationFragment.makePageRequest())
            }
        }
    }

    /**
     * Three hints are anchored to their views; any other hint adds nothing. The existing queue is
     * still shown either way.
     */
    private fun showHint(hint: AppHint) {
        when (hint) {
            AppHint.LIST_SEARCH -> hints.appendHintToQueue(AppHint.LIST_SEARCH, binding.cvSearch)
            AppHint.LIST_SAVE_SEARCH -> hints.appendHintToQueue(AppHint.LIST_SAVE_SEARCH, binding.flFavorite)
            AppHint.LIST_FILTERS -> hints.appendHintToQueue(AppHint.LIST_FILTERS, binding.filtersBar)
            else -> { }
        }
        hints.showHints()
    }

    /**
     * A missing selected region becomes id -1, a missing category becomes 0, and the advert counts
     * are passed as a map when present.
     */
    private fun openRegionSelection(event: AdvertsViewModel.OpenRegionSelection) {
        open(
            RegionFragment.makeRegionSelection(
                RegionViewModel.Input(
                    event.item.value?.id ?: -1,
                    event.item.categoryId ?: 0,
                    true,
                    null,
                    false,
                    event.item.adsCounts?.toMap(),
                    true
                )
            )
        )
    }

    /**
     * The chosen order is written into the filter item itself, and then the view model is told the
     * value changed.
     */
    private fun showSortOrderDialog(filter: QuickFilterItem.Sort) {
        SingleSelectDialog<SortOrder>(requireContext())
            .withItemViewFactory(object : LightListItemViewFactory<SortOrder>(context) {
                override fun getTitle(item: SortOrder): String = item.title
            })
            .withTitle(getString(filter.labelRes))
            .withValues(filter.possibleValues, filter.value)
            .withListener {
                filter.value = it
                viewModel.onFilterValueChanged(filter)
            }
            .show()
    }

    /**
     * Same flow as the sort dialog, with time periods for values and a fixed title.
     */
    private fun showSearchPeriodDialog(filter: QuickFilterItem.SearchPeriod) {
        SingleSelectDialog<SearchTimePeriod>(requireContext())
            .withItemViewFactory(object : LightListItemViewFactory<SearchTimePeriod>(context) {
                override fun getTitle(item: SearchTimePeriod): String = item.title
            })
            .withTitle(getString(R.string.show_adverts_posted))
            .withValues(filter.possibleValues, filter.value)
            .withListener {
                filter.value = it
                viewModel.onFilterValueChanged(filter)
            }
            .show()
    }

    /**
     * A "nothing selected" entry with id -1 is put first. It starts out checked whenever the
     * filter has no value, and picking it is passed to the view model like any other value.
     */
    private fun showSelectDialog(filter: QuickFilterItem.Select) {
        val nothingSelectedValue = FieldValue(
            -1,
            getString(R.string.nothing_selected_value),
            null
        )
        val possibleValues = filter.possibleValues.toMutableList()
        // the "nothing selected" row shows the total only when every value has a count
        if (possibleValues.all { it.hasCount() }) nothingSelectedValue.setAdsCount(
            possibleValues.sumOf { it.count }
        )
        // Inserted after the total is worked out, so the nothing-selected row's own count is not
        // part of the sum. For example, counts of 3 and 5 give 8.
        possibleValues.add(0, nothingSelectedValue)
        SingleSelectDialog<IFieldValue>(requireContext())
            .withItemViewFactory(object : LightListItemViewFactory<IFieldValue>(requireContext()) {
                private val countTmpl = getString(R.string.select_item_count_ads_tmpl)
                override fun getTitle(attrValue: IFieldValue): String = attrValue.title ?: attrValue.name
                // Commas and periods in the formatted count become spaces, so a count shown as
                // 1,250 reads 1 250. Values without a count show no count text.
                override fun getCountText(value: IFieldValue): String? =
                    if (value.hasCount()) String.format(countTmpl, value.count)
                        .replace(',', ' ').replace('.', ' ') else null
                override fun displayCounts(): Boolean = true
            })
            .withTitle(
                filter.placeholder?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.select_str, filter.label)
            )
            .withValues(possibleValues, filter.value ?: nothingSelectedValue)
            .withListener { value ->
                viewModel.onSelectFilterPicked(filter.slug, value)
            }
            .show()
    }

    /**
     * A "nothing selected" entry is put first and also registered with the dialog as its
     * nothing-selected value. A null set of current values becomes an empty set.
     */
    private fun showMultiSelectDialog(filter: QuickFilterItem.MultiSelect) {
        val nothingSelectedValue = FieldValue(
            -1,
            getString(R.string.nothing_selected_value),
            getString(R.string.nothing_selected_value)
        )
        val possibleValues = filter.possibleValues.toMutableList()
        possibleValues.add(0, nothingSelectedValue)
        // The "<b>%d</b>" placeholder is left in the template for the dialog to fill with the
        // number selected. The label is lower-cased with Locale.ROOT so the result does not depend
        // on the device language.
        val dynamicButtonTitle = getString(R.string.choose_multiple_values_tmpl, "<b>%d</b>",
            filter.label.toString().toLowerCase(Locale.ROOT))
        // Checked on the filter's own values, before the nothing-selected entry was added. Counts
        // are shown only when every real value has one.
        val hasCount = filter.possibleValues.all { it.hasCount() }
        MultiSelectDialog<IFieldValue>(requireContext())
            .withItemViewFactory(object : LightListItemViewFactory<IFieldValue>(requireContext()) {
                override fun getTitle(attrValue: IFieldValue): String = attrValue.title ?: attrValue.name
                override fun getCountText(item: IFieldValue): CharSequence? {
                    val count = item.count
                    // Shows, for example, "• 12" only when counts are enabled and this count is
                    // non-null and zero or more.
                    return if (hasCount && count != null && count >= 0) "• ${count}" else null
                }
                override fun displayCounts(): Boolean = hasCount
            })
            .withTitle(
                filter.placeholder?.takeIf { it.isNotEmpty() } ?: filter.label
            )
            .withDynamicButtonTitleTemplate(dynamicButtonTitle)
            .withValues(possibleValues, filter.values ?: emptySet())
            .withNothingSelectedValue(nothingSelectedValue)
            .withListener { values ->
                viewModel.onMultiSelectFilterPicked(filter.slug, values)
            }
            .show()
    }

    /**
     * A link that parses into a request for this same layout replaces the current page. A request
     * for another page is handed to callbacks. A link that cannot be parsed, or has no callbacks,
     * opens in a web page titled with the app name.
     */
    private fun openLink(link: String, fromAds: DeepLinkSource) {
        val request = callbacks?.parseDeepLink(link, fromAds)
        if (request != null) {
            if (request.layout == layout) {
                router?.openWithAnim(request, NavigationParams.REPLACE())
            } else {
                callbacks()?.openDeeplinkRequest(request)
            }
        } else {
            open(WebFragment.makePageRequest(title = getString(R.string._app_name), url = link))
        }
    }

    override fun getPageName(): String = "Category"

    override fun getTitle(): CharSequence = getString(R.string.search_results)
    /**
     * The analytics parameters are built from the current request by the view model's converter
     * and turned into a map from JSON.
     */
    override fun getPageParameters(): Map<String, Any> =
        JSON.jsonToDefaultMap(viewModel.converter.toAnalyticsPageParams(viewModel.request))

}
