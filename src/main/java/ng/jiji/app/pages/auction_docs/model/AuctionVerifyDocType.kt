package ng.jiji.app.pages.auction_docs.model

/**
 * The agreement is signed on its own page; documents are sent through the submit form.
 */
enum class AuctionVerifyDocType {
    Agreement,
    Document
}
