/*
 * Shows the payment details for paying an invoice with cash (bank, account name and number,
 * payment ID, total and instructions), with buttons to copy the account number and payment ID and
 * to download the invoice PDF. The page starts with the content and all optional controls hidden
 * and a loading view shown. It hands the page request to the presenter and then calls present().
 * The presenter answers through showLoadingState, showInvoiceDetails, showDownloadButton or the
 * error calls. A download click goes to the presenter, which calls back openDownloadedInvoice with
 * the saved file path.
 */
package ng.jiji.app.pages.premium.paycash

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.ui.util.ext.copyTextToClip
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.texts.TextUtils

class PayCashPage : BasePage(R.layout.fragment_pay_cash),
	PayCashPresenter.IView {
	
	@Inject
	lateinit var presenter: PayCashPresenter
	lateinit var contentView: View
	lateinit var loadingView: View
	lateinit var bankNameTv: TextView
	lateinit var accountNameTv: TextView
	lateinit var accountNoTv: TextView
	lateinit var paymentIdTv: TextView
	lateinit var totalTv: TextView
	lateinit var instructionsTv: TextView
	lateinit var copyPaymentIdBtn: View
	lateinit var copyAccountNoBtn: View
	lateinit var downloadInvoiceBtn: View

	override fun getTitle() = getString(R.string.money_pay_with_cash)

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)

		setupUI(view)

		// The request must already be set when the view is created, and the presenter needs it
		// before present() so that the model has it when generating the invoice.
		presenter.setInitialData(request!!)
		presenter.present()
	}

	private fun setupUI(view: View) {
		// The content stays hidden until showInvoiceDetails reveals it, and the loading view stays
		// up until the presenter calls showLoadingState(false).
		contentView = view.findViewById(R.id.scrollView)
		contentView.visibility = View.GONE
		loadingView = view.findViewById(R.id.loading)
		loadingView.visibility = View.VISIBLE

		// The copy buttons stay hidden until showInvoiceDetails finds a non-blank value, and that
		// is also where their listeners are attached.
		copyPaymentIdBtn = view.findViewById(R.id.copyPaymentIdBtn)
		copyPaymentIdBtn.visibility = View.GONE
		copyAccountNoBtn = view.findViewById(R.id.copyAccountNoBtn)
		copyAccountNoBtn.visibility = View.GONE

		downloadInvoiceBtn = view.findViewById(R.id.downloadInvoiceBtn)
		downloadInvoiceBtn.visibility = View.GONE
		// The listener is set once here, and showDownloadButton only toggles the visibility.
		downloadInvoiceBtn.setOnClickListener { downloadInvoice() }

		bankNameTv = view.findViewById(R.id.bankNameTv)
		accountNameTv = view.findViewById(R.id.accountNameTv)
		accountNoTv = view.findViewById(R.id.accountNoTv)
		paymentIdTv = view.findViewById(R.id.paymentIdTv)
		totalTv = view.findViewById(R.id.totalTv)
		instructionsTv = view.findViewById(R.id.instructionsTv)
		instructionsTv.visibility = View.GONE
	}

	private fun downloadInvoice() {
		presenter.downloadInvoice()
	}

	override fun openDownloadedInvoice(fileName: String) {
		try {
			// An ActivityNotFoundException means no installed app can open a PDF, so a brief
			// message is shown instead.
			SystemActivityLauncher().viewFile(this, MimeType.PDF, fileName)
		} catch (e: ActivityNotFoundException) {
			val message = getString(R.string.no_app_for_pdf)
			showInstantMessage(1000, message)
		}
	}

	override fun showLoadingState(loading: Boolean) {
		loadingView.visibility = if (loading) View.VISIBLE else View.GONE
	}

	override fun showInvoiceDetails(details: InvoiceDetails) {
		contentView.visibility = View.VISIBLE

		// A null field leaves the text null, which shows an empty row; otherwise the value is
		// wrapped in its template.
		bankNameTv.text = details.bankName?.let {
			getString(R.string.invoice_bank_name_tmpl, it)
		}

		accountNameTv.text = details.accountName?.let {
			getString(R.string.invoice_account_name_tmpl, it)
		}

		accountNoTv.text = details.accountNumber?.let {
			getString(R.string.invoice_account_no_tmpl, it)
		}

		paymentIdTv.text = details.paymentId?.let {
			getString(R.string.invoice_payment_id_tmpl, it)
		}

		totalTv.text = details.totalAmount?.let {
			getString(R.string.invoice_total_tmpl, it)
		}

		instructionsTv.visibility = View.VISIBLE
		// Instructions are joined with double HTML line breaks, so ["A","B"] becomes "A<br><br>B",
		// and a null list renders as empty text.
		instructionsTv.text = TextUtils.html(details.instructions?.joinToString("<br><br>") ?: "")

		// Both branches set the visibility, and the listener is replaced on each call, so repeated
		// calls always reflect and copy the latest value.
		if (!details.accountNumber.isNullOrBlank()) {
			copyAccountNoBtn.visibility = View.VISIBLE
			copyAccountNoBtn.setOnClickListener { copyAccountNo(details.accountNumber) }
		} else {
			copyAccountNoBtn.visibility = View.GONE
		}

		if (!details.paymentId.isNullOrBlank()) {
			copyPaymentIdBtn.visibility = View.VISIBLE
			copyPaymentIdBtn.setOnClickListener { copyPaymentId(details.paymentId) }
		} else {
			copyPaymentIdBtn.visibility = View.GONE
		}
	}

	override fun showDownloadButton(show: Boolean) {
		downloadInvoiceBtn.visibility = if (show) View.VISIBLE else View.GONE
	}

	override fun showInvoiceError(message: String) {
		SmallDialogs.alert(
			context,
			getString(R.string.invoice_generate_error),
			message,
			0
		)
	}

	private fun copyAccountNo(accountNumber: String?) {
		// The clip is stored under its own label, and the lambda shows the copied notice.
		requireContext().copyTextToClip("CLIP_ACCOUNT_NUMBER", accountNumber) {
			showInstantMessage(1000, R.string.copied)
		}
	}

	private fun copyPaymentId(paymentId: String?) {
		requireContext().copyTextToClip("CLIP_PAYMENT_ID", paymentId) {
			showInstantMessage(1000, R.string.copied)
		}
	}
}
