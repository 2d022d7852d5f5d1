/*
 * Keeps the loaded agreement HTML and a signed flag across view resumes, and drives the agreement
 * page through the model. present loads the text only when none is cached, while refresh always
 * reloads. signAgreement shows progress, calls the model, and on success marks the agreement
 * signed and navigates back. Network callbacks update the view only while the presenter is not
 * finishing. Failures go to handleError.
 */
package ng.jiji.app.pages.auction_docs.views.agreement

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback

class AuctionSignAgreementPresenter @Inject constructor(
    view: IAuctionSignAgreementView,
    private val model: IAuctionVerifyDocsModel
) :
    BasePresenter<IAuctionSignAgreementView>(view) {

    private var loading = false
    private var agreementHtml: String? = null
    private var isSigned: Boolean = false

    fun present() {
        // Later resumes skip the network once the text is cached.
        if (agreementHtml == null) {
            loadAgreement()
        }

        // If the agreement was already signed, the page is left at once.
        if (isSigned) {
            showAgreementSigned()
        }
    }

    fun refresh() {
        loadAgreement()
    }

    fun signAgreement() {
        // Taps after a successful sign skip the network and just navigate back.
        if (isSigned) {
            showAgreementSigned()
            return
        }

        view.callbacks()?.progressShow(R.string.loading)

        model.signAgreement(INetworkRequestCallback<BaseApiResponse> { response ->
            if (!isFinishing) {
                view?.callbacks()?.progressHide()
            }

            // Success needs both a successful response and an OK status in its body.
            if (response.isSuccess && response.result.isStatusOk) {
                // Recorded even when finishing, so a later present still navigates back.
                isSigned = true

                if (!isFinishing) {
                    showAgreementSigned()
                }
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    private fun showAgreementSigned() {
        if (!isFinishing) {
            view.callbacks()?.router?.goBack()
        }
    }

    private fun loadAgreement() {
        loading = true
        view.showLoadingState(loading)

        model.loadAgreement(INetworkRequestCallback<String> { response ->
            loading = false

            if (!isFinishing) {
                view.showLoadingState(loading)
            }

            // A successful response with a null body is handled as an error.
            if (response.isSuccess && response.result != null) {
                agreementHtml = response.result

                if (!isFinishing) {
                    view.showAgreement(agreementHtml!!)
                }
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

}
