/*
 * Shows a searchable, pull-to-refresh, paged list of ads that a discount can be applied to, and
 * drives all of it through an activity-scoped DiscountAdsViewModel. User input goes to the view
 * model: search, refresh, scrolling, item actions and the apply button. Its uiState redraws the
 * list, the apply button and the remaining-count hint, and its events open selection dialogs, the
 * tips page or the success dialog. Dialog choices come back as child fragment results under the
 * same request keys the dialogs were opened with. On success, the discounts are posted as a
 * fragment result under DISCOUNT_ADS_FRAGMENT before the page closes.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentDiscountAdsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment
import ng.jiji.app.ui.select.MultiSelectDialog
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs

class DiscountAdsFragment :
    BaseViewModelFragment<DiscountAdsViewModel>(R.layout.fragment_discount_ads),
    ISnackbarDelegate {

    companion object {
        const val RESULT_DISCOUNTS = "RESULT_DISCOUNTS"
        const val DISCOUNT_ADS_FRAGMENT = "DISCOUNT_ADS_FRAGMENT"

        /**
         * Builds the page request for this layout and carries the discount string as the
         * ARG_DISCOUNT argument.
         */
        fun makePageRequest(discountStr: String): PageRequest {
            val request = PageRequest(R.layout.fragment_discount_ads, true)
            request.addArgument("ARG_DISCOUNT", discountStr)
            return request
        }
    }

    override fun getPageName(): String = "DiscountAds"
    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or by the
     * class name when there is none. Pages that use the same tag get the same instance, and it
     * outlives this fragment's view.
     */
    override val viewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: DiscountAdsViewModel::class.java.canonicalName!!,
            DiscountAdsViewModel::class.java
        )
    }
    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.HIDDEN
    override fun getStatusBarColorRes(): Int = R.color.toolbar_primary
    override fun getSnackbarBottomOffset(): Int =
        resources.getDimensionPixelSize(R.dimen.default_menu_height)

    val binding by FragmentViewBindingProperty(FragmentDiscountAdsBinding::bind)

    /**
     * This listener is added in onResume and removed in onPause. Paging requests therefore fire
     * only while the page is in front, and the listener is never attached twice.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * This cast is valid only after onInitView has set the adapter. Reading it earlier fails.
     */
    private val adapter: DiscountAdsItemAdapter
        get() = binding.rvList.adapter as DiscountAdsItemAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    override fun onResume() {
        super.onResume()
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
    }

    override fun onPause() {
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        super.onPause()
    }

    override fun onInitView(view: View) {
        with(binding) {
            // Text is trimmed before the check, so whitespace alone keeps the clear icon hidden.
            etSearch.doOnTextChanged { text, _, _, _ ->
                val s = text?.toString()?.trim().orEmpty()
                ivClear.isVisible = s.isNotEmpty()
            }
            // Clearing the field also runs an empty search, so the list is reset and not just the
            // text.
            ivClear.setOnClick { etSearch.setText("").also { viewModel.onSearchClick("") } }
            // Only the IME search action submits the query and returns true to consume the event.
            // Other actions return false and keep their default handling.
            etSearch.setOnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.onSearchClick(etSearch.text?.toString().orEmpty().trim())
                    etSearch.clearFocus()
                    etSearch.hideKeyboard()
                    true
                } else {
                    false
                }
            }

            rvList.layoutManager = LinearLayoutManager(requireContext())
            rvList.setHasFixedSize(true)
            rvList.adapter = DiscountAdsItemAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })

            srlRefresh.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
            // The spinner is hidden at once, so the reload that onRefresh starts is not shown by
            // this indicator.
            srlRefresh.setOnRefreshListener {
                srlRefresh.isRefreshing = false
                viewModel.onRefresh()
            }

            bApply.setOnClick { viewModel.onApplyClick() }
        }
    }

    private fun initResults() {
        // Listeners are registered on childFragmentManager because onEvent shows the dialogs
        // there, and the keys must match those passed to the dialogs. A missing or non-numeric
        // category id is ignored.
        childFragmentManager.setFragmentResultListener(
            "SELECT_CATEGORY_DIALOG", this
        ) { _, bundle ->
            bundle.getString("RESULT_SELECTED_ID")?.toIntOrNull()
                ?.let { viewModel.onCategorySelected(it) }
        }
        // A missing sort id is passed on as an empty string.
        childFragmentManager.setFragmentResultListener(
            "SELECT_SORT_DIALOG", this
        ) { _, bundle ->
            viewModel.onSortSelected(bundle.getString("RESULT_SELECTED_ID").orEmpty())
        }
        // A missing selection is passed on as an empty list.
        childFragmentManager.setFragmentResultListener(
            "SELECT_PROMOTIONS_DIALOG", this
        ) { _, bundle ->
            viewModel.onPromotionSelected(bundle.getStringArrayList("RESULT_SELECTED_IDS").orEmpty())
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.items)

            // The button reads as the apply string, the lowercased "to" string, the count and the
            // lowercased singular or plural noun. For example, checkedCount 3 picks R.string.ads,
            // while exactly 1 picks R.string.ad.
            val apply = getString(R.string.apply)
            val to = getString(R.string.to).lowercase()
            val ads = getString(if (state.checkedCount == 1) R.string.ad else R.string.ads).lowercase()
            with(binding) {
                // The button shows only when at least one ad is checked and the empty state is not
                // shown.
                bApply.isVisible = state.checkedCount > 0 && !state.showEmpty
                bApply.text = String.format("%s %s %d %s", apply, to, state.checkedCount, ads)

                // The same singular/plural choice is made for leftCount, which fills the
                // discount_you_can_choose format.
                val leftAds = getString(if (state.leftCount == 1) R.string.ad else R.string.ads).lowercase()
                tvApplyDescription.text = getString(R.string.discount_you_can_choose, state.leftCount, leftAds)
                tvApplyDescription.isVisible = !state.showEmpty && state.leftCount > 0
            }
        }
    }

    /**
     * Events that are not listed here are ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is MyAdsViewModel.ShowSelectSortDialog -> SingleSelectDialog.show(
                childFragmentManager,
                "",
                getString(R.string.sort_by),
                event.items,
                "SELECT_SORT_DIALOG"
            )
            is MyAdsViewModel.ShowSelectCategoryDialog -> SingleSelectDialog.show(
                childFragmentManager,
                "",
                String.format(
                    "%s %s",
                    getString(R.string.select_button),
                    getString(R.string.category).lowercase()
                ),
                event.items,
                "SELECT_CATEGORY_DIALOG"
            )
            is MyAdsViewModel.ShowSelectPromotionsDialog -> MultiSelectDialog.show(
                childFragmentManager,
                "SELECT_PROMOTIONS_DIALOG",
                "",
                String.format(
                    "%s %s",
                    getString(R.string.select_button),
                    getString(R.string.ads).lowercase()
                ),
                event.items
            )
            is DiscountViewModel.ShowSuccessDialog -> showSuccessDialog(event)
            is MyAdsViewModel.ShowDiscountTipsFragment -> {
                // This opens the tips page with ARG_SHOW_LAST_TIP set to "true".
                val request = DiscountTipsFragment.makePageRequest()
                request.addArgument("ARG_SHOW_LAST_TIP", "true")
                open(request)
            }
            else -> { /*do nothing*/
            }
        }
    }

    private fun showSuccessDialog(event: DiscountViewModel.ShowSuccessDialog) {
        // The result is posted before the dialog appears, so the caller gets the discounts however
        // the dialog is closed. A null list is sent as an empty one.
        setFragmentResult(
            DISCOUNT_ADS_FRAGMENT,
            bundleOf().also { it.putParcelableArrayList(RESULT_DISCOUNTS, ArrayList(event.discounts.orEmpty())) }
        )

        // bApplyOther is hidden but stays in the button list. Cancelling, the close icon and OK
        // all leave the page through back().
        SmallDialogs.Builder(context, R.layout.dialog_bottom_discount_success, true)
            .setupView(R.id.tvTitle, TextView::class.java) { it.text = event.title }
            .setupView(R.id.tvMessage, TextView::class.java) { it.text = event.body }
            .setupView(R.id.bApplyOther, MaterialButton::class.java) { it.isVisible = false }
            .withOnCancelListener { back() }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bOk, R.id.bApplyOther)) {
                if (it.id == R.id.ivClose || it.id == R.id.bOk) {
                    back()
                }
            }
            .show()
    }
}
