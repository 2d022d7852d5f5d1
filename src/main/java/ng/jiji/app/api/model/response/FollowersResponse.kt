package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's followers or of the users they follow (GET profile/followers).
 */
class FollowersResponse(
    @SerializedName("results") val users: List<User>?,
    @SerializedName("next_url") val nextUrl: String?,
) : BaseResponse() {

    data class User(
        @SerializedName("user_id") val id: Int,
        @SerializedName("avatar_url") val avatarUrl: String?,
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        /** The signed-in user follows this one. */
        @SerializedName("is_following") val isFollowing: Boolean,
        /** This user follows the signed-in one. */
        @SerializedName("is_followed") val isFollowed: Boolean,
        @SerializedName("url") val url: String?,
    )
}
