/*
 * Keeps the current document list and the buyer intro text, and pushes both to the view. present
 * shows the cached documents, starts a server reload and shows any intro text already held. It
 * starts an intro load only if none has succeeded and none is in flight. A successful reload
 * replaces the list and rewrites the cache even when the page is closing, and onDestroy cancels
 * the intro load.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocType
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONArray
import org.json.JSONObject

/**
 * The documents of the business verification: shown from the cache at once, then refreshed from
 * the server (and cached again). The agreement is signed on its own page; a document that is
 * required or was declined opens its submit form.
 */
class AuctionVerifyDocsPresenter @Inject constructor(
    view: IAuctionVerifyDocsView,
    private val model: IAuctionVerifyDocsModel
) : BasePresenter<IAuctionVerifyDocsView>(view) {

    private var docs: List<AuctionDocumentState> = emptyList()
    private var introRequest: ICancellable? = null
    private var introShown = false
    private var introText: String? = null

    fun present() {
        docs = model.loadDocsFromCache()
        // An empty cache shows nothing, leaving the view as it was until the reload answers.
        if (docs.isNotEmpty()) {
            view.showDocuments(docs)
        }
        refresh()
        introText?.let { view.showIntro(it) }
        // introRequest blocks a second load while one is running; introShown stops further loads
        // once text has arrived.
        if (!introShown && introRequest == null) {
            introRequest = model.loadBuyerIntro(INetworkRequestCallback<String> { response ->
                introRequest = null
                if (response.isSuccess && !response.result.isNullOrEmpty() && !isFinishing) {
                    introShown = true
                    introText = response.result
                    view.showIntro(response.result)
                }
            })
        }
    }

    fun refresh() {
        view.showLoadingState(true)
        model.loadDocsFromRemote(INetworkRequestCallback<List<AuctionDocumentState>> { response ->
            if (!isFinishing) {
                view.showLoadingState(false)
            }
            if (response.isSuccess && response.result != null) {
                docs = response.result
                model.saveDocsToCache(docs)
                if (!isFinishing) {
                    view.showDocuments(docs)
                }
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    fun onDocumentClick(doc: AuctionDocumentState) {
        when {
            doc.type == AuctionVerifyDocType.Agreement -> {
                // A verified agreement opens nothing; an agreement in any other state opens the
                // signing page.
                if (doc.state != AuctionVerifyDocState.Verified) {
                    view.open(PageRequest(R.layout.fragment_auction_sign_agreement))
                }
            }
            // Documents that are verified, waiting or unknown ignore the tap.
            doc.state == AuctionVerifyDocState.Required || doc.state == AuctionVerifyDocState.Declined -> {
                view.open(makeSubmitDocRequest(doc))
            }
        }
    }

    fun onDestroy() {
        introRequest?.cancel()
        introRequest = null
    }

    companion object {
        const val PARAM_DOC_NAME = "doc_name"
        const val PARAM_DOC_TYPES = "doc_types"

        /**
         * Passes the document name and its valid type ids to the submit page as JSON params.
         */
        fun makeSubmitDocRequest(doc: AuctionDocumentState): PageRequest {
            return PageRequest(R.layout.fragment_auction_submit_doc).apply {
                // Example: a document named X with type ids 3 and 5 gives doc_name X and doc_types
                // [3,5].
                params = JSONObject()
                    .put(PARAM_DOC_NAME, doc.docName)
                    .put(PARAM_DOC_TYPES, JSONArray(doc.validDocTypeIds))
            }
        }
    }
}
