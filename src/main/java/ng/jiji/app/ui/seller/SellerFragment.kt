/*
 * Shows a seller's page: a title, a follow button, a share button and a grid of items that loads
 * more on scroll and reloads on swipe. The SellerViewModel is stored in the host activity's
 * ViewModelProvider. The fragment forwards clicks, scrolls and adapter callbacks to it, and reads
 * the title, follow state, column count and items from each uiState. Events from the view model
 * start a phone call, copy text, or open a dialog for the description, the category choice or the
 * sort choice. The companion builds the page request from a numeric user id or from slugs.
 */
package ng.jiji.app.ui.seller

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentSellerBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.call
import ng.jiji.app.ui.util.ext.copyTextToClip
import ng.jiji.app.ui.util.ext.getColumnCount
import ng.jiji.app.ui.util.ext.setOnClick

class SellerFragment : BaseViewModelFragment<SellerViewModel>(R.layout.fragment_seller) {

    /**
     * The key is the request's viewModelTag, or the class name when there is none. Seller pages
     * with the same key share one view model.
     */
    override val viewModel: SellerViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: SellerViewModel::class.java.canonicalName!!,
            SellerViewModel::class.java
        ]
    }

    val binding: FragmentSellerBinding by FragmentViewBindingProperty(FragmentSellerBinding::bind)

    override fun getStatusBarColorRes() = R.color.toolbar_primary

    /**
     * The adapter is created together with the fragment. Its callbacks go to the view model,
     * except the diagnostics button, which opens the connection check page directly.
     */
    private val adapter = SellerItemsAdapter(object : SellerItemsAdapter.Listener {
        override fun onAction(action: Action) = viewModel.onAction(action)
        override fun onAdClick(ad: AdvertItem) = viewModel.onAdClick(ad)
        override fun onSponsoredAdWatched(item: SponsoredAdItem) = viewModel.onSponsoredAdWatched(item)
        override fun onRetryClick() = viewModel.onRetry()
        override fun onRunDiagnosticsClick() = open(CheckConnectionFragment.makePageRequest())
    })

    /**
     * When the list nears its end, the view model is asked for the next page.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    override fun onInitView(view: View) {
        binding.ivBack.setOnClick { requireActivity().onBackPressed() }
        binding.tvFollow.setOnClick { viewModel.onFollowClick() }
        // Share goes through the same onAction path as the adapter's actions.
        binding.ivShare.setOnClick { viewModel.onAction(SellerAction.ShareClick) }
        // The first column count is a default. Each state then sets the count again from its list
        // style.
        binding.rvList.layoutManager =
            StaggeredGridLayoutManager(getColumnCount(), StaggeredGridLayoutManager.VERTICAL)
        binding.rvList.adapter = adapter
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.srlRefresh.setOnRefreshListener {
            // The swipe indicator is turned off at once, and the reload itself is left to the view
            // model.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefresh()
        }
    }

    override fun onInitData(savedInstanceState: android.os.Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.tvTitle.text = state.title
            binding.tvFollow.isVisible = state.showFollow
            // The button's text follows isFollowing, but whether it shows at all depends on
            // showFollow.
            binding.tvFollow.setText(if (state.isFollowing) R.string.following else R.string.follow)
            (binding.rvList.layoutManager as StaggeredGridLayoutManager).spanCount =
                getColumnCount(state.listStyle)
            // The span count is set before the list is submitted, so the new items are laid out in
            // the new number of columns.
            adapter.submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SellerViewModel.OpenCallApp -> {
                // call returns false when no app can place the call, and a two-second message then
                // says so.
                if (!call(requireActivity(), event.phone)) {
                    showInstantMessage(2000, R.string.no_app_for_calls)
                }
            }
            is SellerViewModel.CopyText -> requireContext().copyTextToClip(event.text, event.text)
            is SellerViewModel.ShowDescription -> AlertDialog.Builder(requireContext())
                .setTitle(event.name)
                .setMessage(event.description)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            is SellerViewModel.ShowCategories -> AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(event.titles.toTypedArray(), event.selected) { dialog, which ->
                    dialog.dismiss()
                    viewModel.onCategorySelected(which)
                }
                .show()
            is SellerViewModel.ShowSorts -> AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(
                    SellerSort.values().map { getString(it.titleResId) }.toTypedArray(),
                    event.selected
                ) { dialog, which ->
                    dialog.dismiss()
                    viewModel.onSortSelected(which)
                }
                .show()
            else -> {}
        }
    }

    companion object {

        fun makePageRequest(userId: Int, newAdsFromDate: String? = null): PageRequest {
            // The user id travels as a string argument, and the new-ads date is added only when it
            // is given.
            val request = PageRequest(R.layout.fragment_seller)
            request.addArgument(SellerViewModel.ARG_USER_ID, userId.toString())
            newAdsFromDate?.let { request.addArgument(SellerViewModel.ARG_NEW_ADS_FROM_DATE, it) }
            return request
        }

        /**
         * toInt keeps only the low 32 bits, so an id outside the Int range turns into a different
         * number.
         */
        fun makePageRequest(userId: Long): PageRequest = makePageRequest(userId.toInt())

        /**
         * The page of a seller known by the user slug or by the shop's company slug.
         */
        fun makePageRequest(userSlug: String?, companySlug: String?): PageRequest {
            // Each slug is added only when it is not null, so passing two nulls gives a request
            // with no seller argument.
            val request = PageRequest(R.layout.fragment_seller)
            userSlug?.let { request.addArgument(SellerViewModel.ARG_USER_SLUG, it) }
            companySlug?.let { request.addArgument(SellerViewModel.ARG_COMPANY_SLUG, it) }
            return request
        }
    }
}
