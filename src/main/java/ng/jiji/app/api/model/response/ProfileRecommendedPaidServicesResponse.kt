/*
 * Maps a reply of recommended paid packages: a heading, description and buy button text, plus an
 * ordered key list and packages keyed by string, either of which is null when absent.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

import ng.jiji.app.api.model.Package

class ProfileRecommendedPaidServicesResponse(
    @SerializedName("titles_h1") val title: String,
    @SerializedName("titles_description") val subtitles: String,
    @SerializedName("btn_buy_text") val buyText: String,
    @SerializedName("ordered_key_list") val packagesOrderKeyList: List<String>?,
    @SerializedName("packages") val packages: Map<String, Package>?
) : BaseResponse()
