/*
 * Shows the user's email address and its verification status by rendering each state the view
 * model publishes, and passes edit and confirm taps back to it. The view model is obtained at
 * activity scope, so it is kept while the activity lives, across recreation of this fragment's
 * view. The email change screen sends its result back through a fragment result listener, and the
 * new address goes to the view model. Navigation requests come back as events, which onEvent turns
 * into opened pages.
 */
package ng.jiji.app.ui.settings.email

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentEmailBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class EmailFragment
    : BaseViewModelFragment<EmailViewModel>(R.layout.fragment_email) {

    // Scoped to the activity and keyed by the request's view model tag, if any
    override val viewModel: EmailViewModel by lazy {
        // Activity scope means any fragment asking with the same key receives this same instance;
        // without a request tag, the class name is the key.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: EmailViewModel::class.java.canonicalName!!,
                EmailViewModel::class.java
            )
    }

    override fun getTitle(): CharSequence = getString(R.string.email_address)

    val binding: FragmentEmailBinding by FragmentViewBindingProperty(FragmentEmailBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // The key must match the one the change screen posts under; a missing email is passed on
        // as an empty string, not null.
        setFragmentResultListener("EMAIL_CHANGE_FRAGMENT") { _, result ->
            val email = result.getString("RESULT_EMAIL") ?: ""
            viewModel.onChangeEmailResult(email)
        }
    }

    override fun onInitView(view: View) {
        binding.cvEdit.setOnClick {
            viewModel.onEditClick()
        }

        binding.bConfirm.setOnClick {
            viewModel.onConfirmClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.tvEmail.text = it.email

            // An id of zero or less hides the icon, but the previously set image is left in place.
            binding.ivStatus.isVisible = it.statusIconResId > 0
            if (it.statusIconResId > 0) {
                binding.ivStatus.setImageResource(it.statusIconResId)
            }
            // Colours change only for a positive id, so a state with zero keeps the icon and
            // message colours left by the previous state.
            if (it.statusIconColorId > 0) {
                binding.ivStatus.setColorFilter(requireContext().getColorCompat(it.statusIconColorId))
                binding.tvStatusMessage.setTextColor(requireContext().getColorCompat(it.statusIconColorId))
            }
            binding.ivStatus.backgroundTintList = requireContext().getColorStateListCompat(R.color.primary50)

            val statusMessage = it.statusText?.let {
                // A string resource wins over raw text, which is used only when textRes is null.
                it.textRes?.let(::getString) ?: it.text
            }
            // Visibility follows statusText itself, so a status with neither field still shows an
            // empty message view.
            binding.tvStatusMessage.isVisible = it.statusText != null
            binding.tvStatusMessage.text = statusMessage

            binding.bConfirm.isVisible = it.confirmResId > 0
            if (it.confirmResId > 0) {
                binding.bConfirm.text = getString(it.confirmResId)
            }

            binding.cvEdit.isVisible = it.showEdit
            binding.llConfirmEmailHint.isVisible = it.showCheckInboxHint
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Any other event type is ignored here.
        if (event is EmailViewModel.ShowEmailChangeFragment) {
            open(EmailChangeFragment.makePageRequest())
        } else if (event is EmailViewModel.ShowAddDocumentPage) {
            open(
                RequestBuilder.makeSubmitDocuments(
                    "email_change"
                )
            )
        }
    }

    override fun getPageName() = "Email"

    companion object {

        fun makePageRequest() =
            PageRequest(R.layout.fragment_email)
    }
}
