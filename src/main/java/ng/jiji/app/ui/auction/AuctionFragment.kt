/*
 * Shows one auction advert as a scrolling list driven by an activity-scoped AuctionViewModel.
 * Every interaction from an adapter item goes through the adapter's listener to the view model.
 * The observed UI state fills the list, the favourites badge and the title. One-off events come
 * back through onEvent to open bid dialogs, galleries, deep links and the recharge page. Results
 * from the two gallery pages return through fragment result listeners, and the list's exact scroll
 * position is kept in the view model across pauses.
 */
package ng.jiji.app.ui.auction

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.JijiApp
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.databinding.FragmentAuctionBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auctions.AuctionBidResult
import ng.jiji.app.ui.auctions.AuctionBidView
import ng.jiji.app.ui.auctions.BidAuctionFinished
import ng.jiji.app.ui.auctions.BidChanged
import ng.jiji.app.ui.auctions.BidError
import ng.jiji.app.ui.auctions.BidRechargeBalance
import ng.jiji.app.ui.auctions.BidSuccess
import ng.jiji.app.ui.auctions.IAuctionStatusObserver
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.gallery.GalleryFragment
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.texts.TextUtils
import java.math.BigDecimal
import javax.inject.Inject

class AuctionFragment : BaseViewModelFragment<AuctionViewModel>(R.layout.fragment_auction) {
    @Inject
    lateinit var gsonProvider: GsonProvider

    /**
     * The view model lives in the activity's store under the request's viewModelTag, or the
     * class's canonical name when there is no tag. Two pages with the same key share one instance
     * and its state, while distinct tags keep separate auctions apart. Being lazy, it is resolved
     * on first use, after the request is available.
     */
    override val viewModel: AuctionViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(request?.viewModelTag ?: AuctionViewModel::class.java.canonicalName as String, AuctionViewModel::class.java)
    }

    val binding by FragmentViewBindingProperty(FragmentAuctionBinding::bind)

    override fun getPageName(): String = "AuctionAdvert"

    // the page has its own back arrow and title
    override fun getTopBarLayout() = 0

    /**
     * Works only after onInitView has installed the adapter; reading it earlier fails the cast.
     */
    private val adapter get() = binding.rvList.adapter as AuctionItemsAdapter

    /**
     * Badge view taken from the bottom bar's favourites tab. It stays null when the bar has no
     * such tab, which is why every update goes through safe calls.
     */
    private var tvFavUnread: TextView? = null

    override fun setupBottomBar(bar: BottomTabBar) {
        super.setupBottomBar(bar)
        // Runs as part of bottom bar setup, so the badge is found before any UI state arrives to
        // fill it.
        tvFavUnread = bar.fav?.findViewById(R.id.tab_fav_unread)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Result listeners are registered with each view creation so gallery results delivered
        // while this page was hidden still reach the view model.
        initResults()
    }

    override fun onPause() {
        super.onPause()
        // The exact position is saved in the view model, which outlives this view. The list can
        // later be restored by a ScrollToPosition event carrying a position and an offset.
        viewModel.setExactPosition(binding.rvList.getExactPosition())
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.appBar.toolbarIvBack.setOnClick { back() }
        binding.vSwipe.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary50))
            setOnRefreshListener {
                // The spinner is cleared at once; the refresh itself runs in the view model
                // without the swipe indicator tracking it.
                isRefreshing = false
                viewModel.onRefresh()
            }
        }
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = AuctionItemsAdapter(object : AuctionItemsAdapter.Listener {
            override fun onAction(action: Action) = viewModel.onAction(action)

            // The guid and status of the finished timer are dropped; the view model is only told
            // that a timer ended.
            override fun onTimerFinished(guid: String, status: String) = viewModel.onTimerFinished()

            override fun onBidValueChanged(amount: BigDecimal) = viewModel.onBidValueChanged(amount)

            override fun onMakeBidClick(
                guid: String,
                amount: BigDecimal,
                suggestedAmount: Boolean,
            ) = viewModel.onMakeBidClick(guid, amount, suggestedAmount)

            // Only rechargeAmount is used to open the page; the bid amount, balance and percent
            // are ignored here.
            override fun openRechargePage(
                bidAmount: BigDecimal,
                rechargeAmount: Long,
                balance: Long,
                percent: Int
            ) {
                openRechargeBalancePage(rechargeAmount)
            }

            override fun onBidHistoryExpanded(auctionId: Long, expand: Boolean) =
                viewModel.onBidHistoryExpanded(auctionId, expand)

            // The adapter position is not passed on; features are identified by keyName alone.
            override fun onFeatureExpanded(keyName: String, position: Int, expand: Boolean) =
                viewModel.onFeatureExpanded(keyName, expand)

            override fun featurePhotosIconClicked(imagesBtnData: AdFeatureGroup) =
                viewModel.onFeaturePhotosIconClick(imagesBtnData)

            override fun featurePhotoClicked(image: AdFeatureImage?, images: List<AdFeatureImage>?) =
                viewModel.onFeaturePhotoClick(image, images)

            override fun unsubscribeAuctionStatusChanged(listener: IAuctionStatusObserver) {
                // do nothing
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        viewModel.getUiState().observe(viewLifecycleOwner) { uiState ->
            adapter.submitList(uiState.items)

            // The badge shows only for a positive count, for example 3 gives the formatted badge
            // text and makes it visible. Zero hides it.
            if (uiState.favCount > 0) {
                tvFavUnread?.text = getString(R.string.bottom_badge_tab_fav_unread, uiState.favCount)
                tvFavUnread?.isVisible = true
            } else tvFavUnread?.isGone = true
            binding.appBar.toolbarTvTitle.text = uiState.title
        }
    }

    private fun initResults() {
        setFragmentResultListener(
            "AUCTION_GALLERY_FRAGMENT"
        ) { _, result: Bundle ->
            val action = result.getString("RESULT_ACTION") ?: return@setFragmentResultListener
            viewModel.onAuctionGalleryResult(
                action,
                result.getInt("RESULT_POSITION")
            )
        }

        setFragmentResultListener(
            "GALLERY_FRAGMENT"
        ) { _, result: Bundle ->
            val resultType = result.getString("RESULT_TYPE") ?: ""
            viewModel.onGalleryResult(
                resultType,
                result.getInt("RESULT_POSITION")
            )
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AuctionViewModel.ShowBidResults -> {
                showBidResults(event.bidResult)
            }

            is AuctionViewModel.ShowConfirmBidAmountDialog -> {
                showConfirmBidAmountDialog(event.guid, event.amount, event.suggestedAmount)
            }

            is AuctionViewModel.ShowAuctionGalleryFragment -> {
                showShowAuctionGalleryFragment(event.auction, event.position, event.showCTA)
            }

            is AuctionViewModel.ShowGalleryFragment -> {
                showGalleryFragment(event.type, event.images, event.position)
            }

            is AuctionViewModel.FocusBidInput -> {
                focusBidInput(event.position)
            }

            is AuctionViewModel.ShowConfirmShowCarsDialog -> {
                showConfirmShowCarsDialog(event.url)
            }

            is AdvertsViewModel.ScrollToPosition -> {
                // The event's position and offset are paired so the list returns to the same pixel
                // offset within the item, not just to the item.
                binding.rvList.setExactPosition(event.position to event.offset)
            }

            else -> {}
        };
    }

    private fun showBidResults(result: AuctionBidResult) {
        when (result) {
            is BidSuccess -> {
                // Success shows a fixed congratulations layout; its ok and close buttons carry no
                // extra action.
                SmallDialogs.Builder(context, R.layout.dialog_auction_congrats, true)
                    .withButtons(
                        intArrayOf(
                            R.id.okButton,
                            R.id.closeButton
                        )
                    ) {}
                    .show()
            }

            is BidRechargeBalance -> {
                // The shortfall is requireAmount minus balanceAmount. For example, a balance of
                // 2000 and a requirement of 5000 give 3000, shown in the message and on the ok
                // button and passed to the recharge page. The bid amount is shown as a Long, so
                // any fractional part is dropped.
                val description = context?.getString(
                    R.string.bid_result_recharge_balance_description_html,
                    getString(R.string.currency_symbol),
                    result.balanceAmount,
                    result.bidAmount.toLong(),
                    result.requireAmount - result.balanceAmount
                )
                val btnOkText = context?.getString(
                    R.string.recharge_your_balance_for_amount_new_line,
                    getString(R.string.currency_symbol),
                    result.requireAmount - result.balanceAmount
                )

                SmallDialogs.Builder(context, R.layout.dialog_auction_bid_result, true)
                    .withLabel(
                        R.id.title,
                        context?.getString(
                            R.string.bid_result_recharge_balance_title,
                            result.percent
                        )
                    )
                    .withLabel(R.id.message, TextUtils.html(description))
                    .withLabel(R.id.okButton, btnOkText)
                    .withLabel(R.id.cancelButton, context?.getString(R.string.choose_another_amount))
                    .withOptionalBlock(R.id.title, true)
                    .withOptionalBlock(R.id.message, true)
                    .withOptionalBlock(R.id.cancelButton, true)
                    .withOptionalBlock(R.id.okButton, true)
                    .withButtons(
                        intArrayOf(
                            R.id.okButton,
                            R.id.cancelButton,
                            R.id.closeButton
                        )
                    ) {
                        // Only the ok button acts: it reports the click and then opens recharge
                        // for the shortfall. Cancel and close trigger nothing here.
                        when (it.id) {
                            R.id.okButton -> {
                                viewModel.onRechargeBalanceClick()
                                openRechargeBalancePage(result.requireAmount - result.balanceAmount)
                            }
                        }
                    }
                    .show()
            }

            is BidChanged -> {
                // The ok button block is switched off, so this dialog offers only cancel and
                // close, and neither triggers anything.
                SmallDialogs.Builder(context, R.layout.dialog_auction_bid_result, true)
                    .withLabel(
                        R.id.title,
                        context?.getString(
                            R.string.highest_bid_was_changed,
                            getString(R.string.currency_symbol),
                            result.maxBid
                        )
                    )
                    .withLabel(R.id.message, context?.getString(R.string.you_can_place_higher_amount))
                    .withLabel(R.id.cancelButton, context?.getString(R.string.choose_another_amount))
                    .withOptionalBlock(R.id.title, true)
                    .withOptionalBlock(R.id.message, true)
                    .withOptionalBlock(R.id.okButton, false)
                    .withOptionalBlock(R.id.cancelButton, true)
                    .withButtons(
                        intArrayOf(
                            R.id.okButton,
                            R.id.cancelButton,
                            R.id.closeButton
                        )
                    ) {}
                    .show()
            }

            is BidError -> {
                // The error text from the bid result is shown as a transient message.
                showInstantMessage(-1, result.error)
            }

            is BidAuctionFinished -> {
                // do nothing
            }
        };
    }

    private fun showConfirmBidAmountDialog(
        guid: String,
        amount: BigDecimal,
        suggestedAmount: Boolean,
    ) {
        SmallDialogs.Builder(context, R.layout.dialog_auction_confirm_bid_amount, true)
            .withButtons(
                intArrayOf(
                    R.id.bYes,
                    R.id.bNo,
                    R.id.ivClose
                )
            ) {
                when (it.id) {
                    R.id.bYes -> {
                        // The same guid, amount and suggested flag are sent back, so the bid goes
                        // ahead only after the user presses yes. No and close send nothing.
                        viewModel.onConfirmBidAmountClick(guid, amount, suggestedAmount)
                    }
                }
            }
            .show()
    }

    /**
     * The auction bid origin and the required balance are handed to the recharge page's request
     * builder.
     */
    private fun openRechargeBalancePage(requiredBalance: Long) {
        open(
            RechargeBalanceFragment.makePageRequest(
                PickerOrigin.AUCTION_BID,
                true,
                requiredBalance
            )
        )
    }

    private fun showConfirmShowCarsDialog(url: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_confirm_view_cars, true)
            .withButtons(
                intArrayOf(
                    R.id.okButton,
                    R.id.cancelButton,
                    R.id.ivClose
                )
            ) {
                when (it.id) {
                    R.id.okButton -> {
                        // Nothing opens when there are no callbacks or the URL does not parse into
                        // a page request.
                        callbacks?.let { cb ->
                            cb.parseDeepLink(url, DeepLinkSource.IN_APP_PAGE)?.let { request ->
                                cb.openDeeplinkRequest(request)
                            }
                        }
                    }
                }
            }
            .show()
    }

    private fun showShowAuctionGalleryFragment(
        auction: AuctionDetails?,
        position: Int,
        showCTA: Boolean
    ) {
        // The whole AuctionDetails object is serialized to JSON for the gallery request. A null
        // auction passes null rather than an empty string.
        val images = auction?.let { gsonProvider.gson.toJson(it, AuctionDetails::class.java) }
        open(AuctionGalleryFragment.makePageRequest(images, position, showCTA))
    }

    private fun showGalleryFragment(
        type: String,
        images: List<String>?,
        position: Int
    ) {
        // The image list is serialized as JSON, and a null list becomes an empty string.
        val imagesJson = images?.let { gsonProvider.gson.toJson(it, List::class.java) } ?: ""
        open(GalleryFragment.makePageRequest(type, imagesJson, position))
    }

    private fun focusBidInput(position: Int) {
        // The target item may not be laid out yet, so the scroll comes first and the view holder
        // is looked up after a delay.
        binding.rvList.scrollToPosition(position)
        // The 300 ms delay gives the list time to bind the item after scrolling. If the holder is
        // still absent or has no bid view, nothing is focused.
        binding.rvList.postDelayed({
            binding.rvList.findViewHolderForAdapterPosition(position)
                ?.itemView
                ?.findViewById<AuctionBidView>(R.id.auction_bid_view)
                ?.focusBidInput()
        }, 300)
    }

    companion object {
        const val TYPE_FEATURES = "TYPE_FEATURES"
        const val TYPE_DAMAGES = "TYPE_DAMAGES"

        /**
         * The guid is always stored. The title argument is added only when non-null, so the page
         * otherwise falls back to the title from the UI state.
         */
        fun makePageRequest(guid: String, toolbarTitle: String? = null): PageRequest {
            val request = PageRequest(R.layout.fragment_auction)
            request.addArgument("ARG_GUID", guid)
            toolbarTitle?.let {
                request.addArgument("ARG_TITLE", toolbarTitle)
            }
            return request
        }
    }
}
