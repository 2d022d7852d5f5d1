/*
 * Shows the user's balance list and turns view-model events into dialogs and screens. Row clicks
 * go from BalanceItemListAdapter to viewModel.onAction, and the items in uiState are submitted
 * back to the adapter. One-off events arrive in onEvent, which shows a withdraw dialog or opens
 * another page. A recharge result comes back through the fragment result listener and is passed to
 * onBalanceRecharged. The scroll listener is added in onResume and cleared in onPause, so it is
 * attached only while the fragment is resumed.
 */
package ng.jiji.app.ui.balance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentBalanceBinding
import ng.jiji.app.JijiApp
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.dialog.WithdrawDialog
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.buttons.OnClickListenerLoadingButton
import ng.jiji.utils.json.JSON

class BalanceFragment : BaseViewModelFragment<BalanceViewModel>(R.layout.fragment_balance) {

    /**
     * Scoped to the activity and keyed by the request's viewModelTag when one is set, so fragments
     * with the same tag share one instance; otherwise the class name is the key.
     */
    override val viewModel: BalanceViewModel by lazy {
        val appRef = JijiApp.app()
        val viewModelFactory = appRef.viewModelFactory
        val viewModelProvider = ViewModelProvider(requireActivity(), viewModelFactory)

        val viewModelTag = request?.viewModelTag ?: BalanceViewModel::class.java.canonicalName!!
        viewModelProvider.get(viewModelTag, BalanceViewModel::class.java)
    }

    val binding by FragmentViewBindingProperty(FragmentBalanceBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // While the list scrolls, the support buttons are half transparent; they become fully
        // opaque again once scrolling stops.
        binding.vList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.fabLayout.root.alpha = 1f
                } else {
                    binding.fabLayout.root.alpha = 0.5f
                }
            }
        })

    }

    override fun onPause() {
        super.onPause()
        // Removes every scroll listener on the list, including the one from onResume, so resuming
        // again does not stack duplicates.
        binding.vList.clearOnScrollListeners()
    }

    private fun initResults() {
        // Receives only results set under this key; a missing or non-positive amount is passed on
        // as null, so 0 becomes null while 500 stays 500.
        setFragmentResultListener("RechargeBalanceViewModel") { _, bundle ->
            val rechargeAmount = bundle.getLong("RESULT_RECHARGE_AMOUNT", 0L).takeIf { it > 0L }

            viewModel.onBalanceRecharged(rechargeAmount)
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        with(binding.vList) {
            layoutManager = LinearLayoutManager(context)
            adapter = BalanceItemListAdapter(viewModel::onAction)
        }
        binding.srlSwipe.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.srlSwipe.setOnRefreshListener {
            viewModel.onRefresh()
            // The spinner is hidden as soon as the refresh is requested, so it does not wait for
            // the reload to finish.
            binding.srlSwipe.isRefreshing = false
        }

        with(binding.fabLayout) {
            SupportButtonsHelper.configFabButtons(this@BalanceFragment, this, true) {
                viewModel.onRequestCallClick(it)
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // Tied to the view lifecycle so updates stop when the view is destroyed; the safe cast
        // skips the update if the adapter is of another type.
        viewModel.uiState.observe(this.viewLifecycleOwner) { uiState ->
            (binding.vList.adapter as? BalanceItemListAdapter)?.submitList(uiState.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BalanceViewModel.ShowWithdrawBalanceDialog -> {
                // A new dialog is built for each event; the active button confirms the withdrawal
                // and dismisses it, and clicks on a loaded result do nothing.
                val dialog = WithdrawDialog(requireContext(), R.style.BottomDialogTheme)
                    .apply {
                        withListener(object: OnClickListenerLoadingButton() {
                            override fun onActiveButtonClick() {
                                viewModel.onConfirmWithdrawClick()

                                dismiss()
                            }

                            override fun onLoadedResultClick() {}
                        })
                    }
                dialog.show()
                // A null result shows only the confirmation step; true shows the success text, and
                // false shows the event's message or a connection-error fallback, flagged as an
                // error.
                if (event.withdrawResult != null) {
                    if (event.withdrawResult){
                        dialog.showWithdrawResult(getString(R.string.withdraw_request_success), false)
                    } else {
                        val message = event.failureMessage ?: getString(R.string.connection_error)
                        dialog.showWithdrawResult(message, true)
                    }
                }
            }
            is BalanceViewModel.OpenPremiumServicesFragment ->  {
                // The event's upgradeBoostId is sent as the prev_remaining_packages parameter of
                // the premium services page.
                open(
                    RequestBuilder.makeWebPremiumServices(event.category)
                        .apply {
                            setParams(JSON.obj(
                                "prev_remaining_packages",
                                event.upgradeBoostId.toString()
                            ))
                        }
                )
            }
            is BalanceViewModel.OpenRechargeBalanceFragment -> {
                // The recharge screen receives the recharge-balance origin and the event's Cars45
                // balance.
                open(RechargeBalanceFragment.makePageRequest(
                    origin = PickerOrigin.RECHARGE_BALANCE,
                    event.cars45Balance,
                ))
            }
            is BalanceViewModel.OpenCars45SellerFragment -> {
                open(SellerFragment.makePageRequest(
                    event.userId
                ))
            }

        }

    }
    override fun getBottomBarAppearance() = BarAppearance.VISIBLE

    override fun getTitle() = getString(R.string.profile_my_balance)

    companion object {
        // Builds a request from the balance layout alone, with no parameters.
        fun makePageRequest() : PageRequest {
            return PageRequest(R.layout.fragment_balance)
        }
    }

    override fun getPageName(): String = "MySubscription"
}
