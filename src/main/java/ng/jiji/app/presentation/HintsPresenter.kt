/*
 * Places one onboarding bubble at a time in the view's hints container, just below or above its
 * target view, and keeps it until hideHintsAndTrackAI runs. showHintIfNeeded checks the hint prefs
 * and the target's visibility before showHint builds the bubble. Showing a hint records it in
 * prefs, logs a "shown" event and registers the presenter for accelerometer updates; hiding it
 * unregisters, empties the container and logs the reason. The shownHint field is the shared state:
 * it blocks a second hint and makes repeated dismissals do nothing.
 */
package ng.jiji.app.presentation

import android.content.Context
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.sqrt
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp

/**
 * Shows the onboarding hints of the screen: a hint is a bubble with its text next to the view it
 * is about, drawn in the hints container over the content. A tap on the container, a new page,
 * back or shaking the device hides it; each dismissal is logged with its reason.
 */
class HintsPresenter(private val view: IHintsView) : SensorEventListener {

    enum class DismissHintReason {
        TAP, NEW_PAGE, BACK, SHAKE
    }

    private val prefs get() = JijiApp.app().hintsPrefs

    private var shownHint: AppHint? = null

    private val sensorManager: SensorManager?
        get() = view.getActivity().getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    /**
     * At least half of the view is on screen inside the hints container.
     */
    fun isViewVisibleEnough(target: View, hint: AppHint): Boolean {
        val container = view.getHintsContainer() ?: return false
        // A view that is hidden or not yet laid out (zero width or height) never qualifies.
        if (!target.isShown || target.width == 0 || target.height == 0) return false
        val visible = Rect()
        if (!target.getGlobalVisibleRect(visible)) return false
        val containerRect = Rect()
        container.getGlobalVisibleRect(containerRect)
        // intersect shrinks visible to the part inside the container; a target with no overlap
        // fails here.
        if (!visible.intersect(containerRect)) return false
        // Example: a 200 x 100 target with a 100 x 100 visible part gives 10000 * 2 >= 20000, so
        // exactly half passes.
        return visible.width() * visible.height() * 2 >= target.width * target.height
    }

    fun showHintIfNeeded(hint: AppHint, target: View?) {
        target ?: return
        if (prefs.shouldShowHint(hint) && isViewVisibleEnough(target, hint)) {
            showHint(hint, target)
        }
    }

    /**
     * Shows the hint below its view, or above it when the view is in the lower half of the screen.
     */
    fun showHint(hint: AppHint, target: View) {
        val container = view.getHintsContainer() ?: return
        // Only one hint at a time; a call while one is shown does nothing.
        if (shownHint != null) return
        if (view.getActivity().isFinishing) return

        container.removeAllViews()
        val bubble = TextView(container.context).apply {
            if (hint.textResId != 0) setText(hint.textResId)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            setBackgroundColor(HINT_BACKGROUND)
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        val targetRect = Rect()
        target.getGlobalVisibleRect(targetRect)
        val containerRect = Rect()
        container.getGlobalVisibleRect(containerRect)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Example: with the container spanning y 0 to 2000, a target centred at y 600 gives 600 <
        // 1000, so the bubble hangs from the target's bottom. A target centred at 1400 gets a
        // bottom margin of 2000 minus target.top, so the bubble's bottom edge sits on the target's
        // top.
        val below = targetRect.centerY() - containerRect.top < containerRect.height() / 2
        if (below) {
            params.gravity = Gravity.TOP or Gravity.START
            params.topMargin = targetRect.bottom - containerRect.top
        } else {
            params.gravity = Gravity.BOTTOM or Gravity.START
            params.bottomMargin = containerRect.bottom - targetRect.top
        }
        // Clamped so that a target starting left of the container still gives a margin of at least
        // 0.
        params.leftMargin = maxOf(0, targetRect.left - containerRect.left)
        container.addView(bubble, params)
        container.visibility = View.VISIBLE

        shownHint = hint
        prefs.setHintShown(hint)
        JijiApp.app().eventsManager.log(Event.SimpleTagEvent("app_hint", hint.name, "shown"))
        // Shake detection runs only while a hint is shown; hideHintsAndTrackAI unregisters it.
        startAccelerometer()
    }

    fun hideHintsAndTrackAI(reason: DismissHintReason) {
        val hint = shownHint ?: return
        // Cleared first, so later shake events or calls stop at the null check above and each hint
        // is logged as dismissed once.
        shownHint = null
        stopAccelerometer()
        view.getHintsContainer()?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }
        JijiApp.app().eventsManager.log(Event.SimpleTagEvent("app_hint", hint.name, reason.name.lowercase()))
    }

    /**
     * Back hides a shown hint and goes no further.
     */
    fun onBackPressed(): Boolean {
        if (shownHint == null) return false
        hideHintsAndTrackAI(DismissHintReason.BACK)
        return true
    }

    private fun startAccelerometer() {
        val manager = sensorManager ?: return
        // Without an accelerometer, shaking does nothing, but the hint can still be dismissed the
        // other ways.
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun stopAccelerometer() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        // The readings include gravity, so a still device gives about 1; above 2.5 the total
        // acceleration exceeds about 24.5 m/s².
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (gForce > SHAKE_G_FORCE) {
            hideHintsAndTrackAI(DismissHintReason.SHAKE)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private const val SHAKE_G_FORCE = 2.5f
        private const val HINT_BACKGROUND = 0xE6212121.toInt()
    }
}
