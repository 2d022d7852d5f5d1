/*
 * Lets a view model factory from DI build view models that hold the SavedStateHandle of a fragment
 * or activity. The base class makes the handle and passes it to create.
 */
package ng.jiji.app.pages.base

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Hands the saved-state handle of the owner to a factory that DI made.
 */
class DaggerSavedStateViewModelFactory<TViewModel : ViewModel>(
    private val viewModelFactory: ViewModelWithSavedStateFactory<TViewModel>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Whatever the key or class, the view model comes from the one injected factory.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelFactory.create(handle) as T
    }
}
