/*
 * Lets the user pick delivery options for an ad field and reports the choice back to the caller
 * through the fragment result API. A caller builds the page with makePageRequest. The fragment
 * then renders the view model's uiState and buttonState, and forwards row clicks, checkbox toggles
 * and toolbar taps to the view model. It also feeds in results coming back from the delivery
 * option editor. View model events decide when the selection is published under REQUEST_KEY and
 * whether the page closes.
 */
package ng.jiji.app.ui.post_ad_delivery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.databinding.FragmentSelectDeliveryOptionsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import androidx.lifecycle.ViewModelProvider

class SelectDeliveryOptionsFragment :
    BaseViewModelFragment<SelectDeliveryOptionsViewModel>(R.layout.fragment_select_delivery_options) {

    /**
     * The view model is scoped to the activity, not the fragment, so it outlives this screen and
     * is shared with any page asking for the same key. The request's view model tag picks that
     * key, and the class name is used when the request or its tag is null.
     */
    override val viewModel: SelectDeliveryOptionsViewModel by lazy {
        ViewModelProvider(
            requireActivity(), JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: SelectDeliveryOptionsViewModel::class.java.canonicalName,
            SelectDeliveryOptionsViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentSelectDeliveryOptionsBinding::bind)

    /**
     * This casts whatever adapter the recycler holds, so reading it before onInitView installs the
     * adapter would fail.
     */
    private val adapter: SelectDeliveryOptionsItemsAdapter
        get() = binding.rvDeliveries.adapter as SelectDeliveryOptionsItemsAdapter

    override fun getTitle(): CharSequence {
        return getText(R.string.delivery)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // Results from the option editor are checked in order: a positive deleted id wins, then
        // the cancel flag, then an added option. The -1 default makes a missing id fall through. A
        // bundle with none of these, or with a null option parcel, is ignored.
        setFragmentResultListener("DeliveryOptionViewModel") { _, bundle ->
            val deleted = bundle.getInt("RESULT_DELETED_ID", -1)
            if (deleted > 0) {
                viewModel.onDeliveryOptionDeleted(deleted)
            } else if (bundle.getBoolean("RESULT_CANCELLED", false)) {
                viewModel.onDeliveryCancelled()
            } else if (bundle.containsKey("RESULT_DELIVERY")) {
                val option = bundle.getParcelable<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>("RESULT_DELIVERY")
                    ?: return@setFragmentResultListener
                viewModel.onDeliveryAdded(option)
            }
        }
    }

    override fun onInitView(view: View) {
        binding.rvDeliveries.layoutManager = LinearLayoutManager(context)
        binding.rvDeliveries.adapter = SelectDeliveryOptionsItemsAdapter(object :
            SelectDeliveryOptionsItemsAdapter.OnClickListener {
            override fun onDeliveryOptionClick(id: Int) {
                viewModel.onDeliveryOptionClick(id)
            }

            override fun onDeliveryOptionSelected(id: Int, selected: Boolean) {
                viewModel.onDeliveryOptionSelect(id, selected)
            }
        })
        binding.cvAdd.setOnClickListener {
            viewModel.onAddClick()
        }
        binding.bSelect.setOnClickListener {
            viewModel.onSelectClick()
        }
        binding.appBar.toolbarIvBack.setOnClick { back() }
        binding.appBar.toolbarBClear.setOnClick { viewModel.onClearClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            adapter.submitList(it.deliveriesItems)
            // GONE removes the add card and clear button from the layout entirely, so when hidden
            // they take no space.
            binding.cvAdd.visibility = if (it.showAdd) View.VISIBLE else View.GONE
            binding.appBar.toolbarBClear.visibility = if (it.showClear) View.VISIBLE else View.GONE
        }
        viewModel.buttonState.observe(viewLifecycleOwner) {
            binding.bSelect.setTextRes(it.title)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Both result events publish the same bundle under REQUEST_KEY: the optional field name,
        // plus the selected deliveries copied into an ArrayList as the bundle requires.
        // FinishWithResult also closes the page, while SetResult leaves it open.
        if (event is SelectDeliveryOptionsViewModel.FinishWithResult) {
            val bundle = Bundle()
            event.name?.let {
                bundle.putString("RESULT_NAME", it)
            }
            bundle.putParcelableArrayList(
                "RESULT_SELECTED_DELIVERIES",
                ArrayList(event.selectedDeliveries)
            )
            setFragmentResult(REQUEST_KEY, bundle)
            back()
        } else if (event is SelectDeliveryOptionsViewModel.SetResult) {
            val bundle = Bundle()
            event.name?.let {
                bundle.putString("RESULT_NAME", it)
            }
            bundle.putParcelableArrayList(
                "RESULT_SELECTED_DELIVERIES",
                ArrayList(event.selectedDeliveries)
            )
            setFragmentResult(REQUEST_KEY, bundle)
        } else if (event is SelectDeliveryOptionsViewModel.ShowMaximumOptionsExceededError) {
            if (event.maxOptionsExceededError == null) {
                // Without a custom message from the request, a generic text is formatted with the
                // limit; for example, a limit of 3 is passed in as "3".
                showInstantMessage(2000, R.string.delivery_max_options_exceeded, event.maxOptions.toString())
            } else {
                showInstantMessage(2000, event.maxOptionsExceededError)
            }
        }
    }

    override fun getPageName(): String {
        return "SelectDeliveries"
    }

    companion object {
        const val REQUEST_KEY = "SelectDeliveryOptionsFragment"
        /**
         * Only fieldName and selectedIds are always set. Each null optional is left out of the
         * arguments rather than stored as empty, and maxOptions is stored as its decimal string.
         */
        fun makePageRequest(
            fieldName: String,
            selectedIds: String,
            maxOptions: Int?,
            maxOptionsExceededError: String?,
            categoryName: String?
        ): PageRequest {
            return PageRequest(R.layout.fragment_select_delivery_options).apply {
                addArgument("ARG_NAME", fieldName)
                addArgument("ARG_SELECTED_IDS", selectedIds)
                maxOptions?.also {
                    addArgument("ARG_MAX_OPTIONS", maxOptions.toString())
                }
                maxOptionsExceededError?.also {
                    addArgument("ARG_MAX_OPTIONS_ERROR", it)
                }
                categoryName?.also {
                    addArgument("ARG_NEW_OPTION_DEFAULT_TITLE", it)
                }
            }
        }
    }
}
