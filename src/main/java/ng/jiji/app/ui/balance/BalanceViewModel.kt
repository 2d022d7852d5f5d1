/*
 * Loads the balance screen and turns taps into navigation or server calls. Every load replaces the
 * list that makeItems builds from one balance response. The same load runs on create, retry,
 * refresh, after a recharge and after a successful withdrawal. Withdrawal takes two steps: the
 * withdraw tap stores the balance item and asks for confirmation, then the confirm call picks the
 * server balance type from that stored item. Results reach the screen as events, while the list is
 * exposed as LiveData of UiState.
 */
package ng.jiji.app.ui.balance

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.BalanceResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * My balance: the Jiji and Car Auction balances, the active boost, TOP and WhatsApp packages.
 * Withdrawing asks to confirm first; recharging and upgrading open their own screens.
 */
class BalanceViewModel @Inject constructor(
    private val api: JijiApi,
) : BaseViewModel() {

    data class UiState(
        val items: List<BalanceItem> = emptyList(),
    )

    /**
     * withdrawResult null: the confirmation; true: the request was accepted; false: it failed,
     * with the server's message if it sent one.
     */
    class ShowWithdrawBalanceDialog(
        val withdrawResult: Boolean? = null,
        val failureMessage: String? = null,
    ) : Event

    class OpenPremiumServicesFragment(
        val category: String? = null,
        val upgradeBoostId: Int? = null,
    ) : Event

    class OpenRechargeBalanceFragment(val cars45Balance: Boolean) : Event
    class OpenCars45SellerFragment(val userId: Long) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The balance the open withdrawal dialog is about.
     */
    private var withdrawItem: BalanceItem? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        loadBalance()
    }

    override fun onRetry() {
        loadBalance()
    }

    fun onRefresh() {
        loadBalance()
    }

    /**
     * The recharge screen reports a paid amount; the balance is loaded anew to show it.
     */
    fun onBalanceRecharged(rechargeAmount: Long?) {
        // Without an amount no message is shown, but the balance still reloads.
        if (rechargeAmount != null) {
            showMessage(R.string.balance_recharged_text)
        }
        loadBalance()
    }

    /**
     * The load is non-blocking, so the current list stays visible while it runs. Only a success
     * replaces the items; any other result keeps the old list.
     */
    private fun loadBalance() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            val result = api.balance().handleErrors()
            showLoading(Loading.NONE, null)
            if (result is NetworkResult.Success) {
                _uiState.update { it.copy(items = makeItems(result.result)) }
            }
        }
    }

    /**
     * Items are ordered: Jiji balance, car auction balance, boosts, TOPs, WhatsApp packages, then
     * the sell-faster offer. A balance with hidden true is left out, while a null hidden still
     * shows. For example, both balances, one boost and no TOPs give JijiBalance, Cars45Balance and
     * ActiveBoostPackage, with no SellFaster.
     */
    private fun makeItems(response: BalanceResponse): List<BalanceItem> {
        val items = mutableListOf<BalanceItem>()
        response.balance?.takeIf { it.hidden != true }?.let { items += BalanceItem.JijiBalance(it) }
        response.balanceCars45?.takeIf { it.hidden != true }?.let { items += BalanceItem.Cars45Balance(it) }
        val boosts = response.boosts.orEmpty()
        boosts.forEach { items += BalanceItem.ActiveBoostPackage(it) }
        response.tops.orEmpty().forEach { items += BalanceItem.ActiveTopPackage(it) }
        response.whatsapp.orEmpty().forEach { items += BalanceItem.ActiveWhatsappPackage(it) }
        // Without a boost package the user is offered one.
        if (boosts.isEmpty()) {
            items += BalanceItem.SellFaster
        }
        return items
    }

    /**
     * Upgrading a boost passes its category and id; a TOP passes only its category; any other item
     * opens premium services with neither. For Cars45Click, a missing profile or a user id of zero
     * or less opens nothing.
     */
    fun onAction(action: BalanceAction) {
        when (action) {
            is BalanceAction.SubscribeBoostClick -> event(OpenPremiumServicesFragment())
            is BalanceAction.UpgradeClick -> when (val item = action.item) {
                is BalanceItem.ActiveBoostPackage -> event(OpenPremiumServicesFragment(item.boost.category, item.boost.id))
                is BalanceItem.ActiveTopPackage -> event(OpenPremiumServicesFragment(item.top.category))
                else -> event(OpenPremiumServicesFragment())
            }
            is BalanceAction.RechargeBalanceClick ->
                event(OpenRechargeBalanceFragment(cars45Balance = action.item is BalanceItem.Cars45Balance))
            is BalanceAction.WithdrawBalanceClick -> {
                // The item is stored before the dialog opens, so the later confirmation knows
                // which balance to withdraw.
                withdrawItem = action.item
                event(ShowWithdrawBalanceDialog())
            }
            is BalanceAction.Cars45Click -> {
                // The car auction account is the user's own seller account.
                ProfileManager.getInstance().profile?.userId?.takeIf { it > 0 }?.let { event(OpenCars45SellerFragment(it.toLong())) }
            }
        }
    }

    fun onConfirmWithdrawClick() {
        // Anything other than a car auction balance, including no stored item at all, withdraws
        // the main balance.
        val type = if (withdrawItem is BalanceItem.Cars45Balance) "balance_cars45" else "balance"
        launch {
            showLoading(Loading.BLOCKING)
            // An error and a lost connection both show the failure dialog, with no message.
            val result = api.balanceWithdraw(type).handleErrors(
                onError = { event(ShowWithdrawBalanceDialog(false, null)) },
                onNoConnection = { event(ShowWithdrawBalanceDialog(false, null)) },
            )
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                // On success the list reloads to show the new amount. A refusal passes the
                // server's message to the dialog.
                if (result.result.isSuccess) {
                    event(ShowWithdrawBalanceDialog(true))
                    loadBalance()
                } else {
                    event(ShowWithdrawBalanceDialog(false, result.result.message))
                }
            }
        }
    }

    fun onRequestCallClick(phone: String) {
        launch {
            showLoading(Loading.BLOCKING)
            // The phone is sent to the help request call with "balance" as the topic.
            val result = api.requestHelp(phone, "balance").handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                // Success shows the sent message with an OK icon. A refusal shows the server's
                // message, or a generic bad-request text when it sent none.
                when {
                    result.result.isSuccess -> event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                    result.result.message.isNullOrEmpty() -> showMessage(R.string.bad_request)
                    else -> showMessage(result.result.message!!)
                }
            }
        }
    }
}
