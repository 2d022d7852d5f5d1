/*
 * Holds a user's profile as Gson maps it from snake_case JSON keys. Most fields are nullable. The
 * methods below turn nullable flags and strings into plain answers for callers. Derived values
 * such as fullName and isUserUnreachable are recomputed on every read from the mutable fields, so
 * a change made through a setter shows at once.
 */
package ng.jiji.app.model

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.profile.ProfileStatus

/**
 * Because multiplePhonePackages has no default, Kotlin generates no no-argument constructor. Gson
 * then builds the object without running these defaults, so absent keys come out null or 0 rather
 * than the values written here. The helpers below allow for those nulls.
 */
data class Profile(
        @SerializedName("user_id") val userId: Int = 0,
        @SerializedName("status") var userStatus: String? = null,
        @SerializedName("avatar_url") var avatarUrl: String? = null,
        @SerializedName("first_name") var firstName: String? = null,
        @SerializedName("last_name") var lastName: String? = null,
        @SerializedName("birthday") var birthday: String? = null,
        @SerializedName("sex") var sex: String? = null,
        @SerializedName("email") var email: String? = null,
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("seller_page") var sellerPage: String? = null,
        @SerializedName("avatar_status") val avatarStatus: String? = null,
        @SerializedName("web_site_url") val webSiteUrl: String? = null,
        @SerializedName("web_site_status") val webSiteStatus: String? = null,
        @SerializedName("can_edit_web_site") val canEditWebSite: Boolean? = false,
        @SerializedName("email_confirmed") val emailConfirmed: Boolean? = true,
        @SerializedName("email_doc_on_review") val emailDocOnReview: Boolean? = false,
        @SerializedName("email_doc_was_declined") val emailDocWasDeclined: Boolean? = false,
        @SerializedName("email_doc_decline_reason") val emailDocDeclineReason: String? = null,
        @SerializedName("phone_need_confirm") var phoneNeedConfirm: String? = null,
        @SerializedName("phone_confirm_type") var phoneConfirmType: String? = null,
        @SerializedName("phone_confirmed") var phoneConfirmed: Boolean? = false,
        @SerializedName("phone_doc_on_review") val phoneDocOnReview: Boolean? = false,
        @SerializedName("phone_tip") val phoneTip: String? = null,
        @SerializedName("phone_can_send_sms") var phoneCanSendSms: Boolean? = false,
        @SerializedName("phone_doc_was_declined") val phoneDocWasDeclined: Boolean? = false,
        @SerializedName("multiple_phone_packages") val multiplePhonePackages: List<String>?,
        @SerializedName("is_agent") val isAgent: Boolean? = false,
        @SerializedName("is_offline_teamlead") val isOfflineTeamLead: Boolean? = false,
        @SerializedName("is_agent_car_dealer") val isAgentCarDealer: Boolean? = false,
        @SerializedName("is_agent_property") val isAgentProperty: Boolean? = false,
        @SerializedName("is_sudo") val isSudoSu: Boolean? = false,
        @SerializedName("language") var language: String? = null,
        @SerializedName("is_company") val isCompany: Boolean? = false,
        @SerializedName("has_facebook_auth") var hasFacebookAuth: Boolean? = false,
        @SerializedName("has_google_auth") var hasGoogleAuth: Boolean? = false,
        @SerializedName("has_truecaller_auth") var hasTruecallerAuth: Boolean? = false,
        @SerializedName("can_delivery") var canDelivery: Boolean? = false,
        @SerializedName("can_request_help") val canRequestHelp: Boolean? = false,
        @SerializedName("chat_enabled") var isChatEnabled: Boolean? = false,
        @SerializedName("can_switch_chat") val canSwitchChat: Boolean? = false,
        @SerializedName("can_manage_account") val canManageAccount: Boolean? = false,
        @SerializedName("can_switch_feedback") val canSwitchFeedback: Boolean? = null,
        @SerializedName("feedback_enabled") var isFeedbackEnabled: Boolean? = false,
        @SerializedName("region_id") var regionId: Int = 0,

        // Функционал "показывать номер WhatsApp"
        @SerializedName("show_whatsapp") var showWhatsApp: Boolean? = false,
        @SerializedName("can_switch_whatsapp") var canSwitchWhatsApp: Boolean? = null,
        @SerializedName("is_help_requested") var whatsAppHelpRequested: Boolean? = null,
        @SerializedName("whatsapp_phone") var whatsAppPhone: String? = null,
        @SerializedName("whatsapp_enabled") var whatsAppEnabled: Boolean? = null,

        // Функционал "дал подтверждение, что мой возраст >= 18".
        @SerializedName("adult_confirmed") var adultConfirmed: Boolean? = null
) {
    // Missing parts become empty strings, and trim drops the joining space. For example, first
    // "Ada" with last null gives "Ada " and then "Ada", and both null give an empty string.
    val fullName: String
        get() = ("${firstName ?: ""} ${lastName ?: ""}").trim()

    // The null-safe == means a null status simply fails to match instead of throwing.
    val isUserUnreachable: Boolean
        get() = ProfileStatus.UNREACHABLE.key == userStatus

    // The call forms the settings pages read; a missing flag counts as false.
    fun canManageAccount(): Boolean = canManageAccount == true

    // The function can share the property's name because the property's JVM getter is
    // getCanSwitchChat, so the two signatures do not clash. Both null and false give false.
    fun canSwitchChat(): Boolean = canSwitchChat == true

    // Null when the feedback switch is not offered at all.
    fun canSwitchFeedback(): Boolean? = canSwitchFeedback

    // Only an explicit true counts, so null from a response without the key reads as no Facebook
    // link.
    fun hasFacebookAuth(): Boolean = hasFacebookAuth == true

    // Treats null the same as false, so only an explicit true from the server counts as a Google
    // link.
    fun hasGoogleAuth(): Boolean = hasGoogleAuth == true

    // An empty email counts as missing.
    fun getEmail(defaultEmail: String): String = email?.takeIf { it.isNotEmpty() } ?: defaultEmail

    // A missing flag counts as confirmed, as the field's default says.
    fun isEmailConfirmed(): Boolean = emailConfirmed != false

    // Any non-null value counts, including an empty string, unlike the email and phone helpers,
    // which treat empty as missing.
    fun hasAvatarStatus(): Boolean = avatarStatus != null

    // Only null falls back to the default, so an empty status string is returned as it is.
    fun getAvatarStatus(defaultStatus: String): String = avatarStatus ?: defaultStatus

    // The phone still to be confirmed; an empty one counts as none.
    fun getUnconfirmedPhone(): String? = phoneNeedConfirm?.takeIf { it.isNotEmpty() }

    // Matches getUnconfirmedPhone and returns true exactly when that method returns a non-null
    // phone.
    fun hasUnconfirmedPhone(): Boolean = !phoneNeedConfirm.isNullOrEmpty()

}
