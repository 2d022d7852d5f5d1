/*
 * Holds publish options; packagesOrder accepts either "can_post_with" or "can_renew_with" as its
 * key, and packages and messages are maps keyed by string.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Package

class AdvertPublishResponse(
		@SerializedName("use_top") val useTop: Boolean? = false,
		@SerializedName(value = "can_post_with", alternate = ["can_renew_with"])
		val packagesOrder: List<String>? = null,
		@SerializedName("packages") val packages: MutableMap<String, Package>?,
		@SerializedName("messages") val messages: MutableMap<String, String>?
) : BaseResponse()
