/*
 * A standalone activity that plays a Facebook video in a WebView, using the player url built by
 * FbVideoViewModel with autoplay on. start passes the video url as an extra. onCreate closes the
 * activity when the url is missing. On recreation the WebView restores the state saved in
 * onSaveInstanceState instead of loading the url again.
 */
package ng.jiji.app.pages.fb

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Plays a Facebook video full screen, over the image preview.
 */
class FbVideoActivity : AppCompatActivity(), HasAndroidInjector {

    companion object {
        private const val ARG_VIDEO_URL = "ARG_VIDEO_URL"

        fun start(context: Context, videoUrl: String) {
            context.startActivity(Intent(context, FbVideoActivity::class.java).putExtra(ARG_VIDEO_URL, videoUrl))
        }
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): DispatchingAndroidInjector<Any> = dispatchingAndroidInjector

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger's injection has to run before super.onCreate, which may recreate fragments that
        // need it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val videoUrl = intent.getStringExtra(ARG_VIDEO_URL)
        // A missing or empty url closes the activity before any layout is set.
        if (videoUrl.isNullOrEmpty()) {
            finish()
            return
        }
        // It uses the same layout as FbVideoFragment, with the wvVideo and ivClose views.
        setContentView(R.layout.fragment_fb_video)
        findViewById<View>(R.id.ivClose).setOnClick { finish() }
        findViewById<WebView>(R.id.wvVideo).apply {
            settings.javaScriptEnabled = true
            // This lets the player start the video without a tap, so autoplay can work.
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = WebChromeClient()
            // The first creation loads the player. A recreated activity restores the page and its
            // history from the bundle.
            if (savedInstanceState == null) loadUrl(FbVideoViewModel.playerUrl(videoUrl, true))
            else restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The lookup is null-safe because an activity that finished early in onCreate has no
        // layout to save.
        findViewById<WebView>(R.id.wvVideo)?.saveState(outState)
    }
}
