package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

class AbuseTypesResponse(
    @SerializedName("abuse_types") val abuseTypes: List<AbuseType>?,
) : BaseResponse() {

    /**
     * One reason a user can report an advert or a seller for. db is the id the report sends;
     * categories, when given, are the top categories the reason applies to.
     */
    @Parcelize
    data class AbuseType(
        @SerializedName("db") val db: Int,
        @SerializedName("title") val title: String,
        @SerializedName("categories") val categories: List<Int>? = null,
    ) : Parcelable {

        /**
         * A reason without categories applies everywhere; an unknown category accepts every reason.
         */
        fun isSupported(topCategoryId: Int?): Boolean =
            categories.isNullOrEmpty() || topCategoryId == null || categories.contains(topCategoryId)
    }
}
