package ng.jiji.ui_theme

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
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

    /**
     * A badge background from the server as the theme shows it: in the dark theme a white
     * background becomes black (the night "white_or_black"), other colours stay.
     */
    @JvmStatic
    @ColorInt
    fun replaceBadgeBGColor(@ColorInt color: Int): Int =
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES && color == Color.WHITE) Color.BLACK
        else color
}
