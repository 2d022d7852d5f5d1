/*
 * The list page of verification documents: it shows the intro text, each document's state and
 * loading.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState

interface IAuctionVerifyDocsView : IBasePageView {

    fun showDocuments(docs: List<AuctionDocumentState>)

    fun showIntro(html: String)

    fun showLoadingState(loading: Boolean)
}
