/*
 * Holds the selected night mode in a state flow exposed as LiveData. On creation it loads the mode
 * from preferences under "dark_mode". A changed pick is stored, put into state and sent to the
 * fragment as an ApplyDarkMode event.
 */
package ng.jiji.app.ui.settings.dark_mode

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.pages.base.BaseViewModel

class DarkModeViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
) : BaseViewModel() {

    data class UiState(
        var darkMode: Int = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
    )

    data class ApplyDarkMode(val darkMode: Int) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(args: HashMap<String, String>?) {
        val restoredDarkMode = appPreferences.restoreInteger(
            "dark_mode",
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
        // Without a stored value the state keeps follow-system, the same as UiState's default.
        _uiState.update { it.copy(darkMode = restoredDarkMode) }
    }

    fun onDarkModeChecked(darkMode: Int) {
        // This guard drops repeats, such as the fragment re-checking the button that matches the
        // current state. In that case there is no write, no state update and no event.
        if (_uiState.value.darkMode != darkMode) {
            appPreferences.storeInteger("dark_mode", darkMode)
            _uiState.update { it.copy(darkMode = darkMode) }
            event(ApplyDarkMode(darkMode))
        }
    }
}
