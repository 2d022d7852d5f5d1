package ng.jiji.ui_theme

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

object UITheme {

    /**
     * Paints the status bar with the colour; lightStatusBar shows dark icons on it.
     */
    @JvmStatic
    fun configureStatusBar(activity: Activity, @ColorRes colorRes: Int, lightStatusBar: Boolean) {
        val window = activity.window
        @Suppress("DEPRECATION")
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }
}
