/*
 * Shows the signed-in user's own adverts in a tabbed, searchable, pull-to-refresh list, and drives
 * every follow-up action through an activity-scoped MyAdsViewModel. User input such as typing, tab
 * taps, list item actions, menu picks and dialog buttons is forwarded to the view model. The view
 * model answers in two ways: uiState, observed in onInitData, redraws the list, the search field
 * and the tab counts, and one-shot events, handled in onEvent, open dialogs, pop-ups or other
 * pages. Choices made in the select dialogs come back through the fragment result listeners
 * registered in initResults, using the request-key constants of the companion, and are handed back
 * to the view model. The search-suggestion pop-up is the only view state the fragment keeps
 * itself, in two nullable fields that showSearchSuggestions and hideSearchSuggestions keep in
 * step.
 */
package ng.jiji.app.ui.my_ads

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.databinding.FragmentMyAdsBinding
import ng.jiji.app.databinding.PopupItemSearchSuggestBinding
import ng.jiji.app.databinding.PopupSearchSuggestBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.select.MultiSelectDialog
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition
import org.json.JSONObject

class MyAdsFragment : BaseViewModelFragment<MyAdsViewModel>(R.layout.fragment_my_ads),
        ISnackbarDelegate {

    companion object {

        /**
         * The tab key is stored under ARG_SELECTED_TAB only when one is given; with the default
         * null the request carries no tab argument at all.
         */
        fun makePageRequest(
            tab: String? = null
        ): PageRequest {
            return PageRequest(R.layout.fragment_my_ads, true).apply {
                tab?.let { addArgument("ARG_SELECTED_TAB", it) }
            }
        }

        /**
         * Positions of the tabs in tabLayout, used by showTab to find a tab by key; draft sits at
         * 2 and declined at 3, so the order of the showTab calls does not decide which tab is
         * changed.
         */
        const val INDEX_TAB_ACTIVE = 0
        const val INDEX_TAB_REVIEWING = 1
        const val INDEX_TAB_DRAFT = 2
        const val INDEX_TAB_DECLINED = 3
        const val INDEX_TAB_CLOSED = 4

        /**
         * Request keys shared by both ends of each select dialog: the same constant is passed when
         * the dialog is shown and when its result listener is registered in initResults, so
         * renaming one side alone would drop the result.
         */
        const val SELECT_CATEGORY_DIALOG = "SELECT_CATEGORY_DIALOG"
        const val SELECT_SORT_DIALOG = "SELECT_SORT_DIALOG"
        const val SELECT_PROMOTIONS_DIALOG = "SELECT_PROMOTIONS_DIALOG"
        const val SELECT_DISCOUNTS_DIALOG = "SELECT_DISCOUNTS_DIALOG"
        const val SELECT_DISCOUNT_DIALOG = "SELECT_DISCOUNT_DIALOG"
    }

    /**
     * Used to turn adverts and discounts into JSON strings, which are the form the discount pages
     * and the move-booster request take them in.
     */
    @Inject
    lateinit var gsonProvider: GsonProvider

    // Activity-scoped view model, keyed by the page's view model tag when one is set
    override val viewModel: MyAdsViewModel by lazy {
        // Lazy because requireActivity throws until the fragment is attached; being
        // activity-scoped, the same instance outlives this fragment's view and its state survives
        // recreation of the page.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: MyAdsViewModel::class.java.canonicalName!!,
            MyAdsViewModel::class.java
        )
    }

    /**
     * Valid only while the fragment has a view, so every member that reads it, the adapter getter
     * included, must run between view creation and onDestroyView.
     */
    val binding: FragmentMyAdsBinding by FragmentViewBindingProperty(FragmentMyAdsBinding::bind)

    /**
     * Asks the view model for the next page when the list nears its end; it is attached only
     * between onResume and onPause.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Passes false to the tab bar's show when the list scrolls up and true when it scrolls down;
     * with no callbacks attached, nothing happens.
     */
    private val upDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    override fun getTitle(): CharSequence {
        return getText(R.string.my_ads)
    }

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.VISIBLE
    }

    /**
     * Casts the adapter set in onInitView on each read, so it must not be read before onInitView
     * has run or after the view is gone.
     */
    private val adapter: MyAdsItemsAdapter
        get() = binding.rvList.adapter as MyAdsItemsAdapter

    override fun getStatusBarColorRes(): Int {
        return R.color.toolbar_primary
    }

    /**
     * Snackbars from this page are offset by the default menu height, the same dimension as the
     * bottom menu shown by BarAppearance.VISIBLE.
     */
    override fun getSnackbarBottomOffset(): Int {
        return resources.getDimensionPixelSize(R.dimen.default_menu_height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Result listeners are registered on each view creation; registering a listener again for
        // the same key replaces the earlier one, so repeated view creation does not stack them.
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so each pass through resume attaches exactly one copy
        // of each listener.
        binding.rvList.apply {
            addOnScrollListener(loadMoreScrollListener)
            addOnScrollListener(upDownScrollListener)
        }
    }

    override fun onPause() {
        // The scroll position is saved before the listeners are removed; the view model later
        // sends ScrollToPosition with the saved position and offset to put the list back where it
        // was.
        viewModel.setExactPosition(
            binding.rvList.getExactPosition()
        )
        binding.rvList.apply {
            removeOnScrollListener(loadMoreScrollListener)
            removeOnScrollListener(upDownScrollListener)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // The suggestion pop-up hangs from the search card; it is dismissed and its references
        // dropped before the view goes away.
        hideSearchSuggestions()
        super.onDestroyView()
    }

    override fun onInitView(view: View) {
        binding.ivShare.setOnClickListener {
            viewModel.onShareClick()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace is trimmed before use: typing "  car " yields "car", and whitespace
                // alone yields "".
                val searchQuery = text?.toString()?.trim() ?: ""
                // The clear icon and the end spacer show only while the trimmed query is
                // non-empty, and the share icon shows only while it is empty, so the two icons
                // never show together.
                binding.ivClear.visibility = if (searchQuery.isNotEmpty()) View.VISIBLE else View.GONE
                binding.ivShare.visibility = if (searchQuery.isEmpty()) View.VISIBLE else View.GONE
                binding.vEndSpace.visibility = if (searchQuery.isNotEmpty()) View.VISIBLE else View.GONE
                // Every change reaches the view model, including text set by code: the clear
                // button, the suggestion insert arrow and the uiState observer.
                viewModel.onSearchTextChanged(searchQuery)
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.ivClear.setOnClick {
            // setText fires the watcher with "" first, and only then is the empty search
            // submitted.
            binding.etSearch.setText("")
            viewModel.onSearchClick("")
        }
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    viewModel.onSearchClick(binding.etSearch.text?.toString()?.trim() ?: "")
                    binding.etSearch.clearFocus()
                    binding.etSearch.hideKeyboard()
                    // The pop-up is dismissed but its field is kept; because showSearchSuggestions
                    // checks isShowing, a later call still builds a fresh pop-up.
                    searchSuggestPopupWindow?.dismiss()
                    true
                }

                else -> false
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag is the tab key written by showTab; a tab without a tag sends nothing to
                // the view model.
                tab.tag?.let {
                    viewModel.onTabClick(tab.tag.toString())
                }
                // The keyboard is dismissed for every tab except "active", including tabs whose
                // tag is still null.
                if (tab.tag?.toString() != "active") {
                    binding.etSearch.clearFocus()
                    binding.etSearch.hideKeyboard()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            // Generic item actions go straight to the view model; the overflow button opens the
            // local pop-up menu with the action names the adapter passes in.
            this.adapter = MyAdsItemsAdapter(object : MyAdsItemsAdapter.OnClickListener {

                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }

                override fun onMoreClick(anchor: View, advert: AdvertResponse.Advert, actions: List<String>) {
                    showMoreActionsPopupWindow(anchor, advert, actions)
                }
            })
        }

        binding.srlRefresh.setColorSchemeColors(
            requireContext().getColorCompat(R.color.primary50)
        )
        binding.srlRefresh.setOnRefreshListener {
            // The swipe spinner is switched off at once instead of being left on until data
            // arrives; the vPullToRefresh view below triggers the same refresh.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefresh()
        }

        binding.vPullToRefresh.setOnClick {
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefresh()
        }
    }

    private fun initResults() {
        // The id arrives as a string; a missing or non-numeric value is ignored and the view model
        // is not called.
        childFragmentManager.setFragmentResultListener(SELECT_CATEGORY_DIALOG, this) { _, bundle ->
            val categoryId = bundle.getString("RESULT_SELECTED_ID")?.toIntOrNull()
            if (categoryId != null) viewModel.onCategorySelected(categoryId)
        }
        childFragmentManager.setFragmentResultListener(SELECT_SORT_DIALOG, this) { _, bundle ->
            val id = bundle.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onSortSelected(id)
        }
        childFragmentManager.setFragmentResultListener(SELECT_DISCOUNTS_DIALOG, this) { _, bundle ->
            val ids = bundle.getStringArrayList("RESULT_SELECTED_IDS") ?: emptyList()
            viewModel.onFilterDiscountSelected(ids)
        }
        childFragmentManager.setFragmentResultListener(SELECT_PROMOTIONS_DIALOG, this) { _, bundle ->
            val ids = bundle.getStringArrayList("RESULT_SELECTED_IDS") ?: emptyList()
            viewModel.onPromotionSelected(ids)
        }
        childFragmentManager.setFragmentResultListener(SELECT_DISCOUNT_DIALOG, this) { _, bundle ->
            val advertId = bundle.getString("RESULT_FIELD_NAME")?.toLongOrNull()
            val id = bundle.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onDiscountSelected(advertId, id)
        }
        // Registered with the fragment-ktx helper, which listens on the parent fragment manager,
        // where pages opened with open() publish their results, and not on childFragmentManager
        // like the dialogs above.
        setFragmentResultListener("DISCOUNT_FRAGMENT") { _, bundle ->
            val advertId = bundle.getLong("RESULT_ADVERT_ID")
            // From API 33 the typed getParcelable is used; older versions use the untyped call
            // with a safe cast, so a value of another type becomes null instead of throwing.
            val discount = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("RESULT_DISCOUNT", ProfileDiscountsResponse.Discount::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("RESULT_DISCOUNT") as? ProfileDiscountsResponse.Discount
            }
            // Defaults to false when the key is absent.
            val applyOther = bundle.getBoolean("RESULT_APPLY_OTHER", false)
            viewModel.onDiscountResult(advertId, discount, applyOther)
        }

        setFragmentResultListener("DISCOUNT_ADS_FRAGMENT") { _, bundle ->
            val discounts = bundle.getParcelableArrayList<ProfileDiscountsResponse.Discount>("RESULT_DISCOUNTS")
            viewModel.onDiscountsResult(discounts ?: emptyList())
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner, so updates stop at onDestroyView and never touch a released
        // binding.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            adapter.submitList(uiState.items)
            // setText fires the TextWatcher, so a changed query is also passed back trimmed to
            // onSearchTextChanged. The cursor is then moved to the end of the new text.
            if (binding.etSearch.text?.toString()?.trim() != uiState.searchQuery) {
                // The comparison uses trimmed text: with "bag " in the field and "bag" in the
                // state nothing is reset, so a trailing space the user is typing survives.
                binding.etSearch.setText(uiState.searchQuery)
                binding.etSearch.setSelection(binding.etSearch.length())
            }
            // An empty count map hides the whole tab row.
            binding.tabLayout.visibility = if (uiState.tabs.isNotEmpty()) View.VISIBLE else View.GONE
            // A key missing from the map counts as 0, which hides that tab in showTab; a null
            // selectedTab selects no tab.
            showTab("active", uiState.tabs["active"] ?: 0, uiState.selectedTab)
            showTab("reviewing", uiState.tabs["reviewing"] ?: 0, uiState.selectedTab)
            showTab("declined", uiState.tabs["declined"] ?: 0, uiState.selectedTab)
            showTab("draft", uiState.tabs["draft"] ?: 0, uiState.selectedTab)
            showTab("closed", uiState.tabs["closed"] ?: 0, uiState.selectedTab)
            binding.vPullToRefresh.visibility = if (uiState.showPullToRefresh) View.VISIBLE else View.GONE
        }
    }

    private fun showTab(tab: String, tabCount: Int, selectedTab: String?) {
        // Any key other than the five known ones gets an empty label.
        val tabName = when (tab) {
            "active" -> getString(R.string.active)
            "reviewing" -> getString(R.string.reviewing)
            "draft" -> getString(R.string.draft)
            "declined" -> getString(R.string.declined)
            "closed" -> getString(R.string.closed)
            else -> ""
        }
        // An unknown key falls back to the active tab's index, so it would relabel that tab; the
        // observer only passes the five known keys.
        val index = when (tab) {
            "active" -> INDEX_TAB_ACTIVE
            "reviewing" -> INDEX_TAB_REVIEWING
            "draft" -> INDEX_TAB_DRAFT
            "declined" -> INDEX_TAB_DECLINED
            "closed" -> INDEX_TAB_CLOSED
            else -> INDEX_TAB_ACTIVE
        }
        // Selecting fires the OnTabSelectedListener, which sends the tab's tag back to onTabClick
        // once showTab has set that tag.
        if (tab == selectedTab) {
            binding.tabLayout.getTabAt(index)?.select()
        }
        // The count is placed into the format string before formatting, so a count of 3 and the
        // label for "active" produce "3" followed by a space and that label.
        binding.tabLayout.getTabAt(index)?.view?.tab?.let { tabText ->
            tabText.setText(String.format("$tabCount %s", tabName))
        }
        binding.tabLayout.getTabAt(index)?.view?.apply {
            // A tab with a count of zero or less is hidden but stays in the layout, so the indices
            // above stay valid.
            visibility = if (tabCount > 0) View.VISIBLE else View.GONE
        }
        // The tag is rewritten on every state update, which is how onTabSelected learns which key
        // a tab stands for.
        binding.tabLayout.getTabAt(index)?.tag = tab
    }

    /**
     * A when statement without else: any event type not listed here is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is MyAdsViewModel.ShowSelectSortDialog -> {
                // SingleSelectDialog takes its request key last; the empty string fills the slot
                // that showSelectDiscountDialog uses for the advert id.
                SingleSelectDialog.show(
                    childFragmentManager, "", getString(R.string.sort_by), event.items, SELECT_SORT_DIALOG
                )
            }

            is MyAdsViewModel.ShowSelectCategoryDialog -> {
                SingleSelectDialog.show(
                    childFragmentManager, "", String.format(
                        "%s %s",
                        getString(R.string.select_button),
                        getString(R.string.category).lowercase()
                    ), event.items, SELECT_CATEGORY_DIALOG
                )
            }

            is MyAdsViewModel.ShowSelectPromotionsDialog -> {
                // MultiSelectDialog takes its request key second, unlike SingleSelectDialog.
                MultiSelectDialog.show(
                    childFragmentManager, SELECT_PROMOTIONS_DIALOG, "", String.format(
                        "%s %s",
                        getString(R.string.select_button),
                        getString(R.string.ads).lowercase()
                    ), event.items
                )
            }

            is MyAdsViewModel.ShowSelectDiscountsDialog -> {
                MultiSelectDialog.show(
                    childFragmentManager, SELECT_DISCOUNTS_DIALOG, "", String.format(
                        "%s %s",
                        getString(R.string.select_button),
                        getString(R.string.ads).lowercase()
                    ), event.items
                )
            }

            is AdvertsViewModel.ScrollToPosition -> {
                // Restores the position saved in onPause as a position and pixel offset pair.
                binding.rvList.setExactPosition(event.position to event.offset)
            }

            is MyAdsViewModel.ShowAuctionOkDialog -> {
                showAuctionOkDialog(event.iconResId, event.titleResId, event.messageResId, event.titleArg)
            }

            is MyAdsViewModel.ShowConfirmTopAdDialog -> {
                // Any count above 1 uses the n_tops plural, so 3 gives the n_tops text formatted
                // with 3; counts of 0 and 1 both use one_top.
                val topLabel = if (event.topCount > 1) {
                    getString(R.string.n_tops, event.topCount)
                } else {
                    getString(R.string.one_top)
                }
                // The count label and the advert title are filled into the message and the confirm
                // button; confirming calls onConfirmTopAdClick with this advert's id.
                showTopAdDialog(event.advert.id,
                    R.drawable.im_top_use,
                    getString(R.string.my_ads_use_top_title),
                    getString(R.string.my_ads_use_tops_on_ad, topLabel, event.advert.title),
                    getString(R.string.my_ads_use_tops, topLabel),
                    getString(R.string.i_changed_my_mind)
                )
            }

            is MyAdsViewModel.ShowConfirmAcceptBidDialog -> {
                showConfirmAcceptBidDialog(event.advert)
            }

            is MyAdsViewModel.ShowConfirmDenyBidDialog -> {
                showConfirmDenyBidDialog(event.advert)
            }

            is MyAdsViewModel.ShowChooseDenyMethodDialog -> {
                showChooseDenyMethodDialog(event.advert)
            }

            is MyAdsViewModel.ShowConfirmPostInspectionAdDialog -> {
                showConfirmPostInspectionAdDialog(event.advert)
            }

            is MyAdsViewModel.ShowTopAndPublishDialog -> {
                // Uses the same top dialog as the confirm-top event with its own image and texts,
                // and its confirm button also calls onConfirmTopAdClick; the three cases below do
                // the same.
                showTopAdDialog(event.advertId,
                    R.drawable.im_top_need,
                    getString(R.string.my_ads_top_and_publish_title),
                    getString(R.string.my_ads_top_and_publish_message),
                    getString(R.string.my_ads_top_and_publish),
                    getString(R.string.cancel)
                )
            }

            is MyAdsViewModel.ShowUseTopDialog -> {
                showTopAdDialog(event.advertId,
                    R.drawable.im_top_ad,
                    getString(R.string.my_ads_get_top_title),
                    getString(R.string.my_ads_get_top_message),
                    getString(R.string.my_ads_get_top),
                    getString(R.string.cancel)
                )
            }

            is MyAdsViewModel.ShowReactivateAndTopDialog -> {
                showTopAdDialog(event.advertId,
                    R.drawable.im_top_reactivate,
                    getString(R.string.my_ads_reactivate_ad),
                    getString(R.string.my_ads_reactivate_and_top_message),
                    getString(R.string.my_ads_reactivate_and_top),
                    getString(R.string.cancel)
                )
            }

            is MyAdsViewModel.ShowRenewAndTopDialog -> {
                showTopAdDialog(event.advertId,
                    R.drawable.im_top_renew,
                    getString(R.string.my_ads_renew_ad),
                    getString(R.string.my_ads_renew_and_top_message),
                    getString(R.string.my_ads_renew_and_top),
                    getString(R.string.cancel)
                )
            }

            is MyAdsViewModel.ShowAdOffersLoanDialog -> {
                showAdOffersLoanDialog()
            }

            is MyAdsViewModel.ShowSearchSuggestions -> {
                showSearchSuggestions(event.suggestions)
            }

            is MyAdsViewModel.HideSearchSuggestions -> {
                hideSearchSuggestions()
            }

            is MyAdsViewModel.ShowPostAdFragment -> {
                // Opens the post-ad page in edit mode for this advert.
                open(PostAdFragment.makeEditPageRequest(event.advertId))
            }

            is MyAdsViewModel.ShowAdvertFragment -> {
                // Opens the advert page with an empty string, the "MY_ADS" source string, the list
                // position and null as its other arguments.
                open(AdvertFragment.makePageRequest(event.advertId, "", "MY_ADS", event.position, null))
            }

            is MyAdsViewModel.ShowConfirmCloseAdDialog -> {
                showConfirmCloseAdDialog(event.advert)
            }

            is MyAdsViewModel.ShowConfirmDeleteAdDialog -> {
                showConfirmDeleteAdDialog(event.advert)
            }

            is MyAdsViewModel.ShowSelectDiscountDialog -> {
                showSelectDiscountDialog(event.advertId, event.discounts)
            }

            is MyAdsViewModel.ShowDiscountFragment -> {
                // The advert and its discount info are passed as Gson JSON strings; either one,
                // when null, is passed as "".
                open(DiscountFragment.makePageRequest(
                    event.advert?.let {
                        gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java)
                    } ?: "",
                    event.advertDiscountInfo?.let {
                        gsonProvider.gson.toJson(it, ProfileInfoResponse.AdvertDiscountInfo::class.java)
                    } ?: "",
                    event.percent, event.startDate, event.duration
                ))
            }

            is MyAdsViewModel.ShowConfirmLoseDiscountDialog -> {
                showConfirmLoseDiscountDialog(event.advertId)
            }

            is MyAdsViewModel.ShowDiscountTipsFragment -> {
                open(DiscountTipsFragment.makePageRequest())
            }

            is MyAdsViewModel.ShowDiscountAdsFragment -> {
                // The discount is passed as a Gson JSON string, or "" when there is none.
                open(DiscountAdsFragment.makePageRequest(
                    event.discount?.let {
                        gsonProvider.gson.toJson(it, SaveDiscountRequest.Discount::class.java)
                    } ?: ""
                ))
            }
        }
    }

    /**
     * Both are set when showSearchSuggestions builds a pop-up and cleared together by
     * hideSearchSuggestions; the container holds the suggestion rows of the current pop-up.
     */
    private var searchSuggestPopupWindow: PopupWindow? = null
    private var vSearchSuggestContainer: LinearLayout? = null

    private fun showSearchSuggestions(suggestions: List<String>) {
        val inflater = LayoutInflater.from(binding.etSearch.context)
        // A pop-up is built only when there is none or the last one is no longer showing, for
        // example after an outside touch dismissed it; otherwise the open one is reused and only
        // its rows change.
        if (searchSuggestPopupWindow == null || searchSuggestPopupWindow?.isShowing != true) {
            val popupBinding = PopupSearchSuggestBinding.inflate(inflater)
            val popupWindow = PopupWindow(
                popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The width given to the constructor is replaced by the search card's current width,
            // so the pop-up lines up with the card.
            popupWindow.elevation = 8.dpToPx().toFloat()
            popupWindow.isOutsideTouchable = true
            popupWindow.width = binding.cvSearch.width
            // INPUT_METHOD_NEEDED lets the keyboard stay open under the pop-up while the user
            // keeps typing.
            popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            searchSuggestPopupWindow = popupWindow
            // Dropped 4 dp below the search card and aligned to its end edge.
            PopupWindowCompat.showAsDropDown(
                popupWindow, binding.cvSearch, 0, 4.dpToPx(), Gravity.END
            )
            vSearchSuggestContainer = popupBinding.llContainer
        }
        // Rows are rebuilt from scratch on every call; an empty list leaves an open but empty
        // pop-up.
        vSearchSuggestContainer?.removeAllViews()
        for (suggestion in suggestions) {
            // This local binding hides the fragment's binding, so the fragment's views are reached
            // through this.binding below.
            val binding = PopupItemSearchSuggestBinding.inflate(
                inflater, vSearchSuggestContainer, false
            )
            binding.root.tag = suggestion
            binding.tvText.text = suggestion
            // Tapping a row hides the keyboard and the pop-up and then searches for that
            // suggestion.
            binding.llBackground.setOnClick {
                this.binding.etSearch.hideKeyboard()
                hideSearchSuggestions()
                viewModel.onSearchClick(suggestion)
            }
            binding.ivInsert.setOnClickListener {
                // The insert arrow only copies the suggestion into the field with the cursor at
                // the end; the watcher then sends it to onSearchTextChanged and the pop-up stays
                // open.
                this.binding.etSearch.setText(suggestion)
                this.binding.etSearch.setSelection(suggestion.length)
            }
            vSearchSuggestContainer?.addView(binding.root)
        }
    }

    private fun hideSearchSuggestions() {
        // Dropping both references forces the next showSearchSuggestions to build a new pop-up.
        searchSuggestPopupWindow?.dismiss()
        searchSuggestPopupWindow = null
        vSearchSuggestContainer = null
    }

    private fun showMoreActionsPopupWindow(anchor: View, advert: AdvertResponse.Advert, actions: List<String>) {
        val popupMenu = PopupMenu(requireContext(), anchor)
        // Each item's id is its string resource id, which the click handler below switches on; the
        // order values keep edit first, then close or delete, then move booster.
        popupMenu.menu.add(
            Menu.FIRST, R.string.edit_ad, 0, getString(R.string.edit_ad)
        )
        // Close and delete are exclusive: delete is offered whenever the actions do not include
        // "close".
        if (actions.contains("close")) {
            popupMenu.menu.add(
                Menu.FIRST, R.string.close_ad, 1, getString(R.string.close_ad)
            )
        } else {
            popupMenu.menu.add(
                Menu.FIRST, R.string.delete_ad, 1, getString(R.string.delete_ad)
            )
        }
        // A boosted advert's booster may go to another of the user's adverts.
        if (actions.contains(AdvertResponse.Advert.ACTION_MOVE_BOOSTER)) {
            popupMenu.menu.add(
                Menu.FIRST, R.string.ad_action_move_booster, 2, getString(R.string.ad_action_move_booster)
            )
        }
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.string.edit_ad -> {
                    viewModel.onEditClick(advert)
                    return@setOnMenuItemClickListener true
                }

                R.string.close_ad -> {
                    showConfirmCloseAdDialog(advert)
                    return@setOnMenuItemClickListener true
                }

                R.string.delete_ad -> {
                    showConfirmDeleteAdDialog(advert)
                    return@setOnMenuItemClickListener true
                }

                R.string.ad_action_move_booster -> {
                    // The advert goes through Gson to a JSON string and is then parsed into a
                    // JSONObject, the form makeMoveBoosterAds takes.
                    open(RequestBuilder.makeMoveBoosterAds(
                        JSONObject(gsonProvider.gson.toJson(advert, AdvertResponse.Advert::class.java))
                    ))
                    return@setOnMenuItemClickListener true
                }
            }
            // Ids not handled above are reported as not consumed.
            return@setOnMenuItemClickListener false
        }
        popupMenu.show()
    }

    /**
     * Only the close-ad button reaches the view model; cancel and the close icon do nothing more
     * here.
     */
    private fun showConfirmCloseAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_close, true
        ).withButtons(
            intArrayOf(
                R.id.my_ads_close_b_close_ad,
                R.id.my_ads_close_b_cancel,
                R.id.my_ads_close_iv_close
            )
        ) { view ->
            if (view.id == R.id.my_ads_close_b_close_ad) {
                viewModel.onConfirmCloseAdClick(advert)
            }
        }.show()
    }

    private fun showConfirmDeleteAdDialog(advert: AdvertResponse.Advert) {
        // The message names the advert by title, while the view model receives only its id.
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_delete, true
        ).withLabel(
            R.id.my_ads_delete_tv_message,
            getString(R.string.my_ads_delete_ad_message, advert.title)
        ).withButtons(
            intArrayOf(
                R.id.my_ads_delete_iv_close,
                R.id.my_ads_delete_b_delete_ad,
                R.id.my_ads_delete_b_cancel
            )
        ) { view ->
            if (view.id == R.id.my_ads_delete_b_delete_ad) {
                viewModel.onDeleteAdClick(advert.id)
            }
        }.show()
    }

    private fun showAuctionOkDialog(
        @DrawableRes iconResId: Int, @StringRes titleResId: Int, @StringRes messageResId: Int, titleArg: String
    ) {
        // The title resource is formatted with titleArg.
        val title = getString(titleResId, titleArg)
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_ok, true
        ).setupView(
            R.id.my_ads_ok_iv_icon, AppCompatImageView::class.java
        ) { view: AppCompatImageView -> view.setImageResource(iconResId) }
            .withLabel(R.id.my_ads_ok_tv_title, title)
            .setupView(
                R.id.my_ads_ok_tv_message, TextView::class.java
            ) { view: TextView ->
                if (messageResId > 0) view.setText(messageResId)
                view.visibility = if (messageResId > 0) View.VISIBLE else View.GONE
            }
            .withButtons(intArrayOf(R.id.my_ads_ok_iv_close, R.id.my_ads_ok_b_ok)) { }.show()
    }

    /**
     * An information-only dialog whose two buttons trigger nothing in the view model.
     */
    private fun showAdOffersLoanDialog() {
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_ad_offers_loan, true
        ).withButtons(
            intArrayOf(R.id.ivClose, R.id.mbGotIt)
        ) { }.show()
    }

    private fun showTopAdDialog(
        advertId: Long, @DrawableRes iconResId: Int, title: String, message: String, positiveButtonText: String, negativeButtonText: String
    ) {
        // Shared by the five top-related events: only the yes button calls the view model, with
        // the advert id captured when the dialog was built.
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_top_ad, true
        ).setupView(
            R.id.confirm_top_iv_image, AppCompatImageView::class.java
        ) { view -> view.setImageResource(iconResId) }.setupView(
            R.id.confirm_top_tv_title, TextView::class.java
        ) { view -> view.setText(title) }.setupView(
            R.id.confirm_top_tv_message, TextView::class.java
        ) { view -> view.setText(message) }
            .setupView(R.id.confirm_top_ad_b_yes, MaterialButton::class.java) { button -> button.setText(positiveButtonText) }
            .setupView(R.id.confirm_top_ad_b_cancel, MaterialButton::class.java) { button -> button.setText(negativeButtonText) }
            .withButtons(intArrayOf(
                R.id.confirm_top_iv_close,
                R.id.confirm_top_ad_b_yes,
                R.id.confirm_top_ad_b_cancel
            )) { v ->
                if (v.id == R.id.confirm_top_ad_b_yes) {
                    viewModel.onConfirmTopAdClick(advertId)
                }
            }.show()
    }

    private fun showConfirmAcceptBidDialog(advert: AdvertResponse.Advert) {
        // The highest bid fills the title, or "" when the advert has no auction info or no bid.
        val advertPrice = advert.auctionInfo?.maxBid ?: ""
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_accept_bid, true
        )
            .withLabel(R.id.my_ads_accept_bid_tv_title, getString(R.string.my_ads_accept_bid_title, advertPrice))
            .withLabel(R.id.my_ads_accept_bid_b_accept, getString(R.string.my_ads_accept_bid))
            .withButtons(intArrayOf(
                R.id.my_ads_accept_bid_b_accept,
                R.id.my_ads_accept_bid_b_cancel,
                R.id.my_ads_accept_bid_iv_close
            )) { view ->
                if (view.id == R.id.my_ads_accept_bid_b_accept) {
                    // Only the accept button confirms; cancel and the close icon do nothing more
                    // here.
                    viewModel.onConfirmAcceptBidClick(advert)
                }
            }.show()
    }

    private fun showConfirmDenyBidDialog(advert: AdvertResponse.Advert) {
        // The same highest-bid lookup as in the accept dialog, with "" as the fallback.
        val advertPrice = advert.auctionInfo?.maxBid ?: ""
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_deny_bid, true
        )
            .withLabel(R.id.my_ads_deny_bid_tv_title, getString(R.string.my_ads_decline_bid_title, advertPrice))
            .withLabel(R.id.my_ads_deny_bid_b_deny, getString(R.string.my_ads_deny_bid))
            .withButtons(intArrayOf(
                R.id.my_ads_deny_bid_b_deny,
                R.id.my_ads_deny_bid_b_cancel,
                R.id.my_ads_deny_bid_iv_close
            )) { view ->
                if (view.id == R.id.my_ads_deny_bid_b_deny) {
                    viewModel.onConfirmDenyBidClick(advert)
                }
            }.show()
    }

    private fun showChooseDenyMethodDialog(advert: AdvertResponse.Advert) {
        // Each of the three choices calls its own view model method: the agent button, the
        // post-as-regular button, and the stop button, which closes the ad; the close icon calls
        // nothing.
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_deny_bid_reason, true
        )
            .withButtons(intArrayOf(
                R.id.my_ads_deny_bid_reason_iv_close,
                R.id.my_ads_deny_bid_reason_b_agent,
                R.id.my_ads_deny_bid_reason_b_regular,
                R.id.my_ads_deny_bid_reason_b_stop
            )) { view ->
                when (view.id) {
                    R.id.my_ads_deny_bid_reason_b_agent -> {
                        viewModel.onSellWithJijiAgentClick(advert)
                    }

                    R.id.my_ads_deny_bid_reason_b_regular -> {
                        viewModel.onPostAsRegularClick(advert)
                    }

                    R.id.my_ads_deny_bid_reason_b_stop -> {
                        viewModel.onCloseAdClick(advert)
                    }
                }
            }.show()
    }

    private fun showConfirmPostInspectionAdDialog(advert: AdvertResponse.Advert) {
        // Only the yes button calls the view model.
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_post_inspection_ad, true
        )
            .withButtons(intArrayOf(
                R.id.confirm_post_inspection_ad_iv_close,
                R.id.confirm_post_inspection_ad_b_yes,
                R.id.confirm_post_inspection_ad_b_cancel
            )) { v ->
                if (v.id == R.id.confirm_post_inspection_ad_b_yes) {
                    viewModel.onConfirmPostInspectionAd(advert)
                }
            }.show()
    }

    private fun showSelectDiscountDialog(
        advertId: Long, discounts: List<ProfileInfoResponse.AdvertDiscountInfo.Discount>
    ) {
        val items = mutableListOf<SelectItem.Single>()
        discounts.forEach { discount ->
            val id = discount.hashCode().toString()
            val title = String.format("-%d%%", discount.percent)
            val description = getString(R.string.n_days, discount.durationDays)
            items += SelectItem.Single(id, title, description, selected = false)
        }
        // The create-new row is always added last with the id "", which the SELECT_DISCOUNT_DIALOG
        // listener forwards unchanged.
        items += SelectItem.Single(
            "", getString(R.string.create_new_discount), selected = false
        )
        // The advert id travels through the dialog as a string and comes back as RESULT_FIELD_NAME
        // in initResults.
        SingleSelectDialog.show(
            childFragmentManager,
            advertId.toString(),
            getString(R.string.select_discount),
            items,
            SELECT_DISCOUNT_DIALOG
        )
    }

    private fun showConfirmLoseDiscountDialog(advertId: Long) {
        // Only bConfirm calls the view model; the close icon and cancel do nothing more here.
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_my_ads_confirm_lose_discount, true
        ).withButtons(
            intArrayOf(R.id.ivClose, R.id.bCancel, R.id.bConfirm)
        ) { view: View ->
            if (R.id.bConfirm == view.id) {
                viewModel.onConfirmLoseDiscountClick(advertId)
            }
        }.show()
    }

    /**
     * Returns false, which pairs with the toolbar_primary status bar color set above.
     */
    override fun isStatusBarLightTheme(): Boolean {
        return false
    }
}
