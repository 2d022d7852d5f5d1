/*
 * Holds the source of a web page and handles WebView callbacks for WebFragment. onCreateViewModel
 * reads the page arguments. onShow then loads the URL, or else the HTML, and closes the page when
 * neither is set; it also replays any saved scroll position. Callbacks set the title, turn link
 * taps into native page requests and handle main-frame HTTP errors. pageLoaded, set by
 * onPageFinished, stops onShow from reloading a page that has already finished.
 */
package ng.jiji.app.ui.web

import android.webkit.WebResourceRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.DomainsProvider
import javax.inject.Inject

class WebViewModel @Inject constructor(
    private val eventsLogger: IEventsLogger,
    private val domainsProvider: DomainsProvider
) : BaseViewModel() {

    data class UiState(var title: String = "")

    private var html = ""
    private var url = ""
    private var openLinks = false
    private var pageLoaded = false
    /**
     * The value -1 means no position is saved; savePosition sets a position, and onShow uses it
     * once and resets it.
     */
    private var positionY = -1

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val title = arguments?.get(WebFragment.ARG_TITLE) ?: ""
        pageLoaded = false
        html = arguments?.get(WebFragment.ARG_HTML) ?: ""
        url = arguments?.get(WebFragment.ARG_URL) ?: ""
        openLinks = arguments?.get(WebFragment.ARG_OPEN_LINKS) == "true"

        _uiState.value = UiState(title)
    }

    override fun onShow() {
        // The page reloads until it has finished loading once. A URL takes priority over HTML, so
        // when both are given only the URL loads.
        val needToReload = !pageLoaded
        if (needToReload) {
            if (url.isNotEmpty()) event(LoadUrl(url))
            else if (html.isNotEmpty()) event(LoadHtml(domainsProvider.getSitePrefix(), html))
            else this.close()
        }

        if (positionY != -1) {
            event(ScrollToPosition(positionY))
            positionY = -1
        }
    }

    fun onUrlLoading(url: String) {
        // Favicon requests are skipped. Other URLs are parsed as deep links and opened natively
        // only when they resolve to a layout other than the two web layouts, so links between web
        // pages stay in this WebView.
        if (openLinks && !url.endsWith(FAVICON_ICO)) {
            val pageRequest = DeepLink.parseDeepLink(url, DeepLinkSource.IN_APP_PAGE)
            if (null != pageRequest
                && pageRequest.layout != R.layout.fragment_web
                && pageRequest.layout != R.layout.fragment_web_action
            ) {
                event(OpenPageRequest(pageRequest))
            }
        }
    }

    fun onReceivedTitle(title: String) {
        // A title from the arguments takes priority; the page's own title fills it in only when it
        // is empty.
        if (_uiState.value.title.isEmpty()) _uiState.value = _uiState.value.copy(title = title)
    }

    fun onReceivedHttpError(request: WebResourceRequest, errorCode: Int) {
        val isForMainFrame = request.isForMainFrame
        // Errors from subresources are ignored. A main-frame 401 requests authentication; any
        // other status is logged with the page URL, shown as a toast, and closes the page.
        if (isForMainFrame) {
            if (errorCode == 401) {
                event(ResolveAuthErrorForRequest(true, UserAction.DEEPLINK))
            } else {
                eventsLogger.log(
                    SimpleTagEvent(
                        "load_link_error",
                        url,
                        errorCode.toString(),
                    )
                )
                event(ShowToastMessage(messageRes = R.string.error_incorrect_link))
                this.close()
            }
        }
    }

    fun onPageFinished() {
        pageLoaded = true
    }

    fun savePosition(scrollY: Int) {
        positionY = scrollY
    }

    class LoadUrl(val url: String) : Event
    class LoadHtml(val baseUrl: String, val html: String) : Event
    class ScrollToPosition(val position: Int) : Event
    class OpenPageRequest(val pageRequest: PageRequest) : Event

    companion object {
        const val FAVICON_ICO = "favicon.ico"
    }
}
