/*
 * Backs the personal-details settings screen: it shows the stored profile, collects edits, saves
 * them to the server and attaches or detaches Facebook, Google and Truecaller logins. Edits go to
 * two places at once: the pending `request`, which is what gets sent, and `_uiState`, which the
 * screen observes as LiveData. `onSaveClick` sends the request and, on success, copies only the
 * edited fields into the cached profile. Actions that need the screen, such as dialogs, the region
 * picker or a provider's sign-in, are emitted as events. Their outcomes come back through the
 * matching `on…Chosen`, `on…TokenReceived` or `onTruecallerProfile` callbacks.
 */
package ng.jiji.app.ui.settings.personal_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.request.SocialLoginRequest
import ng.jiji.app.api.model.request.TruecallerRequest
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.api.model.response.SocialDetachResponse
import ng.jiji.app.api.model.response.SocialLoginResponse
import ng.jiji.app.api.model.response.TruecallerLoginResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.Flags
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Text
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.capitalizeString
import ng.jiji.utils.ext.formatDate

class PersonalDetailsViewModel @Inject constructor(
    val api: JijiApi,
    val deviceIdProvider: IDeviceIDProvider,
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    var regionsProvider: RegionsProvider
) : BaseViewModel() {

    /**
     * Immutable snapshot rendered by the screen. Each `…Error` field holds a server validation
     * message for its input and is cleared when that input changes or a save starts.
     * `truecallerAttached` is null when Truecaller is unavailable or its flag is off, and true or
     * false otherwise.
     */
    data class UiState(
        val avatarUrl: String? = null,
        val avatarStatus: String? = null,
        val avatarUploading: Boolean = false,
        val firstName: String = "",
        var firstNameError: String? = null,
        val lastName: String = "",
        var lastNameError: String? = null,
        val sex: Text? = null,
        var sexError: String? = null,
        val region: String = "",
        var regionError: String? = null,
        val birthday: String = "",
        var birthdayError: String? = null,
        val facebookAttached: Boolean = false,
        val googleAttached: Boolean = false,
        val truecallerAttached: Boolean? = null
    )

    /**
     * Asks the screen to show the sex picker with `sex` preselected, or nothing preselected when
     * null.
     */
    class ShowSexSelectionDialog(
        val sex: SexItem?,
        val sexItems: List<SexItem>
    ) : Event
    /**
     * Asks the screen to open region selection, starting from the profile's stored region id.
     */
    class ShowRegionFragment(val regionId: Int?) : Event
    object StartFacebookAuth : Event
    object StartGoogleAuth : Event
    object StartTruecallerAuth : Event

    companion object {

        /**
         * Field keys used to route per-field errors from the save response to the matching
         * `UiState` error.
         */
        const val PARAM_FIRST_NAME = "first_name"
        const val PARAM_LAST_NAME = "last_name"
        const val PARAM_REGION_ID = "region_id"
        const val PARAM_BIRTHDAY = "birthday"
        const val PARAM_SEX = "sex"
        const val PARAM_IMAGE = "image"

        /**
         * The `*_KEY` strings are how sex is stored on the cached profile, while the ints are the
         * values sent in the request. `onSaveClick` maps ints back to keys, for example 1 becomes
         * "Male".
         */
        const val SEX_FEMALE_KEY = "Female"
        const val SEX_FEMALE = 0
        const val SEX_MALE_KEY = "Male"
        const val SEX_MALE = 1

        const val AVATAR_ACTIVE = "active"
        const val AVATAR_ON_MODERATION = "on moderation"
        const val AVATAR_DECLINED = "declined"
    }

    /**
     * Pending edits for this session, shared by the change handlers and `onSaveClick`. Its fields
     * start null and are set only when the user edits them, so a successful save updates only
     * those fields on the profile.
     */
    private val request = ProfileSettingsRequest()


    /**
     * Starts false, so the first `loadLocalProfile` leaves `truecallerAttached` null until
     * `setTruecallerAppInstalled` reports the app.
     */
    private var truecallerAppInstalled: Boolean = false
    /**
     * Feature flag read once at construction; it is combined with the installed state wherever
     * Truecaller visibility is computed.
     */
    val truecallerFlagEnabled = Flags.isActive("app_14470")

    /**
     * Single mutable source of screen state; every change goes through `update` so concurrent
     * coroutine writes are applied atomically.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        loadLocalProfile()
    }

    fun onBirthdaySet(date: Date) {
        // The same "yyyy-MM-dd" string is used both as the value sent to the server and as the
        // displayed birthday.
        date.formatDate("yyyy-MM-dd").let { birthdayString ->
            request.settings.birthday = birthdayString
            _uiState.update { it.copy(birthday = birthdayString, birthdayError = null) }
        }
    }

    fun onSaveClick() {
        launch {
            // Pushes any edited names into the displayed state and clears all field errors before
            // the request, so only errors from this save remain afterwards.
            _uiState.update {
                it.copy(
                    firstName = request.settings.firstName ?: it.firstName,
                    firstNameError = null,
                    lastName = request.settings.lastName ?: it.lastName,
                    lastNameError = null,
                    sexError = null,
                    regionError = null,
                    birthdayError = null,
                )
            }

            // Blocking loading is shown only around the network call and is hidden before the
            // result is inspected, whichever way it turns out.
            showLoading(Loading.BLOCKING)

            val saveResult = api.saveProfile(request)

            showLoading(Loading.NONE)


            (saveResult.handleErrors(onError = { showMessage(it) }) as? NetworkResult.Success<ProfileUserSettingsResponse>)?.let {
                val result = it.result
                when {
                    // Only fields set in `request` overwrite the cached profile; fields never
                    // edited keep their stored values.
                    result.isSuccess -> {
                        request.settings.firstName?.let {
                            profileManager.profile?.firstName = it
                        }
                        request.settings.lastName?.let {
                            profileManager.profile?.lastName = it
                        }
                        request.settings.birthday?.let {
                            profileManager.profile?.birthday = it
                        }
                        request.settings.sex?.let {
                            profileManager.profile?.sex = when (it) {
                                SEX_FEMALE -> SEX_FEMALE_KEY
                                SEX_MALE -> SEX_MALE_KEY
                                else -> it.toString()
                            }
                        }
                        request.settings.regionId?.let {
                            profileManager.profile?.regionId = it
                        }

                        showMessage(R.string.settings_saved)
                        event(Close())
                    }
                    // Each returned error is sent to its field's error slot. A key without a slot,
                    // for example "email", is shown as a message prefixed with the capitalized
                    // field name.
                    !result.getErrors().isNullOrEmpty() -> {
                        result.getErrors()?.forEach { (field, message) ->
                            when (field) {
                                PARAM_FIRST_NAME -> {
                                    _uiState.update { it.copy(firstNameError = message) }
                                }
                                PARAM_LAST_NAME -> {
                                    _uiState.update { it.copy(lastNameError = message) }
                                }
                                PARAM_SEX -> {
                                    _uiState.update { it.copy(sexError = message) }
                                }
                                PARAM_BIRTHDAY -> {
                                    _uiState.update { it.copy(birthdayError = message) }
                                }
                                PARAM_REGION_ID -> {
                                    _uiState.update { it.copy(regionError = message) }
                                }
                                else -> showMessage("${field.capitalizeString()}: $message")
                            }
                        }
                    }
                    else -> {
                        showMessage(R.string.settings_save_error)
                    }

                }
            }
        }
    }

    /**
     * Toggle: when attached, detach on the server; otherwise ask the screen to run Facebook
     * sign-in, whose token returns through `onFacebookTokenReceived`.
     */
    fun onFacebookClick() {
        if (_uiState.value.facebookAttached) {
            launch {
                (api.facebookDetach()
                    .handleErrors(onError = { showMessage(it) }) as? NetworkResult.Success<SocialDetachResponse>)
                    ?.let {
                        val result = it.result
                        // On success the profile flag is changed and persisted before the UI
                        // flips. On refusal the server's message is shown, if any, and the state
                        // is left unchanged.
                        if (result.isSuccess) {
                            profileManager.profile?.hasFacebookAuth = false
                            profileManager.saveProfile()
                            _uiState.update { it.copy(facebookAttached = false) }
                        } else {
                            result.result?.let { showMessage(it) }
                        }
                    }
            }
        } else {
            event(StartFacebookAuth)
        }
    }

    /**
     * Links the Facebook account to the current user, sending the device push token along with the
     * sign-in token.
     */
    fun onFacebookTokenReceived(token: String) {
        launch {
            (api
                .facebookAttach(
                    pushToken = deviceIdProvider.getPushToken(),
                    body = SocialLoginRequest(token)
                )
                .handleErrors(onError = { showMessage(it) }) as? NetworkResult.Success<SocialLoginResponse>)
                ?.let {
                    val result = it.result
                    if (result.isSuccess) {
                        profileManager.profile?.hasFacebookAuth = true
                        profileManager.saveProfile()
                        _uiState.update { it.copy(facebookAttached = true) }
                    } else {
                        result.result?.let { showMessage(it) }
                    }
                }
        }
    }

    /**
     * Only an explicit `true` counts as attached; a null state (Truecaller unavailable) also leads
     * to starting the sign-in.
     */
    fun onTruecallerClick() {
        if (_uiState.value.truecallerAttached == true) {
            launch {
                (api.truecallerDetach()
                    .handleErrors(onError = { showMessage(it) }) as? NetworkResult.Success<SocialDetachResponse>)
                    ?.let {
                        val result = it.result
                        if (result.isSuccess) {
                            profileManager.profile?.hasTruecallerAuth = false
                            profileManager.saveProfile()
                            _uiState.update { it.copy(truecallerAttached = false) }
                        } else {
                            result.result?.let { showMessage(it) }
                        }
                    }
            }
        } else {
            event(StartTruecallerAuth)
        }
    }

    /**
     * Forwards the signed Truecaller profile unchanged for server-side verification, then mirrors
     * the attach result into the profile and state.
     */
    fun onTruecallerProfile(payload: String, signature: String, signatureAlgorithm: String) {
        launch {
            (api
                .truecallerAttach(
                    pushToken = deviceIdProvider.getPushToken(),
                    body = TruecallerRequest(payload, signature, signatureAlgorithm)
                )
                .handleErrors(onError = { showMessage(it) }) as? NetworkResult.Success<TruecallerLoginResponse>)
                ?.let {
                    val result = it.result
                    if (result.isSuccess) {
                        profileManager.profile?.hasTruecallerAuth = true
                        profileManager.saveProfile()
                        _uiState.update { it.copy(truecallerAttached = true) }
                    } else {
                        result.result?.let { showMessage(it) }
                    }
                }
        }
    }

    /**
     * Same toggle as Facebook; a token from Google sign-in comes back through
     * `onGoogleTokenReceived`.
     */
    fun onGoogleClick() {
        if (_uiState.value.googleAttached) {
            launch {
                (api.googleDetach()
                    .handleErrors(onError = { showMessage(it) }) as? NetworkResult.Success<SocialDetachResponse>)
                    ?.let {
                        val result = it.result
                        if (result.isSuccess) {
                            profileManager.profile?.hasGoogleAuth = false
                            profileManager.saveProfile()
                            _uiState.update { it.copy(googleAttached = false) }
                        } else {
                            result.result?.let { showMessage(it) }
                        }
                    }
            }
        } else {
            event(StartGoogleAuth)
        }
    }

    /**
     * Links the Google account, sending the device push token with the sign-in token.
     */
    fun onGoogleTokenReceived(token: String) {
        launch {
            (api
                .googleAttach(
                    pushToken = deviceIdProvider.getPushToken(),
                    body = SocialLoginRequest(token)
                )
                .handleErrors(onError = { showMessage(it) }) as? NetworkResult.Success<SocialLoginResponse>)
                ?.let {
                    val result = it.result
                    if (result.isSuccess) {
                        profileManager.profile?.hasGoogleAuth = true
                        profileManager.saveProfile()
                        _uiState.update { it.copy(googleAttached = true) }
                    } else {
                        result.result?.let { showMessage(it) }
                    }
                }
        }
    }

    fun onSexClick() {
        val sexItems = listOf(
            SexItem(SEX_FEMALE, R.string.female),
            SexItem(SEX_MALE, R.string.male)
        )
        // Preselection comes from the stored profile, not from an unsaved choice in `request`, so
        // before saving the dialog shows the stored value.
        val currentSex = when (profileManager.getProfile()?.sex) {
            SEX_FEMALE_KEY -> sexItems[0]
            SEX_MALE_KEY -> sexItems[1]
            else -> null
        }
        event(ShowSexSelectionDialog(currentSex, sexItems))
    }

    /**
     * `itemId` must be null or a decimal string; `toInt` throws on anything else. Null or an
     * unknown number such as 2 clears the pending sex and the displayed value.
     */
    fun onSexChosen(itemId: String?) {
        val sexItem = when (itemId?.toInt()) {
            SEX_FEMALE -> SexItem(SEX_FEMALE, R.string.female)
            SEX_MALE -> SexItem(SEX_MALE, R.string.male)
            else -> null
        }

        request.settings.sex = sexItem?.key
        _uiState.update { it.copy(sex = sexItem?.let { Text(it.sexResId) }, sexError = null) }
    }

    fun onRegionClick() {
        event(ShowRegionFragment(profileManager.getProfile()?.regionId))
    }

    fun onRegionChosen(region: Region) {
        // Ids of 0 or below are stored as null, so choosing such a region changes only the
        // displayed name and leaves the profile's region untouched on save.
        request.settings.regionId = region.id
            .takeIf { it > 0 }
        _uiState.update { it.copy(region = region.name, regionError = null) }
    }

    /**
     * Rebuilds the displayed state from the cached profile; when no profile is cached the state is
     * left unchanged. Social flags treat null as false. Truecaller gets true or false only when
     * the app is installed and the flag is on; otherwise it gets null.
     */
    private fun loadLocalProfile() {

        val localProfile = profileManager.profile


        localProfile?.apply {
            _uiState.update {
                it.copy(
                    avatarUrl = avatarUrl,
                    avatarStatus = avatarStatus,
                    firstName = firstName.orEmpty(),
                    lastName = lastName.orEmpty(),
                    sex = sex?.let { Text(it) },
                    region = regionsProvider.getRegionTitle(regionId, "").orEmpty(),
                    birthday = birthday.orEmpty(),
                    facebookAttached = hasFacebookAuth == true,
                    googleAttached = hasGoogleAuth == true,
                    truecallerAttached = (hasTruecallerAuth == true)
                        .takeIf { truecallerAppInstalled && truecallerFlagEnabled }
                )
            }
        }
    }

    /**
     * Fetches the profile from the server and redisplays it only when the refresh succeeds.
     * Unsaved edits in `request` are kept, but the displayed fields are overwritten.
     */
    fun onRefresh() {
        profileManager.refreshRemoteProfile(
            INetworkRequestCallback { result ->
                if (result.isSuccess) {
                    loadLocalProfile()
                }
            }
        )
    }
    fun onPhotoReadyToUpload(path: String) {
        launch {
            // Inside this lambda there is no scope receiver, so `this` is the view model itself.
            uploadPhoto(path, this)
        }
    }

    fun onFirstNameChanged(firstName: String?) {
        // Skips repeated values so that an echo from the input field does not clear an error again
        // or emit a redundant state. A null name is kept in the request and shown as an empty
        // string.
        if (request.settings.firstName != firstName) {
            request.settings.firstName = firstName
            _uiState.update {
                it.copy(
                    firstName = firstName.orEmpty(),
                    firstNameError = null
                )
            }
        }
    }

    fun onLastNameChanged(lastName: String?) {
        if (request.settings.lastName != lastName) {
            request.settings.lastName = lastName
            _uiState.update {
                it.copy(
                    lastName = lastName.orEmpty(),
                    lastNameError = null
                )
            }
        }
    }

    /**
     * Called by the screen once it knows whether Truecaller is installed. It recomputes the
     * tri-state and emits only when it differs, for example null to false after installation is
     * reported with the flag on and no link.
     */
    fun setTruecallerAppInstalled(available: Boolean) {
        truecallerAppInstalled = available
        val truecallerAttached = (if (available && truecallerFlagEnabled) {
            profileManager.profile?.hasTruecallerAuth == true
        } else {
            null
        })
        if (_uiState.value.truecallerAttached != truecallerAttached) {
            _uiState.update {
                it.copy(truecallerAttached = truecallerAttached)
            }
        }
    }

    /**
     * Runs the block in `viewModelScope`, so the work is cancelled when the view model is cleared.
     */
    fun launch(block: suspend () -> Unit): Job = viewModelScope.launch {
        block()
    }
}
