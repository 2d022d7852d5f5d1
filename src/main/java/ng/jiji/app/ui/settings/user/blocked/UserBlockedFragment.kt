/*
 * Renders the screen shown to a blocked user and routes its interactions. Button and link taps go
 * to the view model, which replies in two ways. It publishes `uiState`, which `onInitData`
 * observes on the view lifecycle to fill the avatar, the name and the HTML blocks of the result.
 * It also sends events, which `onEvent` turns into opening a page or, after logout, clearing
 * history and going home.
 */
package ng.jiji.app.ui.settings.user.blocked

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentUserBlockedBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.util.ext.setLinkifiedHtml
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class UserBlockedFragment : BaseViewModelFragment<UserBlockedViewModel>(R.layout.fragment_user_blocked) {

    companion object {
        const val ARG_REASON = "ARG_REASON"

        fun makePageRequest(reason: String?): PageRequest =
            PageRequest(R.layout.fragment_user_blocked).apply {
                // A null reason is stored as an empty string, so the argument is always present.
                addArgument(ARG_REASON, reason ?: "")
            }
    }

    // Activity-scoped view model, keyed by the page request's tag when one is set
    override val viewModel: UserBlockedViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: UserBlockedViewModel::class.java.canonicalName!!,
                UserBlockedViewModel::class.java
            )
    }

    val binding by FragmentViewBindingProperty(FragmentUserBlockedBinding::bind)

    /**
     * The title stays empty; the toolbar shows `state.fullName` from the UI state instead.
     */
    override fun getTitle(): CharSequence? = ""

    override fun onInitView(view: View) {
        // Both taps only call the view model; any page change reaches this fragment later through
        // `onEvent`.
        binding.toolbarBLogOut.setOnClick { viewModel.onLogOutClick(callbacks()) }
        binding.bAction.setOnClick { viewModel.onActionClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.ivAvatar.loadImage(state.avatarUrl, ImageLoadConfig.avatar(R.drawable.ic_avatar))
            binding.toolbarTvTitle.text = state.fullName
            // When `result` is null, only the avatar and name update, and the result views keep
            // whatever they last showed.
            state.result?.also { result ->
                val linkColor = ContextCompat.getColor(requireContext(), R.color.primary50)
                with(binding.tvHeader) {
                    // Each HTML block is hidden when null or empty, and null is passed as an empty
                    // string. Every link tap in these blocks goes to `viewModel.onLinkClick`.
                    isVisible = !result.header.isNullOrEmpty()
                    setLinkifiedHtml(result.header ?: "", linkColor) { url -> viewModel.onLinkClick(url) }
                }
                with(binding.tvTitle) {
                    isVisible = !result.title.isNullOrEmpty()
                    setLinkifiedHtml(result.title ?: "", linkColor) { url -> viewModel.onLinkClick(url) }
                }
                // `docDeclined` is a nullable Boolean; comparing with true treats null as false,
                // so the card shows only for an explicit true.
                binding.cvDocDeclined.isVisible = result.docDeclined == true
                binding.tvDeclineReason.text = result.declineReason
                with(binding.tvBody) {
                    isVisible = !result.body.isNullOrEmpty()
                    setLinkifiedHtml(result.body ?: "", linkColor) { url -> viewModel.onLinkClick(url) }
                }
                // As with `docDeclined`, null hides the button; its label comes from
                // `result.action`.
                binding.bAction.isVisible = result.canLoadDoc == true
                binding.bAction.text = result.action
                with(binding.tvFooter) {
                    isVisible = !result.footer.isNullOrEmpty()
                    setLinkifiedHtml(result.footer ?: "", linkColor) { url -> viewModel.onLinkClick(url) }
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Events of any other type match no branch and are ignored.
        when (event) {
            is UserBlockedViewModel.ShowKycFormPage -> {
                open(RequestBuilder.makeKycForm(event.reason))
            }
            is UserBlockedViewModel.ShowSubmitDocumentsPage -> {
                open(RequestBuilder.makeSubmitDocuments(event.reason))
            }
            is SettingsViewModel.LogoutSuccess -> router?.apply {
                // History is cleared before going home, so the pages left behind are dropped; with
                // no router nothing happens.
                clearHistory()
                goHome()
            }
            is AboutViewModel.ShowWebFragment -> {
                open(
                    WebFragment.makePageRequest(
                        event.titleResId.takeIf { it != 0 }?.let { getString(it) }.orEmpty(),
                        "",
                        event.url,
                    )
                )
            }
        }
    }

    override fun getPageName(): String = "Blocked"
}
