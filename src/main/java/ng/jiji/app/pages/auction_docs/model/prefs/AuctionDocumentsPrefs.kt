/*
 * Stores the auction document states as one JSON string, and a flag for whether the intro was
 * shown, in the preference store named "auction_docs". The converter turns the list to and from
 * JSON on each read and write.
 */
package ng.jiji.app.pages.auction_docs.model.prefs

import javax.inject.Inject

import ng.jiji.app.config.BasePrefs
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState

class AuctionDocumentsPrefs @Inject constructor(
    private val converter: AuctionDocsConverter
) :
    BasePrefs("auction_docs") {

    var documents: List<AuctionDocumentState>
        get() {
            val data = getString("documents", "")
            // A missing or empty stored string gives an empty list and is never passed to the
            // converter.
            return if (!data.isNullOrEmpty()) {
                converter.docsFromJson(data)
            } else
                emptyList()
        }
        set(value) {
            // Each assignment serializes and rewrites the whole list under one key.
            edit()
                .putString("documents", converter.docsToJson(value))
                .apply()
        }

    var isIntroShown: Boolean
        get() = getBoolean("intro_shown", false)
        set(value) {
            edit()
                .putBoolean("intro_shown", value)
                .apply()
        }

}
