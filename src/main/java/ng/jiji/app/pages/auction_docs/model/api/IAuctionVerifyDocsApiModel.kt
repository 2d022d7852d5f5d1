/*
 * The raw server calls of auction document verification, one per endpoint, each answering through
 * a callback with its parsed reply. The two intro loads also return a handle to cancel the
 * request; the others give no way to stop them.
 */
package ng.jiji.app.pages.auction_docs.model.api

import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

interface IAuctionVerifyDocsApiModel {

    fun loadDocuments(callback: INetworkRequestCallback<AuctionVerifyDocsResponse>)

    fun loadAgreementHtml(callback: INetworkRequestCallback<AuctionDocsTextResponse>)

    fun signAgreement(callback: INetworkRequestCallback<BaseApiResponse>)

    fun loadSubmitDocsForms(callback: INetworkRequestCallback<AuctionVerifyDocsFormsResponse>)

    fun loadAuctionBuyerIntro(callback: INetworkRequestCallback<AuctionDocsTextResponse>): ICancellable

    fun loadAuctionSellerIntro(callback: INetworkRequestCallback<AuctionDocsTextResponse>): ICancellable

    fun submitForm(params: JSONObject, callback: INetworkRequestCallback<AuctionSubmitFormResponse>)

    /**
     * fileContentSource supplies the content of the file to upload.
     */
    fun attachFile(fileContentSource: IFileSource, callback: INetworkRequestCallback<AuctionAttachFileResponse>)
}
