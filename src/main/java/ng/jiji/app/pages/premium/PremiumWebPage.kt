/*
 * Shows a premium purchase web page and reports the outcome to the caller as a fragment result
 * under PREMIUM_WEB_PAGE. The result starts as an empty bundle. It becomes RESULT_SUCCESS = true
 * only when the loaded page fires a 'go-to-app' event. A script injected after each load routes
 * that event to the bridge object registered in onStart, which sets the result and closes the
 * page. Downloads started inside the web view are saved as PDF files and opened in a system
 * viewer, after asking for file permissions if they are missing. Back and title taps step through
 * the web history before leaving the page.
 */
package ng.jiji.app.pages.premium

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import java.lang.ref.WeakReference
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.info.BaseWebPage
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.permissions.PermissionManager

class PremiumWebPage : BaseWebPage(R.layout.fragment_premium_web_page), ILeavePageHandler {

    companion object {
        const val PREMIUM_WEB_PAGE = "PREMIUM_WEB_PAGE"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
        const val JS_PURCHASE_SUCCESS = "jijiPurchaseSuccess"
    }

    override fun getTopBarLayout(): Int {
        return R.layout.menu_def_back
    }

    override fun getTitle(): CharSequence {
        // The request's extra text is used as the title when present; otherwise the generic
        // app_promo string is shown.
        return request?.extra ?: getString(R.string.app_promo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //by default the result is failed
        setFragmentResult(PREMIUM_WEB_PAGE, bundleOf())
    }

    override fun onStart() {
        super.onStart()
        //on js purchase success, set result accordingly then get back
        webView.addJavascriptInterface(PurchaseSuccessListener(object :
            PurchaseSuccessListener.ResultListener {
            // The result is overwritten before back() so that, when the page closes, the listener
            // sees RESULT_SUCCESS = true instead of the empty default bundle.
            override fun onSuccess() {
                setFragmentResult(PREMIUM_WEB_PAGE, bundleOf(RESULT_SUCCESS to true))
                back()
            }
        }), JS_PURCHASE_SUCCESS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Of the listener's five arguments, only url, contentDisposition and mimetype are used;
        // the other two are ignored. Without permission, the download is deferred until the user
        // answers the permission request.
        webView.setDownloadListener({ url, _, contentDisposition, mimetype, _ ->
            if (!PermissionManager.hasFileReadWritePermissions(applicationContext)) {
                // the permission callback must not keep the page alive
                val selfRef = WeakReference(this)
                // If permission is denied, or the page has already been collected when the answer
                // arrives, nothing is downloaded.
                PermissionManager.requestFileReadWritePermissions(activity) { _, granted ->
                    if (granted) {
                        selfRef.get()?.downloadInvoice(url!!, contentDisposition!!, mimetype!!)
                    }
                }
            } else {
                downloadInvoice(url!!, contentDisposition!!, mimetype!!)
            }
        })
    }

    override fun onPageLoaded() {
        super.onPageLoaded()
        // The injected listener calls the bridge by its JS_PURCHASE_SUCCESS name. It runs again
        // after each load, so every loaded page gets its own listener.
        webView.evaluateJavascript(
            "window.addEventListener('go-to-app', function(e) {" +
                    "window.$JS_PURCHASE_SUCCESS.onPurchaseSuccess();" +
                    "});", null
        )
    }

    private fun downloadInvoice(url: String, contentDisposition: String, mimetype: String) {
        // Whatever name is guessed from the URL, disposition and MIME type, ".pdf" is appended to
        // it. If no destination file can be created, the download is silently skipped.
        val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val file = FileUtils.createFileForDownload(context, "$filename.pdf") ?: return

        // The API writes the body into the file and calls back with a JSON object and an error
        // code. If handleError reports an error, the file is not opened.
        JijiApp.app().api
            .downloadPdf(url, FileDestination(file)) { responseJson, errorCode ->
                if (handleError(errorCode!!, responseJson)) return@downloadPdf

                try {
                    // The viewer opens only when the response has a non-null, non-empty "path".
                    // Otherwise the download finishes with no visible action.
                    if (!responseJson.isNull("path")) {
                        val filePath = responseJson.getString("path")!!
                        if (filePath.isNotEmpty()) {
                            SystemActivityLauncher()
                                .viewFile(
                                    this@PremiumWebPage,
                                    MimeType.PDF,
                                    filePath
                                )
                        }
                    }
                } catch (exception: Exception) {
                    // Only a missing PDF viewer produces a message, shown with duration 1000. Any
                    // other exception in this block is caught and ignored.
                    if (exception is ActivityNotFoundException) {
                        showInstantMessage(1000, getString(R.string.no_app_for_pdf))
                    }
                }
            }
    }

    /**
     * Reload is handled by the base page. Title and back taps close the page only when
     * requestLeavePage allows it; other view ids do nothing.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.reload -> super.onClick(v)
            v.id == R.id.title || v.id == R.id.back -> if (requestLeavePage()) {
                back()
            }
        }
    }

    /**
     * When the web view has history, it moves back one entry and returns false so the page stays.
     * The page is allowed to close only once the history is exhausted.
     */
    override fun requestLeavePage(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return false
        }

        return true
    }

    class PurchaseSuccessListener(private val listener: ResultListener) {

        interface ResultListener {
            fun onSuccess()
        }

        @Suppress("unused")
        @JavascriptInterface
        fun onPurchaseSuccess() {
            listener.onSuccess()
        }
    }

}
