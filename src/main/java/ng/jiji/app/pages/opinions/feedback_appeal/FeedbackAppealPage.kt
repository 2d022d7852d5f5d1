/*
 * Runs a form screen for appealing a client's feedback, with the injected presenter supplying the
 * fields, hint, validity and loading state. The page first hands the presenter the page request
 * and any saved state, then calls present(). The presenter reports back through the view methods.
 * The send button stays disabled until the presenter reports the form valid, and a click on it
 * asks the presenter to validate and submit. On success a bottom dialog appears, and dismissing it
 * leaves the page.
 */
package ng.jiji.app.pages.opinions.feedback_appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.common.page.form.view.BaseFormPage
import ng.jiji.app.common.page.form.view.BaseFormView
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsHeader
import ng.jiji.app.ui.auction.info.AuctionInfoFragment
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.opinion.OpinionListConverter
import ng.jiji.utils.texts.TextUtils
import org.json.JSONObject

class FeedbackAppealPage : BaseFormPage(R.layout.fragment_feedback_appeal_page), FeedbackAppealPresenter.IFeedbackAppealView,
    TextUtils.ILinkClickListener {

    companion object {
        const val REQUEST_CHOOSER = 1234567
    }

    @Inject
    lateinit var presenter: FeedbackAppealPresenter

    @Inject
    lateinit var model: FeedbackAppealPresenter.IFeedbackAppealModel

    private var subtitle: TextView? = null
    private var hintView: TextView? = null
    private lateinit var headerLayout: LinearLayout
    private lateinit var fieldsLayout: LinearLayout
    private lateinit var sendButton: TextView

    private val headers = arrayListOf<AuctionVerifyDocsHeader>()
    private var header: AuctionVerifyDocsHeader? = null
    private var loadingView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(view)
        // setInitialData must come before present() so the presenter has the request and any
        // restored state, and request!! throws if the page was opened without a request.
        presenter.setInitialData(request!!, savedInstanceState)
        presenter.present()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        request?.let { presenter.saveState(it, outState) }
        super.onSaveInstanceState(outState)
    }

    /**
     * The base page's own state hook, making the same presenter call as onSaveInstanceState.
     */
    override fun saveToState(outState: Bundle?) {
        request?.let { presenter.saveState(it, outState) }
    }

    override fun loadFromState(state: Bundle?) {
        // Restores through the same path as onViewCreated, so the presenter rebuilds from the
        // request plus the saved bundle.
        presenter.setInitialData(request!!, state)
    }

    private fun setupViews(v: View) {
        this.headerLayout = v.findViewById(R.id.headerLayout)
        this.fieldsLayout = v.findViewById(R.id.fieldsLayout)
        sendButton = v.findViewById(R.id.sendButton)
        subtitle = v.findViewById(R.id.subtitle)
        subtitle?.text = getString(R.string.feedback_appeal_subtitle, getByClientName())

        hintView = v.findViewById(R.id.hint)

        sendButton.visibility = View.VISIBLE
        // Only showFormValid(true) from the presenter turns the button on.
        sendButton.isEnabled = false
        sendButton.setOnClickListener {
            presenter.validateAndSubmitForm()
        }

        // The header's click callback opens the auction info page.
        header = AuctionVerifyDocsHeader(layoutInflater.inflate(AuctionVerifyDocsHeader.layout, headerLayout, false)) { onHeaderClick() }.also { headers.add(it) }
        headerLayout = v.findViewById(R.id.headerLayout)

        showFormValid(false)
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        loadingView = bar.findViewById(R.id.loading)
    }

    private fun onHeaderClick() {
        open(AuctionInfoFragment.makePageRequest())
    }

    override fun showFields(fields: List<BaseFormField<*>>) {
        // Density turns the 20 and 8 dp values into pixels; at density 2.0 they become 40 and 16.
        val d = resources.displayMetrics.density
        formView.showFieldsInLayout(fields, fieldsLayout, (20 * d).toInt(), (8 * d).toInt(), true)
        sendButton.visibility = View.VISIBLE
    }

    override fun showFormValid(valid: Boolean) {
        sendButton.isEnabled = valid
    }

    override fun showDocumentSubmittedSuccessfully() {
        val view = LayoutInflater.from(applicationContext).inflate(R.layout.dialog_feedback_appeal_submitted, null, false)
        val container = view.findViewById<FrameLayout>(R.id.dialog_feedback_appeal_submitted_container)

        val anim = AnimationUtils.loadAnimation(context, R.anim.bottom_dialog_appear)
        container.layoutAnimation = LayoutAnimationController(anim)

        // The dialog is full screen and themed as a bottom sheet, with the layout animation on its
        // container sliding the content in.
        val dialog = SmallDialogs.showDialogWithCustomViewFullScreen(context, view, R.style.StaticBottomDialogWithShadowTheme)

        val listener = View.OnClickListener { dialog.dismiss() }
        view.findViewById<View?>(R.id.okButton)?.setOnClickListener(listener)
        view.findViewById<View?>(R.id.closeButton)?.setOnClickListener(listener)

        // Any dismissal, whether from OK, close or otherwise, leads to back(), so a successful
        // submit always leaves the page.
        dialog.setOnDismissListener {
            back()
        }
    }

    override fun showInvalidFields(invalidFields: List<BaseFormField<*>>) {
        // An empty list gets a generic one-second message; otherwise only the first invalid field
        // is scrolled into view.
        if (invalidFields.isEmpty()) {
            showInstantMessage(1000, R.string.please_fill_out_all_fields)
        } else {
            invalidFields.firstOrNull()?.scrollIntoView()
        }
    }

    override fun createFormView() = BaseFormView(this, presenter, null)

    override fun getTopBarLayout() = R.layout.menu_loading
    override fun getBottomBarAppearance() = BarAppearance.HIDDEN
    override fun presenter() = presenter
    // The navigation reads them as it commits the page, before the presenter (which has none) is injected
    override fun getPageParameters(): Map<String, Any?>? = null
    override fun getTitle() = getPageName()
    // Read before the page is attached: the navigation tracks the screen as it commits the page
    override fun getPageName() = JijiApp.app().getString(R.string.feedback_appeal_title)

    /**
     * Builds the subtitle argument from the opinion_item JSON in the request params, HTML-decoding
     * the parsed user name before formatting it, and returns an empty string when that item is
     * absent.
     */
    private fun getByClientName(): String {
        val opinionItem = (request?.params?.opt("opinion_item")) as JSONObject?
        if (opinionItem != null) {
            val userNameConverted: String = TextUtils.decodeHtml(
                OpinionListConverter().parseItem(opinionItem).userName
            ).toString()
            return getString(R.string.feedback_appeal_by_client_name, userNameConverted)
        } else {
            return ""
        }
    }

    override fun onLinkClicked(link: String?) {
        // A null link returns early and opens nothing.
        open(WebFragment.makePageRequest(getString(R.string._app_name), url = link ?: return))
    }

    override fun showHint(hint: String?) {
        // The hint is rendered as HTML, and its links come back through onLinkClicked.
        TextUtils.setTextViewHTMLWithLinks(hintView, hint, this)
    }

    override fun showLoadingState(loading: Boolean) {
        // loadingView stays null until setupTopBar runs, so calls before that do nothing.
        loadingView?.isVisible = loading
    }
}
