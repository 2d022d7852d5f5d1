package ng.jiji.app.pages.base

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Makes a view model that keeps its state in the saved-state handle it is given.
 */
interface ViewModelWithSavedStateFactory<T : ViewModel> {

    fun create(savedStateHandle: SavedStateHandle): T
}
