/*
 * Lists the user's verification documents, one row each, with their state and an arrow on required
 * or declined rows; taps go to the presenter. Above the list is an intro banner that stays hidden
 * until the presenter supplies text, and tapping it opens the auction info page. The presenter is
 * asked to present on every resume and is told to stop when the view is destroyed. Pulling to
 * refresh asks it to reload, and the top bar's loading indicator shows progress.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocType
import ng.jiji.app.ui.auction.info.AuctionInfoFragment
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar

class AuctionVerifyDocsPage : BasePage(R.layout.fragment_auction_verify_docs), IAuctionVerifyDocsView {

    @Inject
    lateinit var presenter: AuctionVerifyDocsPresenter

    private var loadingView: View? = null
    private lateinit var docsLayout: LinearLayout
    private lateinit var swipe: SwipeRefreshLayout
    private var header: AuctionVerifyDocsHeader? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        docsLayout = view.findViewById(R.id.docsLayout)
        swipe = view.findViewById(R.id.swipe)
        swipe.setColorSchemeColors(ContextCompat.getColor(view.context, R.color.primary50))
        swipe.setOnRefreshListener {
            // The swipe spinner stops at once; the top bar indicator shows the reload instead.
            swipe.isRefreshing = false
            presenter.refresh()
        }
        val headerLayout: LinearLayout = view.findViewById(R.id.headerLayout)
        // The header is built once per view and starts hidden, so an empty banner never shows
        // before the intro arrives.
        header = AuctionVerifyDocsHeader(layoutInflater.inflate(AuctionVerifyDocsHeader.layout, headerLayout, false)) {
            open(AuctionInfoFragment.makePageRequest())
        }.also {
            it.view.visibility = View.GONE
            headerLayout.addView(it.view)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.present()
    }

    override fun onDestroyView() {
        // Cancels the presenter's pending intro load when the view goes.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun showDocuments(docs: List<AuctionDocumentState>) {
        // Rows are rebuilt from scratch, since this is called for the cached list and again after
        // each reload.
        docsLayout.removeAllViews()
        val inflater = LayoutInflater.from(docsLayout.context)
        for (doc in docs) {
            val item = inflater.inflate(R.layout.item_auction_verify_doc, docsLayout, false)
            item.findViewById<TextView>(R.id.titleView).text =
                if (doc.type == AuctionVerifyDocType.Agreement) getString(R.string.auction_sign_agreement) else doc.docName
            item.findViewById<TextView>(R.id.stateView).setText(stateTitle(doc.state))
            item.findViewById<ImageView>(R.id.ivArrow).visibility =
                if (doc.state == AuctionVerifyDocState.Required || doc.state == AuctionVerifyDocState.Declined) View.VISIBLE else View.INVISIBLE
            item.setOnClickListener { presenter.onDocumentClick(doc) }
            docsLayout.addView(item)
        }
    }

    /**
     * The when covers every state, so adding a state will not compile until it gets a label.
     */
    private fun stateTitle(state: AuctionVerifyDocState): Int = when (state) {
        AuctionVerifyDocState.Verified -> R.string.auction_doc_state_verified
        AuctionVerifyDocState.Required -> R.string.auction_doc_state_required
        AuctionVerifyDocState.Declined -> R.string.auction_doc_state_declined
        AuctionVerifyDocState.Waiting -> R.string.auction_doc_state_waiting
        AuctionVerifyDocState.Unknown -> R.string.auction_doc_state_unknown
    }

    override fun showIntro(html: String) {
        // Before the view is created, the header is null and the text is dropped; the presenter
        // resends its stored text on the next present.
        header?.let {
            it.setText(html)
            it.view.visibility = View.VISIBLE
        }
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        // Found in the custom top bar layout; until the bar is set up, loading changes are
        // ignored.
        loadingView = bar.findViewById(R.id.loading)
    }

    override fun getTopBarLayout(): Int = R.layout.menu_loading

    override fun getTitle(): String = getString(R.string.auction_verify_documents)

    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.HIDDEN

    override fun presenter() = presenter

    override fun showLoadingState(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
