/*
 * Shows one pro-sales advert's status line and a list of blocks, and forwards user actions and
 * dialog results to a view model shared with the host activity. The view model's uiState drives
 * the status text, its colour and the adapter's list. Its events open the period selector or the
 * disable confirmation dialog, or publish a fragment result with the advert id and promotion flag.
 * Period choices come back through the child fragment manager under "SELECT_PERIOD_DIALOG", the
 * same string passed to SingleSelectDialog.show.
 */
package ng.jiji.app.ui.pro_sales.ad

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesAdvertBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.pro_sales.ProSalesViewModel
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.windows.SmallDialogs

class ProSalesAdFragment : BaseViewModelFragment<ProSalesAdvertViewModel>(R.layout.fragment_pro_sales_advert) {

    companion object {
        const val PRO_SALES_AD_FRAGMENT = "PRO_SALES_AD_FRAGMENT"
        const val RESULT_ADVERT_ID = "RESULT_ADVERT_ID"
        const val RESULT_PROMOTED = "RESULT_PROMOTED"

        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        /**
         * Builds the request that opens this screen; the id travels as a string argument, so 42
         * becomes "42".
         */
        fun makePageRequest(advertId: Long) =
            PageRequest(R.layout.fragment_pro_sales_advert).apply {
                addArgument(ARG_ADVERT_ID, advertId.toString())
            }
    }

    // Shared with the activity; the page request may supply its own tag
    override val viewModel by lazy {
        // With no request or no tag, the key falls back to the class's canonical name, so every
        // screen opened that way gets the same instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: ProSalesAdvertViewModel::class.java.canonicalName,
                ProSalesAdvertViewModel::class.java)
    }

    val binding: FragmentProSalesAdvertBinding by FragmentViewBindingProperty(FragmentProSalesAdvertBinding::bind)

    override fun getTitle(): CharSequence = getString(R.string.pro_sales_ad_overview)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initResults()

        SupportButtonsHelper.configFabButtons(this, binding.fabLayout) { viewModel.onRequestCallClick(it) }
    }

    override fun onInitView(layout: View) {
        binding.rvBlocks.layoutManager = LinearLayoutManager(requireContext())
        // Every action from the list items goes straight to the view model's onAction.
        binding.rvBlocks.adapter = AdvertItemsAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.tvStatus.isVisible = !state.advert?.subtitle.isNullOrEmpty()
            binding.tvStatus.text = state.advert?.subtitle

            // The first match wins: an alert of type "error" colours the text as an error even for
            // a promoted advert, a promoted advert otherwise gets primary50, and everything else,
            // including a null advert, gets secondary text.
            val colorRes = when {
                state.alert?.type == "error" -> R.color.error80
                state.advert?.isPromoted == true -> R.color.primary50
                else -> R.color.text_secondary
            }
            binding.tvStatus.setTextColor(requireContext().getColorCompat(colorRes))

            (binding.rvBlocks.adapter as AdvertItemsAdapter).submitList(state.items)
        }
    }

    private fun initResults() {
        childFragmentManager.setFragmentResultListener(
            "SELECT_PERIOD_DIALOG", this) { _, bundle ->
            val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onPeriodSelected(selectedId)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ProSalesAdsViewModel.ShowConfirmDisableAdvertDialog -> {
                showConfirmDisableAdvertDialog()
            }
            is ProSalesAdvertViewModel.SetResult -> {
                // Listeners on the parent's fragment manager receive the advert id and promoted
                // flag under the PRO_SALES_AD_FRAGMENT key.
                setFragmentResult(PRO_SALES_AD_FRAGMENT, bundleOf(
                    RESULT_ADVERT_ID to event.advertId,
                    RESULT_PROMOTED to event.promoted,
                ))
            }
            is ProSalesViewModel.ShowSelectPeriodDialog -> {
                // Shown in the child fragment manager with the key that initResults listens on, so
                // the chosen id reaches onPeriodSelected.
                SingleSelectDialog.show(childFragmentManager, "", "",
                    event.items, "SELECT_PERIOD_DIALOG")
            }
        }
    }

    private fun showConfirmDisableAdvertDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_ads_confirm_disable,
            true)
            .withButtons(intArrayOf(
                R.id.pro_sales_ads_confirm_disable_b_yes,
                R.id.pro_sales_ads_confirm_disable_b_no,
            )) {
                // Any button other than yes counts as a refusal.
                if (it.id == R.id.pro_sales_ads_confirm_disable_b_yes) {
                    viewModel.onConfirmDisableAdvertResult(true)
                } else {
                    viewModel.onConfirmDisableAdvertResult(false)
                }
            }
            .withOnCancelListener { viewModel.onConfirmDisableAdvertResult(false) }
            .show()
    }

}
