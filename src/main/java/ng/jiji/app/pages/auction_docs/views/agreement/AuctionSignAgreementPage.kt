/*
 * Shows agreement HTML fetched by the presenter, with a checkbox that gates the sign button and a
 * scroll-down panel that slides in or out depending on scroll position. onViewCreated wires up the
 * views and registers a scroll listener, and onDestroyView removes it. Each onResume asks the
 * presenter to present, which leads to showAgreement once the text arrives. Swipe-to-refresh and
 * the sign button forward to the presenter's refresh and signAgreement. Loading progress appears
 * in the top bar's loading view, not in the swipe indicator.
 */
package ng.jiji.app.pages.auction_docs.views.agreement

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.utils.texts.TextUtils

class AuctionSignAgreementPage : BasePage(R.layout.fragment_auction_sign_agreement),
    IAuctionSignAgreementView, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var presenter: AuctionSignAgreementPresenter

    /**
     * Nullable because it is found only in setupTopBar; until then showLoadingState changes
     * nothing.
     */
    private var loadingView: View? = null

    private lateinit var textContentView: TextView
    private lateinit var signLayout: View
    private lateinit var signButton: View
    private lateinit var agreementCheckbox: CheckBox
    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var contentLayout: View
    private lateinit var scrollDownPanel: View
    /**
     * Last visibility chosen by the scroll listener, so the panel animates only when that result
     * changes; the showBottomPanel calls in setupUI and showAgreement do not update it.
     */
    private var isBottomPanelVisible = true
    private lateinit var scrollDownButton: View
    private lateinit var scrollView: ScrollView
    /**
     * Kept so onDestroyView can remove the same listener instance it added.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI(view)
    }

    override fun onResume() {
        super.onResume()

        presenter.present()
    }

    override fun onDestroyView() {
        // Removing the listener first stops the lambda, which reads this page's views, from
        // running once the view is torn down.
        scrollChangedListener?.let { scrollView.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollChangedListener = null
        super.onDestroyView()
    }

    override fun showAgreement(result: String) {
        // The literal marker is dropped before the HTML is rendered; the real checkbox is the
        // separate agreementCheckbox view.
        textContentView.text = TextUtils.html(result.replace("[insert checkbox]", ""))
        signLayout.visibility = View.VISIBLE

        showBottomPanel(true, true)
    }

    override fun onRefresh() {
        // The swipe spinner is cleared at once; refresh progress shows through showLoadingState
        // instead.
        swipe.isRefreshing = false

        presenter.refresh()
    }

    private fun setupUI(contentView: View) {
        textContentView = contentView.findViewById(R.id.textContent)

        signLayout = contentView.findViewById(R.id.signLayout)
        // Sign controls stay hidden until showAgreement reveals them together with the text.
        signLayout.visibility = View.GONE

        signButton = contentView.findViewById(R.id.signButton)
        signButton.setOnClickListener {
            presenter.signAgreement()
        }

        agreementCheckbox = contentView.findViewById(R.id.agreeCheckbox)
        // The sign button is enabled only while the box is checked.
        agreementCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            signButton.isEnabled = isChecked
        }

        swipe = contentView.findViewById(R.id.swipe)
        swipe.setOnRefreshListener(this)
        swipe.setColorSchemeColors(ContextCompat.getColor(applicationContext, R.color.primary50))

        contentLayout = contentView.findViewById(R.id.contentLayout)

        scrollDownPanel = contentView.findViewById(R.id.expandContentPanel)

        scrollDownButton = contentView.findViewById(R.id.scrollDown)
        scrollDownButton.setOnClickListener {
            // Jumps to the bottom of the content, which triggers the scroll listener and so can
            // hide the panel.
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        scrollView = contentView.findViewById(R.id.scrollView)
        val listener = ViewTreeObserver.OnScrollChangedListener {
            // Visible while the viewport's bottom edge is above the content's end minus the panel
            // height; e.g. scrollY 400 + height 1000 = 1400 < 2000 − 150 = 1850 keeps it shown,
            // while scrollY 900 gives 1900 and hides it.
            val isVisible = scrollView.scrollY + scrollView.height <
                    contentLayout.height - scrollDownPanel.height

            // Scroll events fire continuously, so animation starts only on a change of state.
            if (isBottomPanelVisible != isVisible) {
                isBottomPanelVisible = isVisible

                showBottomPanel(isVisible, true)
            }
        }
        scrollChangedListener = listener
        scrollView.viewTreeObserver.addOnScrollChangedListener(listener)

        // Hidden without animation because no agreement text has loaded yet.
        showBottomPanel(false, false)
    }

    private fun showBottomPanel(show: Boolean, animate: Boolean) {
        if (!animate) {
            // This path changes visibility only and leaves any earlier translationY in place.
            scrollDownPanel.visibility = if (!show) View.GONE else View.VISIBLE
        } else {
            if (show) {
                scrollDownPanel.visibility = View.VISIBLE
                // Starts one panel height below its resting place, then slides up to 0 over 1000
                // ms.
                scrollDownPanel.translationY = scrollDownPanel.height.toFloat()
                scrollDownPanel.animate()
                    .translationY(0f)
                    .setDuration(1000L)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            } else {
                // Slides the panel down out of view over 500 ms but leaves it VISIBLE.
                scrollDownPanel.animate()
                    .translationY(scrollDownPanel.height.toFloat())
                    .setDuration(500L)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
        }
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)

        // The loading indicator lives in the menu_loading layout returned by getTopBarLayout.
        loadingView = bar.findViewById(R.id.loading)
    }

    override fun getTopBarLayout(): Int {
        return R.layout.menu_loading
    }

    override fun getTitle(): String {
        return getString(R.string.auction_sign_agreement)
    }

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.HIDDEN
    }

    override fun showLoadingState(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
