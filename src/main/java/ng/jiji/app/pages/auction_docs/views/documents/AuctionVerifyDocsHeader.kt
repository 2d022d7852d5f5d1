package ng.jiji.app.pages.auction_docs.views.documents

import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.utils.texts.TextUtils

/**
 * The banner above the document lists: what auctions are, with a link to learn more (onClick).
 */
class AuctionVerifyDocsHeader(
    val view: View,
    onClick: () -> Unit
) {

    private val textView: TextView = view.findViewById(R.id.tvDetails)

    init {
        view.setOnClickListener { onClick() }
    }

    fun setText(html: String) {
        textView.text = TextUtils.html(html)
    }

    companion object {
        val layout: Int = R.layout.item_auction_verify_docs_header
    }
}
