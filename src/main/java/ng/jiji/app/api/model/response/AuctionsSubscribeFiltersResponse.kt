/*
 * Holds the Gson-decoded error, search id and status of an auctions filter subscribe reply; any of
 * them may be null.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class AuctionsSubscribeFiltersResponse(
        @SerializedName("error")
        val error: String?,

        @SerializedName("search_id")
        val searchId: Long?,

        @SerializedName("status")
        val status: String?
)
