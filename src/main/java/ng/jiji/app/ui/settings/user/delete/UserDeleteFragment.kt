/*
 * Runs the account-deletion screen: a list of reasons, a delete button, a resend button and a
 * banner shown once a confirmation link has been sent. User input goes to UserDeleteViewModel as
 * calls. The view model answers in two ways: through uiState, which fills the list and the banner,
 * and through one-off events in onEvent, which open dialogs, other settings pages or the home
 * page. The password check runs on its own page, and its result comes back under the
 * "CHECK_PASSWORD_FRAGMENT" key and is handed to the view model. Because the view model is stored
 * in the activity, its state lasts while the user visits pages opened from here.
 */
package ng.jiji.app.ui.settings.user.delete

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.DialogBottomOfferChangePhoneOrEmailBinding
import ng.jiji.app.databinding.DialogBottomUserDeleteConfirmTypeBinding
import ng.jiji.app.databinding.FragmentUserDeleteBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.TopDividerItemDecoration
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.email.EmailFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.JijiApp
import androidx.lifecycle.ViewModelProvider

class UserDeleteFragment : BaseViewModelFragment<UserDeleteViewModel>(R.layout.fragment_user_delete) {

    // Activity-scoped view model, keyed by the request's tag or the class name
    override val viewModel: UserDeleteViewModel by lazy {
        // With the activity as owner, the same instance is returned for the same key for as long
        // as the activity lives. So state set before opening another page is still there when this
        // fragment is shown again.
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(request?.viewModelTag ?: UserDeleteViewModel::class.java.canonicalName!!, UserDeleteViewModel::class.java)
    }

    val binding: FragmentUserDeleteBinding by FragmentViewBindingProperty(FragmentUserDeleteBinding::bind)

    override fun getTitle(): CharSequence =  getText(R.string.user_delete_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initResults()
    }
    
    private fun initResults() {
        // The listener is registered again for each new view. A bundle without "RESULT_PASSWORD"
        // yields an empty string, so the view model always gets a non-null String.
        setFragmentResultListener("CHECK_PASSWORD_FRAGMENT") { _, bundle ->
            val password = bundle.getString("RESULT_PASSWORD") ?: ""
            viewModel.onCheckPasswordSuccessResult(password)
        }
    }

    override fun onInitView(view: View) {
        binding.rvList.run {
            layoutManager = LinearLayoutManager(context)
            // Item actions go straight to the view model. The cast to ReasonItemsAdapter in
            // onInitData relies on this being the adapter set here.
            adapter = ReasonItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
            addItemDecoration(TopDividerItemDecoration(false))
        }

        binding.bDelete.setOnClick { viewModel.onDeleteClick() }
        binding.bResend.setOnClick { viewModel.onResendLinkClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as ReasonItemsAdapter).submitList(state.reasonItems)

            // A null confirmType means no link has been sent, so the banner is hidden. Any other
            // value shows the banner, but its text is set only for "email" and "sms"; other values
            // leave the previous text in place.
            if (state.confirmType == null) {
                binding.flLinkSent.visibility = View.GONE
            } else {
                binding.flLinkSent.visibility = View.VISIBLE
                if (state.confirmType == "email") {
                    binding.tvLinkSent.text = getString(R.string.user_delete_link_sent_description, state.deleteContact)
                    binding.tvLinkSentType.text = getString(R.string.user_delete_link_sent_email)
                } else if (state.confirmType == "sms") {
                    binding.tvLinkSent.text = getString(R.string.user_delete_link_sent_description, state.deleteContact)
                    binding.tvLinkSentType.text = getString(R.string.user_delete_link_sent_phone)
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is UserDeleteViewModel.ShowEnableDelete -> binding.bDelete.setEnable(event.enable, R.color.error50)
            is UserDeleteViewModel.ShowOfferChangePhoneOrEmailDialog -> showOfferChangePhoneOrEmailDialog(event.type)
            is SettingsViewModel.ShowPhonesSettingsFragment -> open(PhoneNumbersFragment.makePageRequest())
            is SettingsViewModel.ShowEmailFragment -> open(EmailFragment.makePageRequest())
            is UserDeleteViewModel.ShowCheckPasswordFragment -> open(CheckPasswordFragment.makePageRequest(event.reasonId, event.details))
            is UserDeleteViewModel.ShowSelectConfirmTypeDialog -> showSelectConfirmTypeDialog(event.phone, event.email)
            is UserDeleteViewModel.ShowDetailsError -> showToastMessage(getString(R.string.field_min_length_error, UserDeleteViewModel.DETAILS_MIN_LENGTH))
            is UserDeleteViewModel.ShowHome -> router?.openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY())
        }
    }

    /**
     * Only a type of exactly "phone" picks the phone texts, and every other value gets the email
     * texts. The same type is passed back to onOfferChangePhoneOrEmailClick. The dialog's delete
     * button lets the user continue deletion instead of changing the contact.
     */
    private fun showOfferChangePhoneOrEmailDialog(type: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_offer_change_phone_or_email, true)
            .withBinding(DialogBottomOfferChangePhoneOrEmailBinding::bind) { binding, dialog ->
                binding.ivClose.setOnClick { dialog.dismiss() }
                binding.tvChangeTitle.text = getString(
                    if (type == "phone") R.string.user_delete_offer_change_phone else R.string.user_delete_offer_change_email
                )
                binding.bChange.text = getString(
                    if (type == "phone") R.string.user_delete_change_phone else R.string.user_delete_change_email
                )
                binding.bChange.setOnClick {
                    viewModel.onOfferChangePhoneOrEmailClick(type)
                    dialog.dismiss()
                }
                binding.bDelete.setOnClick {
                    viewModel.onDeleteConfirmClick()
                    dialog.dismiss()
                }
            }
            .show()
    }

    /**
     * Each option is hidden when its contact is null. Picking one sends "email" or "sms", the same
     * values onInitData checks in confirmType. Closing with the icon calls dismiss, which does not
     * fire the cancel listener, so onConfirmTypeCancelClick is called there directly. Cancelling
     * with back or a tap outside reaches it through withOnCancelListener, so the view model learns
     * of a cancel either way.
     */
    private fun showSelectConfirmTypeDialog(phone: String?, email: String?) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_user_delete_confirm_type, true)
            .withBinding(DialogBottomUserDeleteConfirmTypeBinding::bind) { binding, dialog ->
                binding.ivClose.setOnClick {
                    viewModel.onConfirmTypeCancelClick()
                    dialog.dismiss()
                }
                binding.rbEmail.text = email
                binding.rbEmail.visibility = if (email != null) View.VISIBLE else View.GONE
                // The first change of check state is treated as a selection, and the dialog closes
                // right away, so later changes are not seen.
                binding.rbEmail.setOnCheckedChangeListener { _, _ ->
                    viewModel.onConfirmTypeSelected("email")
                    dialog.dismiss()
                }
                binding.rbPhone.text = phone
                binding.rbPhone.visibility = if (phone == null) View.GONE else View.VISIBLE
                binding.rbPhone.setOnCheckedChangeListener { _, _ ->
                    viewModel.onConfirmTypeSelected("sms")
                    dialog.dismiss()
                }
            }
            .withOnCancelListener { viewModel.onConfirmTypeCancelClick() }
            .show()
    }

    override fun getPageName(): String = PAGE_NAME

    companion object {

        private const val PAGE_NAME = "DeleteAccount"

        /**
         * The request carries only the layout id and passes no arguments to the page.
         */
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_user_delete)
    }
}
