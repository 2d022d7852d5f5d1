/*
 * Holds one opinion document entry: its allowed type ids, name, verification state, appeal type
 * and section offset flag.
 */
package ng.jiji.app.pages.opinions.feedback_appeal

import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocState

data class OpinionDocumentsState(
    val validDocTypeIds: List<Int>,
    val docName: String,
    val state: AuctionVerifyDocState,
    val type: OpinionAppealType = OpinionAppealType.Appeal,
    var sectionOffset: Boolean = false,
)
