package ng.jiji.app.pages.base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage

/**
 * A page driven by a view model. Once the view exists the view model gets the request's arguments
 * (it initializes itself once per request), the page sets up its views (onInitView) and starts
 * observing (onInitData), then the view model is shown. Events are handled while the page is
 * started: the common ones by BasePage.consumeEvent, the rest by onEvent.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel>(
    @LayoutRes layout: Int,
) : BasePage(layout) {

    abstract val viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setArguments(request?.arguments)
        onInitView(view)
        onInitData(savedInstanceState)
        viewModel.onShow()
    }

    @CallSuper
    open fun onInitView(view: View) {}

    @CallSuper
    open fun onInitData(savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(::consumeEvent)
        }
        viewModel.viewState.observe(viewLifecycleOwner, ::updateViewState)
    }

    @CallSuper
    open fun updateViewState(state: BaseViewModel.ViewState) {
        when (state.loading) {
            BaseViewModel.Loading.BLOCKING -> onShowBlocking()
            BaseViewModel.Loading.NON_BLOCKING, BaseViewModel.Loading.LIST -> onShowNonBlocking()
            BaseViewModel.Loading.NONE -> onHideLoading()
        }
    }

    /**
     * A load the user has to wait for: the progress dialog.
     */
    open fun onShowBlocking() {
        callbacks?.progressShow(R.string.loading)
    }

    /**
     * A load over content already shown; pages with their own indicator show it here.
     */
    open fun onShowNonBlocking() {}

    open fun onHideLoading() {
        callbacks?.progressHide()
    }

    open fun onRetry() {
        viewModel.onRetry()
    }
}
