package ng.jiji.app.pages.auction_docs.model

/**
 * Where a document (or the agreement) stands in the business verification.
 */
enum class AuctionVerifyDocState {
    Verified,
    Required,
    Declined,
    Waiting,
    Unknown
}
