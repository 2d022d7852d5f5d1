/*
 * Extension functions that hand out lazily created ViewModels for activities, fragments, dialogs
 * and pages, choosing which ViewModelStore holds each instance and under what key. Plain variants
 * use the app-wide factory from JijiApp, while variants taking a ViewModelWithSavedStateFactory
 * wrap it in DaggerSavedStateViewModelFactory. Most fragment-level variants scope to the hosting
 * activity's store, keyed by a tag from the page request or by class name, so pages using the same
 * key get one shared instance. Nothing is created until the returned Lazy is first read, and the
 * fragment must be attached to an activity at that point.
 */
package ng.jiji.app.pages.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreManager
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import ng.jiji.app.JijiApp
import ng.jiji.app.common.page.base.view.BasePage

internal inline fun <reified TViewModel : ViewModel> FragmentActivity.viewModel(): Lazy<TViewModel> =
    lazy { ViewModelProvider(this, JijiApp.app().viewModelFactory)[TViewModel::class.java] }

internal inline fun <reified TViewModel : ViewModel> FragmentActivity.viewModel(
    viewModelFactory: ViewModelWithSavedStateFactory<TViewModel>
): Lazy<TViewModel> = ViewModelLazy(
    TViewModel::class,
    { viewModelStore },
    { DaggerSavedStateViewModelFactory(viewModelFactory, this) },
    { defaultViewModelCreationExtras }
)

internal inline fun <reified TViewModel : ViewModel> BaseViewModelFragment<*>.viewModel(): Lazy<TViewModel> =
    lazy {
        // Uses the request's viewModelTag when one is set, as sharedViewModel does, and otherwise
        // the class's canonical name, so a page opened with the same request gets the same
        // activity-scoped instance back.
        ViewModelProvider(this.requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: TViewModel::class.java.canonicalName,
            TViewModel::class.java
        ]
    }

internal inline fun <reified TViewModel : ViewModel> BaseViewModelFragment<*>.viewModel(
    crossinline viewModelFactory: () -> ViewModelWithSavedStateFactory<TViewModel>
): Lazy<TViewModel> {
    val thisFragment = this
    // Not thread-safe, so the Lazy must be read from the thread that owns the fragment.
    val owner = lazy(LazyThreadSafetyMode.NONE) { thisFragment }
    return createViewModelLazy(
        TViewModel::class,
        { owner.value.viewModelStore },
        {
            // Falls back to CreationExtras.Empty when the owner supplies no default creation
            // extras.
            when (val defaultFactory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras) {
                null -> CreationExtras.Empty
                else -> defaultFactory
            }
        },
        { DaggerSavedStateViewModelFactory(viewModelFactory.invoke(), this) }
    )
}

internal inline fun <reified TViewModel : ViewModel> BaseViewModelDialogFragment<*>.viewModel(): Lazy<TViewModel> =
    lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[
            viewModelKey(),
            TViewModel::class.java
        ]
    }

/**
 * Clears the entry under the same viewModelKey() that viewModel() uses, so the next read through
 * that key creates a new instance.
 */
internal fun BaseViewModelDialogFragment<*>.clearViewModel() {
    ViewModelStoreManager(requireActivity()).clearViewModel(viewModelKey())
}

// The key is stored in the page request so the page gets the same instance back from the activity store.
internal inline fun <reified TViewModel : ViewModel> BasePage.sharedViewModel(tag: String? = null): Lazy<TViewModel> =
    lazy {
        // With tag "list", the key becomes the canonical name followed by ":list", which keeps two
        // tagged instances of one class apart in the activity store.
        val extra = if (tag != null) ":$tag" else null
        // The key is written into the request before the lookup, so
        // BaseViewModelFragment.viewModel() on a page with this request resolves the same
        // instance; request must be non-null here.
        request!!.viewModelTag = TViewModel::class.java.canonicalName + extra
        ViewModelProvider(this@sharedViewModel.requireActivity(), JijiApp.app().viewModelFactory)[
            request!!.viewModelTag,
            TViewModel::class.java
        ]
    }

@Deprecated("use viewModel() for most cases; if same instance of viewModel is shared between two different pages use sharedViewModel() instead")
internal inline fun <reified TViewModel : ViewModel> Fragment.activityViewModel(): Lazy<TViewModel> =
    lazy {
        ViewModelProvider(this.requireActivity(), JijiApp.app().viewModelFactory)[
            TViewModel::class.java
        ]
    }

/**
 * Scoped to the fragment's own store, so the instance is not shared with other pages of the
 * activity.
 */
internal inline fun <reified TViewModel : ViewModel> Fragment.fragmentViewModel(): Lazy<TViewModel> =
    lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[
            TViewModel::class.java
        ]
    }

/**
 * Wraps bind in a property delegate that fragments use to reach their view binding.
 */
internal fun <T : ViewBinding> viewBinding(bind: (View) -> T):
        ReadOnlyProperty<Fragment, T> = FragmentViewBindingProperty(bind)
