/*
 * Drives a screen that loads a sales campaign's state from the Api, caches the parts in private
 * fields and turns them into an ordered item list published through uiState. Loading and error
 * flags go through the inherited _viewState. The load, start, pause and adverts-enable calls
 * return early while any loading is in progress, so those requests never overlap. Actions that
 * change the campaign clear blocks and call loadProSales again, and the empty cache makes that
 * reload blocking. Outcomes the list can't show are sent as Event objects for the view to open
 * dialogs or fragments.
 */
package ng.jiji.app.ui.pro_sales

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.select.SelectItem

class ProSalesViewModel
@Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    // Empty until a response or onPeriodSelected sets it, and passed as-is to api.proSales on
    // every load.
    private var selectedPeriodId: String = ""
    private var campaignStatus: ProSalesResponse.Result.CampaignStatus? = null
    private var startButtonLabel: String? = null
    private var summary: ProSalesResponse.Result.Summary? = null
    // Besides holding the blocks, its emptiness decides whether the next load blocks the screen.
    private val blocks = ArrayList<ProSalesResponse.Result.Block>()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    // Resets every cached field and the UI state, so a reused instance starts from nothing.
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        selectedPeriodId = ""
        campaignStatus = null
        startButtonLabel = null
        summary = null
        blocks.clear()
        _uiState.update { UiState() }
    }

    // Reloads each time the screen is shown, and the loading guard drops the call if a request is
    // already running.
    override fun onShow() {
        loadProSales()
    }

    private fun loadProSales() {
        if (loading != Loading.NONE) return
        // The first load, with no blocks cached, gives BLOCKING; a refresh with three cached
        // blocks gives NON_BLOCKING and keeps the list visible.
        val loading = if (blocks.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING
        _viewState.update { it.copy(loading = loading, error = Error.NONE) }

        api.proSales(selectedPeriodId) { response ->
            _viewState.update { it.copy(loading = Loading.NONE) }
            // The result is read only once checkResponseSuccess accepts the response.
            if (checkResponseSuccess(response!!)) {
                val result = response.result.result
                if (response.result.isSuccess && result != null) {
                    campaignStatus = result.campaignStatus
                    // The response's own selected period replaces the one sent, falling back to
                    // empty when no period is marked selected.
                    selectedPeriodId = result.summary?.periods?.firstOrNull { it.selected }?.id ?: ""
                    summary = result.summary
                    blocks.clear()
                    result.blocks?.let { blocks.addAll(it) }
                    startButtonLabel = result.startButton?.label
                    showItems()
                } else {
                    // A failed result with no message closes the screen; "actions_required" opens
                    // the steps flow instead.
                    if (response.result.type == "actions_required") {
                        event(ShowProSalesStepsFragment)
                    } else {
                        val message = response.result.message
                        if (!message.isNullOrEmpty()) {
                            event(ShowConfirmMessageCloseDialog(message))
                        } else {
                            close()
                        }
                    }
                }
            }
        }
    }

    // Order: start button, blocks with alerts, summary, remaining blocks
    fun showItems() {
        // The fields are copied to locals because the list is built on Dispatchers.Default while
        // response callbacks may change the fields.
        val blocks = blocks.toList()
        val summary = summary
        val selectedPeriodId = selectedPeriodId
        val startButtonLabel = startButtonLabel
        val campaignStatus = campaignStatus
        launch(Dispatchers.Default) {
            _uiState.update {
                val items = mutableListOf<ProSalesItem>()
                startButtonLabel?.let {
                    items.add(ProSalesItem.Start(it))
                }
                // Performance blocks are never listed as blocks; they only set the flag on the
                // Summary item.
                val blocksWithoutPerf = blocks.filter { it.type != "performance" }
                blocksWithoutPerf.filter {
                    it.alert?.type == "error" || it.alert?.type == "warning"
                }.forEach {
                    items.add(ProSalesItem.BlockError(it))
                }
                // With summary null and one performance block, this adds Summary(null, "", true);
                // with neither present, no Summary item is added.
                if (summary != null || blocks.any { it.type == "performance" }) {
                    items.add(
                        ProSalesItem.Summary(
                            summary,
                            summary?.periods?.find { it.id == selectedPeriodId }?.title ?: "",
                            blocks.any { it.type == "performance" }
                        )
                    )
                }
                // This is the exact complement of the alert filter above, so each non-performance
                // block appears once, either as BlockError or as Block.
                blocksWithoutPerf.filter {
                    it.alert?.type != "error" && it.alert?.type != "warning"
                }.forEach {
                    items.add(ProSalesItem.Block(it))
                }
                it.copy(
                    campaignStatus = campaignStatus,
                    items = items,
                )
            }
        }
    }

    // Clears blocks so the reload shows a blocking loader; the reload starts even when the pause
    // result is unsuccessful, and the error message is shown after it.
    fun onPauseClick() {
        if (loading != Loading.NONE) return
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.proSalesCampaignPause { response ->
            _viewState.update { it.copy(loading = Loading.NONE) }
            if (checkResponseSuccess(response!!)) {
                blocks.clear()
                loadProSales()
                if (!response.result.isSuccess) {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    // Maps the adapter's click actions to handlers; only OnBlockClick carries data.
    fun onAction(action: Action) {
        when (action) {
            is ProSalesItemsAdapter.OnStartClick -> onStartClick()
            is ProSalesItemsAdapter.OnPeriodClick -> onPeriodClick()
            is ProSalesItemsAdapter.OnPerformanceClick -> onPerformanceClick()
            is ProSalesItemsAdapter.OnBlockClick -> onBlockClick(action.block)
        }
    }

    // Block types not listed here do nothing when clicked.
    private fun onBlockClick(block: ProSalesResponse.Result.Block) {
        when (block.type) {
            "daily_budget" -> event(ShowProSalesDailyBudgetFragment)
            "balance" -> event(ShowRechargeBalanceFragment(PickerOrigin.PRO_SALES))
            "pro_sales_faq" -> event(ShowFaqFragment(112))
            "ads" -> {
                // An ads block with action content first shows a prompt dialog built from it;
                // without content it opens the ads fragment directly.
                val content = block.action?.content
                if (content == null) {
                    onAdsClick()
                } else {
                    event(ShowAdsEnablePromotionDialog(content))
                }
            }
            "bid" -> event(ShowProSalesBidFragment)
        }
    }

    fun onAdsClick() {
        event(ShowProSalesAdsFragment)
    }

    fun onBalanceRecharged(amount: Long?) {
    }

    // activateFeedback is true only on the retry from onEnableFeedbackClick.
    private fun onStartClick(activateFeedback: Boolean = false) {
        if (loading != Loading.NONE) return
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.proSalesCampaign(activateFeedback) { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                if (response.result.isSuccess) {
                    blocks.clear()
                    loadProSales()
                } else {
                    // Each known failure type opens its own dialog, with missing failure text
                    // replaced by an empty string; any other type shows the generic bad-request
                    // message.
                    if (response.result.type == "not_enough_funds") {
                        event(ShowNeedRechargeBalanceDialog(response.result.failure?.body ?: ""))
                    } else if (response.result.type == "actions_required") {
                        event(ShowProSalesStepsFragment)
                    } else if (response.result.type == "no_active_adverts") {
                        event(ShowNoAdsDialog(response.result.failure?.title ?: "", response.result.failure?.body ?: ""))
                    } else if (response.result.type == "activated_feedback_required") {
                        event(ShowNeedEnableFeedbackDialog(response.result.failure?.title ?: "", response.result.failure?.body ?: ""))
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }
            }
        }
    }

    fun onRechargeBalanceClick() {
        event(ShowRechargeBalanceFragment(PickerOrigin.PRO_SALES))
    }

    fun onEnableFeedbackClick() {
        onStartClick(true)
    }

    private fun onPeriodClick() {
        // Builds single-select entries from the cached summary's periods, or an empty list when no
        // summary has loaded.
        event(ShowSelectPeriodDialog(summary?.periods?.map {
            SelectItem.Single(it.id, it.title, "", selected = it.selected)
        } ?: emptyList()))
    }

    // The chosen id is sent on the next load, and the response then sets it to whichever period it
    // marks selected.
    fun onPeriodSelected(periodId : String) {
        selectedPeriodId = periodId
        blocks.clear()
        loadProSales()
    }

    private fun onPerformanceClick() {
        event(OpenPage(RequestBuilder.makeChart()!!))
    }

    // The steps flow reporting failure closes this screen, since the campaign can't proceed
    // without those steps.
    fun onStepsResult(success: Boolean) {
        if (!success) close()
    }

    // Reloads only on a successful result; an unsuccessful one just clears the loader with no
    // message.
    fun onAdsEnableClick() {
        if (loading != Loading.NONE) return
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.proSalesAdvertsAllEnable { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                if (response.result.isSuccess) {
                    blocks.clear()
                    loadProSales()
                }
            }
        }
    }

    // Unlike the other requests, this one sets the loader without checking whether a request is
    // already running.
    fun onRequestCallClick(phone: String) {
        _viewState.update { it.copy(loading = Loading.BLOCKING) }
        api.requestHelp(null, phone) { response ->
            launch {
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        // Rebuilds the list from the cached fields without making a new request,
                        // then confirms the call request.
                        showItems()
                        event(ShowMessageRes(
                            R.string.request_sent_message,
                            iconRes = R.drawable.ic_ok
                        ))
                    } else {
                        // The server message is shown when present, otherwise the generic
                        // bad-request text.
                        val msg = response.result.message ?: ""
                        if (msg.isEmpty()) {
                            event(ShowMessageRes(R.string.bad_request))
                        } else {
                            event(ShowMessage(msg))
                        }
                    }
                }
            }
        }
    }

    // Replaced as a whole through copy in showItems, carrying the campaign status alongside the
    // built items.
    data class UiState(
        var campaignStatus: ProSalesResponse.Result.CampaignStatus? = null,
        val items: List<ProSalesItem> = emptyList(),
    )

    object ShowProSalesStepsFragment:
        Event
    // Carries the failure body from a "not_enough_funds" result, or an empty string when there is
    // none.
    class ShowNeedRechargeBalanceDialog(
        val html: String
    ):
        Event

    class ShowAdsEnablePromotionDialog(
        val content: ProSalesResponse.Result.Block.Action.Content
    ): Event
    class ShowNoAdsDialog(
        val title: String,
        val body: String
    ): Event
    class ShowNeedEnableFeedbackDialog(
        val title: String,
        val body: String
    ): Event
    object ShowProSalesAdsFragment:
        Event
    object ShowProSalesBidFragment:
        Event
    object ShowProSalesDailyBudgetFragment:
        Event
    class ShowRechargeBalanceFragment(val origin: PickerOrigin):
        Event
    class ShowSelectPeriodDialog(
        val items: List<SelectItem.Single>
    ): Event
    data class ShowFaqFragment(val faqId: Int): Event
}
