/*
 * Sends the KYC form and photos through the shared KycViewModel once per opening of the page, and
 * turns the view model's events into a result screen. The screen starts as "in progress" with no
 * action button. Each result event sets the title, the message and one button with its own action:
 * going back, opening the profile home, or restarting the KYC flow. The events that navigate use
 * the router, and each of them clears history.
 */
package ng.jiji.app.pages.blocked_user.kyc_submit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentKycFormSubmitBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.ui.settings.SettingsFragment

/**
 * Sends the KYC form and the photos, and shows how the verification ended.
 */
class KycFormSubmitFragment : BaseViewModelFragment<KycViewModel>(R.layout.fragment_kyc_form_submit) {

    // Shared with the other KYC pages of the activity
    override val viewModel: KycViewModel by lazy {
        // The tag is null here, as it is in the photo page, so both pages build the same key and
        // share one view model.
        val tag: String? = null
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + tag?.let { ":$it" }
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request!!.viewModelTag, KycViewModel::class.java)
    }

    val binding: FragmentKycFormSubmitBinding by FragmentViewBindingProperty(FragmentKycFormSubmitBinding::bind)

    override fun getTitle(): CharSequence = getString(R.string.kyc_verification)

    /**
     * The state shown while the submission runs. The button stays hidden until showResult gives it
     * an action.
     */
    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.tvTitle.setText(R.string.kyc_verification_in_progress)
        binding.tvMessage.text = null
        binding.bAction.visibility = View.GONE
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Sent once per opening; a recreated page waits for the result already under way.
        if (savedInstanceState == null) {
            viewModel.onSubmitKycForm()
        }
    }

    /**
     * The router may be null, and then the navigation in these branches is skipped. Events not
     * listed here are ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is KycViewModel.ClearPageHistory -> router?.clearHistory()
            is KycViewModel.ShowFormSubmitFailedEvent -> showResult(
                getString(R.string.kyc_verification_failed), getString(event.messageRes), R.string.back
            ) { back() }
            is KycViewModel.KycVerificationSuccessEvent -> showResult(
                getString(R.string.kyc_verification_done), event.message, R.string.finish
            ) { router?.openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.CLEAR_HISTORY()) }
            is KycViewModel.KycVerificationFailureEvent -> showResult(
                getString(R.string.kyc_verification_failed), event.message, R.string.retry
            ) {
                // The view model is told to start the flow again before the form page opens with
                // the same verification reason, with history cleared.
                viewModel.onStartVerificationFlow()
                router?.openWithAnim(RequestBuilder.makeKycForm(viewModel.verificationReason), NavigationParams.CLEAR_HISTORY())
            }
            is KycViewModel.OpenSettingsWithVerifiedIDPopup ->
                router?.openWithAnim(SettingsFragment.makePageRequest(true), NavigationParams.CLEAR_HISTORY())
        }
    }

    /**
     * Each call replaces the title, message, button label and click action, so only the latest
     * result's action runs. A null message empties the message view.
     */
    private fun showResult(title: String, message: String?, buttonRes: Int, onClick: () -> Unit) {
        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.bAction.setText(buttonRes)
        binding.bAction.visibility = View.VISIBLE
        binding.bAction.setOnClickListener { onClick() }
    }
}
