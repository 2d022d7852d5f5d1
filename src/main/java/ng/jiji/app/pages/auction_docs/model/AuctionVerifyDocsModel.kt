/*
 * Gives callers one entry point for auction document verification by combining a remote API model,
 * a prefs-backed cache and a converter. Load methods start the API call and, inside its callback,
 * either convert the successful payload or rewrap the failed response as an error. This way
 * callers receive a NetworkResponse of the final type. Signing, form submission and file upload
 * hand the caller's callback straight to the API model.
 */
package ng.jiji.app.pages.auction_docs.model

import ng.jiji.app.pages.auction_docs.model.api.AuctionAttachFileResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionSubmitFormResponse
import ng.jiji.app.pages.auction_docs.model.api.IAuctionVerifyDocsApiModel
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject
import javax.inject.Inject

class AuctionVerifyDocsModel @Inject constructor(
    private val apiModel: IAuctionVerifyDocsApiModel,
    private val prefs: AuctionDocumentsPrefs,
    private val converter: AuctionDocsConverter
) : IAuctionVerifyDocsModel {


    /**
     * Reads the cached list from prefs without any network call and does not merge it with remote
     * data.
     */
    override fun loadDocsFromCache(): List<AuctionDocumentState> {
        return prefs.documents
    }

    /**
     * Replaces the whole cached list with the given one.
     */
    override fun saveDocsToCache(docs: List<AuctionDocumentState>) {
        prefs.documents = docs
    }

    override fun loadDocsFromRemote(callback: INetworkRequestCallback<List<AuctionDocumentState>>) {
        apiModel.loadDocuments { response ->
            if (response.isSuccess) {
                callback.onResult(
                    NetworkResponse(
                        converter.fromNetwork(
                            response.result
                        )
                    )
                )
            } else {
                callback.onResult(NetworkResponse.error(response))
            }
        }
    }

    override fun loadAgreement(callback: INetworkRequestCallback<String>) {
        apiModel.loadAgreementHtml { response ->
            if (response.isSuccess) {
                // Only the text of the result is handed on, as a plain string.
                callback.onResult(NetworkResponse(response.result.text))
            } else {
                callback.onResult(NetworkResponse.error(response))
            }
        }
    }

    override fun signAgreement(callback: INetworkRequestCallback<BaseApiResponse>) {
        apiModel.signAgreement(callback)
    }

    /**
     * validDocTypes goes to the converter together with the forms payload, and the converter
     * yields a SubmitDocFormParams or null.
     */
    override fun loadSubmitDocForms(
        validDocTypes: Set<Int>,
        callback: INetworkRequestCallback<SubmitDocFormParams?>
    ) {
        apiModel.loadSubmitDocsForms { response ->
            if (response.isSuccess) {
                callback.onResult(
                    NetworkResponse(
                        converter.fromNetwork(
                            response.result,
                            validDocTypes
                        )
                    )
                )
            } else {
                callback.onResult(NetworkResponse.error(response))
            }
        }
    }

    /**
     * Unlike loadAgreement, this returns the API call's ICancellable, so the caller can cancel the
     * intro request.
     */
    override fun loadBuyerIntro(callback: INetworkRequestCallback<String>): ICancellable {
        return apiModel.loadAuctionBuyerIntro { response ->
            if (response.isSuccess) {
                callback.onResult(NetworkResponse(response.result.text))
            } else {
                callback.onResult(NetworkResponse.error(response))
            }
        }
    }

    override fun loadSellerIntro(callback: INetworkRequestCallback<String>): ICancellable {
        return apiModel.loadAuctionSellerIntro { response ->
            if (response.isSuccess) {
                callback.onResult(NetworkResponse(response.result.text))
            } else {
                callback.onResult(NetworkResponse.error(response))
            }
        }
    }

    override fun submitForm(
        params: JSONObject,
        callback: INetworkRequestCallback<AuctionSubmitFormResponse>
    ) {
        // The callback goes straight to the API, so callers get the raw response without
        // conversion.
        apiModel.submitForm(params, callback)
    }

    override fun uploadDocFile(
        fileContentSource: IFileSource,
        callback: INetworkRequestCallback<AuctionAttachFileResponse>
    ) {
        apiModel.attachFile(fileContentSource, callback)
    }

}
