/*
 * Fetches the auction explainer text for the buyer and seller pages from auctionLanding and keeps
 * each page's text once loaded. The close label arrives through onCreateViewModel, and onShow
 * loads the current page. onChangeInfoClick flips the page and then either shows the stored text
 * or starts a load. All results reach the screen as one UiState, exposed as LiveData.
 */
package ng.jiji.app.ui.auction.info

import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class AuctionInfoViewModel @Inject constructor(
    private val jijiApi: JijiApi
) : BaseViewModel() {
    companion object {
        const val ARG_CLOSE_TEXT = "ARG_CLOSE_TEXT"

        const val PAGE_BUYER = 0
        const val PAGE_SELLER = 1
    }

    /**
     * Flipped by onChangeInfoClick and re-read after each request finishes, so it may differ from
     * the page that was requested.
     */
    private var page = PAGE_BUYER

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    /**
     * An empty string means "not loaded", so a page whose response text was null or empty is
     * requested again.
     */
    private var buyerInfo: String = ""
    private var sellerInfo: String = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        val closeText = arguments?.get(ARG_CLOSE_TEXT) ?: ""

        _uiState.update {
            it.copy(
                closeText = closeText
            )
        }
    }

    override fun onShow() {
        loadInfo()
    }

    private fun loadInfo() {
        // Only one request runs at a time; a page switch made during a load is picked up by the
        // check after it.
        if (loading != Loading.NONE) return

        // Captured before the suspend call so the result is stored under the page it was requested
        // for, even if page changes meanwhile.
        val requestedPage = page
        launch {
            showLoading(Loading.BLOCKING)
            val result = jijiApi.auctionLanding(requestedPage)
            showLoading(Loading.NONE)
            val response = handleErrors(result)
            if (response is NetworkResult.Success) {
                val data = response.result
                when (requestedPage) {
                    PAGE_BUYER -> {
                        buyerInfo = data.text ?: ""
                    }
                    else -> {
                        sellerInfo = data.text ?: ""
                    }
                }
                // Example: BUYER is requested and the user switches to SELLER before it returns;
                // buyerInfo is stored but not shown, and the check below then loads SELLER.
                if (page == requestedPage) showData()
            }
            if (page != requestedPage &&
                (if (page == PAGE_BUYER) buyerInfo else sellerInfo).isEmpty()
            ) {
                // Loading is already NONE at this point, so this call passes the guard instead of
                // returning early.
                loadInfo()
            }
        }
    }

    private fun showData() {
        val info = when (page) {
            PAGE_BUYER -> buyerInfo
            else -> sellerInfo
        }
        // The change button offers the opposite page
        val changeResId = when (page) {
            PAGE_BUYER -> R.string.what_is_auction_for_seller
            else -> R.string.what_is_auction_for_buyers
        }
        _uiState.update {
            it.copy(
                page = page,
                info = info,
                changeResId = changeResId
            )
        }
    }

    fun onChangeInfoClick() {
        page = when (page) {
            PAGE_BUYER -> PAGE_SELLER
            else -> PAGE_BUYER
        }

        // Loads only when the target page has no text yet; otherwise the stored text is shown with
        // no request.
        if ((page == PAGE_BUYER && buyerInfo.isEmpty())
            || (page == PAGE_SELLER && sellerInfo.isEmpty())
        ) {
            loadInfo()
        } else {
            showData()
        }
    }

    /**
     * Default page 0 equals PAGE_BUYER, and changeResId 0 keeps the change button hidden until
     * data arrives.
     */
    data class UiState(
        val page: Int = 0,
        val info: String = "",
        val closeText: String = "",
        val changeResId: Int = 0
    )
}
