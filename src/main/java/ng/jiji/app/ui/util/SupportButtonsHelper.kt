/*
 * Drives a floating support menu in which a main button expands or collapses two secondary
 * actions, live chat and a manager call, each shown only when its condition holds. The expanded
 * state is one object-level flag shared by every page that wires its buttons here, so setup resets
 * it to collapsed before binding listeners. Every click flips that flag and calls initFabButtons,
 * which re-reads remote config, stored profile data and a feature flag to decide what to show.
 * Chat goes on to openSupportLiveChat, which registers the current profile with Intercom before
 * showing the messenger; manager call opens a dialog whose submitted phone goes to the caller's
 * callback.
 */
package ng.jiji.app.ui.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.URL
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.config.AdPrefs
import ng.jiji.app.config.AdPrefsNew
import ng.jiji.app.config.Flags
import ng.jiji.app.databinding.FabActionLayoutBinding
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.profile.profile.ProfileManagersHelpInfo
import ng.jiji.app.pages.profile.profile.ProfileScopesData
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.json.JSON
import org.json.JSONArray
import org.json.JSONObject

object SupportButtonsHelper {
    /**
     * Held by the singleton, so one page's toggle state carries over to the next until
     * configFabButtons sets it back to false.
     */
    private var isFabButtonsVisible = false

    private const val INTERCOM_MIN_SDK = 21

    const val DEFAULT_INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID"
    const val DEFAULT_INTERCOM_APP_KEY = "YOUR_INTERCOM_APP_KEY"

    const val TYPE = "type"

    /**
     * The same as page.configFabButtons(...), for callers that name the page first.
     */
    @JvmName("configFabButtonsFor")
    fun configFabButtons(
        page: BasePage,
        binding: FabActionLayoutBinding,
        hasBottomBar: Boolean = false,
        sendManagersHelpRequest: (String) -> Unit,
    ) = page.configFabButtons(binding, hasBottomBar, sendManagersHelpRequest)

    /**
     * Collapses the menu, puts the main button 66 dp above the bottom when a bottom bar is present
     * and 36 dp otherwise, draws the collapsed state, then binds clicks; each secondary button and
     * its text label share one handler.
     */
    fun BasePage.configFabButtons(
        binding: FabActionLayoutBinding,
        hasBottomBar: Boolean = false,
        sendManagersHelpRequest: (String) -> Unit,
    ) {
        isFabButtonsVisible = false
        binding.addFab.shrink()
        binding.addFab.layoutParams = (binding
            .addFab
            .layoutParams as ConstraintLayout.LayoutParams)
            .apply {
                bottomMargin = (if (hasBottomBar) 66 else 36).dpToPx()
            }

        initFabButtons(binding, isFabButtonsVisible)

        binding.addFab.setOnClickListener {
            isFabButtonsVisible = !isFabButtonsVisible
            initFabButtons(binding, isFabButtonsVisible)
        }
        binding.fabChat.setOnClickListener { onChatSupportClicked(binding) }
        binding.tvChatSupport.setOnClickListener { onChatSupportClicked(binding) }
        binding.fabManagerCall.setOnClickListener { onManagerCallClicked(binding, instantMessageManager, sendManagersHelpRequest) }
        binding.tvManagerCall.setOnClickListener { onManagerCallClicked(binding, instantMessageManager, sendManagersHelpRequest) }
    }

    /**
     * True as soon as any supportChats entry is an object whose type is "intercom"; non-object
     * entries are skipped and an empty array gives false. Example:
     * [{"type":"phone"},{"type":"intercom"}] turns true at index 1 and stays true for the rest of
     * the loop.
     */
    private fun isChatSupportEnabled(): Boolean {
        val supportChats: JSONArray = JijiApp.app().configProvider.prefs.supportChats
        var isIntercomChatEnabled = false
        for (i in 0 until supportChats.length()) {
            val item: JSONObject? = supportChats.optJSONObject(i)
            item?.let {
                val type: String = JSON.optString(item, TYPE, "")
                if (!isIntercomChatEnabled) isIntercomChatEnabled = (type == "intercom")
            }
        }
        return isIntercomChatEnabled
    }

    /**
     * The chat controls are visible only while expanded, so this toggle collapses the menu before
     * the chat opens.
     */
    private fun onChatSupportClicked(binding: FabActionLayoutBinding) {
        isFabButtonsVisible = !isFabButtonsVisible
        initFabButtons(binding, isFabButtonsVisible)
        openSupportLiveChat()
    }

    private fun onManagerCallClicked(binding: FabActionLayoutBinding, manager: InstantMessageManager?, sendManagersHelpRequest: (String) -> Unit) {
        isFabButtonsVisible = !isFabButtonsVisible
        initFabButtons(binding, isFabButtonsVisible)

        // forwards the phone number entered in the dialog to the caller
        val listener = object : RequestManagersHelpDialog.IListener {
            override fun onRequestSubmit(phone: String) {
                sendManagersHelpRequest(phone)
            }
        }
        RequestManagersHelpDialog(binding.root.context, listener).show()
    }

    /**
     * Without a client a toast is shown and nothing else runs. A signed-in profile is registered
     * by user id, and its email is added only when emailConfirmed is exactly true, so null counts
     * as unconfirmed; with no profile the user is registered as unidentified.
     */
    fun openSupportLiveChat(startMessage: String? = null) {
        // The SDK refuses the placeholder keys JijiApp starts it with and keeps no client: the
        // chat then answers that it is not available.
        val intercom = try {
            Intercom.client()
        } catch (e: IllegalStateException) {
            Toast.makeText(JijiApp.app(), R.string.support_chat_not_available, Toast.LENGTH_SHORT).show()
            return
        }
        val profile = ProfileManager.getInstance().profile

        if (profile != null) {
            val registration = Registration.create()
                .withUserId("${profile.userId}")

            val email = profile.email
            if (email != null && profile.emailConfirmed == true) registration.withEmail(email)

            val userAttributes = UserAttributes.Builder()
                .withName(profile.fullName)
                .withPhone(profile.phone)
                .withCustomAttribute("url", URL.USER_SUPPORT_URL(profile.userId))
                .build()

            registration.withUserAttributes(userAttributes)

            intercom.registerIdentifiedUser(registration)
        } else {
            intercom.registerUnidentifiedUser()
        }

        // Posted to the main looper so the messenger opens after the current task; a null or empty
        // startMessage opens the messenger home, any other text opens the composer prefilled with
        // it.
        Handler(Looper.getMainLooper()).post {
            if (startMessage.isNullOrEmpty()) {
                intercom.displayMessenger()
            } else {
                intercom.displayMessageComposer(startMessage)
            }
        }
    }

    /**
     * Recomputes both conditions on every call instead of caching them, so config or profile
     * changes show up on the next toggle. Manager call needs help info, canRequestHelp() and the
     * active flag, all three.
     */
    private fun initFabButtons(binding: FabActionLayoutBinding, isFabButtonsVisible: Boolean) {
        val isChatSupportEnabled = isChatSupportEnabled()
        val profileManagerHelpInfo = getProfileManagerHelpInfo()
        val isManagerCallEnabled = profileManagerHelpInfo != null &&
                profileManagerHelpInfo.canRequestHelp() &&
                Flags.isActive("app_22434_fab_manager_call_enabled")

        if (isFabButtonsVisible) {
            binding.addFab.setIconResource(R.drawable.ic_close)

            if (isChatSupportEnabled) binding.fabChat.show()
            if (isManagerCallEnabled) binding.fabManagerCall.show()
        } else {
            binding.addFab.setIconResource(R.drawable.ic_support)

            binding.fabChat.hide()
            binding.fabManagerCall.hide()
        }

        // Labels follow the same two conditions as their buttons; GONE also frees their space in
        // the layout.
        binding.tvChatSupport.visibility = if (isFabButtonsVisible && isChatSupportEnabled)
            View.VISIBLE
        else
            View.GONE

        binding.tvManagerCall.visibility = if (isFabButtonsVisible && isManagerCallEnabled)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Null when no profile params are stored; otherwise the parsed data gets the stored advert and
     * feedback counts before managersHelpInfo is read from it.
     */
    private fun getProfileManagerHelpInfo(): ProfileManagersHelpInfo? {
        val initPageJson = AdPrefsNew.getProfileParams() ?: return null
        val profileData = ProfileScopesData.Parser().parse(initPageJson)

        with(profileData) {
            setLastViewedAdsCounts(AdPrefs.getProfileAdvertsCounts(JijiApp.app()))
            setLastViewedFeedbackCounts(AdPrefsNew.getProfileFeedbackCounts())
        }

        return profileData.managersHelpInfo
    }
}
