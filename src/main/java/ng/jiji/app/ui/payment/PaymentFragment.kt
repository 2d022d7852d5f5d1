/*
 * Shows a payment page in a WebView and passes the outcome back to the page that opened it.
 * makePageRequest packs the package JSON, the payment url and the title as arguments, which the
 * view model reads. Once the page is shown, the view model sends LoadUrl, and the fragment loads
 * that url with cookies and headers. Every navigation inside the WebView goes to the view model,
 * which may intercept it and later send FinishWithResult. The fragment then posts a fragment
 * result under PAYMENT_RESULT and goes back.
 */
package ng.jiji.app.ui.payment

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.ApiConst
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPaymentBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.loadUrlWithCookiesAndHeaders

/**
 * The payment provider's web page for one package. It answers under "PaymentViewModel":
 * RESULT_SUCCESS with RESULT_PACKAGE and RESULT_PAYMENT_URL, or RESULT_ERROR.
 */
class PaymentFragment : BaseViewModelFragment<PaymentViewModel>(R.layout.fragment_payment) {

    companion object {
        const val ARG_PACKAGE = "ARG_PACKAGE"
        const val ARG_PAYMENT_URL = "ARG_PAYMENT_URL"
        const val ARG_TITLE = "ARG_TITLE"

        /**
         * The key the opening page listens on. Both sides must use this same constant, whatever
         * its text.
         */
        const val PAYMENT_RESULT = "PaymentViewModel"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
        const val RESULT_ERROR = "RESULT_ERROR"
        const val RESULT_PACKAGE = "RESULT_PACKAGE"
        const val RESULT_PAYMENT_URL = "RESULT_PAYMENT_URL"

        /**
         * paymentUrl may be null; the view model then finishes with an error instead of loading
         * anything.
         */
        fun makePageRequest(packageJson: String, paymentUrl: String?, title: String): PageRequest {
            return PageRequest(R.layout.fragment_payment).apply {
                addArgument(ARG_PACKAGE, packageJson)
                addArgument(ARG_PAYMENT_URL, paymentUrl)
                addArgument(ARG_TITLE, title)
            }
        }
    }

    /**
     * The view model belongs to the activity and is keyed by the request's tag when there is one,
     * else by the class name. Two payment pages with different tags therefore get separate
     * instances, while untagged pages share one.
     */
    override val viewModel: PaymentViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: PaymentViewModel::class.java.canonicalName!!,
            PaymentViewModel::class.java
        ]
    }

    val binding by FragmentViewBindingProperty(FragmentPaymentBinding::bind)

    override fun onInitView(view: View) {
        with(binding.wvPayment) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.userAgentString = ApiConst.USER_AGENT
            webViewClient = object : WebViewClient() {
                // Returning true keeps the WebView from loading the url itself. The view model
                // returns true only for the site's success page, so the provider's own pages and
                // redirects load as usual.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    viewModel.onUrlLoading(request.url.toString())
            }
        }
    }

    override fun onInitData(savedInstanceState: android.os.Bundle?) {
        // The title comes from the view model's state, which is filled from ARG_TITLE.
        viewModel.uiState.observe(viewLifecycleOwner) { setTitle(it.title) }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PaymentViewModel.LoadUrl -> binding.wvPayment.loadUrlWithCookiesAndHeaders(event.url)
            is PaymentViewModel.FinishWithResult -> {
                val result = if (event.success) {
                    bundleOf(
                        RESULT_SUCCESS to true,
                        RESULT_PACKAGE to event.pkg,
                        RESULT_PAYMENT_URL to event.paymentUrl,
                    )
                } else {
                    // An error result carries only the flag, with no package or url.
                    bundleOf(RESULT_ERROR to true)
                }
                // The result is posted before back(), so it is already set when this page leaves.
                setFragmentResult(PAYMENT_RESULT, result)
                back()
            }
        }
    }
}
