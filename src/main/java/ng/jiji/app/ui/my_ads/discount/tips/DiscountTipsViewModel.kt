/*
 * Loads the discount tips from JijiApi on creation and on retry, and keeps them in one UiState
 * flow that the screen reads as LiveData. The pager reports the shown page through onPageSelected,
 * which also recomputes whether that page is the last. onNextClick reads that flag to advance, to
 * reveal the stored closing tip or to close. The closing tip is kept outside the state in lastTip,
 * so it can be put into the state later, and onLastTipActionClick maps its buttons to navigation
 * events.
 */
package ng.jiji.app.ui.my_ads.discount.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.pro_sales.guides.tips.Tip

/**
 * The tips on discounts (GET profile/discounts/tips), one page each; "Next" turns the page, and
 * after the last one the tip with buttons shows where to go next (the page closes when the server
 * sent none). Opened with ARG_SHOW_LAST_TIP (after discounts were set) the tip with buttons shows
 * at once.
 */
class DiscountTipsViewModel @Inject constructor(
    private val api: JijiApi,
) : BaseViewModel() {

    data class UiState(
        val title: String? = null,
        val subtitle: String? = null,
        val items: List<Tip> = emptyList(),
        val position: Int = 0,
        val lastTip: Boolean = true,
        val tipWithButtons: DiscountTipsResponse.TipWithButtons? = null,
    )

    data class ShowMyAdsFragment(val applyFilter: Boolean) : Event
    object ShowDiscountStepsFragment : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Read once per creation; when it is true, loadTips puts the closing tip into the state right
     * away.
     */
    private var showLastTip = false
    private var lastTip: DiscountTipsResponse.TipWithButtons? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // String?.toBoolean() gives false for null, so a missing argument means the pages show
        // first.
        showLastTip = arguments?.get("ARG_SHOW_LAST_TIP").toBoolean()
        lastTip = null
        // The state is reset before loading, so a reused view model shows no earlier tips while
        // the request runs.
        _uiState.value = UiState()
        loadTips()
    }

    override fun onRetry() {
        loadTips()
    }

    private fun loadTips() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            val result = api.discountTips().handleErrors()
            showLoading(Loading.NONE, null)
            // On a failed request the state is left as it was reset, and onRetry runs the same
            // load again.
            if (result !is NetworkResult.Success) return@launch
            val tips = result.result.tips.orEmpty()
            lastTip = result.result.lastTip
            _uiState.update {
                it.copy(
                    title = result.result.title,
                    subtitle = result.result.subtitle,
                    items = tips,
                    position = 0,
                    lastTip = tips.size <= 1,
                    tipWithButtons = lastTip?.takeIf { showLastTip },
                )
            }
        }
    }

    fun onPageSelected(position: Int) {
        // lastIndex is size minus one. With 3 tips, position 2 marks the last page. With no tips
        // lastIndex is -1, so any position counts as the last.
        _uiState.update { it.copy(position = position, lastTip = position >= it.items.lastIndex) }
    }

    fun onNextClick() {
        val state = _uiState.value
        when {
            !state.lastTip -> onPageSelected(state.position + 1)
            lastTip != null -> _uiState.update { it.copy(tipWithButtons = lastTip) }
            else -> close()
        }
    }

    fun onLastTipActionClick(button: DiscountTipsResponse.Button?) {
        when (button?.action) {
            DiscountTipsResponse.Button.ACTION_DISCOUNTED_ADS -> event(ShowMyAdsFragment(applyFilter = true))
            DiscountTipsResponse.Button.ACTION_MY_ADS -> event(ShowMyAdsFragment(applyFilter = false))
            DiscountTipsResponse.Button.ACTION_DISCOUNT_STEPS -> event(ShowDiscountStepsFragment)
            else -> close()
        }
    }
}
