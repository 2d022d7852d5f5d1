/*
 * Holds a page of opinions as Gson reads it from JSON, with each property bound to its key by
 * SerializedName. The top level carries rating counts, user_info, the opinions and a has_more flag
 * for paging. Each Opinion nests its replies and images and carries a rating string matched
 * against its companion constants.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * stats is a plain map, so a rating key absent from the JSON is simply missing rather than zero;
 * only opinionId is nullable at this level.
 */
class OpinionsResponse(
    @SerializedName("stats")
    val stats: Map<String, Int>,

    @SerializedName("user_info")
    val userInfo: UserInfo,

    @SerializedName("results")
    val opinions: List<Opinion>,

    @SerializedName("opinion_id")
    val opinionId: Int?,

    @SerializedName("advert_count")
    val advertCount: Int,

    @SerializedName("has_more")
    val hasMore: Boolean

) : BaseResponse() {

    data class UserInfo(
        @SerializedName("user_id")
        val userId: Int,

        @SerializedName("user_name")
        val userName: String,

        @SerializedName("user_avatar_url")
        val userAvatarUrl: String?,

        @SerializedName("can_leave_opinion")
        val canLeaveOpinion: Boolean
    )

    /**
     * Holds counts as fixed integer fields under the JSON keys bad, neutral and good.
     */
    data class Stats(
        @SerializedName("bad")
        val bad: Int,

        @SerializedName("neutral")
        val neutral: Int,

        @SerializedName("good")
        val good: Int
    )

    /**
     * likesCount, liked and replyCount are var, so a held instance can be changed in place while
     * the other fields stay fixed; replies, replyCount and replyNextUrl are separate fields.
     */
    data class Opinion(
        @SerializedName("id")
        val id: Long,

        @SerializedName("user_id")
        val userId: Int,

        @SerializedName("status")
        val status: String,

        @SerializedName("comment")
        val comment: String,

        @SerializedName("rating")
        val rating: String,

        @SerializedName("user_name")
        val userName: String,

        @SerializedName("user_avatar_url")
        val userAvatarUrl: String?,

        @SerializedName("likes_count")
        var likesCount: Int,

        @SerializedName("liked")
        var liked: Boolean,

        @SerializedName("date")
        val date: String?,

        @SerializedName("replies")
        val replies: List<Reply>,

        @SerializedName("reply_count")
        var replyCount: Int,

        @SerializedName("reply_next_url")
        val replyNextUrl: String,

        @SerializedName("images")
        val images: List<Image>?

    ) {

        data class Reply(
            @SerializedName("id")
            val id: Int,

            @SerializedName("comment")
            val comment: String,

            @SerializedName("user_name")
            val userName: String,

            @SerializedName("user_avatar_url")
            val userAvatarUrl: String?,

            @SerializedName("likes_count")
            val likesCount: Int
        )

        /**
         * All three fields are nullable, so an image entry may arrive with any of them missing.
         */
        data class Image(
            @SerializedName("id")
            val id: Long?,

            @SerializedName("url")
            val url: String?,

            @SerializedName("icon")
            val icon: String?
        )

        /**
         * rating is a plain String, so values outside these constants still parse.
         */
        companion object {
            const val RATING_EXCELLENT = "excellent"
            const val RATING_GOOD = "good"
            const val RATING_NEUTRAL = "neutral"
            const val RATING_BAD = "bad"
            const val RATING_NEGATIVE = "negative"
            const val RATING_POSITIVE = "positive"
        }
    }
}
