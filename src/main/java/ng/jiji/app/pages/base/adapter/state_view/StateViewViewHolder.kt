/*
 * Binds a StateViewItem to the state view layout, showing a loading indicator, an error panel or
 * nothing. Clicks on the state view go either to a given listener or, through the secondary
 * constructor, out as RetryClick and RunNetworkDiagnosticsClick actions. Loading takes priority,
 * and the error is only looked at when loading is NONE.
 */
package ng.jiji.app.pages.base.adapter.state_view

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemStateViewBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.RetryClick
import ng.jiji.app.ui.base.adapter.RunNetworkDiagnosticsClick
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.views.StateView

class StateViewViewHolder(
    view: View,
    listener: StateView.OnClickListener,
) : ItemViewHolder<StateViewItem>(view) {

    val binding = ItemStateViewBinding.bind(view)

    /**
     * The listener is set once here, not in onBind, so every item bound later reuses it.
     */
    init {
        binding.vState.setListener(listener)
    }

    /**
     * Wraps an action callback in a StateView listener, so the adapter handles retry and
     * diagnostics like other row actions.
     */
    constructor(
        view: View,
        onAction: (Action) -> Unit,
    ) : this(
        view = view,
        listener = object : StateView.OnClickListener {
            override fun onRunDiagnosticsClick() {
                onAction(RunNetworkDiagnosticsClick)
            }

            override fun onRetryClick() {
                onAction(RetryClick)
            }
        }
    )

    /**
     * Each branch sets the outline, background and state together, because a recycled holder keeps
     * whatever the previous item set.
     */
    override fun onBind(item: StateViewItem) {
        when (item.loading) {
            // Only NO_CONNECTION and BAD_REQUEST show an outlined panel; any other error with no
            // loading hides the view.
            BaseViewModel.Loading.NONE -> when (item.error) {
                BaseViewModel.Error.NO_CONNECTION -> {
                    binding.vBackground.setOutline(1f, getColor(R.color.neutral10))
                    binding.vState.setBackgroundResource(R.color.white_or_black)
                    binding.vState.showNoInternet(false)
                }
                BaseViewModel.Error.BAD_REQUEST -> {
                    binding.vBackground.setOutline(1f, getColor(R.color.neutral10))
                    binding.vState.setBackgroundResource(R.color.white_or_black)
                    binding.vState.showBadRequest(false)
                }
                else -> {
                    // A zero width and colour clear any outline left by an earlier error panel.
                    binding.vBackground.setOutline(0f, 0)
                    binding.vState.setBackgroundResource(R.color.transparent)
                    binding.vState.hide()
                }
            }
            BaseViewModel.Loading.LIST -> {
                binding.vBackground.setOutline(0f, 0)
                binding.vState.setBackgroundResource(R.color.transparent)
                binding.vState.showListLoading()
            }
            BaseViewModel.Loading.NON_BLOCKING -> {
                binding.vBackground.setOutline(0f, 0)
                binding.vState.setBackgroundResource(R.color.transparent)
                binding.vState.showNonBlockingLoading()
            }
            BaseViewModel.Loading.BLOCKING -> {
                binding.vBackground.setOutline(0f, 0)
                binding.vState.setBackgroundResource(R.color.transparent)
                binding.vState.showLoading()
            }
        }
    }
}
