/*
 * Runs at most one CountDownTimer per view and writes the remaining time, formatted by
 * formattedTime, as the view's text about each second. startTimer chooses the target from the
 * status, measures it against the app's server time, and calls the listener once the target is
 * reached. stopTimer and detaching from the window cancel the timer.
 */
package ng.jiji.app.ui.auctions

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ng.jiji.app.JijiApp

/**
 * The countdown of an auction: to its start while it waits, to its end while it is active; empty
 * once it is finished. start and end are server times in milliseconds.
 */
class AuctionTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var timer: CountDownTimer? = null

    fun startTimer(start: Long, end: Long, status: String, guid: String, listener: OnTimerFinished) {
        stopTimer()
        val target = when (status) {
            Auction.WAITING -> start
            Auction.ACTIVE -> end
            else -> {
                // Any other status clears the text and starts no timer and no callback.
                text = null
                return
            }
        }
        val left = target - JijiApp.app().timeProvider.currentServerTime
        // A target that has already passed shows zero and reports to the listener at once, inside
        // this call.
        if (left <= 0) {
            text = formattedTime(context, 0)
            listener.onTimerFinished(guid, status)
            return
        }
        timer = object : CountDownTimer(left, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = formattedTime(context, millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                text = formattedTime(context, 0)
                listener.onTimerFinished(guid, status)
            }
        }.start()
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }
}
