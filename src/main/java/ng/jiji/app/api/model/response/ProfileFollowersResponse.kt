/*
 * Maps a followers reply from JSON, where a missing results field leaves followers null; each
 * Follower carries names, an avatar URL, a URL, a numeric user id and the is_followed and
 * is_following flags.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class ProfileFollowersResponse(
    @SerializedName("results") val followers: List<Follower>?
) {

    data class Follower(
        @SerializedName("avatar_url") val avatarUrl: String,
        @SerializedName("first_name") val firstName: String,
        @SerializedName("last_name") val lastName: String,
        @SerializedName("is_followed") val isFollowed: Boolean,
        @SerializedName("is_following") val isFollowing: Boolean,
        @SerializedName("url") val url: String,
        @SerializedName("user_id") val userId: Int
    )

}
