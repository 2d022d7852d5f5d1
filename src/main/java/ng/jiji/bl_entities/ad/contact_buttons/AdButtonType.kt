/*
 * Lists the contact buttons an ad can show, each with a wire string, a default caption and a
 * numeric id. parse and valueOf find entries by string or by id with a linear scan, and textViewId
 * and viewId map types to layout views.
 */
package ng.jiji.bl_entities.ad.contact_buttons

import androidx.annotation.IdRes

import ng.jiji.app.R

enum class AdButtonType(val type: String, val text: String, val attrValueId: Int) {
    SHOW_PHONE("show_phone", "Call", 0),
    DETAILS("details", "View Ad Details", 1),
    MAKE_OFFER("make_offer", "Make an offer", 2),
    CHAT("chat", "Chat", 3),
    VIEW_JOB_DETAILS("view_job_details", "View Job Details", 4),
    APPLY("apply", "Apply", 5),
    LOGIN_TO_APPLY("login_to_apply", "Login to Apply", 6),
    CALL_ME_BACK("call_me_back", "Call Me Back", 7),
    SHOW_SIMILAR("show_similar", "Show Similar", 8),
    TOP_AD("top_ad", "Top Ad", 9),
    REQUEST_CALLBACK("request_callback", "Request call back", 10),
    WHATSAPP("whatsapp", "WhatsApp", 11),
    ;

    /**
     * DETAILS, MAKE_OFFER, LOGIN_TO_APPLY and WHATSAPP fall to 0. CHAT and SHOW_SIMILAR share one
     * text view, as do SHOW_PHONE and CALL_ME_BACK.
     */
    @get:IdRes
    val textViewId: Int
        get() = when (this) {
            VIEW_JOB_DETAILS -> R.id.advert_apply_text
            SHOW_SIMILAR -> R.id.advert_msg_btn
            CHAT -> R.id.advert_msg_btn
            APPLY -> R.id.advert_view_text
            SHOW_PHONE -> R.id.phone_number
            CALL_ME_BACK -> R.id.phone_number
            TOP_AD -> R.id.topad_text
            REQUEST_CALLBACK -> R.id.contact_button_request_callback
            else -> 0
        }

    /**
     * The same four types as textViewId give 0. Every other type maps to its own view here.
     */
    @get:IdRes
    val viewId: Int
        get() = when (this) {
            VIEW_JOB_DETAILS -> R.id.advert_view
            APPLY -> R.id.advert_apply
            CHAT -> R.id.advert_msg
            SHOW_SIMILAR -> R.id.advert_similars
            SHOW_PHONE -> R.id.advert_call
            CALL_ME_BACK -> R.id.advert_call_back
            TOP_AD -> R.id.topad
            REQUEST_CALLBACK -> R.id.contact_button_request_callback_layout
            else -> 0
        }

    companion object {

        /**
         * The match is exact and case-sensitive against the wire string, not the caption. "chat"
         * gives CHAT, while "Chat" or null gives null.
         */
        fun parse(stype: String?): AdButtonType? {
            if (null == stype) return null
            for (type in entries) {
                if (type.type == stype) return type
            }
            return null
        }

        /**
         * The Int parameter makes this an overload beside the enum's own String valueOf, callable
         * from Java as a static method. An id of 11 gives WHATSAPP, and an id of 12 gives null.
         */
        @JvmStatic
        fun valueOf(attrValueId: Int): AdButtonType? {
            for (type in entries) {
                if (type.attrValueId == attrValueId) return type
            }
            return null
        }
    }
}
