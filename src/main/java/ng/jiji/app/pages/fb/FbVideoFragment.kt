/*
 * Plays a Facebook video as a page inside the app's navigation, in the same layout as
 * FbVideoActivity. makeFbVideoRequest stores the video url and the autoplay flag as string
 * arguments. FbVideoViewModel reads them back and sends a LoadPlayer event with the player url.
 * onEvent loads that url into the WebView, which is set up in onInitView.
 */
package ng.jiji.app.pages.fb

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Plays a Facebook video of an advert.
 */
class FbVideoFragment : BaseViewModelFragment<FbVideoViewModel>(R.layout.fragment_fb_video) {

    companion object {
        fun makeFbVideoRequest(videoUrl: String, autoplay: Boolean): PageRequest {
            val request = PageRequest(R.layout.fragment_fb_video)
            request.addArgument(FbVideoViewModel.ARG_VIDEO_URL, videoUrl)
            // Arguments are strings, so the flag is stored as "true" or "false" and parsed again
            // by the view model.
            request.addArgument(FbVideoViewModel.ARG_AUTOPLAY, autoplay.toString())
            return request
        }
    }

    /**
     * Scoped to this fragment, so each video page has its own view model.
     */
    override val viewModel: FbVideoViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[FbVideoViewModel::class.java]
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onInitView(view: View) {
        view.findViewById<WebView>(R.id.wvVideo).apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = WebChromeClient()
        }
        // The close button leaves the page by going back.
        view.findViewById<View>(R.id.ivClose).setOnClick { back() }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is FbVideoViewModel.LoadPlayer -> view?.findViewById<WebView>(R.id.wvVideo)?.loadUrl(event.url)
            else -> {}
        }
    }

    /**
     * The WebView is paused before the fragment, so playback stops when the page is no longer in
     * the foreground.
     */
    override fun onPause() {
        view?.findViewById<WebView>(R.id.wvVideo)?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<WebView>(R.id.wvVideo)?.onResume()
    }

    override fun getPageName(): String? = "Facebook video"
}
