/*
 * Each method builds one HTTP request to an auction endpoint, has Gson parse the JSON reply into
 * the named response class, and starts it on the HTTP service, which hands the result to the
 * callback. Reads use GET; signing, form submission and file upload use POST. Only the intro loads
 * return the started request, so only they can be cancelled by the caller.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.Gson
import javax.inject.Inject
import ng.jiji.app.api.URL
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

/**
 * The server calls of the business verification for auctions.
 */
class AuctionVerifyDocsApiModel @Inject constructor(
    private val httpService: IApiHttpService,
    private val gson: Gson
) : IAuctionVerifyDocsApiModel {

    /**
     * The reply holds whether the agreement is signed, plus the document list.
     */
    override fun loadDocuments(callback: INetworkRequestCallback<AuctionVerifyDocsResponse>) {
        HttpObjectRequest.withGsonResponse(AuctionVerifyDocsResponse::class.java, gson)
            .url(URL.AUCTION_DOCUMENTS())
            .get()
            .start(httpService, callback)
    }

    override fun loadAgreementHtml(callback: INetworkRequestCallback<AuctionDocsTextResponse>) {
        HttpObjectRequest.withGsonResponse(AuctionDocsTextResponse::class.java, gson)
            .url(URL.AUCTION_AGREEMENT())
            .get()
            .start(httpService, callback)
    }

    /**
     * Signing sends an empty JSON body, so the URL alone distinguishes this request.
     */
    override fun signAgreement(callback: INetworkRequestCallback<BaseApiResponse>) {
        HttpObjectRequest.withGsonResponse(BaseApiResponse::class.java, gson)
            .url(URL.AUCTION_AGREEMENT_SIGN())
            .post(JSONObject())
            .start(httpService, callback)
    }

    /**
     * No document type filter is sent with this request.
     */
    override fun loadSubmitDocsForms(callback: INetworkRequestCallback<AuctionVerifyDocsFormsResponse>) {
        HttpObjectRequest.withGsonResponse(AuctionVerifyDocsFormsResponse::class.java, gson)
            .url(URL.AUCTION_DOCUMENTS_FORMS())
            .get()
            .start(httpService, callback)
    }

    /**
     * The buyer and seller intros share one URL builder, distinguished by the role string passed
     * to it.
     */
    override fun loadAuctionBuyerIntro(callback: INetworkRequestCallback<AuctionDocsTextResponse>): ICancellable {
        return HttpObjectRequest.withGsonResponse(AuctionDocsTextResponse::class.java, gson)
            .url(URL.AUCTION_INTRO("buyer"))
            .get()
            .start(httpService, callback)
    }

    override fun loadAuctionSellerIntro(callback: INetworkRequestCallback<AuctionDocsTextResponse>): ICancellable {
        return HttpObjectRequest.withGsonResponse(AuctionDocsTextResponse::class.java, gson)
            .url(URL.AUCTION_INTRO("seller"))
            .get()
            .start(httpService, callback)
    }

    /**
     * params is sent as the request body exactly as given.
     */
    override fun submitForm(params: JSONObject, callback: INetworkRequestCallback<AuctionSubmitFormResponse>) {
        HttpObjectRequest.withGsonResponse(AuctionSubmitFormResponse::class.java, gson)
            .url(URL.AUCTION_DOCUMENTS_SUBMIT())
            .post(params)
            .start(httpService, callback)
    }

    /**
     * The file goes under the part name "file", next to an empty JSON body.
     */
    override fun attachFile(fileContentSource: IFileSource, callback: INetworkRequestCallback<AuctionAttachFileResponse>) {
        HttpObjectRequest.withGsonResponse(AuctionAttachFileResponse::class.java, gson)
            .url(URL.AUCTION_DOCUMENTS_ATTACH())
            .post(JSONObject())
            .files(mapOf("file" to fileContentSource))
            .start(httpService, callback)
    }
}
