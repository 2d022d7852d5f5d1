package ng.jiji.app.ui.splash

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.util.ext.openUrlInBrowser

/**
 * The launcher. The older splash (windows.splash: its presenter and pre-cache task) shows the
 * splash and loads the startup data; where it would go on to the main screen, the splash view
 * model takes over: it syncs the device and, on a first start in a country with several
 * languages, asks for the language; then the older splash goes on, to the buyer-or-seller question
 * on a new device of unknown user type, otherwise to the main screen.
 */
class SplashActivity : ng.jiji.app.windows.splash.SplashActivity() {

    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this)[SplashViewModel::class.java]
    }

    private var syncStarted = false

    override fun goToMainActivity() {
        if (syncStarted) return
        syncStarted = true
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(::onEvent)
        }
        viewModel.onShow()
    }

    private fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SplashViewModel.ShowMainActivity,
            is SplashViewModel.ShowChooseUserTypeFragment -> super.goToMainActivity()
            is SettingsViewModel.ShowChangeLanguageDialog -> showLanguages(event.items)
            is BaseViewModel.RecreateActivity -> recreate()
            is BaseViewModel.OpenBrowser -> openUrlInBrowser(event.url)
        }
    }

    private fun showLanguages(items: List<SelectItem.Single>) {
        AlertDialog.Builder(this)
            .setTitle(R.string.select_language)
            .setItems(items.map { it.name }.toTypedArray()) { _, which ->
                viewModel.onLanguageSelected(items[which].id)
            }
            .setCancelable(false)
            .show()
    }
}
