package ng.jiji.app.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Shows the time a voice recording has run, as m:ss, from start() to stop().
 */
class AudioChronometerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var startedAt = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            showTime(SystemClock.elapsedRealtime() - startedAt)
            postDelayed(this, 1000L - (SystemClock.elapsedRealtime() - startedAt) % 1000L)
        }
    }

    /**
     * Starts counting from zero.
     */
    fun start() {
        removeCallbacks(tick)
        startedAt = SystemClock.elapsedRealtime()
        running = true
        tick.run()
    }

    /**
     * Stops counting; returns the milliseconds since start() (0 when it was not running).
     */
    fun stop(): Long {
        if (!running) return 0L
        running = false
        removeCallbacks(tick)
        return SystemClock.elapsedRealtime() - startedAt
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun showTime(elapsedMs: Long) {
        val seconds = elapsedMs / 1000L
        text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
