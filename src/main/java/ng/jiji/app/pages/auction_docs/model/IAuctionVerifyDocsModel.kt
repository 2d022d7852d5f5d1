/*
 * The data source the auction document presenters use. It offers a local cache of document states,
 * read and written synchronously, and network calls that answer through callbacks. Only the two
 * intro loads return a handle that can cancel them.
 */
package ng.jiji.app.pages.auction_docs.model

import ng.jiji.app.pages.auction_docs.model.api.AuctionAttachFileResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionSubmitFormResponse
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

interface IAuctionVerifyDocsModel {

    fun loadDocsFromCache(): List<AuctionDocumentState>

    fun saveDocsToCache(docs: List<AuctionDocumentState>)

    fun loadDocsFromRemote(callback: INetworkRequestCallback<List<AuctionDocumentState>>)

    fun loadAgreement(callback: INetworkRequestCallback<String>)

    fun signAgreement(callback: INetworkRequestCallback<BaseApiResponse>)

    /**
     * validDocTypes says which document type forms are wanted; the result passed to the callback
     * may be null.
     */
    fun loadSubmitDocForms(validDocTypes: Set<Int>, callback: INetworkRequestCallback<SubmitDocFormParams?>)

    fun loadBuyerIntro(callback: INetworkRequestCallback<String>): ICancellable

    fun loadSellerIntro(callback: INetworkRequestCallback<String>): ICancellable

    fun submitForm(params: JSONObject, callback: INetworkRequestCallback<AuctionSubmitFormResponse>)

    fun uploadDocFile(fileContentSource: IFileSource, callback: INetworkRequestCallback<AuctionAttachFileResponse>)
}
