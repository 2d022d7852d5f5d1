/*
 * Sits between the appeal presenter and the HTTP layer. The presenter sees only
 * IFeedbackAppealModel, which FeedbackAppealModule binds to this class. Each call is passed on
 * unchanged to FeedbackAppealApiModel together with the caller's callback, so answers reach the
 * presenter straight from the request. The class keeps no state between calls.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.model

import javax.inject.Inject
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealApiModel
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealAttachFileResponse
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealSubmitFormResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.IFileSource
import org.json.JSONObject

/**
 * The appeal page's model: hands the uploads and the form to the API model.
 */
class FeedbackAppealModel @Inject constructor(
    private val apiModel: FeedbackAppealApiModel,
) : FeedbackAppealPresenter.IFeedbackAppealModel {

    /**
     * Nothing comes back from this call; the uploaded document's id arrives only in the callback's
     * response.
     */
    override fun uploadDocFile(
        fileContentSource: IFileSource,
        callback: INetworkRequestCallback<FeedbackAppealAttachFileResponse>
    ) = apiModel.uploadDocFile(fileContentSource, callback)

    /**
     * The feedback id is forwarded separately because the API model places it in the URL, not in
     * params.
     */
    override fun submitForm(
        params: JSONObject,
        feedbackId: Long,
        callback: INetworkRequestCallback<FeedbackAppealSubmitFormResponse>
    ) = apiModel.submitForm(params, feedbackId, callback)
}
