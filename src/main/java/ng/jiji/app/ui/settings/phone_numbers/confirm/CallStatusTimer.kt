package ng.jiji.app.ui.settings.phone_numbers.confirm

import android.os.CountDownTimer

/**
 * Counts down the time a confirmation call may take; each tick lets the view model poll the
 * call's state, the end counts as a failed call.
 */
class CallStatusTimer(
    millisInFuture: Long,
    private val fragment: PhoneConfirmFragment,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.viewModel.onTimerTick(millisUntilFinished)
    }

    override fun onFinish() {
        fragment.viewModel.onTimerFinish()
    }
}
