package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import com.google.gson.annotations.SerializedName

/**
 * An uploaded appeal document: its id, which the form sends back under "doc_ids".
 */
class FeedbackAppealAttachFileResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("file_id") val fileId: String?,
)
