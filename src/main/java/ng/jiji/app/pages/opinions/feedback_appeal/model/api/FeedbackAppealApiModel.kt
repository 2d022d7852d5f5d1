/*
 * Builds the two appeal requests with HttpObjectRequest, and Gson decodes each JSON answer into
 * its response class before it reaches the caller's callback. Nothing is cached or shared between
 * calls. Each document is uploaded on its own request, and the form is then posted to the
 * feedback's URL.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import com.google.gson.Gson
import java.util.Locale
import javax.inject.Inject
import ng.jiji.app.api.URL
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.files.IFileSource
import org.json.JSONObject

/**
 * The appeal requests on the legacy http service: a document upload (part "file") and the form.
 */
class FeedbackAppealApiModel @Inject constructor(
    private val apiService: IApiHttpService,
    private val gson: Gson,
) {

    fun uploadDocFile(file: IFileSource, callback: INetworkRequestCallback<FeedbackAppealAttachFileResponse>) {
        // The body is an empty JSON object; all data travels in the file part.
        HttpObjectRequest.withGsonResponse(FeedbackAppealAttachFileResponse::class.java, gson)
            .url(URL.FEEDBACK_APPEAL_DOCS)
            .post(JSONObject())
            .files(mapOf("file" to file))
            .start(apiService, callback)
    }

    fun submitForm(params: JSONObject, feedbackId: Long, callback: INetworkRequestCallback<FeedbackAppealSubmitFormResponse>) {
        // The feedback id is formatted into the URL pattern with Locale.US, so the digits stay
        // ASCII whatever the device locale is. params is posted as the JSON body.
        HttpObjectRequest.withGsonResponse(FeedbackAppealSubmitFormResponse::class.java, gson)
            .url(String.format(Locale.US, URL.FEEDBACK_APPEAL, feedbackId))
            .post(params)
            .start(apiService, callback)
    }
}
