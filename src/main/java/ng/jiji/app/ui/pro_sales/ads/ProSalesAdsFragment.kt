/*
 * The Pro Sales adverts screen wires its list, search box and dialogs to an activity-scoped
 * ProSalesAdsViewModel. Taps go from the adapter's listener and the dialog results into the view
 * model. UI state comes back through uiState, and one-off requests such as dialogs and scrolls
 * come back through onEvent. The list's scroll position is handed to the view model on pause, and
 * load-more paging runs only between resume and pause.
 */
package ng.jiji.app.ui.pro_sales.ads

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesAdsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.windows.SmallDialogs

/**
 * The adverts of the Pro Sales campaign: by category, searched, ordered and filtered, each with a
 * switch that promotes it or not.
 */
class ProSalesAdsFragment : BaseViewModelFragment<ProSalesAdsViewModel>(R.layout.fragment_pro_sales_ads) {

    companion object {
        /**
         * These tags double as the fragment result keys, so each dialog's choice comes back to the
         * listener registered under the same key.
         */
        private const val SELECT_ORDER_DIALOG = "SELECT_ORDER_DIALOG"
        private const val SELECT_PROMOTION_DIALOG = "SELECT_PROMOTION_DIALOG"

        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_pro_sales_ads)
    }

    /**
     * The view model is kept by the activity, under the request's viewModelTag or else the class
     * name. Pages that use the same key share one instance, and it outlives this fragment while
     * the activity lives.
     */
    override val viewModel: ProSalesAdsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: ProSalesAdsViewModel::class.java.canonicalName!!,
            ProSalesAdsViewModel::class.java
        ]
    }

    val binding by FragmentViewBindingProperty(FragmentProSalesAdsBinding::bind)

    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    override fun getTitle(): CharSequence = getText(R.string.profile_pro_sales)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on childFragmentManager because the select dialogs are shown there; a result
        // without an id is passed on as an empty string.
        childFragmentManager.setFragmentResultListener(SELECT_ORDER_DIALOG, this) { _, bundle ->
            viewModel.onOrderSelected(bundle.getString("RESULT_SELECTED_ID").orEmpty())
        }
        childFragmentManager.setFragmentResultListener(SELECT_PROMOTION_DIALOG, this) { _, bundle ->
            viewModel.onPromotionSelected(bundle.getString("RESULT_SELECTED_ID").orEmpty())
        }
        // This listener sits on the parent fragment manager, where ProSalesAdFragment reports
        // back. A missing key reads as 0 or false.
        setFragmentResultListener(ProSalesAdFragment.PRO_SALES_AD_FRAGMENT) { _, bundle ->
            viewModel.onProSalesAdResult(
                bundle.getLong(ProSalesAdFragment.RESULT_ADVERT_ID),
                bundle.getBoolean(ProSalesAdFragment.RESULT_PROMOTED)
            )
        }
    }

    override fun onInitView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = ProSalesAdsItemsAdapter(object : ProSalesAdsItemsAdapter.Listener {
            override fun onOrderClick() = viewModel.onOrderClick()
            override fun onPromotionClick() = viewModel.onPromotionClick()
            override fun onPerformanceSelected(id: String) = viewModel.onPerformanceSelected(id)
            override fun onCategoryClick(id: Int) = viewModel.onCategoryClick(id)
            override fun onAdvertClick(id: Long) = viewModel.onAdvertClick(id)
            override fun onAdvertPromoteChecked(id: Long, checked: Boolean) =
                viewModel.onAdvertPromoteChecked(id, checked)
        })
        // Only the search key on the keyboard submits, and the trimmed text is sent; returning
        // true consumes that action, while other keys go on as usual.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onSearchTextChanged(binding.etSearch.text?.toString()?.trim().orEmpty())
                binding.etSearch.hideKeyboard()
                true
            } else false
        }
        SupportButtonsHelper.configFabButtons(this, binding.fabLayout) { viewModel.onRequestCallClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so paging requests come only while the page is in
        // front.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
    }

    override fun onPause() {
        (binding.rvList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?.let { viewModel.setFirstVisiblePosition(it) }
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        super.onPause()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as ProSalesAdsItemsAdapter).submitList(state.items)
            binding.tvEmpty.isVisible = state.showEmpty
            // The text is only set when it differs, since setText would otherwise move the cursor
            // on every state update.
            if (binding.etSearch.text?.toString() != state.query) {
                binding.etSearch.setText(state.query)
            }
        }
    }

    /**
     * Back first leaves a category or a search; only then the page.
     */
    override fun onBackClick() {
        // The view model returns true only when there is no category or search left to leave, and
        // only then is the page closed.
        if (viewModel.onBackClick()) {
            super.onBackClick()
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ProSalesAdsViewModel.ShowSelectOrderDialog ->
                SingleSelectDialog.show(childFragmentManager, "", event.title, event.items, SELECT_ORDER_DIALOG)
            is ProSalesAdsViewModel.ShowSelectPromotionDialog ->
                SingleSelectDialog.show(childFragmentManager, "", event.title, event.items, SELECT_PROMOTION_DIALOG)
            is ProSalesAdsViewModel.ShowConfirmDisableAdvertDialog -> showConfirmDisableDialog(event.id)
            is BaseViewModel.ScrollToPosition -> binding.rvList.scrollToPosition(event.position)
        }
    }

    private fun showConfirmDisableDialog(advertId: Long) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_ads_confirm_disable, true)
            .withButtons(intArrayOf(
                R.id.pro_sales_ads_confirm_disable_b_yes,
                R.id.pro_sales_ads_confirm_disable_b_no,
            )) {
                // The yes button confirms; any other button in the list reports false for the same
                // advert.
                viewModel.onConfirmDisableAdvertResult(advertId, it.id == R.id.pro_sales_ads_confirm_disable_b_yes)
            }
            .show()
    }
}
