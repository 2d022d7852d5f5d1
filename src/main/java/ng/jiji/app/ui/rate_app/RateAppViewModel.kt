package ng.jiji.app.ui.rate_app

import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * The rate-the-app dialog: a good rate goes to the store (the dialog opens it), a low one sends
 * the user's feedback to the server.
 */
class RateAppViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val rateAppManager: RateAppManager
) : BaseViewModel() {

    /**
     * Closing the dialog without a rate: it is offered again once RateAppManager's pause since this
     * ask has passed.
     */
    fun onRateSkip() {
        showLoading(Loading.NONE)
    }

    /**
     * The user went to the store to rate; it counts as the last ask, like a skip.
     */
    fun onGoodRate() {
        rateAppManager.isAppReadyForRating(0)
    }

    fun sendFeedback(text: String) {
        val feedback = text.trim()
        if (feedback.isEmpty() || loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.sendAppFeedback(feedback)
            showLoading(Loading.NONE)
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (response.isSuccess) {
                event(ShowFeedbackSendSuccess)
            } else {
                response.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        }
    }

    object ShowFeedbackSendSuccess : Event
}
