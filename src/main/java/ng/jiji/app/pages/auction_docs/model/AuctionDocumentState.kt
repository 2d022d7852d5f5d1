/*
 * Holds one verification row: accepted doc type ids, name, state and row kind; only sectionOffset
 * is mutable.
 */
package ng.jiji.app.pages.auction_docs.model

data class AuctionDocumentState(
    val validDocTypeIds: List<Int>,
    val docName: String,
    val state: AuctionVerifyDocState,
    val type: AuctionVerifyDocType = AuctionVerifyDocType.Document,
    var sectionOffset: Boolean = false
)
