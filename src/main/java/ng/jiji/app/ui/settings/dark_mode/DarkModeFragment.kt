/*
 * Shows a three-way night-mode choice (on, off, follow system) as radio buttons and keeps them in
 * sync with DarkModeViewModel. Each button that becomes checked sends its AppCompatDelegate mode
 * to the view model. The view model's state is observed back into the buttons. Its ApplyDarkMode
 * event is what actually switches the app's night mode. Listeners are set in onInitView before
 * onInitData starts observing, so state pushed into the buttons also passes through those
 * listeners.
 */
package ng.jiji.app.ui.settings.dark_mode

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentDarkModeBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty

class DarkModeFragment :
    BaseViewModelFragment<DarkModeViewModel>(R.layout.fragment_dark_mode) {

    /**
     * The view model is scoped to the activity and keyed by the request's tag, or the class name
     * if there is none, so fragments with the same key share one instance.
     */
    override val viewModel: DarkModeViewModel by lazy {
        val vp = ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
        val vmTag = request?.viewModelTag ?: DarkModeViewModel::class.java.canonicalName!!
        vp.get(vmTag, DarkModeViewModel::class.java)
    }

    val binding: FragmentDarkModeBinding by FragmentViewBindingProperty(
        FragmentDarkModeBinding::bind
    )

    override fun getTitle(): CharSequence = getText(R.string.dark_mode)

    override fun onInitView(view: View) {
        binding.rbOn.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.onDarkModeChecked(AppCompatDelegate.MODE_NIGHT_YES)
        }
        binding.rbOff.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.onDarkModeChecked(AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding.rbAuto.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.onDarkModeChecked(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Setting isChecked here fires the listeners above; the view model ignores a mode equal to
        // its current state, so this neither stores again nor loops.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.rbOn.isChecked = uiState.darkMode == AppCompatDelegate.MODE_NIGHT_YES
            binding.rbOff.isChecked = uiState.darkMode == AppCompatDelegate.MODE_NIGHT_NO
            binding.rbAuto.isChecked = uiState.darkMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }

    override fun onEvent(e: BaseViewModel.Event) {
        if (e is DarkModeViewModel.ApplyDarkMode) {
            // This changes the default for the whole app, not just this screen.
            AppCompatDelegate.setDefaultNightMode(e.darkMode)
        }
    }

    override fun getPageName(): String = "DarkMode"

    companion object {
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_dark_mode)
    }
}
