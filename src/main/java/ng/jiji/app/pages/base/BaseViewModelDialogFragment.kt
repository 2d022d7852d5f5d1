/*
 * Base for dialog fragments backed by a view model. It inflates the given layout, then in
 * onViewCreated wires the view model's events and view state before subclasses set up their views.
 * Subclasses supply viewModel and may override the hooks, calling super where @CallSuper asks. The
 * view model is cleared on destroy unless the activity is only changing configuration.
 */
package ng.jiji.app.pages.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar

import dagger.android.support.DaggerDialogFragment

import javax.inject.Inject

import kotlinx.coroutines.launch

abstract class BaseViewModelDialogFragment<VM : BaseViewModel>(
    @LayoutRes val layout: Int,
) : DaggerDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    abstract val viewModel: VM

    open fun onInitData() {
        // Collection runs only while the lifecycle is at least STARTED and starts again each time
        // it returns there.
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(::onEvent)
        }

        // Tied to the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed.
        viewModel.viewState.observe(viewLifecycleOwner, ::updateViewState)
    }

    @CallSuper
    open fun updateViewState(state: BaseViewModel.ViewState) {
        when (state.loading) {
            BaseViewModel.Loading.NON_BLOCKING -> {}
            BaseViewModel.Loading.LIST         -> {}
            BaseViewModel.Loading.BLOCKING     -> {}
            BaseViewModel.Loading.NONE         -> {}
        }

        when (state.error) {
            BaseViewModel.Error.NO_CONNECTION -> {}
            BaseViewModel.Error.BAD_REQUEST   -> {}
            BaseViewModel.Error.NONE          -> {}
        }
    }

    @CallSuper
    open fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BaseViewModel.ShowMessageRes -> {
                Snackbar.make(requireView(), event.messageRes, Snackbar.LENGTH_SHORT).show()
            }
            is BaseViewModel.ShowMessage -> {
                Snackbar.make(requireView(), event.message, Snackbar.LENGTH_SHORT).show()
            }
            is BaseViewModel.RecreateActivity -> {
                requireActivity().recreate()
            }
        }
    }

    @CallSuper
    open fun onInitView(view: View) {}

    override fun onDestroy() {
        // Keeps the view model through a configuration change; a null activity counts as not
        // changing, so the view model is cleared.
        if (activity?.isChangingConfigurations != true) {
            clearViewModel()
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onInitData()

        onInitView(view)
    }

    /**
     * The !! throws for classes with no canonical name, such as anonymous ones, so those must
     * override this.
     */
    open fun viewModelKey(): String = javaClass.canonicalName!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(layout, container, false)
    }
}
