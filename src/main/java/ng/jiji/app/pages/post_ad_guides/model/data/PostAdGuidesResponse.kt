package ng.jiji.app.pages.post_ad_guides.model.data

/**
 * The posting guides of a category; status "ok" with the guides in result, else the message.
 */
data class PostAdGuidesResponse(
    var status: String? = null,
    var message: String? = null,
    var result: List<Guide>? = null,
)
