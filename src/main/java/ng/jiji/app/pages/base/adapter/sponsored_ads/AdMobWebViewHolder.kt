package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem.AdMobWebItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder

/**
 * A web ad: the item's content page in a web view, hidden while there is none. The page is
 * loaded again only when the url changes.
 */
class AdMobWebViewHolder(view: View) : ItemViewHolder<AdMobWebItem>(view) {

    private val webView: WebView = view.findViewById(R.id.webView)
    private var loadedUrl: String? = null

    override fun onBind(item: AdMobWebItem) {
        val url = item.contentUrl
        webView.isVisible = !url.isNullOrEmpty()
        if (url.isNullOrEmpty() || url == loadedUrl) return
        loadedUrl = url
        webView.loadUrl(url)
    }
}
