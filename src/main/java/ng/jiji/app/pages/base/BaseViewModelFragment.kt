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
 * observing (onInitData); the view model is shown each time the page resumes. Events are handled
 * while the page is started: the common ones by BasePage.consumeEvent, the rest by onEvent.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel>(
    @LayoutRes layout: Int,
) : BasePage(layout) {

    abstract val viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setArguments(request?.arguments)
        // Subscribed here rather than in onInitData, which most pages override without calling it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(::consumeEvent)
        }
        viewModel.viewState.observe(viewLifecycleOwner, ::updateViewState)
        onInitView(view)
        onInitData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onShow()
    }

    @CallSuper
    open fun onInitView(view: View) {}

    /**
     * Starts observing the view model's own state.
     */
    open fun onInitData(savedInstanceState: Bundle?) {}

    @CallSuper
    open fun updateViewState(state: BaseViewModel.ViewState) {
        when (state.loading) {
            BaseViewModel.Loading.BLOCKING -> onShowBlocking()
            BaseViewModel.Loading.NON_BLOCKING, BaseViewModel.Loading.LIST -> onShowNonBlocking()
            BaseViewModel.Loading.NONE -> onHideLoading()
        }
        if (state.error == BaseViewModel.Error.NO_CONNECTION) {
            showInstantMessageWithAction(null, 0) { onRetry() }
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

    /**
     * The user asked to try again after a connection error.
     */
    open fun onRetry() {
        viewModel.onRetry()
    }

    /**
     * A title worked out after the page opened; the top bar shows the page's title first.
     */
    fun setTitle(title: CharSequence?) {
        if (!isFinishing) {
            callbacks?.topbar()?.setTitle(title)
        }
    }
}
