/*
 * Shows a given view inside a dimmed, transparent dialog window that fills the screen. onCreate
 * configures the window first, then inflates dialog_bottom, puts the supplied content into
 * dialog_layout and makes taps on dim_bg cancel the dialog. onStart stretches the window to match
 * the screen every time the dialog starts.
 */
package ng.jiji.app.views.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import ng.jiji.app.R
import ng.jiji.utils.ext.dpToPx

open class BottomDialog(context: Context, private val dialogContentView: View) :
    Dialog(context, R.style.BottomDialogTheme) {

    private var contentLayout: ViewGroup? = null
    private var dimBackgroundView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        setupWindow()
        setContentView(R.layout.dialog_bottom)
        contentLayout = findViewById(R.id.dialog_layout)
        dimBackgroundView = findViewById(R.id.dim_bg)
        dimBackgroundView?.setOnClickListener { cancel() }
        contentLayout?.addView(dialogContentView)
        val windowWidth = context.resources.displayMetrics.widthPixels
        val maxWidth = 600.dpToPx()
        // Width cap, worked example: if 600.dpToPx() gives 1200, a 1160 px screen (1218 with the
        // 5% margin) gets a 1160 px panel centred at the bottom. A 1440 px screen gets 1200 px. A
        // 1080 px screen (1134) keeps the layout's own params.
        if (windowWidth * 1.05 > maxWidth) {
            contentLayout?.layoutParams = FrameLayout.LayoutParams(minOf(maxWidth, windowWidth), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        }
        // consume clicks on the content so they don't reach the dim background
        if (!dialogContentView.hasOnClickListeners()) dialogContentView.setOnClickListener {}
        findViewById<View>(R.id.view_to_get_focus).requestFocus()
    }

    override fun onStart() {
        super.onStart()
        resizeFullScreen()
    }

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        // From API 30 the decor view is set to fit the system windows. Older versions use the
        // resize soft-input mode so the keyboard shrinks the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(true)
        } else {
            @Suppress("DEPRECATION")
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        window?.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        window?.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        window?.setDimAmount(0.7f)
    }

    private fun resizeFullScreen() {
        val w = window ?: return
        val params = WindowManager.LayoutParams()
        // Copying the current attributes keeps the flags and dim amount from setupWindow, so only
        // the width and height change.
        params.copyFrom(w.attributes)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        w.attributes = params
    }
}
