/*
 * Drives the phone-number settings screen. It loads the user's phones from the API, turns them
 * into adapter items held in a state flow exposed as LiveData, and converts item clicks into
 * navigation events. The phone list and the add and confirmation flags live in private fields that
 * loadData fills and every click handler reads, so clicks only act on phones from the last
 * successful load. Server changes (preferred, delete) first patch the local list and redraw, then
 * reload. Results from follow-up screens come back through the on...Result methods, which open the
 * next screen.
 */
package ng.jiji.app.ui.settings.phone_numbers

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.balance.BalanceViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item

class PhoneNumbersViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager
) : BaseViewModel() {

    companion object {
        const val ARG_SHOW_PREMIUM_SERVICES = "ARG_SHOW_PREMIUM_SERVICES"
    }

    /**
     * Fields are var, but updates go through copy inside update, so every change emits a new
     * instance.
     */
    data class UiState constructor(
        var items: List<Item> = emptyList(),
        var showBuyPremium: Boolean = false,
        var multiplePhonePackages: List<String> = emptyList()
    )

    object ShowAddPhoneNumberFragment : Event
    data class ShowConfirmConfirmedPhoneFragment(val phone: String) : Event
    data class ShowPhoneConfirmFragment(val phone: String) : Event
    data class ShowChangePhoneFragment(val phoneId: Int) : Event
    data class ShowChangeVariantsFragment(val phoneId: Int, val phone: String) : Event
    data class ShowMoreDialog(
        val phoneId: Int,
        val phone: String,
        val showDelete: Boolean,
        val showMakePreferred: Boolean
    ) : Event

    /**
     * Set from the last load; when false, showItems leaves out the Add row.
     */
    private var canAddMore = false
    /**
     * Holds the inverse of the response's isSafetyChange, where null counts as false, so a missing
     * flag means the confirmed phone must be re-confirmed before adding.
     */
    private var needConfirmConfirmedPhone = false

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var userPhones = listOf<SettingsPhonesResponse.UserPhone>()
    private var multiplePhonePackages = listOf<String>()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        // Only the exact string "true" opens premium services; missing arguments or any other
        // value skip it.
        val showPremiumServices = (arguments?.get(ARG_SHOW_PREMIUM_SERVICES) == "true")
        if (showPremiumServices) {
            event(BalanceViewModel.OpenPremiumServicesFragment())
        }

        // Cleared so click handlers find no phones until the first load succeeds.
        userPhones = emptyList()
        needConfirmConfirmedPhone = false
    }

    override fun onShow() {
        // Without a profile no request is made and an auth-error event for the profile tab is sent
        // instead.
        if (profileManager.hasProfile()) {
            loadData()
        } else {
            event(ResolveAuthErrorForRequest(true, UserAction.TAB_PROFILE))
        }
    }

    private fun loadData() {
        // Drops the call while any loading is shown, so requests never overlap; callers that
        // reload reset loading to NONE first so this guard passes.
        if (loading != Loading.NONE) return

        // Blocking on the first load (no items yet), non-blocking when refreshing a list already
        // on screen.
        showLoading(if (_uiState.value.items.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING)
        launch {
            val result = api.settingsPhones()
            showLoading(Loading.NONE)
            // Only a Success result continues; other results end here after handleErrors.
            val handled = result.handleErrors()
            if (handled is NetworkResult.Success) {
                val response = handled.result
                if (response.isSuccess) {
                    userPhones = response.userPhones
                    // isSafetyChange true gives false; false or null gives true.
                    needConfirmConfirmedPhone = !(response.isSafetyChange ?: false)
                    canAddMore = (response.canAddMore == true)
                    multiplePhonePackages = (response.multiplePhonePackages ?: emptyList())
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun showItems() {
        _uiState.update {
            val items = mutableListOf<Item>()
            for (phone in userPhones) {
                // A null preferred makes a phone neither preferred nor promotable. Example: A
                // preferred=true and B preferred=false confirmed=true gives A preferred and not
                // editable, and B promotable and editable; a lone phone is never editable.
                val isPreferred = (phone.preferred != null && phone.preferred == true)
                val canMakePreferred = (phone.preferred != null && phone.preferred == false && phone.confirmed)
                val isEditable = (userPhones.size > 1 && phone.preferred != true)
                items += PhoneNumbersItem.Phone(phone, isPreferred, canMakePreferred, isEditable)
            }
            // The Add row is appended last, after all phones.
            if (canAddMore) {
                items += PhoneNumbersItem.Add()
            }
            it.copy(
                items = items.toList(),
                multiplePhonePackages = multiplePhonePackages
            )
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is PhoneNumbersItemsAdapter.OnEditClick -> onEditClick(action.id)
            is PhoneNumbersItemsAdapter.OnMoreClick -> onMoreClick(action.id)
            is PhoneNumbersItemsAdapter.OnMakePreferredClick -> onMakePreferredClick(action.id)
            is PhoneNumbersItemsAdapter.OnConfirmClick -> onConfirmClick(action.id)
            is PhoneNumbersItemsAdapter.OnAddClick -> onAddClick()
            else -> {}
        }
    }

    fun onAddClick() {
        // If no phone is confirmed the result is empty and the add screen opens directly.
        val phone = userPhones.firstOrNull {
            it.confirmed
        }?.phone.orEmpty()
        if (needConfirmConfirmedPhone && phone.isNotEmpty()) {
            event(ShowConfirmConfirmedPhoneFragment(phone))
        } else {
            event(ShowAddPhoneNumberFragment)
        }
    }

    fun onEditClick(id: Int) {
        val userPhone = userPhones.find { it.id == id } ?: return
        // Confirmed phones get the variants screen with the number; unconfirmed ones go straight
        // to the change screen.
        if (userPhone.confirmed) {
            event(
                ShowChangeVariantsFragment(
                    phoneId = userPhone.id,
                    phone = userPhone.phone,
                )
            )
        } else {
            event(
                ShowChangePhoneFragment(
                    phoneId = userPhone.id,
                )
            )
        }
    }

    private fun onMoreClick(id: Int) {
        val userPhone = userPhones.find { it.id == id } ?: return
        // Here a null preferred counts as not preferred, so it may show both options, unlike
        // showItems where null blocks promotion.
        val showDelete = (userPhone.preferred != true)
        val showMakePreferred = (userPhone.preferred != true && userPhone.confirmed)
        event(
            ShowMoreDialog(
                phoneId = userPhone.id,
                phone = userPhone.phone,
                showDelete = showDelete,
                showMakePreferred = showMakePreferred
            )
        )
    }

    fun onMakePreferredClick(phoneId: Int) {
        val phone = userPhones.find { it.id == phoneId } ?: return

        // Checked after the lookup, so an unknown id returns even when idle.
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        launch {
            val result = api.settingsPhonePreferred(phone.phone)
            showLoading(Loading.NONE)
            val handled = result.handleErrors()
            if (handled is NetworkResult.Success) {
                val response = handled.result
                if (response.isSuccess) {
                    // Phones with null preferred stay null; every other phone becomes true only
                    // for the chosen id.
                    userPhones.forEach {
                        if (it.preferred != null) {
                            it.preferred = (it.id == phoneId)
                        }
                    }
                    showItems()
                    // Runs after loading was reset to NONE, so its guard passes and server state
                    // replaces the local patch.
                    loadData()
                } else {
                    // A non-empty server message is shown as is; otherwise the generic bad-request
                    // text.
                    val message = response.message ?: ""
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            }
        }
    }

    fun onDeleteClick(phoneId: Int) {
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        launch {
            val result = api.settingsPhoneDelete(phoneId)
            showLoading(Loading.NONE)
            val handled = result.handleErrors()
            // A failed response leaves the list unchanged and shows nothing more here.
            if (handled is NetworkResult.Success && handled.result.isSuccess) {
                // Removed locally first so the list redraws before the reload returns.
                userPhones = userPhones.filter { it.id != phoneId }
                showMessage(R.string.deleted)
                showItems()
                loadData()
            }
        }
    }

    private fun onConfirmClick(phoneId: Int) {
        val userPhone = userPhones.find { it.id == phoneId } ?: return
        event(ShowPhoneConfirmFragment(userPhone.phone))
    }

    /**
     * A failed SMS confirmation does nothing; success continues to the add screen.
     */
    fun onAddConfirmSmsResult(success: Boolean) {
        if (success) {
            event(ShowAddPhoneNumberFragment)
        }
    }

    /**
     * A newly added number goes straight on to confirmation.
     */
    fun onAddResult(phone: String) {
        event(ShowPhoneConfirmFragment(phone))
    }

    fun onChangeResult(phone: String) {
        event(ShowPhoneConfirmFragment(phone))
    }

    fun onConfirmResult(phone: String) {
        // Marks the local copy confirmed without a reload; if no phone matches, the list is only
        // redrawn.
        userPhones.find { it.phone == phone }?.confirmed = true
        showItems()
    }
}
