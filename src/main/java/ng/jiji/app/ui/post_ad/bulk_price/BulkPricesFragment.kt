/*
 * Shows an editable list of bulk price rows and hands the finished list back to the screen that
 * opened it. The view model comes from the activity's store, so its state outlives this fragment.
 * Row actions and the Clear and Save clicks go to the view model, and each UI state it emits
 * redraws the list and both buttons. Its events either open a quantity picker, whose choice
 * returns as a child fragment result, or deliver the saved prices, which are sent back as JSON
 * before the fragment closes.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentBulkPricesBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick

class BulkPricesFragment: BaseViewModelFragment<BulkPricesViewModel>(R.layout.fragment_bulk_prices) {

    override val viewModel by lazy {
        // Keyed by the request's viewModelTag, or by the class name when there is none, so
        // requests with different tags get separate view models.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: BulkPricesViewModel::class.java.canonicalName!!,
                BulkPricesViewModel::class.java
            )
    }

    val binding: FragmentBulkPricesBinding by FragmentViewBindingProperty(FragmentBulkPricesBinding::bind)

    @Inject lateinit var gsonProvider : GsonProvider

    override fun getTitle() = getString(R.string.bulk_price)
    override fun getPageName() = "BulkPrice"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // Listens on the child fragment manager under SELECT_QUANTITY_DIALOG, the same manager and
        // key the picker is shown with in onEvent, and is bound to this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener(
            SELECT_QUANTITY_DIALOG,
            this
        ) { _, bundle ->
            val quantityId = bundle.getString("RESULT_FIELD_NAME")?.toIntOrNull() ?: 0
            // Missing or non-numeric values become 0; for example, a selected id of "abc" is
            // passed on as 0.
            val selectedId = bundle.getString("RESULT_SELECTED_ID")?.toIntOrNull() ?: 0
            viewModel.onQuantityResult(quantityId, selectedId)
        }
    }

    override fun onInitView(view: View) = with(binding) {
        bClear.setOnClick {
            viewModel.onClearClick()
        }

        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.adapter = BulkPricesItemsAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })

        bSave.setOnClick {
            viewModel.onSaveClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) = with(viewModel) {
        // The cast assumes the adapter set in onInitView is already installed when a state
        // arrives.
        uiState.observe(viewLifecycleOwner) { state ->
            binding.bClear.visibility =
                if (state.showClear) View.VISIBLE else View.GONE

            (binding.rvList.adapter as BulkPricesItemsAdapter)
                .submitList(state.items)

            binding.bSave.setEnable(state.enableSave)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BulkPricesViewModel.ShowSelectQuantityDialog -> SingleSelectDialog.show(
                childFragmentManager,
                event.quantityId,
                event.title,
                event.items,
                SELECT_QUANTITY_DIALOG
            )
            is BulkPricesViewModel.Success -> {
                // A null list becomes an empty string rather than JSON, so the receiver must
                // handle both.
                val result = event.bulkPrices?.let {
                    gsonProvider.gson.toJson(it, List::class.java)
                } ?: ""
                // Published to the parent fragment manager under BULK_PRICES_FRAGMENT before
                // back(), so the listening screen gets the result as this one closes.
                setFragmentResult(
                    BULK_PRICES_FRAGMENT,
                    bundleOf(RESULT_BULK_PRICES to result)
                )
                back()
            }
        }
    }

    companion object {
        const val SELECT_QUANTITY_DIALOG = "SELECT_QUANTITY_DIALOG"

        const val ARG_FIELD = "ARG_FIELD"
        const val ARG_BULK_PRICES = "ARG_BULK_PRICE"

        const val BULK_PRICES_FRAGMENT = "BULK_PRICES_FRAGMENT"
        const val RESULT_BULK_PRICES = "RESULT_BULK_PRICES"

        /**
         * Carries the field and the current prices as strings under ARG_FIELD and ARG_BULK_PRICES.
         */
        fun makePageRequest(fieldStr: String, bulkPricesStr: String) =
            PageRequest(R.layout.fragment_bulk_prices).apply {
                addArgument(ARG_FIELD, fieldStr)
                addArgument(ARG_BULK_PRICES, bulkPricesStr)
            }
    }
}
