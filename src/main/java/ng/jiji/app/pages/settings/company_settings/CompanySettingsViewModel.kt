/*
 * Backs a company settings form: it keeps one mutable CompanySettings object, turns it into a list
 * of form rows, and applies user edits that arrive through onAction. At start, init fills the
 * settings from the cached company settings JSON and from the current profile. onShow then loads
 * both again from the network, and each result is merged into the same object by
 * toCompanySettings. Every change that alters which rows are visible calls showItems, which
 * publishes a new row list through _uiState and formState. Saving runs validate first, then an
 * optional website link update, then the company settings request. Errors from either request go
 * into settings.errors and are shown on the rows whose name matches.
 */
package ng.jiji.app.pages.settings.company_settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.request.SaveCompanySettingsRequest
import ng.jiji.app.api.model.response.ProfileCompanySettingsResponse
import ng.jiji.app.api.model.response.SaveCompanySettingsResponse
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.bl_entities.fields.HoursMinutes
import ng.jiji.bl_entities.fields.isNullOrUndefined
import ng.jiji.utils.ext.fromHtml
import timber.log.Timber

/**
 * Implements OnActionListener so that every form row sends its edits back through onAction.
 */
class CompanySettingsViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val userPreferences: UserPreferences,
    private val profileManager: ProfileManager,
    private val itemsFactory: CompanySettingsItemsFactory,
    private val gson: GsonProvider,
) : BaseViewModel(), OnActionListener {

    /**
     * Set to true only after company settings load successfully, so onShow keeps retrying both
     * loads until then; a successful profile refresh alone does not set it.
     */
    private var isLoaded: Boolean = false

    /**
     * Holds the rows of the form; before both data sources are known it holds a single
     * LoadingItem.
     */
    data class UIState(val items: List<Item> = emptyList())

    private val _uiState = MutableStateFlow(UIState())
    val formState: LiveData<UIState> = _uiState.asLiveData()

    /**
     * The one settings instance that every handler, loader and save step reads and writes. Text,
     * number, checkbox and day edits change it without rebuilding rows, so those values show up on
     * the next rebuild.
     */
    val settings = CompanySettings()

    /**
     * isStart tells which end of the working time range is being edited; the picked time comes
     * back as CompanySettingsAction.HoursChanged.
     */
    data class OpenTimePicker(
        val name: String,
        val value: HoursMinutes,
        val isStart: Boolean,
    ) : Event

    /**
     * error is null when the user opens the picker and holds the server's message when the picker
     * is reopened after a rejected slug.
     */
    data class OpenSiteSlugPicker(
        val name: String,
        val slug: String?,
        val error: String?,
    ) : Event

    /**
     * label is a string resource id; valueId is -1 when nothing is selected yet, as set in
     * onAction.
     */
    data class OpenSelectionPicker(
        val name: String,
        val label: Int,
        val valueId: Int,
        val values: List<SelectValue>,
    ) : Event

    companion object {
        const val DEFAULT_START_HOURS = 9
        const val DEFAULT_END_HOURS = 18
        /**
         * A 12-hour pattern with an AM/PM marker, fixed to Locale.US so the marker does not change
         * with the device locale; for example "06:30 PM" parses to 18:30.
         */
        val workTimeDateFormat: DateFormat = SimpleDateFormat("hh:mm aa", Locale.US)
    }

    init {
        // A JsonParseException is logged and the cache is treated as missing, so a malformed cache
        // does not stop the screen from opening.
        val localCompanySettings: ProfileCompanySettingsResponse? =
            userPreferences.companySettings?.let {
                try {
                    gson.gson.fromJson(it, ProfileCompanySettingsResponse::class.java)
                } catch (e: JsonParseException) {
                    Timber.e(e)
                    null
                }
            }

        // The response and the profile fill separate fields, so the order of these two calls does
        // not change the result.
        localCompanySettings?.let { toCompanySettings(it, settings) }
        profileManager.profile?.let { toCompanySettings(it, settings) }
        showItems()
    }

    override fun onShow() {
        super.onShow()

        // Until a load succeeds, each return to the screen starts both requests again.
        if (!isLoaded) {
            refreshCompanySettings()
            refreshProfile()
        }
    }

    private fun refreshCompanySettings() {
        // Any loading state, including the blocking one set during a save, skips this request, so
        // company settings loads never overlap.
        if (loading != Loading.NONE) return

        showLoading(Loading.NON_BLOCKING)

        api.loadCompanySettings(ProfileCompanySettingsResponse::class.java) { response ->
            showLoading(Loading.NONE)

            // On failure nothing changes and isLoaded stays false.
            if (checkResponseSuccess(response)) {
                isLoaded = true

                // The fresh result is written back as JSON so that the next init can show it
                // before the network answers.
                userPreferences.companySettings =
                    response.result?.let {
                        gson.gson.toJson(it, ProfileCompanySettingsResponse::class.java)
                    }
                toCompanySettings(response.result, settings)

                showItems()
            }
        }
    }

    private fun refreshProfile() {
        profileManager.refreshRemoteProfile { resp ->
            resp.result?.let {
                toCompanySettings(it, settings)
                showItems()
            }
        }
    }

    fun onRefresh() {
        refreshCompanySettings()
        refreshProfile()
    }

    /**
     * Clears all earlier errors, including those from the server, and then checks the current
     * values again. PAID needs both a fee and an estimate, FREE needs only an estimate, and any
     * other option needs neither. Working time fails when exactly one end is null or undefined;
     * for example, start 9:00 with an undefined end fails, while both empty passes.
     */
    fun validate(): Boolean {
        with(settings) {
            errors.clear()

            when (deliveryOption) {
                DeliveryOption.PAID.id -> {
                    if (deliveryFee == null)
                        errors[CompanySettingsField.DELIVERY_FEE.id] =
                            FieldError.MessageRes(R.string.field_required)
                    if (deliveryEstimation == null)
                        errors[CompanySettingsField.DELIVERY_ESTIMATE.id] =
                            FieldError.MessageRes(R.string.field_required)
                }
                DeliveryOption.FREE.id -> {
                    if (deliveryEstimation == null)
                        errors[CompanySettingsField.DELIVERY_ESTIMATE.id] =
                            FieldError.MessageRes(R.string.field_required)
                }
            }

            if (workingStartTime.isNullOrUndefined() != workingEndTime.isNullOrUndefined()) {
                errors[CompanySettingsField.WORKING_TIME.id] =
                    FieldError.MessageRes(R.string.both_valaues_required)
            }
        }

        showItems()
        return settings.errors.isEmpty()
    }

    /**
     * The blocking loading state stays on until the company settings callback clears it.
     */
    private fun saveSettings() {
        if (!validate()) return

        showLoading(Loading.BLOCKING)
        launch {
            val requestSettings = toSaveSettings(settings)

            // A null link skips this step. saveWebSiteLink is suspending, so it finishes before
            // the company settings request is sent, and its errors do not stop that request.
            requestSettings.websiteLink?.let {
                if (it != profileManager.profile?.webSiteUrl) {
                    saveWebSiteLink(it)
                }
            }

            api.saveCompanySettings(
                SaveCompanySettingsRequest(requestSettings),
                SaveCompanySettingsResponse::class.java
            ) { resp ->
                showLoading(Loading.NONE)

                if (checkResponseSuccess(resp)) {
                    // When the status is not "ok", the server's errors map is keyed by field name
                    // and becomes per-row messages in the next showItems.
                    if (resp.result.status == "ok") {

                        resp.result.successMessage?.let { event(ShowMessage(it)) }
                    } else {
                        resp.result.errors?.let {
                            settings.errors.putAll(it.mapValues { FieldError.Message(it.value) })
                            showItems()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a Success whose body reports failure shows errors; other network results are ignored
     * here.
     */
    private suspend fun saveWebSiteLink(site: String) {
        when (val result = jijiApi.saveProfile(ProfileSettingsRequest(site))) {
            is NetworkResult.Success -> {
                if (!result.result.isSuccess) {
                    result.result.getErrors()?.let {
                        settings.errors.putAll(it.mapValues { FieldError.Message(it.value) })
                        showItems()
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Sends only the slug. On success the local slug and domain status are set without a reload;
     * on failure the picker is reopened with the server's error for this field so the user can
     * retry.
     */
    fun saveCompanySlug(name: String, slug: String) {
        if (name == CompanySettingsField.COMPANY_SLUG.id) {
            showLoading(Loading.BLOCKING)
            api.saveCompanySettings(
                SaveCompanySettingsRequest(SaveCompanySettingsRequest.Settings(slug = slug)),
                SaveCompanySettingsResponse::class.java
            ) { resp ->
                showLoading(Loading.NONE)

                if (checkResponseSuccess(resp)) {
                    if (resp.result.isSuccess) {
                        settings.slug = slug
                        settings.domainStatus = "reviewing"

                        showItems()

                        resp.result.successMessage?.let { event(ShowMessage(it)) }
                    } else {
                        resp.result.errors?.get(name)?.let { error ->
                            event(OpenSiteSlugPicker(name, slug, error))
                        }
                    }
                }
            }
        }
    }

    /**
     * Rows need canEditWebsite, which comes from the profile, and site, which comes from company
     * settings; until both are non-null, only a loading row is shown.
     */
    fun showItems() {
        if (settings.canEditWebsite != null &&
            settings.site != null
        ) {
            // Rows are built on the main thread, in call order. update replaces the list atomically.
            launch(Dispatchers.Main.immediate) {
                val items = createItems(settings)
                _uiState.update { it.copy(items = items) }
            }
        } else {
            // Company settings or profile not loaded yet
            _uiState.update { it.copy(items = listOf(LoadingItem())) }
        }
    }

    /**
     * Rows follow a fixed order. The fee row appears only for PAID, the estimate row for PAID or
     * FREE, and the website row only when canEditWebsite is true. A null showAddress is shown as
     * unchecked.
     */
    private fun createItems(settings: CompanySettings): List<Item> {
        val items = listOfNotNull(
            itemsFactory.makeName(settings.name),
            itemsFactory.makeSlug(settings.slug, settings.domainStatus, settings.site),
            itemsFactory.makeDeliveryOption(settings.deliveryOption),
            when (settings.deliveryOption) {
                DeliveryOption.PAID.id -> itemsFactory.makeDeliveryFee(settings.deliveryFee)
                DeliveryOption.FREE.id -> null
                else -> null
            },
            when (settings.deliveryOption) {
                DeliveryOption.PAID.id -> itemsFactory.makeDeliveryEstimates(settings.deliveryEstimation)
                DeliveryOption.FREE.id -> itemsFactory.makeDeliveryEstimates(settings.deliveryEstimation)
                else -> null
            },
            itemsFactory.makeDescription(settings.description),
            if (settings.canEditWebsite == true)
                itemsFactory.makeWebsite(
                    settings.websiteLink,
                    settings.websiteModerationStatus
                )
            else null,
            itemsFactory.makeAddress(settings.address, settings.addressModerationStatus),
            itemsFactory.makeShowAddress(settings.showAddress ?: false),
            itemsFactory.makeWorkingHours(settings.workingStartTime, settings.workingEndTime),
            itemsFactory.makeWorkingDays(settings.workingDays),
        )

        // Each row's error is replaced by the entry for its name, which is null for rows that have
        // no error.
        if (settings.errors.isNotEmpty()) {
            items.forEach { it.error = settings.errors[it.name] }
        }

        // The save button is always the last row.
        return items + SaveSettingsButtonItem(true)
    }

    /**
     * Only the delivery option field opens a selection picker; other names are ignored.
     */
    private fun onSelectClicked(name: String, valueId: Int, values: List<SelectValue>) {
        if (name == CompanySettingsField.DELIVERY_OPTION.id) {
            event(OpenSelectionPicker(name, R.string.offer_own_delivery, valueId, values))
        }
    }

    /**
     * Rebuilds the rows so that the fee and estimate rows appear or disappear; a null selection
     * clears the option, which hides both rows.
     */
    private fun onSelectChanged(name: String, value: SelectValue?) {
        if (name == CompanySettingsField.DELIVERY_OPTION.id) {
            settings.deliveryOption = value?.id
            showItems()
        }
    }

    private fun onSlugClicked(name: String, slug: String?) {
        event(OpenSiteSlugPicker(name, slug, null))
    }

    /**
     * No rebuild is needed; the days are only read again when saving.
     */
    private fun onWorkingDaysChanged(name: String, days: List<Boolean>) {
        if (name == CompanySettingsField.WORKING_DAYS.id) {
            settings.workingDays = days
        }
    }

    /**
     * Rebuilds so the working time row shows the new value.
     */
    private fun onHoursRangeChanged(name: String, isStart: Boolean, value: HoursMinutes?) {
        if (name == CompanySettingsField.WORKING_TIME.id) {
            if (isStart) {
                settings.workingStartTime = value
            } else {
                settings.workingEndTime = value
            }

            showItems()
        }
    }

    /**
     * An undefined time opens the picker at the default 9:00 for the start or 18:00 for the end.
     */
    private fun onHoursRangeClicked(name: String, start: HoursMinutes, end: HoursMinutes, isStart: Boolean) {
        var time = if (isStart) start else end

        if (time.isUndefined())
            time = HoursMinutes(if (isStart) DEFAULT_START_HOURS else DEFAULT_END_HOURS, 0)

        event(OpenTimePicker(name, time, isStart))
    }

    private fun onCheckboxChanged(name: String, checked: Boolean) {
        if (name == CompanySettingsField.SHOW_ADDRESS.id) {
            settings.showAddress = checked
        }
    }

    /**
     * Values are stored without a rebuild; validate and toSaveSettings read them later.
     */
    private fun onNumberInput(name: String, input: Long?) {
        if (name == CompanySettingsField.DELIVERY_ESTIMATE.id) {
            settings.deliveryEstimation = input
        } else if (name == CompanySettingsField.DELIVERY_FEE.id) {
            settings.deliveryFee = input
        }
    }

    private fun onTextInput(name: String, input: String?) {
        if (name == CompanySettingsField.COMPANY_ABOUT.id) {
            settings.description = input
        } else if (name == CompanySettingsField.COMPANY_ADDRESS.id) {
            settings.address = input
        } else if (name == CompanySettingsField.WEBSITE_LINK.id) {
            settings.websiteLink = input
        } else if (name == CompanySettingsField.COMPANY_NAME.id) {
            settings.name = input
            settings.nameUpdated = true
        }
    }

    /**
     * Entry 0 of workingTime is the start and entry 1 is the end. A missing entry leaves that end
     * as an empty HoursMinutes, and a parsed entry such as "09:00 AM" becomes HoursMinutes(9, 0).
     */
    private fun toCompanySettings(
        response: ProfileCompanySettingsResponse,
        settings: CompanySettings
    ) {
        var startTime = HoursMinutes()
        response.workingTime?.getOrNull(0)?.let { timeStr ->
            workTimeDateFormat.parse(timeStr)?.let { date ->
                startTime = with(GregorianCalendar.getInstance()) {
                    time = date
                    HoursMinutes(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))
                }
            }
        }

        var endTime = HoursMinutes()
        response.workingTime?.getOrNull(1)?.let { timeStr ->
            workTimeDateFormat.parse(timeStr)?.let { date ->
                endTime = with(GregorianCalendar.getInstance()) {
                    time = date
                    HoursMinutes(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))
                }
            }
        }

        with(settings) {
            // The name is decoded from HTML to plain text. A deliveryFee that is not a whole
            // number becomes null.
            name = response.name?.fromHtml()?.toString()
            slug = response.slug
            description = response.description
            location = response.location
            regionId = response.regionId
            companyStatus = response.companyStatus
            domainStatus = response.domainStatus
            site = response.site
            workingDays = response.workingDays
            workingStartTime = startTime
            workingEndTime = endTime
            deliveryAvailable = response.deliveryAvailable
            deliveryOption = response.deliveryOption
            deliveryFee = response.deliveryFee?.toLongOrNull()
            deliveryEstimation = response.deliveryEstimation
            address = response.address
            addressModerationStatus = response.addressModerationStatus
            showAddress = response.showAddress
            websiteLink = response.websiteLink
            pinNumberDocUrl = response.pinNumberDocUrl
            regNumberDocUrl = response.regNumberDocUrl
        }
    }

    /**
     * Copies only the two website fields that come from the profile.
     */
    private fun toCompanySettings(profile: Profile, settings: CompanySettings) {
        with(settings) {
            canEditWebsite = profile.canEditWebSite
            websiteModerationStatus = profile.webSiteStatus
        }
    }

    /**
     * Working time is sent only when both ends are defined, formatted back to the 12-hour pattern;
     * for example, 18:30 becomes "06:30 PM". The fee is sent as a string only for PAID, the
     * estimate for PAID or FREE, and neither for any other option.
     */
    private fun toSaveSettings(settings: CompanySettings) =
        SaveCompanySettingsRequest.Settings(
            name = if (settings.nameUpdated) settings.name else null,
            slug = settings.slug,
            description = settings.description,
            regionId = settings.regionId,
            workingDays = settings.workingDays,
            workingTime = settings.workingStartTime.let { start ->
                settings.workingEndTime.let { end ->
                    if (start != null && !start.isUndefined() && end != null && !end.isUndefined()) {
                        listOf(
                            with(GregorianCalendar.getInstance()) {
                                set(Calendar.HOUR_OF_DAY, start.hours)
                                set(Calendar.MINUTE, start.minutes)
                                workTimeDateFormat.format(time)
                            },
                            with(GregorianCalendar.getInstance()) {
                                set(Calendar.HOUR_OF_DAY, end.hours)
                                set(Calendar.MINUTE, end.minutes)
                                workTimeDateFormat.format(time)
                            }
                        )
                    } else {
                        null
                    }
                }
            },
            deliveryOption = settings.deliveryOption,
            deliveryFee = when (settings.deliveryOption) {
                DeliveryOption.PAID.id -> settings.deliveryFee
                DeliveryOption.FREE.id -> null
                else -> null
            }?.toString(),
            deliveryEstimation = when (settings.deliveryOption) {
                DeliveryOption.PAID.id -> settings.deliveryEstimation
                DeliveryOption.FREE.id -> settings.deliveryEstimation
                else -> null
            },
            address = settings.address,
            showAddress = settings.showAddress,
            websiteLink = settings.websiteLink,
        )

    /**
     * Dispatches each action by its type; actions of any other type are ignored.
     */
    override fun onAction(action: Action) {
        with(action) {
            when {
                this is FieldAction.TextInput -> onTextInput(name, text)
                this is FieldAction.NumberInput -> onNumberInput(name, value)
                this is FieldAction.CheckboxChanged -> onCheckboxChanged(name, isChecked)
                this is FieldAction.SelectClicked -> onSelectClicked(
                    name,
                    value?.id ?: -1,
                    values
                )
                this is FieldAction.SingleValueSelected -> onSelectChanged(name, selectedValue)
                this is CompanySettingsAction.SaveClicked -> saveSettings()
                this is CompanySettingsAction.SlugClicked -> onSlugClicked(name, slug)
                this is CompanySettingsAction.DaysChanged -> onWorkingDaysChanged(name, days)
                this is CompanySettingsAction.HoursClicked -> onHoursRangeClicked(name, start, end, isStart)
                this is CompanySettingsAction.HoursChanged -> onHoursRangeChanged(name, start, hoursMinutes)
            }
        }
    }
}
