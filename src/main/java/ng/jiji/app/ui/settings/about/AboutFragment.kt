/*
 * Shows the About screen: rows for contact, terms, privacy, safety tips, restore and version, with
 * each click passed to AboutViewModel. The view model answers with events that onEvent turns into
 * an email intent, a WebFragment page, or a logout and app restart. The observed uiState fills in
 * the contact email and decides whether the update controls appear.
 */
package ng.jiji.app.ui.settings.about

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.facebook.login.LoginManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAboutBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.openPlayMarketApp
import ng.jiji.app.ui.util.ext.sendEmail
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.utils.ext.fromHtml

class AboutFragment : BaseViewModelFragment<AboutViewModel>(R.layout.fragment_about) {

    /**
     * Scoped to the activity rather than the fragment, so the instance outlives view recreation
     * and is shared with any screen asking for the same key. The key is the request's
     * viewModelTag, or the class canonical name when there is none.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: AboutViewModel::class.java.canonicalName!!, AboutViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentAboutBinding::bind)

    override fun getTitle() = getString(R.string.about_jiji)

    override fun onInitView(view: View) {
        binding.llContactUs.setOnClick { viewModel.onContactUsClick() }
        binding.llTerms.setOnClick { viewModel.onTermsClick() }
        binding.llPrivacy.setOnClick { viewModel.onPrivacyClick() }
        binding.llSafetyTips.setOnClick { viewModel.onSafetyTipsClick() }
        // Restore reaches the view model only after the positive button; cancel just dismisses the
        // dialog.
        binding.llRestore.setOnClick {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.restore_app)
                .setMessage(getString(R.string.restore_app_message).fromHtml())
                .setPositiveButton(R.string.yes_proceed) { _, _ ->
                    viewModel.onRestoreConfirmClick()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // This listener always exists, but the row responds only while onInitData keeps it
        // clickable.
        binding.llVersion.setOnClick {
            openPlayMarketApp(requireContext())
        }
        binding.bUpdate.setOnClick {
            openPlayMarketApp(requireContext())
        }
        binding.tvVersion.text = "4.9.0.2"
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // 1400195 is the installed app's version code
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.tvContactUs.text = uiState.email
            // With lastAppVersionCode 1400200, the update button shows, the version row turns
            // clickable and its arrow appears; at 1400195 or lower all three stay off.
            binding.bUpdate.isVisible = 1400195 < uiState.lastAppVersionCode
            binding.llVersion.isClickable = 1400195 < uiState.lastAppVersionCode
            binding.ivVersionArrow.isGone = 1400195 >= uiState.lastAppVersionCode
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when(event) {
            is AboutViewModel.SendEmail -> requireContext().sendEmail(event.email)
            is AboutViewModel.ShowWebFragment -> open(
                WebFragment.makePageRequest(
                    getString(event.titleResId), "", event.url
                )
            )
            is AboutViewModel.SocialLogoutAndRestartApp -> {
                // Facebook logout runs first; if callbacks() returns null, the restart is skipped.
                LoginManager.getInstance().logOut()
                callbacks()?.restartApp()
            }
        }
    }

    override fun getPageName() = "About"

    companion object {
        fun makePageRequest() = PageRequest(R.layout.fragment_about)
    }


}
