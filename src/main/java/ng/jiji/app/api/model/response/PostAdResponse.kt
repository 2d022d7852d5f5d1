/*
 * Gson model of the reply to posting an ad, covering what the user may post with, the packages on
 * offer and what still needs confirming. When the inherited status is not "ok", errors reads
 * result as a string-keyed map. isUserRequired checks that map for the user_id key, and
 * findPackage looks up an offered package by its id.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Package

class PostAdResponse(

    @SerializedName("can_post_free_ad")
    val canPostFreeAd: Boolean? = true,

    @SerializedName("can_post_with")
    val canPostWith: List<String>,

    @SerializedName("messages")
    val messages: HashMap<String, String>,

    @SerializedName("packages")
    val packages: Map<String, Package>?,

    @SerializedName("use_top")
    val useTop: Boolean,

    @SerializedName("request_user_phone")
    val requestUserPhone: Boolean? = false,

    @SerializedName("email_confirmed")
    val emailConfirmed: Boolean? = true,

    @SerializedName("phone_to_confirm")
    val phoneToConfirm: String?,

    @SerializedName("image_errors")
    val imageErrors: Map<Long, List<String>>?,

    @SerializedName("result")
    val result: Any?,
    @SerializedName("show_delivery_popup")
    var showDeliveryPopup : Boolean?

) : BaseResponse() {

    companion object {

        const val ERROR_USER_REQUIRED = "user_id"
    }

    // On a non-"ok" status the result holds the error map
    val errors: Map<String, Any>
        get() = when {
            // Any status other than "ok" takes this branch. A result that is not a Map gives an
            // empty map instead of a cast failure.
            status != "ok" -> result as? Map<String, Any> ?: emptyMap()
            else -> mapOf()
        }

    fun isUserRequired(): Boolean {
        return errors.containsKey(ERROR_USER_REQUIRED)
    }

    fun findPackage(packageId: String): Package? {
        // This scans the map's values and matches on Package.id, not on the map key. It returns
        // null if packages is absent or no id matches.
        return packages?.values?.find { it.id == packageId }
    }
}
