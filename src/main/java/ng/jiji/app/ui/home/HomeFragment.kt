/*
 * Runs the home tab: a feed list backed by an activity-scoped view model, under a collapsing app
 * bar that holds the title, region picker and search. The state observed in onInitData drives the
 * favourites badge, the region label and the list contents. One-off events from the view model
 * trigger navigation, dialogs, scroll restoration and the sign-in prompts. Scroll listeners are
 * attached in onResume and removed in onPause, where the exact list position is first written back
 * to the view model. Region and biz-loan results come back through fragment result listeners and
 * are passed on to the view model.
 */
package ng.jiji.app.ui.home

import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Range
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeeplinkTaskRequest
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentHomeBinding
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.dialog.BizLoanStatusDialog
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.SearchFragment
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.util.ext.doOnNextGlobalLayout
import ng.jiji.app.ui.util.ext.getColumnCount
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.isTablet
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebViewModel
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.UpdateAppActivity
import ng.jiji.app.windows.main.IMainContainerView
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.ext.setSmoothPosition
import kotlin.math.abs

/**
 * Also acts as the snackbar delegate, so snackbars shown for this page are lifted by the bottom
 * menu height.
 */
class HomeFragment : BaseViewModelFragment<HomeViewModel>(R.layout.fragment_home),
    ISnackbarDelegate {

    /**
     * Scoped to the activity, not the fragment, so the instance and its saved scroll position
     * outlive this fragment's view. The key is the page request's viewModelTag when set, otherwise
     * the class's canonical name; pages sharing a key share one instance.
     */
    private val viewModelInstance by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory,
        )[request?.viewModelTag ?: HomeViewModel::class.java.canonicalName!!, HomeViewModel::class.java]
    }

    override val viewModel: HomeViewModel
        get() = viewModelInstance

    /**
     * Shrinks the title and bottom padding as the app bar collapses. Example: totalScrollRange 200
     * and verticalOffset -100 give visibleRate 0.5 and scale 0.7; offset 0 gives 1.2, clamped to
     * 1.0; full collapse gives 0.2.
     */
    private val offsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            val height = appBarLayout.totalScrollRange
            val pieceScrolled = abs(verticalOffset.toFloat())
            val visibleRate = (height - pieceScrolled) / height

            var newScale = 0.2f + visibleRate
            if (newScale > 1.0f) {
                newScale = 1.0f
            }
            binding.tvTitle.scaleX = newScale
            binding.tvTitle.scaleY = newScale

            /*
             * padding
             */
            val mMinHeaderViewHeight =
                if (requireContext().isTablet()) dpToPx(24f) else dpToPx(16f)
            val mMaxHeaderViewHeight = dpToPx(24f).toFloat()
            val mMinHeaderTranslation = mMinHeaderViewHeight
            val padding =
                mMinHeaderTranslation + (mMaxHeaderViewHeight - mMinHeaderTranslation) * visibleRate

            // Only the bottom padding is set, and the fractional pixel count is truncated toward
            // zero.
            binding.appBar.setPadding(0, 0, 0, padding.toInt())
        }

    val binding by FragmentViewBindingProperty(FragmentHomeBinding::bind)

    override fun getBottomBarTab() = AppTab.HOME
    override fun getStatusBarColorRes() = R.color.toolbar_primary
    override fun getBottomBarAppearance() = BarAppearance.VISIBLE

    /**
     * The bottom menu height in pixels, used so snackbars clear the bottom menu.
     */
    override fun getSnackbarBottomOffset() =
        resources.getDimensionPixelSize(R.dimen.default_menu_height)

    /**
     * Created on first use, which happens from the hint, stop-scroll and adapter callbacks. The !!
     * throws if the host callbacks are still null at that moment.
     */
    internal val hints by lazy {
        HintsPageHelper(callbacks!!.hintsPresenter(), JijiApp.app().hintsPrefs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on the parent fragment manager for the whole fragment lifecycle, so a region
        // chosen in RegionFragment is delivered even if this view was recreated meanwhile.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            val region = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }
            region?.let {
                viewModel.onRegionResult(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Biz-loan results use the child manager and the view lifecycle, so this listener is
        // registered again for every new view.
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // These four are added on each resume and removed together in onPause, so they never stack
        // up across pause/resume cycles.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
        binding.rvList.addOnScrollListener(stopScrollListener)
    }

    override fun onPause() {
        // The position is read before the listeners are cleared; it is restored later through a
        // ScrollPosition event.
        viewModel.setExactPosition(binding.rvList.getExactPosition())
        // This removes every scroll listener on the list, not only the four added in onResume.
        binding.rvList.clearOnScrollListeners()
        // the dark-mode sheet belongs to this page: it does not stay over the next one
        darkModeInfoDialog?.dismiss()
        super.onPause()
    }

    private fun initResults() {
        childFragmentManager.setFragmentResultListener(
            "BIZ_LOAN_STATUS_DIALOG", viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getBoolean("RESULT_APPLY")
            if (result) {
                viewModel.onBizLoanDialogApplyClick()
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        val tabletMode = requireContext().isTablet()

        // Paired with the removal in onDestroyView, so the listener is not kept after the view
        // goes away.
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)
        // Phones give the region label a fixed width from region_width; tablets let it wrap its
        // content.
        binding.tvTopRegion.layoutParams = LinearLayout.LayoutParams(
            if (tabletMode) ViewGroup.LayoutParams.WRAP_CONTENT
            else resources.getDimensionPixelSize(R.dimen.region_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Opens the region picker with the "all" option and a header. The choice returns through
        // the "RegionFragment" result listener set up in onCreate.
        binding.cvRegion.setOnClick {
            open(
                RegionFragment.makeRegionSelection(
                    RegionViewModel.Input(
                        isAll = true,
                        withHeader = true,
                    )
                )
            )
        }

        binding.cvSearch.setOnClick {
            open(SearchFragment.makePageRequest())
        }

        with(binding.rvList) {
            // Starts with one span; refreshListStyle at the end of this method sets the real
            // count. That call casts this layout manager, so it must come after this line.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            // Most adapter callbacks go straight to the view model. Diagnostics opens its page
            // directly, and hints are handled here because they need the attached view.
            adapter = HomeItemsAdapter(object : HomeItemsAdapter.Listener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }

                override fun onAdClick(ad: AdvertItem) {
                    viewModel.onAdClick(ad)
                }

                override fun onCategoryClick(id: Int) {
                    viewModel.onCategoryClick(id)
                }

                override fun onSponsoredAdWatched(item: SponsoredAdItem) {
                    viewModel.onSponsoredAdWatched(item)
                }

                override fun onRunDiagnosticsClick() {
                    open(CheckConnectionFragment.makePageRequest())
                }

                override fun onRetryClick() {
                    viewModel.onRetry()
                }

                override fun onHintViewAttached(hint: AppHint, view: View) {
                    hints.appendHintToQueue(hint, view)
                    // The hint is shown only after the next layout pass, so the anchor view has
                    // its final size and position.
                    view.doOnNextGlobalLayout { hints.showHints() }
                }
            })

            // Draws a frame in the neutral5 colour, but only around items using the listed advert
            // and ad layouts.
            addItemDecoration(
                FrameItemDecoration(
                    color = ContextCompat.getColor(requireContext(), R.color.neutral5),
                    defaultLayouts = listOf(
                        R.layout.item_advert_grid,
                        R.layout.item_advert_grid_no_image,
                        R.layout.item_advert_list,
                        R.layout.item_advert_list_no_image,
                        R.layout.item_advert_list_special,
                        R.layout.item_admob_ad,
                    )
                )
            )
        }

        refreshListStyle()
    }

    override fun onDestroyView() {
        binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)
        super.onDestroyView()
    }

    /**
     * The span count is recomputed first, so the view model gets up-to-date column counts through
     * setColumnsCount before its own handler runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshListStyle()
        viewModel.onConfigurationChanged()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Every state emission updates the badge, the region label and the list together.
        viewModel.getUiState().observe(viewLifecycleOwner) { state ->

            callbacks?.tabbar()?.fav?.findViewById<TextView>(R.id.tab_fav_unread)?.let {
                it.text = getString(R.string.bottom_badge_tab_fav_unread, state.favoritesCount)
                // A count of zero hides the badge with INVISIBLE, which keeps its space in the tab
                // layout.
                it.visibility = if (state.favoritesCount != 0) View.VISIBLE else View.INVISIBLE
            }

            // A region id of zero or below counts as "all": the label is the localised "all"
            // string, a space, then the region name.
            binding.tvTopRegion.text = if (state.region.id <= 0) {
                getString(R.string.all) + " " + state.region.name
            } else {
                state.region.name
            }

            // If the adapter is not an ItemsListAdapter, the cast yields null and the list is not
            // updated.
            val adapter = binding.rvList.adapter as? ItemsListAdapter
            adapter?.submitList(state.items)
        }
    }

    /**
     * Handles events typed by several view models, including Adverts, Saved, BizLoan and Web ones.
     * Any event not listed here is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is HomeViewModel.ShowGameActivity -> {
                val request = RequestBuilder.makeGame()
                open(request)
            }

            is HomeViewModel.ScrollPosition -> {
                // A smooth scroll is used for in-page jumps. The exact restore is posted so it
                // runs after the list's pending layout.
                if (event.smooth) {
                    binding.rvList.setSmoothPosition(event.position)
                } else {
                    binding.rvList.post {
                        // Past the third item, the app bar is collapsed without animation before
                        // the saved item and offset are restored.
                        if (event.position > 2) {
                            binding.appBar.setExpanded(false, false)
                        }
                        binding.rvList.setExactPosition(event.position to event.offset)
                    }
                }
            }

            is HomeViewModel.OpenYoutube -> {
                YouTubeActivity.start(requireContext(), event.youtubeId, null)
            }

            is HomeViewModel.ShowHints -> {
                showHints(
                    showHomeSearchHint = event.showHomeSearchHint,
                    showTabPostAdHint = event.showTabPostAdHint,
                )
            }

            is HomeViewModel.ShowOneTapSignIn -> {
                showOneTapSignIn()
            }

            is HomeViewModel.ShowMakeSignInOtp -> {
                showMakeSignInOtp()
            }

            is HomeViewModel.ShowUpdateAppActivity -> {
                UpdateAppActivity.start(requireContext(), event.enableLater)
                // When the update cannot be postponed, the hosting activity is finished, leaving
                // only the update screen.
                if (!event.enableLater) {
                    requireActivity().finish()
                }
            }

            is HomeViewModel.ShowAddSecondPhoneDialog -> {
                showAddSecondPhoneDialog(event.packages)
            }

            is HomeViewModel.ShowDarkModeInfoDialog -> {
                showDarkModeInfoDialog(event.email)
            }

            is AdvertsViewModel.ScrollToPosition -> {
                binding.rvList.setExactPosition(event.position to event.offset)
            }

            is HomeViewModel.RefreshListStyle -> {
                refreshListStyle()
            }

            is SavedViewModel.ShowAuctionsFragment -> {
                open(AuctionsFragment.makePageRequest())
            }

            is HomeViewModel.ShowSubCategoriesFragment -> {
                open(SubCategoriesFragment.makePageRequest(event.categoryId))
            }

            is HomeViewModel.ShowBizLoanFragment -> {
                open(BizLoanFragment.makePageRequest())
            }

            is BizLoanViewModel.ShowBizLoanStatusDialog -> {
                BizLoanStatusDialog.show(childFragmentManager, event.status)
            }
            is WebViewModel.OpenPageRequest -> {
                // Deep-link tasks go through DeepLink with the host cast to IMainContainerView. A
                // null host passes as null, but a host of another type throws ClassCastException.
                if (event.pageRequest is DeeplinkTaskRequest) {
                    DeepLink.performTask(
                        callbacks as IMainContainerView?,
                        event.pageRequest
                    )
                } else {
                    open(event.pageRequest)
                }
            }
        }
    }

    private fun showMakeSignInOtp() {
        router?.open(RequestBuilder.makeSignInOtp(null))
    }

    override fun saveViewState() {
        super.saveViewState()
        // Lets the view model know the user is leaving for another page whenever the view state is
        // saved.
        viewModel.onNavigateToNextPage()
    }

    override fun setupBottomBar(bar: BottomTabBar) {
        super.setupBottomBar(bar)
        // Swaps the favourites tab icon to the saved selector. jumpDrawablesToCurrentState makes
        // the new drawable show its current state without a transition.
        callbacks?.tabbar()?.fav?.findViewById<ImageView>(R.id.tab_fav_icon)?.also {
            it.setImageResource(R.drawable.selector_tab_saved)
        }?.jumpDrawablesToCurrentState()
    }

    /**
     * Queues whichever hints were requested, then shows the queue. The post-ad hint's anchor is
     * null if there is no tab bar.
     */
    private fun showHints(showHomeSearchHint: Boolean, showTabPostAdHint: Boolean) {
        if (showHomeSearchHint) {
            hints.appendHintToQueue(AppHint.HOME_SEARCH, binding.cvSearch)
        }
        if (showTabPostAdHint) {
            hints.appendHintToQueue(AppHint.TAB_POST_AD, callbacks?.tabbar()?.postad)
        }
        hints.showHints()
    }

    private fun refreshListStyle() {
        // The adverts span count comes from the view model's list style. Category rows use a fixed
        // 4 columns on phones and 6 on tablets, and the view model receives both numbers.
        val columnsCount = getColumnCount(viewModel.homeListStyle)
        (binding.rvList.layoutManager as StaggeredGridLayoutManager).spanCount = columnsCount
        binding.rvList.requestFocus()
        val defaultColumnsCount = if (requireContext().isTablet())
            CATEGORIES_TABLET_COLUMNS_COUNT
        else
            CATEGORIES_COLUMNS_COUNT
        viewModel.setColumnsCount(defaultColumnsCount, columnsCount)
    }

    /**
     * Offers Google ID tokens and saved passwords in a single credential prompt. The ID option
     * only lists accounts already authorised for the server client id.
     */
    private fun showOneTapSignIn() {
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(getString(R.string.server_client_id))
            .setFilterByAuthorizedAccounts(true)
            .build()
        val passwordOption = GetPasswordOption()
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .addCredentialOption(passwordOption)
            .build()

        // Tied to the fragment lifecycle, so leaving the fragment cancels a pending prompt.
        lifecycleScope.launch {
            try {
                val credentialManager = CredentialManager.create(requireContext())
                val result = credentialManager.getCredential(requireContext(), request)
                when (val credential = result.credential) {
                    is PasswordCredential -> {
                        viewModel.onOneTapPasswordReceived(
                            credential.id,
                            credential.password,
                        )
                    }

                    is CustomCredential -> {
                        // Custom credentials of any other type are ignored without logging.
                        if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                            val googleIdTokenCredential =
                                GoogleIdTokenCredential.createFrom(credential.data)
                            viewModel.onOneTapTokenReceived(
                                googleIdTokenCredential.idToken,
                            )
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not caught by the generic handler below
                // and reported as a failure.
                throw e
            } catch (e: Exception) {
                // Any other failure, including a dismissed prompt or no matching credentials, is
                // logged as a "one_tap" failure event and sent to Crashlytics. An absent message
                // is logged as an empty string.
                e.printStackTrace()
                val errorMessage = e.message
                JijiApp.app().eventsManager.log(
                    Event.SimpleTagEvent("one_tap", "failure", errorMessage ?: "")
                )
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Kept only so onPause can dismiss the sheet; it is overwritten each time the sheet is shown.
     */
    private var darkModeInfoDialog: Dialog? = null

    private fun showDarkModeInfoDialog(email: String) {
        // Whether dark mode is already on chooses the title, the description and the button setup.
        // The email fills the description's format argument.
        val systemModeEnabled = requireContext().isDarkModeActive()

        val description = if (systemModeEnabled) {
            R.string.dark_mode_info_applied_description
        } else {
            R.string.dark_mode_info_description
        }

        val title = if (systemModeEnabled) {
            R.string.dark_mode_info_applied_title
        } else {
            R.string.dark_mode_info_title
        }

        darkModeInfoDialog = SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_dark_mode_info,
            true,
        ).withLabel(R.id.tvTitle, getString(title))
            .withLabel(R.id.tvDescription, getString(description, email))
            .setupView(R.id.bSwitch, MaterialButton::class.java) {
                it.setText(
                    if (systemModeEnabled) {
                        R.string.dark_mode_info_applied_skip
                    } else {
                        R.string.dark_mode_info_switch
                    }
                )
            }
            .setupView(R.id.bSkip, MaterialButton::class.java) {
                // With dark mode already on, the skip button is hidden and the switch button shows
                // the "applied, skip" text.
                it.isVisible = !systemModeEnabled
            }
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bSwitch,
                    R.id.bSkip,
                )
            ) { view ->
                if (view.id == R.id.bSwitch && !systemModeEnabled) {
                    // Only the switch button navigates, and only while dark mode is off; the other
                    // buttons lead nowhere from this handler.
                    open(DarkModeFragment.makePageRequest())
                }
            }.show()
    }

    /**
     * Not stored, so this sheet is not dismissed in onPause, unlike the dark-mode sheet. Only the
     * add button opens the phone-number page.
     */
    private fun showAddSecondPhoneDialog(packages: String) {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_add_second_phone,
            true,
        )
            .withLabel(
                R.id.tvDescription,
                getString(R.string.phone_add_second_description, packages),
            )
            .withButtons(
                intArrayOf(
                    R.id.bAdd,
                    R.id.bNotNow,
                    R.id.ivClose,
                )
            ) { view ->
                if (view.id == R.id.bAdd) {
                    open(PhoneNumbersFragment.makePageRequest(true))
                }
            }
            .show()
    }

    private val loadMoreScrollListener = object : LoadMoreScrollListener(true) {
        override fun onLoadMore() {
            // Fetches the next page of items when the listener reports the end of the list is
            // near.
            viewModel.onLoadMore()
        }
    }

    private val upDownScrollListener = object : UpDownScrollListener() {
        // The tab bar's show is called with false on upward scrolls and true on downward ones.
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    private val stopScrollListener = object : StopScrollListener() {
        override fun onStopScroll() {
            // Queued hints appear only once scrolling stops, so they are not placed over a moving
            // list.
            hints.showHints()
        }
    }

    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            // Passes the visible item range to the view model, together with whether the user was
            // driving the scroll.
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    override fun getPageName() = "Home"
    override fun getTitle() = ""

    /** The page's own app bar holds its title, region and search: no shared top bar. */
    override fun getTopBarLayout() = 0

    companion object {

        /**
         * Category column counts handed to the view model in refreshListStyle.
         */
        private const val CATEGORIES_COLUMNS_COUNT = 4
        private const val CATEGORIES_TABLET_COLUMNS_COUNT = 6

        /**
         * The home page is identified by its layout id alone.
         */
        fun makePageRequest(): PageRequest =
            PageRequest(R.layout.fragment_home)
    }
}
