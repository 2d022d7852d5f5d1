/*
 * Shows a WebView that loads either a remote URL or a given HTML fragment, and leaves the loading
 * and navigation decisions to WebViewModel. onInitView sets up the WebView and passes its
 * progress, title, navigation, HTTP error and page-finished callbacks to the view model. The view
 * model answers with events, and onEvent handles them by loading content, restoring the scroll
 * position or opening another page. The view model belongs to the activity under a tag taken from
 * the request, so it outlives this fragment's view. The scroll position saved in onPause is sent
 * back when the page is next shown, and title changes come back through the observed uiState.
 */
package ng.jiji.app.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.ApiConst
import ng.jiji.app.api.DeeplinkTaskRequest
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentWebBinding
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.loadUrlWithCookiesAndHeaders
import ng.jiji.app.ui.util.ext.setDarkMode
import ng.jiji.app.windows.main.IMainContainerView

class WebFragment : BaseViewModelFragment<WebViewModel>(R.layout.fragment_web) {

    /**
     * The model is taken from the activity's store under the request's viewModelTag, or under the
     * class name when there is none. Each differently tagged web page opened from one activity
     * gets its own model, and that model survives recreation of this fragment's view.
     */
    private val viewModelInstance: WebViewModel by lazy {
        val viewModelStoreOwner = requireActivity()
        val viewModelFactory: ViewModelProvider.Factory = JijiApp.app().viewModelFactory
        val viewModelProvider = ViewModelProvider(viewModelStoreOwner, viewModelFactory)
        val viewModelTag = request?.viewModelTag ?: WebViewModel::class.java.canonicalName!!
        viewModelProvider.get(viewModelTag, WebViewModel::class.java)
    }

    override val viewModel: WebViewModel get() = viewModelInstance

    val binding by FragmentViewBindingProperty(FragmentWebBinding::bind)

    override fun onInitView(view: View) {
        with(binding.wvContent) {
            this.setDarkMode()
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.setSupportZoom(true)
            settings.userAgentString = ApiConst.USER_AGENT

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Only progress of exactly 100 hides the loader; any lower value shows the
                    // blocking loader again.
                    if (newProgress == 100) this@WebFragment.onHideLoading()
                    else this@WebFragment.onShowBlocking()
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    viewModel.onReceivedTitle(title)
                }
            }

            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()
                    viewModel.onUrlLoading(url)
                    // Returning false lets the WebView load every URL itself; onUrlLoading may
                    // also open a native page for the same URL.
                    return false
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    viewModel.onReceivedHttpError(request, errorResponse.statusCode)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    viewModel.onPageFinished()
                }
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner, ::onUIStateChange)
    }

    private fun onUIStateChange(uiState: WebViewModel.UiState) {
        setTitle(uiState.title)
    }

    override fun onPause() {
        super.onPause()
        // The model stores the scroll offset so that its onShow can send it back as a
        // ScrollToPosition event after the content is shown again.
        viewModel.savePosition(binding.wvContent.scrollY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView's own state is written into the bundle before the superclass saves, and
        // onViewStateRestored reads it back from the same bundle.
        binding.wvContent.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            binding.wvContent.restoreState(it)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is WebViewModel.LoadUrl -> binding.wvContent.loadUrlWithCookiesAndHeaders(event.url)
            is WebViewModel.LoadHtml -> binding.wvContent.loadDataWithBaseURL(
                event.baseUrl,
                formatHtml(event.html),
                MIME_TYPE_TEXT_HTML,
                ENCODING_UTF_8,
                null
            )
            is WebViewModel.ScrollToPosition -> binding.wvContent.scrollY = event.position
            is WebViewModel.OpenPageRequest -> {
                // Deeplink task requests run against the hosting callbacks, cast here to
                // IMainContainerView. Any other request replaces this page with an animated
                // transition.
                if (event.pageRequest is DeeplinkTaskRequest) {
                    val view = callbacks as IMainContainerView
                    DeepLink.performTask(view, event.pageRequest)
                } else router?.openWithAnim(
                    event.pageRequest,
                    NavigationParams.REPLACE()
                )
            }
        }
    }

    private fun formatHtml(html: String?): String {
        // Masking with 0x00FFFFFF drops the alpha byte so the color prints as six hex digits; for
        // example, 0xFF2196F3 becomes #2196F3.
        val linkColor = "#%06X".format(
            requireContext().getColorCompat(R.color.primary50) and 0x00FFFFFF
        )
        val textColor = "#%06X".format(
            requireContext().getColorCompat(R.color.text_primary) and 0x00FFFFFF
        )
        // The first block keeps images within the content width and sets the margins of the root
        // div. The second block loads Roboto from the app's resources and applies the theme text
        // and link colors. A null html gives an empty root div.
        val stylesheet = """<style>img{display: block;height: auto;max-width: 100%;} .root{margin-left:2%; margin-top:4%; margin-right:2%}</style>"""
        return stylesheet + """
            <style type="text/css">
                @font-face {
                    font-family: 'Roboto';
                    src: url('file:///android_res/font/roboto_regular.ttf');
                }
                body {font-family: 'Roboto'; color:$textColor;}
                a {color:${linkColor}; text-decoration:none;}
            </style>
        """.trimIndent() + "<div class=\"root\">" + (html ?: "") + "</div>"
    }

    companion object {
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_HTML = "ARG_HTML"
        const val ARG_URL = "ARG_URL"
        const val ARG_OPEN_LINKS = "ARG_OPEN_LINK"

        const val MIME_TYPE_TEXT_HTML = "text/html"
        const val ENCODING_UTF_8 = "utf-8"

        fun makePageRequest(
            title: String = "",
            html: String = "",
            url: String = "",
            openLinks: Boolean = false
        ) =
            PageRequest(R.layout.fragment_web).apply {
                addArgument(ARG_TITLE, title)
                addArgument(ARG_HTML, html)
                addArgument(ARG_URL, url)
                // The flag is added only when true; the view model reads a missing key as false
                // because it compares the value with "true".
                if (openLinks) addArgument(ARG_OPEN_LINKS, true.toString())
            }

        /**
         * Builds a request that carries only the URL, so the view model falls back to an empty
         * title, empty HTML and no link opening.
         */
        fun makePageRequest(url: String = "") = PageRequest(R.layout.fragment_web).apply {
            addArgument(ARG_URL, url)
        }
    }
}
