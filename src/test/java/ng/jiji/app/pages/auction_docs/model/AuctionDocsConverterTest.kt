/*
 * Reads a canned verification response with Gson and converts it with AuctionDocsConverter. It
 * then checks the resulting list: one agreement entry at index 0, followed by one entry per server
 * document in the server's order. It also checks the cached JSON form and the case where the
 * agreement is already signed.
 */
package ng.jiji.app.pages.auction_docs.model

import com.google.gson.Gson
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The business verification's list: the agreement first, then each document with its state.
 */
class AuctionDocsConverterTest {

    private val converter = AuctionDocsConverter(Gson())

    @Test
    fun documentsListStartsWithTheAgreementAndReadsEachState() {
        val response = Gson().fromJson(
            """{"agreement_signed": false, "documents": [
                {"status": "verified", "title": "Company registration", "valid_types": [1, 2]},
                {"status": "on_review", "title": "ID", "valid_types": [3]},
                {"status": "declined", "title": "Tax", "valid_types": [4]},
                {"status": "required", "title": "Address", "valid_types": [5]},
                {"status": "lost", "title": "Other", "valid_types": []}]}""",
            AuctionVerifyDocsResponse::class.java
        )

        val docs = converter.fromNetwork(response)

        // The agreement entry is built from agreement_signed and not from the documents array, so
        // with false it is present and still required.
        assertEquals(AuctionVerifyDocType.Agreement, docs[0].type)
        assertEquals(AuctionVerifyDocState.Required, docs[0].state)
        // Statuses map in order: "verified" to Verified, "on_review" to Waiting, "declined" to
        // Declined, "required" to Required, and the unrecognised "lost" to Unknown.
        assertEquals(
            listOf(
                AuctionVerifyDocState.Verified, AuctionVerifyDocState.Waiting, AuctionVerifyDocState.Declined,
                AuctionVerifyDocState.Required, AuctionVerifyDocState.Unknown
            ),
            docs.drop(1).map { it.state }
        )
        // Index 1 is the first server document, because index 0 is the agreement.
        assertEquals(listOf(1, 2), docs[1].validDocTypeIds)
        // The list is cached as JSON and read back the same.
        assertEquals(docs, converter.docsFromJson(converter.docsToJson(docs)))

        // Signed and with no documents, the list holds only the agreement entry, now Verified.
        val signed = converter.fromNetwork(AuctionVerifyDocsResponse(true, emptyList()))
        assertEquals(listOf(AuctionVerifyDocState.Verified), signed.map { it.state })
    }
}
