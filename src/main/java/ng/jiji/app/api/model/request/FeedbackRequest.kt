/*
 * Single text field; with no @SerializedName, Gson's default naming keys it as "text".
 */
package ng.jiji.app.api.model.request

data class FeedbackRequest(val text: String)
