/*
 * Shows one advert page as a RecyclerView of items from AdvertViewModel, and turns the view
 * model's one-shot events into dialogs, page navigation and system intents. Data goes one way:
 * uiState and ShowItems events fill the adapter, while clicks from the toolbar, the adapter,
 * dialogs and other pages go back as view-model calls. Results from dialogs and other pages arrive
 * through result listeners registered in onViewCreated, each keyed by a string that the sending
 * screen must use exactly. Scroll listeners are attached in onResume and cleared in onPause, where
 * the scroll position is also saved into the view model. The companion object builds the
 * PageRequest that opens this page, with every argument stored as a string.
 */
package ng.jiji.app.ui.advert

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.style.ForegroundColorSpan
import android.util.Range
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.button.MaterialButton
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import java.io.File
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.databinding.DialogBottomAdvertAuctionPriceBinding
import ng.jiji.app.databinding.DialogBottomAdvertPriceHistoryBinding
import ng.jiji.app.databinding.DialogBottomAdvertPriceValuationBinding
import ng.jiji.app.databinding.FragmentAdvertBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.viewModel
import ng.jiji.app.pages.opinions.reply.ReplyDialogFragment
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.chat.ChatDialogFragment
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.chat.setChildFragmentResultListener
import ng.jiji.app.ui.dialog.ContactSellerDialog
import ng.jiji.app.ui.dialog.MakeOfferDialog
import ng.jiji.app.ui.dialog.ReportAbuseDescriptionDialog
import ng.jiji.app.ui.dialog.ReportAbuseSentDialog
import ng.jiji.app.ui.dialog.ReportAbuseTypesDialog
import ng.jiji.app.ui.dialog.RequestCallbackDialog
import ng.jiji.app.ui.dialog.SelectCvDialog
import ng.jiji.app.ui.faq.FaqViewModel
import ng.jiji.app.ui.followers.FollowersViewModel
import ng.jiji.app.ui.gallery.GalleryFragment
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment
import ng.jiji.app.ui.loan.AdvertLoanFragment
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment
import ng.jiji.app.ui.similar.SimilarFragment
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.call
import ng.jiji.app.ui.util.ext.copyPhoneToClip
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.getColumnCount
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.views.image.AvatarImageView
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.ext.fromHtml
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.files.MimeType
import timber.log.Timber

/**
 * Besides rendering, this class handles events from several view-model classes in onEvent, and
 * implements ISnackbarDelegate through getSnackbarBottomOffset.
 */
class AdvertFragment : BaseViewModelFragment<AdvertViewModel>(R.layout.fragment_advert), ISnackbarDelegate {

    /**
     * Every member that touches views goes through this binding, so those members may only run
     * while the fragment has a view, between onViewCreated and onDestroyView.
     */
    val binding: FragmentAdvertBinding by FragmentViewBindingProperty(FragmentAdvertBinding::bind)

//region View Models

    @Inject
    lateinit var gsonProvider: GsonProvider

    /**
     * Obtained through the viewModel() delegate; its uiState is observed in onInitData, and its
     * events reach onEvent.
     */
    override val viewModel: AdvertViewModel by viewModel()

//endregion

//region Display settings

    override fun getStatusBarColorRes(): Int = R.color.background_content

    /**
     * Empty on purpose: the visible title is set from uiState in onInitData, falling back to the
     * referral-based overload below.
     */
    override fun getTitle(): CharSequence = ""

    /**
     * The bottom bar stays visible on this page, which is why snackbars are lifted by its height
     * below.
     */
    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.VISIBLE

    /**
     * Snackbars are offset by the default menu height so they sit above the visible bottom bar.
     */
    override fun getSnackbarBottomOffset(): Int = resources.getDimensionPixelSize(R.dimen.default_menu_height)

    /**
     * Casts the list's current adapter on every read; it only works after initRecyclerView has set
     * the adapter and before onDestroyView sets it to null, because casting null with as throws.
     */
    private val adapter: AdvertItemsAdapter
        get() = binding.rvList.adapter as AdvertItemsAdapter

    /**
     * Built on first use, not at construction, because it needs callbacks; the !! throws if
     * callbacks is still null at that moment.
     */
    private val hints: HintsPageHelper by lazy {
        HintsPageHelper(
            callbacks!!.hintsPresenter(),
            JijiApp.app().hintsPrefs
        )
    }

    /**
     * Forwards each load-more callback from the list to the view model, which fetches the next
     * items and pushes them back through uiState or ShowItems.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener(true) {
        // Called by the base listener; nothing else happens here.
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Ties the bottom tab bar to scroll direction; the two callbacks call the same show method and
     * differ only in the flag passed.
     */
    private val upDownScrollListener = object : UpDownScrollListener() {
        // Scrolling up passes false.
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        // Scrolling down passes true.
        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    /**
     * Reports which adapter positions are on screen and whether the user drove the scroll, so the
     * view model can act on what was actually visible.
     */
    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    /**
     * Hints queued by the adapter through onShowViewForHint are held until scrolling stops, and
     * only then shown.
     */
    private val stopScrollListener = object : StopScrollListener() {
        override fun onStopScroll() {
            hints.showHints()
        }
    }

//endregion

//region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // A result stored under a key is delivered as soon as a listener for that key is set.
        // Clearing it before initResults registers the PHONE_CONFIRM_FRAGMENT listener keeps
        // onConfirmPhoneResult from running on a result left over from an earlier visit.
        super.onCreate(savedInstanceState)
        // Drop any phone confirmation result stored earlier
        clearFragmentResult("PHONE_CONFIRM_FRAGMENT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered again on each new view; for keys set with
        // setFragmentResultListener, a new listener replaces the earlier one for the same key, so
        // they do not pile up.
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // All four listeners are added on each resume; this only stays free of duplicates because
        // onPause clears every listener on the list.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
        binding.rvList.addOnScrollListener(stopScrollListener)
    }

    override fun onPause() {
        // The exact position is read before anything else is torn down, so the view model keeps it
        // after the view goes away and can scroll back to it later through ScrollToPosition.
        viewModel.exactPosition = binding.rvList.getExactPosition()
        // This removes every scroll listener on the list, including the ones added in onResume and
        // any attached elsewhere, so none of them fire while the page is paused.
        binding.rvList.clearOnScrollListeners()
        super.onPause()
    }

    override fun onDestroyView() {
        // The view model is told about leaving the page before the list is emptied, while the
        // binding and adapter still exist.
        viewModel.onNavigateToNextPage()
        // Dropping the adapter recycles its rows, so the top banner destroys its ad.
        binding.rvList.adapter = null
        super.onDestroyView()
    }

    /**
     * Toolbar clicks only notify the view model; dialogs and state changes come back later as
     * events or uiState.
     */
    override fun onInitView(view: View) {
        binding.ivFavorite.setOnClickListener { viewModel.onFavoriteClick() }
        binding.ivMore.setOnClickListener { viewModel.onToolbarMoreClick() }
        initRecyclerView()
    }

    /**
     * Sets up decoration, layout manager and adapter. The order matters: refreshListStyle at the
     * end casts the layout manager, so the manager has to be set first.
     */
    private fun initRecyclerView() = binding.rvList.apply {
        // These row layouts are passed to FrameItemDecoration together with the divider colour.
        val itemTypes = listOf(
            R.layout.item_advert_grid,
            R.layout.item_advert_grid_no_image,
            R.layout.item_advert_list,
            R.layout.item_advert_list_no_image,
            R.layout.item_advert_list_special,
            R.layout.item_admob_ad,
        )

        addItemDecoration(FrameItemDecoration(
            ContextCompat.getColor(requireContext(), R.color.divider),
            itemTypes,
        ))

        // It starts with one span; refreshListStyle at the end of this block sets the span count
        // from the chosen list style.
        layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        // The adapter reaches the page only through this listener, and most callbacks are
        // forwarded straight to the view model.
        adapter = AdvertItemsAdapter(object : AdvertItemsAdapter.OnClickListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }

            // A failed top banner is reported to the view model, which decides what the list shows
            // instead.
            override fun onAdTopBannerFailedToLoad() {
                viewModel.onAdTopBannerFailedToLoad()
            }

            // The hint is only queued here; stopScrollListener shows it once the list stops
            // moving.
            override fun onShowViewForHint(appHint: AppHint, view: View) {
                hints.appendHintToQueue(appHint, view)
            }

            override fun onAdClick(ad: AdvertItem) {
                viewModel.onAdClick(ad)
            }

            override fun onSponsoredAdWatched(item: SponsoredAdItem) {
                viewModel.onSponsoredAdWatched(item)
            }

            override fun onShowEstimatedLoanPriceViewHint(view: View) {
                // Builds a Balloon tooltip above the tapped view. Width 175 and padding 8 are
                // Balloon dp sizes, and it fades out by itself after 3000 ms. Because it is bound
                // to viewLifecycleOwner, Balloon dismisses it when the view is destroyed.
                Balloon.Builder(context)
                    .setWidth(175)
                    .setHeight(BalloonSizeSpec.WRAP)
                    .setText(getString(R.string.estimated_monthly_payment_toast_text))
                    .setTextColorResource(R.color.text_primary)
                    .setTextSize(12f)
                    .setElevation(3)
                    .setArrowElevation(3)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setArrowPosition(0.5f)
                    .setPadding(8)
                    .setCornerRadius(8f)
                    .setBackgroundColorResource(R.color.white)
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setLifecycleOwner(viewLifecycleOwner)
                    .setAutoDismissDuration(3000L)
                    .build()
                    .showAlignTop(view)
            }
        })

        // Needs the StaggeredGridLayoutManager set above, because refreshListStyle casts it.
        refreshListStyle()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each new state redraws the toolbar title, the favourite badge and icon, and the whole
        // list.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            setTitle(uiState.title.ifEmpty { getTitle(uiState.referral) })
            // The badge is hidden at zero or below but its text is set either way, for example
            // favCount 0 gives a hidden badge reading 0.
            binding.tvFavoriteCount.isVisible = uiState.favCount > 0
            binding.tvFavoriteCount.text = uiState.favCount.toString()

            // isFavorite works as three states: null hides the bookmark, true shows it filled and
            // tinted primary50, and false shows it outlined in the primary text colour.
            binding.ivFavorite.isVisible = uiState.isFavorite != null
            binding.ivFavorite.imageTintList = requireContext().getColorStateListCompat(
                if (uiState.isFavorite == true) R.color.primary50 else R.color.text_primary
            )
            binding.ivFavorite.setImageResource(
                if (uiState.isFavorite == true) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
            )

            // The hint needs an explicit false, so it never shows while the favourite state is
            // null.
            if (uiState.isFavorite == false) {
                hints.showHint(
                    AppHint.ADVERT_FAV,
                    binding.ivFavorite,
                )
            }

            // The list is also replaced by the ShowItems event in onEvent, so both paths feed the
            // same adapter.
            adapter.submitList(uiState.items)
        }
    }

    /**
     * Picks a back-title from the referral without regard to case, so "search" and "SEARCH" both
     * give search_results; an empty or unknown referral gives R.string.back.
     */
    private fun getTitle(referral: String): String {
        val stringResId = when(referral.uppercase()) {
            "SEARCH" -> R.string.search_results
            "TRENDING" -> R.string.home_page
            "FAV" -> R.string.saved
            "DYNAMIC" -> R.string.hot_deals
            "MY_ADS" -> R.string.my_ads
            "SIMILAR" -> R.string.previous_ad
            "LANDING" -> R.string.landing_page
            else -> R.string.back
        }
        // Reads the string through the context, so this may only be called while the fragment is
        // attached.
        return requireContext().getString(stringResId)
    }

//endregion

//region Styling

    private fun refreshListStyle() {
        // The column count comes from the view model's current list style, so the list and the
        // view model always agree on it.
        val columns = getColumnCount(viewModel.advertListStyle)

        (binding.rvList.layoutManager as StaggeredGridLayoutManager).spanCount = columns
        // Focus is asked for again after the span count changes.
        binding.rvList.requestFocus()

        // The view model keeps the same count it applied here, so whatever it computes per column
        // matches the grid on screen.
        viewModel.columnsCount = columns
    }

//endregion

//region Navigation Results

    private fun initResults() {
        // Both the suggest and the form values must be present; if either is missing, the whole
        // result is ignored. The currency symbol comes from resources so the view model can format
        // the message.
        setChildFragmentResultListener("ChatSuggestFieldsBottomDialogFragment") { _, bundle ->
            val suggest = bundle.getParcelableCompat<ChatSuggest>("RESULT_SUGGEST") ?: return@setChildFragmentResultListener
            val formValues = bundle.getParcelableCompat<FormValues>("RESULT_VALUES") ?: return@setChildFragmentResultListener
            val currency = getString(R.string.currency_symbol)
            viewModel.onQuickMessageFormFilled(suggest, formValues, currency)
        }

        // Picking an abuse type opens the description dialog as the next step. A missing type
        // stops the flow, and a missing ARG_REPORT_ADVERT flag counts as false.
        setChildFragmentResultListener("REPORT_ABUSE_TYPES_DIALOG") { _, bundle ->
            val abuseType = bundle.getParcelableCompat<AbuseTypesResponse.AbuseType>("RESULT_SELECTED_ABUSE_TYPE")
            val isAdvert = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            if (abuseType != null) {
                ReportAbuseDescriptionDialog.show(childFragmentManager, abuseType, isAdvert)
            }
        }

        // The second step sends the report; a missing message becomes an empty description, but a
        // missing abuse type means nothing is sent.
        setChildFragmentResultListener("REPORT_ABUSE_DESCRIPTION_DIALOG") { _, bundle ->
            val abuseType = bundle.getParcelableCompat<AbuseTypesResponse.AbuseType>("ARG_ABUSE_TYPE")
            val isAdvert = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            val description = bundle.getString("ARG_MESSAGE").orEmpty()
            if (abuseType != null) {
                viewModel.onReportAbuseResult(abuseType, description, isAdvert)
            }
        }

        // Checked in order: if both flags are true, only the hide action (false) is sent. If
        // neither is set, nothing happens.
        setChildFragmentResultListener("REPORT_ABUSE_SENT_DIALOG") { _, bundle ->
            when {
                bundle.getBoolean("ARG_HIDE_SELLER_CLICKED", false) -> viewModel.onHideSellerAdsClick(false)
                bundle.getBoolean("ARG_BLOCK_SELLER_CLICKED", false) -> viewModel.onHideSellerAdsClick(true)
            }
        }

        // The key is matched exactly, so the reply dialog must send its result under this same
        // string. Missing ids read as 0 from the bundle and a missing text as an empty string, and
        // all three are still passed on.
        setChildFragmentResultListener("REPLY_DIALOG_REQUES_KEY") { _, bundle ->
            val answerText = bundle.getString("REPLY_MESSAGE_KEY") ?: ""
            val imageId = bundle.getLong("REPLY_IMAGE_ID_KEY")
            val opinionId = bundle.getLong("REPLY_OPINION_ID_KEY")
            viewModel.onOpinionReplyResult(
                opinionId,
                answerText,
                imageId
            )
        }

        // The bid comes as a string, so it is parsed to Long and formatted with the currency
        // symbol. For example "5000" becomes 5000L and is then formatted; a missing or non-numeric
        // bid gives null, and no offer is sent.
        setChildFragmentResultListener("MAKE_OFFER_DIALOG") { _, bundle ->
            val bid = bundle.getString("RESULT_BID")?.toLongOrNull()
                ?.formatPrice(requireContext().getString(R.string.currency_symbol))
            if (bid != null) viewModel.onMakeOfferResult(bid)
        }

        // A missing id reads as 0 and a missing flag as false; both are passed to the view model
        // unchecked.
        setChildFragmentResultListener("SELECT_CV_DIALOG") { _, bundle ->
            val cvId = bundle.getLong("RESULT_CV_ID", 0)
            val isApply = bundle.getBoolean("RESULT_APPLY", false)
            viewModel.onSelectCvResult(cvId, isApply)
        }

        // Missing name or phone fall back to empty strings before reaching the view model.
        setChildFragmentResultListener("REQUEST_CALLBACK_DIALOG") { _, bundle ->
            val name = bundle.getString("RESULT_NAME", "")
            val phone = bundle.getString("RESULT_PHONE", "")
            viewModel.onConfirmRequestCallbackClick(name, phone)
        }

        // Unlike the child listeners, this one is on the fragment's own manager, so the result
        // comes from a page opened with open(), not from a child dialog.
        setFragmentResultListener("LOAN_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("LOAN_SUBMIT_SUCCESS", false)) {
                viewModel.onLoanSubmitSuccess()
            }
        }

        // Selecting and copying are separate keys and both are checked, so one result can trigger
        // both calls.
        setChildFragmentResultListener("CONTACT_SELLER_DIALOG") { _, bundle ->
            val phoneSelectClicked = bundle.getString("RESULT_PHONE")
            val phoneCopyClicked = bundle.getString("RESULT_PHONE_COPY")

            if (phoneSelectClicked != null) viewModel.onPhoneSelected(phoneSelectClicked)
            if (phoneCopyClicked != null) viewModel.onPhoneCopyClick(phoneCopyClicked)
        }

        // Only an explicit true refreshes the advert; false or a missing flag leaves the page
        // through back().
        setFragmentResultListener("ADULT_CONFIRMATION_FRAGMENT") { _, bundle ->
            if (bundle.getBoolean("ARG_ADULT_CONFIRMED")) {
                viewModel.onRefresh()
            } else {
                back()
            }
        }

        // Passes on the action, the last shown position and the favourite state the gallery ended
        // with; a missing action becomes an empty string and a missing position 0.
        setFragmentResultListener("ADVERT_GALLERY_FRAGMENT") { _, bundle ->
            val action = bundle.getString("RESULT_ACTION") ?: ""
            val position = bundle.getInt("RESULT_POSITION", 0)
            val isFav = bundle.getBoolean("RESULT_IS_FAV")
            val favCount = bundle.getInt("RESULT_FAV_COUNT")

            viewModel.onAdvertGalleryResult(action, isFav, favCount, position)
        }

        // The discount may be null and is passed on as it is; a missing advert id reads as 0.
        setFragmentResultListener("DISCOUNT_FRAGMENT") { _, bundle ->
            val advertId = bundle.getLong("RESULT_ADVERT_ID", 0)
            val discount = bundle.getParcelableCompat<ProfileDiscountsResponse.Discount>("RESULT_DISCOUNT")
            val applyOther = bundle.getBoolean("RESULT_APPLY_OTHER", false)
            viewModel.onDiscountResult(advertId, discount, applyOther)
        }

        // An empty or missing phone is ignored, so only a real number reaches onAddPhoneResult.
        setFragmentResultListener("PHONE_ADD_FRAGMENT") { _, bundle ->
            val phone = bundle.getString("RESULT_PHONE") ?: ""
            if (phone.isNotEmpty()) {
                viewModel.onAddPhoneResult(phone)
            }
        }

        // The same empty-phone rule applies here; onCreate clears this key so a stale result is
        // not delivered again.
        setFragmentResultListener("PHONE_CONFIRM_FRAGMENT") { _, bundle ->
            val phone = bundle.getString("RESULT_PHONE") ?: ""
            if (phone.isNotEmpty()) {
                viewModel.onConfirmPhoneResult(phone)
            }
        }

        // This gallery uses the key RESULT_TYPE for its action, while the advert gallery above
        // uses RESULT_ACTION.
        setFragmentResultListener("GALLERY_FRAGMENT") { _, bundle ->
            val action = bundle.getString("RESULT_TYPE") ?: ""
            val position = bundle.getInt("RESULT_POSITION", 0)
            viewModel.onGalleryResult(action, position)
        }
    }

//endregion

//region Events

    override fun onEvent(event: BaseViewModel.Event) {
        // Matches event classes from several view models; any event not listed falls through and
        // nothing happens. Objects sent to other pages are serialised to JSON with Gson, and a
        // null object usually becomes an empty string. A failed call shows a 2000 ms message. The
        // chat message is formatted with messageResId when one is given, otherwise sent as is.
        // SimilarFragment opens through the router with REPLACE, while other pages use open().
        when (event) {
            is AdvertViewModel.ShowItems -> adapter.submitList(event.items)
            is AdvertViewModel.ShowAdvertActionsDialog -> showAdvertActionsDialog(event.items)
            is AdvertViewModel.ShowAdvertGalleryFragment -> open(AdvertGalleryFragment.makePageRequest(
                event.advert?.let { gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java) },
                event.position
            ))
            is AdvertViewModel.ShowGalleryFragment -> open(GalleryFragment.makePageRequest(
                "TYPE_DAMAGES",
                event.images?.let { gsonProvider.gson.toJson(it, List::class.java) } ?: "",
                event.position
            ))
            is AdvertViewModel.ShowPriceValuationDialog -> showPriceValuationDialog(
                advertTitle = event.advertTitle,
                priceValuation = event.priceValuation,
                lowPrice = event.lowPrice,
                isFav = event.isFav,
                hasProfile = event.hasProfile
            )
            is AdvertViewModel.ShowPriceHistoryDialog -> showPriceHistoryDialog(
                advertTitle = event.advertTitle,
                priceHistory = event.priceHistory,
                following = event.following,
                hasProfile = event.hasProfile
            )
            is AdvertViewModel.ShowMarkUnavailableDialog -> showMarkUnavailableDialog(event.image)
            is AdvertViewModel.OpenCallPanel -> if (!requireActivity().call(event.phone)) showInstantMessage(2000, R.string.no_app_for_calls)
            is AdvertViewModel.ShowReportAbuseDialog -> ReportAbuseTypesDialog.show(childFragmentManager, event.abuseTypes, event.reportAdvert, event.advertTitle)
            is AdvertViewModel.ShowReportAbuseDescriptionDialog -> ReportAbuseDescriptionDialog.show(childFragmentManager, event.abuseType, event.reportAdvert, event.description, event.error)
            is AdvertViewModel.ShowSellerReportSentDialog -> ReportAbuseSentDialog.show(childFragmentManager)
            is AdvertViewModel.ShowOpinionReplyDialog -> showOpinionReplyDialog(event.opinionId)
            is AdvertViewModel.ShowMakeOfferDialog -> showMakeOfferDialog(event.price, event.minPrice, event.maxPrice)
            is AdvertViewModel.ShowChatDialog -> ChatDialogFragment.getInstance(event.advert, event.messageResId?.let { resId -> getString(resId, event.message) } ?: event.message, event.listingId, event.cpcCampaignParams, event.eventParams).show(childFragmentManager, ChatDialogFragment::class.java.canonicalName)
            is AdvertViewModel.OpenWhatsApp -> openWhatsApp(event.whatsappUrl)
            is MyAdsViewModel.ShowConfirmPostInspectionAdDialog -> showConfirmPostInspectionAdDialog(event.advert)
            is AdvertViewModel.ShowConfirmCloseAdDialog -> showConfirmCloseAdDialog(event.advert)
            is AdvertViewModel.ChangeAdvertListStyle -> refreshListStyle()
            is AdvertViewModel.ShowChooseCvDialog -> showChooseCvDialog(event.idToTitleMap)
            is AdvertViewModel.ShowRequestCallbackDialog -> showRequestCallbackDialog(event.name, event.phone)
            is AdvertViewModel.ShowFeedbackReportDialog -> showFeedbackReportDialog(event.opinion)
            is AdvertViewModel.OpenPdf -> openPdf(event.pdfFile)
            is AdvertViewModel.ShowAdvertLoanFragment -> open(AdvertLoanFragment.makeAdvertLoan(event.advertId))
            is AdvertViewModel.ShowConfirmPhoneDialog -> showPhoneConfirmDialog(event.phone)
            is AdvertViewModel.ShowContactSellerDialog -> ContactSellerDialog.show(this, event)
            is AdvertViewModel.CopyPhone -> requireContext().copyPhoneToClip(event.phone) {
                // The confirmation runs in the copy callback, after the number is on the
                // clipboard.
                showInstantMessage(1000, R.string.phone_number_copied)
            }
            is AdvertViewModel.ShowAuctionPriceDialog -> showAuctionPriceDialog(event.auctionPrice, event.auctionEnabled)
            is AdvertViewModel.ShowRequestHelpSentDialog -> showRequestHelpSentDialog()
            is AdvertViewModel.ShowLoanSubmitSuccessDialog -> showLoanSubmitSuccessDialog(event.phone)
            is AdvertViewModel.ShowHomeFragment -> open(RequestBuilder.makeHome())
            is AdvertViewModel.ShowPostAdFragment -> open(PostAdFragment.makePageRequest(event.categoryId))
            is AdvertViewModel.ShowPhoneNumbersFragment -> open(PhoneNumbersFragment.makePageRequest())

            is MyAdsViewModel.ShowConfirmTopAdDialog -> showConfirmTopAdDialog(event.advert, event.topCount)
            is MyAdsViewModel.ShowTopAndPublishDialog -> showTopAdDialog(
                advertId = event.advertId,
                iconResId = R.drawable.im_top_need,
                title = getString(R.string.my_ads_top_and_publish_title),
                message = getString(R.string.my_ads_top_and_publish_message),
                positiveButton = getString(R.string.my_ads_top_and_publish),
                negativeButton = getString(R.string.cancel)
            )
            is MyAdsViewModel.ShowUseTopDialog -> showTopAdDialog(
                advertId = event.advertId,
                iconResId = R.drawable.im_top_ad,
                title = getString(R.string.my_ads_get_top_title),
                message = getString(R.string.my_ads_get_top_message),
                positiveButton = getString(R.string.my_ads_get_top),
                negativeButton = getString(R.string.cancel)
            )
            is MyAdsViewModel.ShowReactivateAndTopDialog -> showTopAdDialog(
                advertId = event.advertId,
                iconResId = R.drawable.im_top_reactivate,
                title = getString(R.string.my_ads_reactivate_ad),
                message = getString(R.string.my_ads_reactivate_and_top_message),
                positiveButton = getString(R.string.my_ads_reactivate_and_top),
                negativeButton = getString(R.string.cancel)
            )
            is MyAdsViewModel.ShowRenewAndTopDialog -> showTopAdDialog(
                advertId = event.advertId,
                iconResId = R.drawable.im_top_renew,
                title = getString(R.string.my_ads_renew_ad),
                message = getString(R.string.my_ads_renew_and_top_message),
                positiveButton = getString(R.string.my_ads_renew_and_top),
                negativeButton = getString(R.string.cancel)
            )
            is MyAdsViewModel.ShowDiscountAdsFragment -> open(DiscountAdsFragment.makePageRequest(
                event.discount?.let { gsonProvider.gson.toJson(it, SaveDiscountRequest.Discount::class.java) } ?: ""
            ))
            is MyAdsViewModel.ShowDiscountFragment -> open(DiscountFragment.makePageRequest(
                event.advert?.let { gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java) } ?: "",
                event.advertDiscountInfo?.let { gsonProvider.gson.toJson(it, ProfileInfoResponse.AdvertDiscountInfo::class.java) } ?: "",
                event.percent,
                event.startDate,
                event.duration
            ))
            is MyAdsViewModel.ShowAdOffersLoanDialog -> showAdOffersLoanDialog()
            is MyAdsViewModel.ShowConfirmLoseDiscountDialog -> showConfirmLoseDiscountDialog(event.advertId)
            is MyAdsViewModel.ShowPostAdFragment -> open(PostAdFragment.makeEditPageRequest(event.advertId))

            is AdvertsViewModel.ScrollToPosition -> binding.rvList.setExactPosition(event.position to event.offset)
            is AdvertsViewModel.ShowSubscribed -> showSubscribedAnimation(event.added, event.count)
            is AdvertsViewModel.ShowAgeConfirmation -> open(AdultConfirmationFragment.makePageRequest())

            is ChatViewModel.ShowQuickMessageFieldsForm -> ChatSuggestFieldsBottomDialogFragment.show(childFragmentManager, event.suggest)

            is PhoneNumbersViewModel.ShowPhoneConfirmFragment -> open(PhoneConfirmFragment.makePageRequest(event.phone))

            is FollowersViewModel.ShowSellerFragment -> open(SellerFragment.makePageRequest(event.userId))

            is FaqViewModel.ShowWebFragment -> open(WebFragment.makePageRequest(event.title, event.content))

            is SavedViewModel.ShowSimilarFragment -> router?.openWithAnim(SimilarFragment.makePageRequest(event.advertTitle, event.advertId), NavigationParams.REPLACE())
            is SavedViewModel.ShowAuctionsFragment -> open(AuctionsFragment.makePageRequest())
        }
    }

    /**
     * Any count above 1 uses the n_tops text, for example 3 gives getString(n_tops, 3); 1, 0 or a
     * negative count all fall back to one_top.
     */
    private fun showConfirmTopAdDialog(advert: AdvertResponse.Advert, topCount: Int) {
        val tops = if (topCount > 1) {
            getString(R.string.n_tops, topCount)
        } else {
            getString(R.string.one_top)
        }

        // Shares the layout and confirm path of the other top-ad dialogs; only icon and texts
        // differ, and the chosen tops text appears in both the message and the positive button.
        showTopAdDialog(
            advertId = advert.id,
            iconResId = R.drawable.im_top_use,
            title = getString(R.string.my_ads_use_top_title),
            message = getString(R.string.my_ads_use_tops_on_ad, tops, advert.title),
            positiveButton = getString(R.string.my_ads_use_tops, tops),
            negativeButton = getString(R.string.i_changed_my_mind)
        )
    }

    /**
     * The phone is shown in the success message; pressing bGotIt then shows a 2000 ms "application
     * sent" message with a check icon.
     */
    private fun showLoanSubmitSuccessDialog(phone: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_loan_success, true)
            .withLabel(R.id.tMessage, getString(R.string.loan_success_message, phone))
            .withButtons(intArrayOf(R.id.bGotIt)) {
                showMessageWithIcon(2000, R.string.application_sent, R.drawable.ic_ok)
            }
            .show()
    }

    /**
     * Only the yes button calls the view model; the close icon and cancel are registered but run
     * nothing here.
     */
    private fun showConfirmPostInspectionAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_post_inspection_ad, true)
            .withButtons(
                intArrayOf(
                    R.id.confirm_post_inspection_ad_iv_close,
                    R.id.confirm_post_inspection_ad_b_yes,
                    R.id.confirm_post_inspection_ad_b_cancel
                )
            ) { v ->
                if (v.id == R.id.confirm_post_inspection_ad_b_yes) { viewModel.onConfirmPostInspectionAd(advert) }
            }
            .show()
    }

    /**
     * Only the close-ad button reaches the view model; the other two do nothing in this handler.
     */
    private fun showConfirmCloseAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_close, true)
            .withButtons(
                intArrayOf(
                    R.id.my_ads_close_b_close_ad,
                    R.id.my_ads_close_b_cancel,
                    R.id.my_ads_close_iv_close
                )
            ) { view ->
                if (view.id == R.id.my_ads_close_b_close_ad) {
                    viewModel.onConfirmCloseAdClick(advert)
                }
            }
            .show()
    }

    /**
     * An info dialog: both buttons are registered with an empty handler, so pressing them runs
     * nothing from here.
     */
    private fun showAdOffersLoanDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_ad_offers_loan, true)
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.mbGotIt,
                )
            ) { }
            .show()
    }

    /**
     * An empty phone means the user has no number yet. One emptiness check chooses the title,
     * message, button label and the page opened, for example "" leads to PhoneAddFragment,
     * otherwise PhoneConfirmFragment. Their results come back through the PHONE_ADD_FRAGMENT and
     * PHONE_CONFIRM_FRAGMENT listeners.
     */
    private fun showPhoneConfirmDialog(phone: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_phone_action, true)
            .withLabel(
                R.id.tvTitle,
                getString(if (phone.isEmpty()) {
                    R.string.advert_add_phone_dialog_title
                } else {
                    R.string.advert_confirm_phone_dialog_title
                })
            )
            .withLabel(
                R.id.tvMessage,
                getString(if (phone.isEmpty()) {
                    R.string.advert_add_phone_dialog_message
                } else {
                    R.string.advert_confirm_phone_dialog_message
                })
            )
            .withLabel(
                R.id.mbAction,
                getString(if (phone.isEmpty()) {
                    R.string.add_my_phone_number
                } else {
                    R.string.confirm_my_phone_number
                })
            )
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.mbAction
                )
            ) { v ->
                when (v.id) {
                    // Only the action button opens a page; the close icon falls outside this when.
                    R.id.mbAction -> {
                        if (phone.isEmpty()) {
                            open(PhoneAddFragment.makePageRequest())
                        } else {
                            open(PhoneConfirmFragment.makePageRequest(phone))
                        }
                    }
                }
            }
            .show()
    }

    /**
     * Only bConfirm reaches the view model; close and cancel run nothing here.
     */
    private fun showConfirmLoseDiscountDialog(advertId: Long) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_confirm_lose_discount, true)
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bCancel,
                    R.id.bConfirm
                )
            ) { v ->
                if (v.id == R.id.bConfirm) {
                    viewModel.onConfirmLoseDiscountClick(advertId)
                }
            }
            .show()
    }

    /**
     * The popup is anchored to the toolbar's more button. Follow and unfollow both call
     * onFollowSellerClick, so the view model decides which way to switch. HideAds passes false,
     * the same value used for hiding from the report-sent dialog.
     */
    private fun showAdvertActionsDialog(items: List<AdvertToolbarItem>) {
        PopupDialog(requireContext(), items) { item ->
            when (item) {
                AdvertToolbarItem.Share -> viewModel.onShareClick()
                AdvertToolbarItem.FollowSeller -> viewModel.onFollowSellerClick()
                AdvertToolbarItem.UnfollowSeller -> viewModel.onFollowSellerClick()
                AdvertToolbarItem.HideAd -> viewModel.onHideAdClick()
                AdvertToolbarItem.HideAds -> viewModel.onHideSellerAdsClick(false)
                AdvertToolbarItem.ReportAbuse -> viewModel.onReportSellerClick()
            }
        }.show(binding.ivMore)
    }

    /**
     * The dialog keeps its own favourite flag so its button can change at once, while the real
     * favourite state still lives in the view model.
     */
    private fun showPriceValuationDialog(
        advertTitle: String,
        priceValuation: AdvertResponse.Advert.PriceValuation,
        lowPrice: Boolean,
        isFav: Boolean,
        hasProfile: Boolean
    ) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_price_valuation, true)
            .withBinding(DialogBottomAdvertPriceValuationBinding::bind) { binding: DialogBottomAdvertPriceValuationBinding, dialog ->
                binding.tvPriceValuationTrend.also {
                    it.text = priceValuation.label
                    // Only a low price recolours the label; otherwise it keeps the colour from the
                    // layout.
                    if (lowPrice) {
                        it.setTextColorRes(R.color.primary50)
                    }
                }
                binding.tvPriceValuationTitle.text = getString(R.string.ad_price_valuation, advertTitle)
                // The range text is the valuation value put into a formatted resource string.
                binding.tvPriceRange.text = getString(R.string.ad_price_range, priceValuation.value)
                binding.ivClose.setOnClick { dialog.dismiss() }
                // These two buttons close the dialog after notifying the view model; the follow
                // button leaves it open.
                binding.bShowAds.setOnClick {
                    viewModel.onShowAdsClick()
                    dialog.dismiss()
                }
                binding.bMakeAnOffer.setOnClick {
                    viewModel.onMakeOfferClick()
                    dialog.dismiss()
                }
                // This local copy shadows the parameter so the button can track its own state
                // while this dialog is open.
                var isFav = isFav
                binding.bFollowPrice.apply {
                    setText(if (isFav) R.string.following_price else R.string.follow_price)
                    setIconResource(if (isFav) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
                }
                binding.bFollowPrice.setOnClick {
                    // The view model is notified on every tap, even without a profile; only the
                    // button's look depends on hasProfile.
                    viewModel.onFavoriteClick()
                    // Only a signed-in user can toggle the follow state here
                    if (hasProfile) {
                        isFav = !isFav
                        binding.bFollowPrice.setText(if (isFav) R.string.following_price else R.string.follow_price)
                        binding.bFollowPrice.setIconResource(if (isFav) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
                    }
                }
            }
            .show()
    }

    /**
     * Shows the price chart and the same follow toggle as the valuation dialog; unlike that
     * dialog, Make an offer leaves this one open.
     */
    private fun showPriceHistoryDialog(
        advertTitle: String,
        priceHistory: List<PriceHistoryResponse.Price>,
        following: Boolean,
        hasProfile: Boolean
    ) {
        SmallDialogs.Builder(requireContext(), R.layout.dialog_bottom_advert_price_history, true)
            .withBinding(DialogBottomAdvertPriceHistoryBinding::bind) { binding: DialogBottomAdvertPriceHistoryBinding, dialog ->
                binding.tvPriceHistory.text = requireContext().getString(R.string.ad_price_history_for, advertTitle)
                // The chart gets a mutable copy, so the caller's list is not the one passed in.
                binding.vChart.setData(priceHistory.toMutableList())
                binding.bMakeAnOffer.setOnClick { viewModel.onMakeOfferClick() }
                // This follows the same rule as the valuation dialog: a local copy of the follow
                // state, and the toggle applied only when hasProfile is true.
                var following = following
                binding.bFollowPrice.apply {
                    setText(if (following) R.string.following_price else R.string.follow_price)
                    setIconResource(if (following) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
                }
                binding.bFollowPrice.setOnClick {
                    viewModel.onFavoriteClick()
                    if (hasProfile) {
                        following = !following
                        binding.bFollowPrice.setText(if (following) R.string.following_price else R.string.follow_price)
                        binding.bFollowPrice.setIconResource(if (following) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
                    }
                }
                binding.ivClose.setOnClick { dialog.dismiss() }
            }
            .show()
    }

    /**
     * The title joins a plain label and the auction price coloured primary50; auctionEnabled picks
     * the message and which of the two buttons shows.
     */
    private fun showAuctionPriceDialog(auctionPrice: String, auctionEnabled: Boolean) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_auction_price, true)
            .withBinding(DialogBottomAdvertAuctionPriceBinding::bind) { binding, _ ->
                binding.tvTitle.text = Truss()
                    .append(getString(R.string.ad_car45_title))
                    .appendSpace()
                    .pushSpan(ForegroundColorSpan(requireContext().getColorCompat(R.color.primary50)))
                    .append(auctionPrice
                        .replace(" ", "\u00A0")
                        .fromHtml())
                    .popSpan()
                    .build()

                // Exactly one of the two buttons is visible, so only one of the branches in the
                // handler below can be reached.
                binding.tvMessage.text = getString(if (auctionEnabled) R.string.ad_car45_go_message else R.string.ad_car45_get_access_message)

                binding.bAuctionGetAccess.isVisible = !auctionEnabled
                binding.bAuction.isVisible = auctionEnabled
            }.withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bAuctionGetAccess,
                    R.id.bAuction
                )
            ) { v ->
                if (v.id == R.id.bAuctionGetAccess) {
                    // Shown only when the auction is not yet enabled.
                    viewModel.onAuctionGetAccessClick()
                } else if (v.id == R.id.bAuction) {
                    viewModel.onAuctionClick()
                }
            }
            .show()
    }

    /**
     * A confirmation with two registered buttons and an empty handler; neither runs anything here.
     */
    private fun showRequestHelpSentDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_request_help_sent, true)
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bGotIt
                )
            ) { }
            .show()
    }

    /**
     * The image may be null and is passed straight to loadImage, without cross-fade.
     */
    private fun showMarkUnavailableDialog(image: String?) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_advert_unavailable, true)
            .setupView(R.id.ivImage, AvatarImageView::class.java) {
                it.loadImage(image, ImageLoadConfig.avatar().crossFade(false))
            }
            .withButtons(intArrayOf(R.id.bCancel, R.id.bConfirm)) { v ->
                if (v.id == R.id.bConfirm) {
                    // Only the confirm button marks the advert unavailable; cancel does nothing
                    // here.
                    viewModel.onMarkUnavailableConfirmClick()
                }
            }
            .show()
    }

    /**
     * The opinion id goes in under REPLY_OPINION_ID_KEY, the same key the reply listener reads
     * back, so the result can be matched to its opinion.
     */
    private fun showOpinionReplyDialog(opinionId: Long) {
        val replyDialogFragment = ReplyDialogFragment().apply {
            arguments = bundleOf("REPLY_OPINION_ID_KEY" to opinionId)
        }
        replyDialogFragment.show(childFragmentManager, ReplyDialogFragment::class.java.canonicalName)
    }

    /**
     * Each limit may be null and is stored as such; the tag used matches the key of the result
     * listener for offers.
     */
    private fun showMakeOfferDialog(price: Long?, minPrice: Long?, maxPrice: Long?) {
        MakeOfferDialog().apply {
            arguments = bundleOf(
                "ARG_PRICE" to price,
                "ARG_MIN_PRICE" to minPrice,
                "ARG_MAX_PRICE" to maxPrice,
            )
        }.show(childFragmentManager, "MAKE_OFFER_DIALOG")
    }

    /**
     * Any exception from starting the activity, such as no app handling the link, ends in a 1000
     * ms message and a debug log.
     */
    private fun openWhatsApp(whatsappUrl: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl)))
        } catch (e: Exception) {
            showInstantMessage(1000, R.string.link_cannot_be_opened)
            Timber.d(e)
        }
    }

    /**
     * Shared by the five top-ad events: each fills the same layout with its own icon and texts,
     * and only the yes button passes advertId to onConfirmTopAdClick.
     */
    private fun showTopAdDialog(
        advertId: Long,
        @DrawableRes iconResId: Int,
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String
    ) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_top_ad, true)
            .setupView(R.id.confirm_top_iv_image, AppCompatImageView::class.java) {
                it.setImageResource(iconResId)
            }
            .setupView(R.id.confirm_top_tv_title, TextView::class.java) {
                it.text = title
            }
            .setupView(R.id.confirm_top_tv_message, TextView::class.java) {
                it.text = message
            }
            .setupView(R.id.confirm_top_ad_b_yes, MaterialButton::class.java) {
                it.text = positiveButton
            }
            .setupView(R.id.confirm_top_ad_b_cancel, MaterialButton::class.java) {
                it.text = negativeButton
            }
            .withButtons(
                intArrayOf(
                    R.id.confirm_top_iv_close,
                    R.id.confirm_top_ad_b_yes,
                    R.id.confirm_top_ad_b_cancel
                )
            ) { v ->
                if (v.id == R.id.confirm_top_ad_b_yes) { viewModel.onConfirmTopAdClick(advertId) }
            }
            .show()
    }

    /**
     * The id-to-title map is stored under ARG_ABUSE_TYPES, so the receiving dialog must read that
     * exact key; the tag matches the SELECT_CV_DIALOG result listener.
     */
    private fun showChooseCvDialog(idToTitleMap: Map<Long, String>) {
        val selectCvDialog = SelectCvDialog().apply {
            arguments = bundleOf(
                "ARG_ABUSE_TYPES" to idToTitleMap,
            )
        }
        selectCvDialog.show(childFragmentManager, "SELECT_CV_DIALOG")
    }

    /**
     * Prefills the dialog with name and phone; its answer returns through the
     * REQUEST_CALLBACK_DIALOG listener.
     */
    private fun showRequestCallbackDialog(name: String, phone: String) {
        val callbackDialog = RequestCallbackDialog().apply {
            arguments = bundleOf(
                "ARG_NAME" to name,
                "ARG_PHONE" to phone
            )
        }
        callbackDialog.show(childFragmentManager, "REQUEST_CALLBACK_DIALOG")
    }

    /**
     * Only a missing PDF viewer is caught; any other exception from the launcher is not handled
     * here.
     */
    private fun openPdf(pdfFile: File) {
        try {
            SystemActivityLauncher().viewFile(this, MimeType.PDF, pdfFile.path)
        } catch (ex: ActivityNotFoundException) {
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    /**
     * The animation and the TAB_FAV hint only run while the tab bar is visible; adding also shows
     * that hint.
     */
    private fun showSubscribedAnimation(added: Boolean, count: Int) {
        if (callbacks()?.tabbar()?.isVisible == true) {
            if (added) {
                hints.showHint(AppHint.TAB_FAV, callbacks()?.tabbar()?.fav)
                AnimUtils.somethingAdded(callbacks?.tabbar()?.fav)
            } else {
                AnimUtils.somethingRemoved(callbacks?.tabbar()?.fav)
            }
        }

        // Update the fav badge all the time
        callbacks?.tabbar()?.fav?.findViewById<TextView>(R.id.tab_fav_unread)?.apply {
            // The count is written in any case, and the badge hides at zero, so a count of 0 gives
            // a hidden badge.
            text = getString(R.string.bottom_badge_tab_fav_unread, count)
            isVisible = count > 0
        }

        // Mark all saved ads for update
        if (callbacks?.router?.backRequest()?.layout == R.layout.fragment_saved) {
            // Only when the page below in the back stack is the saved list; any other page is left
            // alone.
            callbacks?.router?.backRequest()?.canFetchMore = true
        }
    }

    /**
     * The two rows hide differently: one by the opinion's id, the other all feedback by the
     * author's user id, whose name goes into the second label.
     */
    private fun showFeedbackReportDialog(opinion: OpinionsResponse.Opinion) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_feedback_report, true)
            .withButtons(
                intArrayOf(
                    R.id.llHideThisFeedback,
                    R.id.llHideAllUserFeedbacks
                )
            ) {
                if (it.id == R.id.llHideThisFeedback) {
                    viewModel.onHideFeedbackClick(opinion.id)
                } else if (it.id == R.id.llHideAllUserFeedbacks) {
                    viewModel.onHideUserFeedbacksClick(opinion.userId)
                }
            }
            .withLabel(
                R.id.tvHideAllUserFeedbacks,
                getString(R.string.feedback_hide_all_user_feedback, opinion.userName)
            )
            .show()
    }

//endregion

    companion object {

        /**
         * Copies id, list position, listing id, CPC parameters and event parameters from the list
         * item, so the advert page can be traced back to where it was opened.
         */
        fun makePageRequest(
            ad: AdItem,
            toolbarTitle: String = "",
            referral: String = ""
        ): PageRequest = makePageRequest(
            advertId = ad.id,
            toolbarTitle = toolbarTitle,
            referral = referral,
            referralPosition = ad.listPosition,
            xListingId = ad.xListingID,
            cpcCampaignParams = ad.cpcCampaignParams(),
            eventParams = ad.eventParams
        )

        /**
         * Every argument is stored as a string, so numbers such as the position must be parsed
         * back by the reader; referralPosition defaults to -1 when the caller gives none.
         */
        fun makePageRequest(
            advertId: Long,
            toolbarTitle: String = "",
            referral: String = "",
            referralPosition: Int = -1,
            xListingId: String? = null,
            cpcCampaignParams: String? = null,
            eventParams: String? = null
        ): PageRequest = PageRequest(R.layout.fragment_advert).also {
            // toInt keeps only the low 32 bits, for example 4294967297 gives 1; the full id still
            // goes into ARG_ADVERT_ID as a string.
            it.id = advertId.toInt()
            it.addArgument("ARG_ADVERT_ID", advertId.toString())
            it.addArgument("ARG_TITLE", toolbarTitle)
            it.addArgument("ARG_REFERRAL", referral)
            it.addArgument("ARG_REFERRAL_POSITION", referralPosition.toString())
            // The nullable values are passed to addArgument as they are, possibly null.
            it.addArgument("ARG_X_LISTING_ID", xListingId)
            it.addArgument("ARG_CPC_CAMPAIGN_PARAMS", cpcCampaignParams)
            it.addArgument("ARG_EVENT_PARAMS", eventParams)
        }
    }
}

// Reads a Parcelable with the typed API on Android 13+ and a checked cast before
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        // T::class.java is allowed here only because T is reified, which requires the function to
        // be inline.
        getParcelable(key, T::class.java)
    } else {
        // On older versions the untyped read is followed by a safe cast, so a value of another
        // type gives null instead of throwing.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
