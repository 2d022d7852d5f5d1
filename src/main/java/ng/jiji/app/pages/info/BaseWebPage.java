package ng.jiji.app.pages.info;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ng.jiji.app.R;
import ng.jiji.app.api.ApiConst;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.ui.util.ext.WebViewKt;
import ng.jiji.app.views.bars.BarAppearance;

/**
 * A page showing one web address (the request's extra url unless a subclass sets {@link #url}).
 * The address is loaded with the app's session cookies and request headers; the progress bar runs
 * while a page loads, and a page that fails to load shows the no-connection panel with a reload
 * button. Subclasses may take over navigations ({@link #interceptUrlLoading}) and act once a page
 * has loaded ({@link #onPageLoaded}).
 * The layout holds R.id.webView, R.id.progress and R.id.noConnection with R.id.reload.
 */
public class BaseWebPage extends BasePage {

    protected WebView webView;
    protected String url;

    private ProgressBar progress;
    private View noConnection;
    private boolean loadFailed;

    public BaseWebPage() {
        super();
    }

    public BaseWebPage(int layout) {
        super(layout);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindSubviews(view);
        if (request != null) {
            setInitialData(request);
        }
        loadPage();
    }

    protected void setInitialData(PageRequest request) {
        url = request.getExtraUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void bindSubviews(View view) {
        webView = view.findViewById(R.id.webView);
        progress = view.findViewById(R.id.progress);
        noConnection = view.findViewById(R.id.noConnection);
        view.findViewById(R.id.reload).setOnClickListener(this);

        WebViewKt.setDarkMode(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(ApiConst.INSTANCE.getUSER_AGENT());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String target = request.getUrl().toString();
                if (interceptUrlLoading(target)) {
                    return true;
                }
                // tel:, mailto:, market: and other app links go to the app that handles them
                if (!URLUtil.isNetworkUrl(target) && !URLUtil.isAboutUrl(target)) {
                    openUrl(target);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isFinishing()) {
                    return;
                }
                if (loadFailed) {
                    progress.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    noConnection.setVisibility(View.VISIBLE);
                } else {
                    onPageLoaded();
                }
            }
        });
    }

    /**
     * Loads {@link #url} (nothing while it is empty).
     */
    protected void loadPage() {
        if (webView == null || url == null || url.isEmpty()) {
            return;
        }
        noConnection.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        progress.setProgress(0);
        progress.setVisibility(View.VISIBLE);
        WebViewKt.loadUrlWithCookiesAndHeaders(webView, url);
    }

    /**
     * A page finished loading without error.
     */
    public void onPageLoaded() {
        progress.setVisibility(View.GONE);
    }

    /**
     * @return true when the page takes over the navigation to this url (the web view does not load it)
     */
    public boolean interceptUrlLoading(String url) {
        return false;
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.reload) {
            loadPage();
        } else {
            super.onClick(v);
        }
    }
}
