package ng.jiji.app.ui.settings.personal_details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * One-liner wrapper: runs [block] in a coroutine.
 */
private fun PersonalDetailsViewModel.launchBlock(block: suspend () -> Unit) {
    // Tied to viewModelScope, so the block is cancelled when the view model is cleared.
    viewModelScope.launch { block() }
}
