/*
 * Base class for screen view models, holding screen state and sending one-off events to the
 * screen. Loading and error status live in a ViewState inside a StateFlow that the screen observes
 * as LiveData, while commands such as navigation, dialogs and messages go through a channel of
 * Events. Failed network calls pass from handleErrors to onRequestFailure, which turns the HTTP
 * code into a Status, and then to checkResponseSuccess, which updates the error state and sends
 * the matching events. Screens must call setArguments to run onCreateViewModel.
 */
package ng.jiji.app.pages.base

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.parcelize.Parcelize
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment
import ng.jiji.bl_entities.profile.BlockedInfo
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import org.json.JSONObject
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {
    companion object {
        const val ARG_RESTORED = "arg_restored"
    }

    /**
     * Subclasses write state only through update and copy, so the viewState LiveData sees each
     * change as a new ViewState value.
     */
    val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val viewState = _viewState.asLiveData()

    @Parcelize
    enum class Loading : Parcelable {
        BLOCKING, NON_BLOCKING, LIST, NONE
    }

    /**
     * Reads and writes go straight to the current ViewState, so setting loading leaves the error
     * field unchanged.
     */
    var loading: Loading
        get() = _viewState.value.loading
        protected set(value) = _viewState.update { it.copy(loading = value) }

    @Parcelize
    enum class Error : Parcelable {
        NO_CONNECTION, BAD_REQUEST, NONE
    }

    /**
     * Being Parcelable, the state can be stored in a Bundle.
     */
    @Parcelize
    data class ViewState(
        var loading: Loading = Loading.NONE,
        var error: Error = Error.NONE,
    ) : Parcelable

    interface Event

    /**
     * The channel has no buffer, so each send waits until the screen collects it. With
     * receiveAsFlow, each event reaches only one collector.
     */
    private val _events = Channel<Event>()
    val events = _events.receiveAsFlow()

    /**
     * A null map can't be marked, so with null arguments every call runs onCreateViewModel again.
     */
    fun setArguments(arguments: HashMap<String, String>?) {
        // Arguments are marked as restored so the view model is initialized only once
        if (!java.lang.Boolean.parseBoolean(arguments?.get(ARG_RESTORED))) {
            arguments?.put(ARG_RESTORED, true.toString())
            // Clears loading and error left over from earlier before subclass setup starts.
            _viewState.update { it.copy(loading = Loading.NONE, error = Error.NONE) }
            onCreateViewModel(arguments)
        }
    }

    protected open fun onCreateViewModel(arguments: HashMap<String, String>?) {}

    open fun onShow() {}

    /**
     * By default, retrying just reloads the screen through onShow.
     */
    open fun onRetry() {
        onShow()
    }

    override fun onCleared() {
        super.onCleared()
        Timber.e("$this cleared")
    }

    @Deprecated("Do not use")
    class OpenPage(val pageRequest: PageRequest) : Event
    class OpenWebFragment(val url: String, val title: String) : Event
    class GoHome : Event
    class NetworkError(val status: Status, val code: Int, val body: JSONObject?) : Event

    class OpenBrowser(val url: String, val title: String = "") : Event
    class OpenLink(val url: String, val source: DeepLinkSource, val title: String = "") : Event
    class ScrollToPosition(val position: Int, val offset: Int = 0, val smooth: Boolean = false) :
        Event

    class Close : Event
    class ShareLink(val link: String) : Event

    class OpenPageWithAnim(val pageRequest: PageRequest, val navigationParams: NavigationParams) :
        Event

    class ResolveAuthErrorForRequest(val goHome: Boolean, val userAction: UserAction) : Event

    object RecreateActivity : Event

    class ShowSignInDialog(
        val action: UserAction,
        val redirectRequest: PageRequest? = null,
    ) : Event

    data class ShowConfirmMessageCloseDialog(val message: String) : Event

    class ShowActionNotAllowedDialog(
        val message: String?,
        val unknownActionRequired: Boolean,
    ) : Event

    /**
     * messageType defaults to 2000 here, but the showMessage helpers below pass 1000.
     */
    data class ShowMessage(
        val message: String,
        val messageType: Int = 2000,
        @DrawableRes val iconRes: Int = 0,
    ) : Event

    data class ShowMessageRes(
        @StringRes val messageRes: Int,
        val messageType: Int = 2000,
        @DrawableRes val iconRes: Int = 0,
    ) : Event {
        companion object {
            /**
             * The same event, for callers that name the message and the icon so.
             */
            operator fun invoke(@StringRes message: Int, messageType: Int = 2000, @DrawableRes icon: Int = 0) =
                ShowMessageRes(messageRes = message, messageType = messageType, iconRes = icon)
        }
    }

    data class ShowToastMessage(
        val message: String = "",
        @StringRes val messageRes: Int = 0
    ) : Event {
        companion object {
            /**
             * The same event for callers that pass no text (null): the resource is shown.
             */
            operator fun invoke(message: String?, @StringRes messageRes: Int) =
                ShowToastMessage(message.orEmpty(), messageRes)
        }
    }


    object ShowRateAppDialog : Event

    data class ShowFbVideo(val videoUrl: String) : Event
    data class ShowYouTubeActivity(val videoId: String) : Event

    /**
     * Each event gets its own coroutine so callers don't wait for the screen to collect it. Events
     * still waiting are dropped when viewModelScope is cancelled.
     */
    fun event(event: Event) {
        viewModelScope.launch {
            _events.send(event)
        }
    }

    fun close() {
        event(Close())
    }

    fun showMessage(@StringRes resId: Int, messageType: Int = 1000) {
        event(ShowMessageRes(resId, messageType))
    }

    fun showMessage(message: String, messageType: Int = 1000) {
        event(ShowMessage(message, messageType))
    }

    /**
     * The server's message of a failed request, or the general one when it gave none.
     */
    fun showMessage(error: NetworkResult.Error, messageType: Int = 1000) {
        val message = error.error
        if (message.isNullOrEmpty()) showMessage(R.string.error_please_try_again_later, messageType)
        else showMessage(message, messageType)
    }

    /**
     * Codes other than 401, 412, 403 and 404 become S_ERROR. A code of 500, for example, ends in
     * the connection-error message and the NO_CONNECTION state. A message that isn't valid JSON is
     * wrapped as {"error": message}, so checkResponseSuccess still gets a JSON body. A null
     * message gives a null body.
     */
    protected open fun onRequestFailure(code: Int, message: String?) {
        val status = when (code) {
            401 -> Status.S_UNAUTHORIZED
            412 -> Status.S_USER_SUSPECTED
            403 -> Status.S_USER_BLOCKED
            404 -> Status.S_NOT_FOUND

            else -> Status.S_ERROR
        }
        checkResponseSuccess(
            NetworkResponse(
                status,
                message?.let {
                    try {
                        JSONObject(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        JSON.obj("error", it)
                    }
                }
            )
        )
    }

    /**
     * Used by handleErrors when a NoConnection result has no custom handler.
     */
    protected open fun onConnectionError(e: Throwable) {
        _viewState.update { it.copy(error = Error.NO_CONNECTION) }
        showMessage(R.string.connection_error)
    }

    protected fun <T> NetworkResult<T>.handleErrors(
        onError: ((NetworkResult.Error) -> Unit)? = null,
        onNoConnection: ((NetworkResult.NoConnection) -> Unit)? = null,
    ): NetworkResult<T> {
        // A callback that is given returns Unit, not null, so the default handler runs only when
        // no callback was passed. Success results go through untouched, and returning this lets
        // calls be chained.
        when (this) {
            is NetworkResult.Error -> onError?.invoke(this) ?: onRequestFailure(code, error)
            is NetworkResult.NoConnection -> onNoConnection?.invoke(this)?: onConnectionError(exception)
            else -> Unit
        }
        return this
    }

    /**
     * The same as response.handleErrors(onError, onNoConnection), for callers that pass the response.
     */
    @JvmName("handleErrorsOf")
    fun <T> handleErrors(
        response: NetworkResult<T>,
        onError: ((NetworkResult.Error) -> Unit)? = null,
        onNoConnection: ((NetworkResult.NoConnection) -> Unit)? = null,
    ): NetworkResult<T> = response.handleErrors(onError, onNoConnection)

    /**
     * Returns true only for statuses not listed below. Each failure branch sends its events and
     * returns false.
     */
    open fun checkResponseSuccess(response: NetworkResponse<out Any>): Boolean = when (response.status) {
        Status.S_ERROR -> {
            _viewState.update { it.copy(error = Error.NO_CONNECTION) }
            showMessage(R.string.connection_error)
            false
        }
        // 412 and 404 both count as a bad request, not a connection problem.
        Status.S_USER_SUSPECTED, Status.S_NOT_FOUND -> {
            _viewState.update { it.copy(error = Error.BAD_REQUEST) }
            showMessage(R.string.error_please_try_again_later)
            false
        }

        // Agents, and responses without an error body, get the same not-allowed message. Otherwise
        // BlockedInfo decides whether to redirect or show a dialog.
        Status.S_USER_BLOCKED -> {
            if (ProfileManager.getInstance().isAgent) {
                showMessage(R.string.agent_action_not_allowed)
            } else {
                if (response.errorBody == null) {
                    showMessage(R.string.agent_action_not_allowed)
                } else {
                    val blockInfo = BlockedInfo(response.errorBody)
                    if (blockInfo.isRedirectRequired) {
                        val req =
                            if (blockInfo.reason == "duplicate_user") UserDuplicateFragment.makePageRequest()
                            else UserBlockedFragment.makePageRequest(blockInfo.reason)
                        // "seller_verify" opens the page on top of the current history, while
                        // other reasons clear the history so the user can't go back.
                        if (blockInfo.reason == "seller_verify") {
                            event(
                                OpenPage(req),
                            )
                        } else {
                            val params = NavigationParams.CLEAR_HISTORY()
                            event(
                                OpenPageWithAnim(req, params)
                            )
                        }
                    } else {
                        val title = blockInfo.title
                        val unknownActionRequired = blockInfo.isUnknownActionRequired
                        event(ShowActionNotAllowedDialog(title, unknownActionRequired))
                    }
                }
            }
            false
        }

        Status.S_UNAUTHORIZED -> {
            // Read before clearProfile, so goHome reflects the profile as it was when the 401
            // arrived.
            val goHome = ProfileManager.getInstance().profile == null
            ProfileManager.getInstance().clearProfile()
            event(
                ResolveAuthErrorForRequest(
                    goHome = goHome,
                    userAction = UserAction.HTTP_401
                )
            )
            false
        }

        else -> true
    }

    /**
     * With a null error the current error is kept, while the default Error.NONE clears it. For
     * example, showLoading(LIST, null) during NO_CONNECTION keeps NO_CONNECTION.
     */
    fun showLoading(loading: Loading, error: Error? = Error.NONE) {
        if (error == null) {
            _viewState.update { it.copy(loading = loading) }
        } else {
            _viewState.update { it.copy(loading = loading, error = error) }
        }
    }
}
