/*
 * Connects the cash payment page to its model. It passes on the page request, asks for an invoice
 * and, on success, stores the invoice and PDF URL in the model. downloadInvoice() later reads the
 * stored model.pdfUrl, so it only has a URL after present() has succeeded. Failures go first to
 * the base handleError, and unhandled ones show a message or a generic error and leave the page.
 */
package ng.jiji.app.pages.premium.paycash

import java.io.File
import javax.inject.Inject
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON

class PayCashPresenter @Inject constructor(
	view: IView,
	private val model: PayCashModel
) : BasePresenter<PayCashPresenter.IView>(view) {
	
	fun setInitialData(request: PageRequest) {
		model.setInitialData(request)
	}
	
	fun present() {
		view()?.showLoadingState(true)
		
		model.generateInvoice(INetworkRequestCallback { response ->
			view()?.showLoadingState(false)
			
			if (response.isSuccess && response.result.invoice != null) {
				model.invoice = response.result.invoice
				model.pdfUrl = response.result.downloadUrl
				view()?.showInvoiceDetails(model.invoice!!)
				view()?.showDownloadButton(!model.pdfUrl.isNullOrBlank())
			} else if (!handleError(response.status, response.errorBody)) {
				if (response.result?.message != null) {
					view()?.back()
					view()?.showInvoiceError(response.result.message!!)
				} else {
					view()?.handleError(Status.S_ERROR, null)
				}
				view()?.callbacks()?.router?.goBack()
			}
		})
	}
	
	fun downloadInvoice() {
		// The method returns silently when the model provides no target file.
		val file: File = model.provideDownloadFile(model.pdfUrl) ?: return
		val destination = FileDestination(file)

		model.downloadInvoicePDF(
			model.pdfUrl, destination
		) { json, status ->
			if (!handleError(status, json)) {
				// The "path" field of the callback JSON is the location of the saved PDF that the
				// view opens.
				val path = JSON.optString(json, "path")
				view()?.openDownloadedInvoice(path)
			}
		}
	}
	
	interface IView : IBasePageView {
		fun back(): Boolean

		fun showLoadingState(loading: Boolean)

		fun showInvoiceDetails(details: InvoiceDetails)

		fun showDownloadButton(show: Boolean)

		fun showInvoiceError(message: String)

		fun openDownloadedInvoice(fileName: String)
	}
}
