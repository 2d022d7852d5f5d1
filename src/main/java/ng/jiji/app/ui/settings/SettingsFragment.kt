/*
 * Drives the settings screen: a list of setting rows whose content comes from an activity-scoped
 * SettingsViewModel, and whose clicks and swipe-to-refresh go back to that model. The model
 * answers with one-off events that onEvent turns into page navigation, bottom dialogs, the
 * language picker, logout routing or the Intercom support chat. Results from the language dialog
 * and from the premium web page come back through fragment result listeners and are forwarded to
 * the model. The list's scroll position is stored in the model on pause and reapplied when a
 * ScrollToPosition event arrives.
 */
package ng.jiji.app.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.URL
import ng.jiji.app.databinding.DialogBottomIdVerifyBinding
import ng.jiji.app.databinding.FragmentSettingsBinding
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.settings.about.AboutFragment
import ng.jiji.app.ui.settings.business_details.BusinessDetailsFragment
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment
import ng.jiji.app.ui.settings.email.EmailFragment
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.exactPosition

class SettingsFragment : BaseViewModelFragment<SettingsViewModel>(R.layout.fragment_settings) {
  // Activity-scoped view model, keyed by the request's tag when present
  override val viewModel: SettingsViewModel by lazy {
    // The store belongs to the activity, so pages using the same key share one instance, and its
    // state outlives this fragment's view being recreated.
    ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
      .get(
        (request?.viewModelTag ?: SettingsViewModel::class.java.canonicalName) as String,
        SettingsViewModel::class.java
      )
  }

  val binding: FragmentSettingsBinding by FragmentViewBindingProperty(FragmentSettingsBinding::bind)

  override fun getTitle(): String = getString(R.string.profile_settings)

  override fun getPageName(): String = "UserSettingsList"

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Listeners are tied to this fragment's lifecycle, so results are delivered only while it is
    // at least started. Registering again with the same key replaces the earlier listener.
    initResults()
  }

  override fun onPause() {
    super.onPause()
    // Stores the position and offset pair, the same shape that onEvent writes back on
    // ScrollToPosition, so the list can return to the same spot later.
    viewModel.setExactPosition(binding.rvList.exactPosition)
  }

  override fun onInitView(view: View) {
    binding.rvList.apply {
      // The adapter passes only the row's menu key. Which screen or dialog follows is decided by
      // the view model and comes back through onEvent.
      adapter = SettingsItemsAdapter(object : SettingsItemsAdapter.Listener {
        override fun onClick(menu: String) {
          viewModel.onSettingClick(menu)
        }
      })
      layoutManager = LinearLayoutManager(context)
    }
    binding.swipe.setOnRefreshListener {
      viewModel.onSwipe()
      // The spinner is cleared at once rather than after a reload. Refreshed rows arrive later
      // through uiState.
      binding.swipe.isRefreshing = false
    }
  }

  override fun onInitData(savedInstanceState: Bundle?) {
    // The cast needs onInitView to have set the adapter before this observer first fires.
    // Observing with viewLifecycleOwner stops updates once the view is destroyed.
    viewModel.uiState.observe(viewLifecycleOwner) {
      (binding.rvList.adapter as SettingsItemsAdapter).submitList(it.items)
    }
  }

  private fun initResults() {
    // This extension registers on the parent fragment manager, where the premium web page posts
    // its result. A missing flag is treated as false.
    setFragmentResultListener("PREMIUM_WEB_PAGE") { _, bundle ->
      val result = bundle.getBoolean("RESULT_SUCCESS", false)
      viewModel.onBuyPremiumResult(result)
    }
    // The language dialog is shown in childFragmentManager, so its result must be listened for on
    // that same manager. A missing id reaches the model as an empty string.
    childFragmentManager.setFragmentResultListener(SELECT_LANGUAGE_DIALOG, this) { _, bundle ->
      val selectedId = bundle.getString("RESULT_SELECTED_ID").orEmpty()
      viewModel.onLanguageSelected(selectedId)
    }
  }

  override fun onEvent(event: BaseViewModel.Event) {
    when (event) {
      is AdvertsViewModel.ScrollToPosition -> {
        binding.rvList.exactPosition = event.position to event.offset
      }
      is SettingsViewModel.ShowAccountSettings -> {
        open(PersonalDetailsFragment.makePageRequest())
      }
      is SettingsViewModel.ShowVerificationNotPossiblePopup -> {
        // Overrides the default callback. The secondary button (true) opens the support chat here,
        // while the primary button (false) still goes to the view model.
        showIdVerifyPopup(
          event.icon,
          event.title,
          event.details,
          event.button,
          event.secondaryButton
        ) { action ->
          if (action) {
            showSupportChat()
          } else {
            viewModel.onIdVerifyPopupActionClick(false)
          }
        }
      }
      is SettingsViewModel.ShowBusinessDetailsFragment -> {
        open(BusinessDetailsFragment.makePageRequest())
      }
      is SettingsViewModel.ShowPhonesSettingsFragment -> {
        open(PhoneNumbersFragment.makePageRequest())
      }
      is SettingsViewModel.ShowEmailFragment -> {
        open(EmailFragment.makePageRequest())
      }
      is SettingsViewModel.ShowWhatsAppSettings -> {
        open(WhatsAppSettingsFragment.makePageRequest())
      }
      is SettingsViewModel.ShowManageChats -> {
        open(RequestBuilder.makeManageChats())
      }
      is SettingsViewModel.ShowManageFeedback -> {
        open(RequestBuilder.makeManageFeedback())
      }
      is SettingsViewModel.ShowManageNotifications -> {
        open(RequestBuilder.makeManageNotifications())
      }
      is SettingsViewModel.ShowCheckConnectionFragment -> {
        open(CheckConnectionFragment.makePageRequest())
      }
      is SettingsViewModel.ShowRateUsDialog -> {
        SystemActivityLauncher().openRateApp(this)
      }
      is SettingsViewModel.ShowChangePassword -> {
        open(RequestBuilder.makeSettingsChangePassword())
      }
      is SettingsViewModel.ShowDeleteAccountFragment -> {
        open(UserDeleteFragment.makePageRequest())
      }
      is SettingsViewModel.ShowAboutFragment -> {
        open(AboutFragment.makePageRequest())
      }
      is SettingsViewModel.ShowAuctionDocsSubmit -> {
        open(RequestBuilder.makeAuctionVerifyDocuments())
      }
      is SettingsViewModel.OpenBuyPremiumPackage -> {
        open(RequestBuilder.makeWebPremiumServices(null))
      }
      is SettingsViewModel.OpenIdVerification -> {
        open(RequestBuilder.makeKycForm("id_verify"))
      }
      is SettingsViewModel.ShowIdVerificationPopup -> {
        // Uses the default callback, which forwards false for the primary button and true for the
        // secondary one to onIdVerifyPopupActionClick.
        showIdVerifyPopup(
          event.icon,
          event.title,
          event.details,
          event.button,
          event.secondaryButton
        )
      }
      is SettingsViewModel.ShowDarkModeFragment -> {
        open(DarkModeFragment.makePageRequest())
      }
      is SettingsViewModel.ShowLogOutDialog -> {
        showLogoutConfirmationDialog()
      }
      is SettingsViewModel.LogoutSuccess -> {
        // History is cleared before going home here, unlike the sudo logout branch below, which
        // keeps it.
        router?.also { router ->
          router.clearHistory()
          router.goHome()
        }
      }
      is SettingsViewModel.DecorateSudoSu -> {
        // The safe calls skip the decoration without error if callbacks or the tab bar is null.
        callbacks()?.tabbar()?.decorateSudoSu(event.isSudoSu)
      }
      is SettingsViewModel.SudoLogoutSuccess -> {
        router?.also { router ->
          router.goHome()
        }
        // The message is shown even when router is null and no navigation happens.
        showInstantMessage(R.string.sudo_exit_agent_invitation_tmpl, event.firstName)
      }
      is SettingsViewModel.ShowChangeLanguageDialog -> {
        showChangeLanguageDialog(event.items)
      }
    }
  }

  private fun showSupportChat() {
    val intercom = Intercom.client()
    // With a profile, Intercom gets an identified user keyed by userId. The email is added only
    // when emailConfirmed is exactly true, so null counts as unconfirmed. Without a profile, an
    // unidentified user is logged in. The messenger opens in both cases.
    ProfileManager.getInstance().profile?.also { profile ->
      val registration = Registration.create()
        .withUserId(profile.userId.toString())
      val email = profile.email
      if (email != null && profile.emailConfirmed == true) {
        registration.withEmail(email)
      }
      val userAttributes = UserAttributes.Builder()
        .withName(profile.fullName)
        .withPhone(profile.phone)
        .withCustomAttribute("url", URL.USER_SUPPORT_URL(profile.userId))
        .build()
      registration.withUserAttributes(userAttributes)
      intercom.loginIdentifiedUser(registration)
    } ?: run {
      intercom.loginUnidentifiedUser()
    }
    intercom.displayMessenger()
  }

  /**
   * A resource id of 0 means absent: an icon of 0 hides the image, and a button id of 0 hides that
   * button. Title and details are always set. Each visible button calls onAction first and then
   * dismisses the dialog, reporting false for the primary button and true for the secondary.
   */
  private fun showIdVerifyPopup(
    icon: Int, title: Int, details: Int, button: Int, secondaryButton: Int,
    onAction: (Boolean) -> Unit = viewModel::onIdVerifyPopupActionClick
  ) {
    SmallDialogs.Builder(context, R.layout.dialog_bottom_id_verify, true)
      .withBinding(DialogBottomIdVerifyBinding::bind) { b, dialog ->
        b.ivClose.setOnClick {
          dialog.dismiss()
        }
        if (icon == 0) {
          b.ivIcon.visibility = View.GONE
        } else {
          b.ivIcon.visibility = View.VISIBLE
          b.ivIcon.setImageResource(icon)
        }
        b.tvTitle.setText(title)
        b.tvDetails.setText(details)
        if (button == 0) {
          b.bAction.visibility = View.GONE
        } else {
          b.bAction.visibility = View.VISIBLE
          b.bAction.setText(button)
          b.bAction.setOnClick {
            onAction(false)
            dialog.dismiss()
          }
        }
        if (secondaryButton == 0) {
          b.bSecondaryAction.visibility = View.GONE
        } else {
          b.bSecondaryAction.visibility = View.VISIBLE
          b.bSecondaryAction.setText(secondaryButton)
          b.bSecondaryAction.setOnClick {
            onAction(true)
            dialog.dismiss()
          }
        }
      }
      .show()
  }

  private fun showLogoutConfirmationDialog() {
    // ivClose and bCancel are registered, but only bLogOut has a branch below, so the other two
    // trigger no view-model call.
    SmallDialogs.Builder(context, R.layout.dialog_bottom_log_out, true)
      .withButtons(intArrayOf(
        R.id.ivClose,
        R.id.bLogOut,
        R.id.bCancel
      )) { btn ->
        when (btn.id) {
          R.id.bLogOut -> {
            // callbacks() may be null, and it is passed on as is for the model to use during
            // logout.
            viewModel.onLogOutConfirmClick(callbacks())
          }
        }
      }
      .show()
  }

  private fun showChangeLanguageDialog(items: List<SelectItem.Single>) {
    // The request key must match the one listened for in initResults; renaming either breaks the
    // language result.
    SingleSelectDialog.show(
      childFragmentManager,
      "",
      getString(R.string.settings_change_language),
      items,
      SELECT_LANGUAGE_DIALOG
    )
  }

  companion object {
    const val SELECT_LANGUAGE_DIALOG = "SELECT_LANGUAGE_DIALOG"

    /**
     * The argument is added only when the flag is true. With the default false, no argument is
     * written at all.
     */
    fun makePageRequest(showVerifiedIdBadgeInfo: Boolean = false): PageRequest =
      PageRequest(R.layout.fragment_settings).apply {
        if (showVerifiedIdBadgeInfo) {
          addArgument("ARG_SHOW_VERIFIED_ID_INFO", "1")
        }
      }
  }
}
