/*
 * Shows pro sales daily budget options in a list and passes user actions to an activity-scoped
 * view model. Row and save clicks from the adapter go to the view model, which replies with UI
 * state and one-off events. The state sets the toolbar texts, the background colour and the list.
 * A dialog event opens SelectDailyBudgetDialog in the child fragment manager, and its result
 * returns through the listener registered in onViewCreated. A success event posts a result to the
 * parent and navigates back.
 */
package ng.jiji.app.ui.pro_sales.daily_budget

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesDailyBudgetBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.dialog.SelectDailyBudgetDialog
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.app.ui.util.ext.getColorCompat

class ProSalesDailyBudgetFragment : BaseViewModelFragment<ProSalesDailyBudgetViewModel>(
    R.layout.fragment_pro_sales_daily_budget
) {

    companion object {

        const val PRO_SALES_DAILY_BUDGET_FRAGMENT = "PRO_SALES_DAILY_BUDGET_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        /**
         * Stores showMore as the string argument "ARG_SHOW_MORE"; it defaults to true.
         */
        fun makePageRequest(showMore: Boolean = true): PageRequest =
            PageRequest(R.layout.fragment_pro_sales_daily_budget).apply {
                addArgument("ARG_SHOW_MORE", showMore.toString())
            }
    }

    // Activity-scoped view model, keyed by the request's tag when one is set
    override val viewModel: ProSalesDailyBudgetViewModel by lazy {
        // Because the owner is the activity, the instance outlives this fragment and is shared by
        // any fragment in the activity that asks with the same key.
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: ProSalesDailyBudgetViewModel::class.java.canonicalName!!,
            ProSalesDailyBudgetViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentProSalesDailyBudgetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on childFragmentManager because the dialog is shown there; a missing budget
        // key reads as 0L.
        childFragmentManager.setFragmentResultListener("SELECT_DAILY_BUDGET_DIALOG", this) { _, data ->
            val currentMaximumDailyBudget = data.getLong("RESULT_DAILY_BUDGET", 0L)
            viewModel.onSelectDailyBudgetResult(currentMaximumDailyBudget)
        }
    }

    override fun onInitView(view: View) {
        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = DailyBudgetItemsAdapter(
                onClickListener = object : DailyBudgetItemsAdapter.OnClickListener {
                    override fun onValueClick(value: Long) {
                        viewModel.onOptionValueClick(value)
                    }

                    override fun onSaveClick() {
                        viewModel.onSaveClick()
                    }
                }
            )
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiModel ->
            binding.toolbarTvTitle.text = if (uiModel.showMore) {
                getString(R.string.profile_pro_sales)
            } else {
                getText(R.string.pro_sales_maximum_daily_budget)
            }
            binding.toolbarTvSubtitle.text = if (uiModel.showMore) {
                getString(R.string.pro_sales_new_promo_feature)
            } else {
                getText(R.string.profile_pro_sales)
            }

            binding.svBackground.setBackgroundColor(requireContext().getColorCompat(
                if (uiModel.showMore) R.color.white_or_black else R.color.background
            ))

            (binding.rvOptions.adapter as DailyBudgetItemsAdapter).submitList(uiModel.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Any other event type is ignored here.
        when (event) {
            is ProSalesDailyBudgetViewModel.ShowSelectDailyBudgetDialog -> {
                SelectDailyBudgetDialog.show(
                    childFragmentManager,
                    event.value,
                    event.note,
                    event.tip,
                    event.hint,
                    event.validations,
                    event.saveButtonText
                )
            }
            is ProSalesStepsViewModel.Success -> {
                // Set before back() so the parent's listener for PRO_SALES_DAILY_BUDGET_FRAGMENT
                // receives RESULT_SUCCESS = true.
                setFragmentResult(
                    PRO_SALES_DAILY_BUDGET_FRAGMENT,
                    bundleOf(Pair(RESULT_SUCCESS, true))
                )
                back()
            }
        }
    }
}
