/*
 * Fragment screen that shows a form built from fields supplied by AuctionSubmitDocPresenter and
 * lets the user submit it. onViewCreated binds the views, gives the page request to the presenter
 * and only then calls present. The other view overrides update the send button, loading indicator,
 * field list and dialogs when they are called. The presenter writes its state into the same
 * request on each pause, and the title comes from the presenter's docName on resume.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.common.page.form.view.BaseFormPage
import ng.jiji.app.common.page.form.view.BaseFormView
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.windows.SmallDialogs

class AuctionSubmitDocPage : BaseFormPage(R.layout.fragment_auction_submit_doc), IAuctionSubmitDocView {
    
    // Loading view references
    private var loadingView: View? = null
    
    // View references
    private lateinit var fieldsLayout: LinearLayout
    private lateinit var sendButton: TextView
    
    @Inject
    lateinit var presenter: AuctionSubmitDocPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        // setInitialData must run before present; the request is force-unwrapped, so opening the
        // page without one throws here.
        presenter.setInitialData(request!!)
        presenter.present()
    }

    override fun onPause() {
        super.onPause()
        // Saved on every pause into the same request object that setInitialData reads when the
        // view is created.
        presenter.saveState(request!!)
    }

    override fun onResume() {
        super.onResume()
        // The title is applied here because getTitle returns an empty string; if callbacks is null
        // no title is set.
        callbacks?.topbar()?.setTitle(presenter.docName)
    }

    private fun setupViews(view: View) {
        // Initialize basic views
        fieldsLayout = view.findViewById(R.id.fieldsLayout)
        sendButton = view.findViewById(R.id.sendButton)

        // Setup initial state
        sendButton.visibility = View.GONE
        sendButton.isEnabled = false
        
        // Add send button click listener
        sendButton.setOnClickListener {
            presenter.validateAndSubmitForm()
        }
    }
    
    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        // Store reference to loading view from top bar
        loadingView = bar.findViewById(R.id.loading)
    }

    override fun showFields(fields: List<BaseFormField<*>>) {
        // Calculate margins and spacing
        val density = resources.displayMetrics.density
        // Converts 20 and 8 density-independent units to pixels; at density 2.0 this gives 40 and
        // 16, with toInt truncating fractions.
        val sideMargin = (20 * density).toInt()
        val spacing = (8 * density).toInt()
        
        // Use BaseFormView to display fields
        formView.showFieldsInLayout(fields, fieldsLayout, sideMargin, spacing, true)
        
        // Show send button when form is ready
        sendButton.visibility = View.VISIBLE
    }

    override fun showFormValid(valid: Boolean) {
        sendButton.isEnabled = valid
    }

    override fun showDocumentSubmittedSuccessfully() {
        // Whichever way the dialog closes, the dismiss listener navigates back off this page.
        SmallDialogs
            .Builder(context, R.layout.dialog_auction_doc_submitted)
            .withButtons(intArrayOf(R.id.closeButton, R.id.okButton)) {}
            .show()
            .setOnDismissListener { back() }
    }

    override fun showInvalidFields(invalidFields: List<BaseFormField<*>>) {
        // With no specific field to point at, a general fill-out-all-fields message is shown
        // instead.
        if (invalidFields.isEmpty()) {
            showInstantMessage(1000, R.string.please_fill_out_all_fields)
        } else {
            // Only the first invalid field is scrolled into view.
            val firstInvalidField = invalidFields.firstOrNull()
            if (firstInvalidField != null) {
                firstInvalidField.scrollIntoView()
            }
        }
    }

    override fun createFormView(): BaseFormView =
        BaseFormView(this, presenter, null)
    
    override fun getTitle(): String {
        // Title will be set in onResume with actual doc name
        return ""
    }
    
    override fun getTopBarLayout(): Int = R.layout.menu_loading
    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.HIDDEN

    override fun presenter(): AuctionSubmitDocPresenter = presenter
    
    override fun showLoadingState(isLoading: Boolean) {
        loadingView?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
