package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import com.google.gson.annotations.SerializedName

/**
 * The answer to a sent appeal: status "ok", or "error" with the errors by field name in result.
 */
class FeedbackAppealSubmitFormResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("result") val result: Map<String, String>?,
)
