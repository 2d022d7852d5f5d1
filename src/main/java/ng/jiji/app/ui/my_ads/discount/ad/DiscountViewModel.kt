/*
 * Edits the discount of a single advert. onCreateViewModel decodes the advert and its allowed
 * discount settings from Gson JSON arguments and builds the first UiState. Typing a percent or a
 * discounted price keeps the other value in step, using originalPrice as the base. The start-date
 * and duration choosers open through events and report back through onStartDateSelected and
 * onDurationSelected. onSaveClick checks the input, may ask before shortening a running discount,
 * and then save() posts it; onDeleteClick removes it and hands the advert id back before closing.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.utils.ext.formatPrice

/**
 * The discount of one advert: a percent (or the discounted price, which gives the percent) within
 * the allowed range, the start date and the duration. Saving sets it, deleting removes it; the
 * result goes back to the adverts list.
 */
class DiscountViewModel @Inject constructor(
    private val api: JijiApi,
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    /**
     * A single immutable snapshot of the page. percent, priceWithDiscount and showDiscount are
     * always written together, by withPercent or onPriceChanged, so they stay consistent.
     * maxPriceLength is the length of the formatted original price. When the info argument is
     * missing, both limits stay 0, so only a percent of exactly 0 counts as valid.
     */
    data class UiState(
        val advert: AdvertResponse.Advert? = null,
        val minPercent: Int = 0,
        val maxPercent: Int = 0,
        val percent: Int? = null,
        val priceWithDiscount: Long? = null,
        /**
         * The percent is within the allowed range.
         */
        val showDiscount: Boolean = false,
        val maxPriceLength: Int = 0,
        /**
         * Milliseconds.
         */
        val selectedStartDate: Long = 0L,
        val enableStartDate: Boolean = true,
        val selectedDuration: Int = 0,
        val enableDelete: Boolean = false,
    )

    /**
     * Sent by onStartDateClick when the start-date settings list fixed values to choose from.
     */
    class ShowStartDateDialog(val startDate: ProfileInfoResponse.AdvertDiscountInfo.StartDate, val selected: Long) : Event
    /**
     * Sent instead of ShowStartDateDialog when the settings list no fixed values, so any date can
     * be picked.
     */
    class ShowStartDatePicker(val startDate: ProfileInfoResponse.AdvertDiscountInfo.StartDate, val selected: Long) : Event
    class ShowSelectDurationDialog(val duration: ProfileInfoResponse.AdvertDiscountInfo.Duration, val selected: Int) : Event
    /**
     * Sent when save is pressed while the percent is empty or outside minPercent..maxPercent.
     */
    object HighlightRequiredField : Event
    /**
     * Sent when an existing discount would get a shorter duration. Confirming it leads to
     * onConfirmShortenDurationClick.
     */
    object ShowConfirmShortenDurationDialog : Event
    /**
     * Carries the id of the advert whose discount was deleted back to the previous page.
     */
    class SetFragmentResult(val advertId: Long) : Event
    /**
     * showApplyOther decides whether to offer the same discount for more adverts. The multi-advert
     * page always passes false.
     */
    class ShowSuccessDialog(
        val advertIds: List<Long>,
        val discounts: List<ProfileDiscountsResponse.Discount>?,
        val title: String?,
        val body: String?,
        val showApplyOther: Boolean,
    ) : Event
    class ShowErrorDialog(val message: String) : Event

    /**
     * The only writable state; the view observes it as LiveData.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The percent, start-date and duration limits. It is null when the argument is missing or
     * empty, and then the date and duration clicks do nothing.
     */
    private var info: ProfileInfoResponse.AdvertDiscountInfo? = null

    /**
     * The price before any discount.
     */
    private var originalPrice: Long = 0L

    /**
     * ARG_ADVERT_ID carries the whole advert as JSON, not just an id. An empty value is treated
     * like a missing one, so Gson is never given an empty string.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val gson = gsonProvider.gson
        val advert = arguments?.get("ARG_ADVERT_ID")?.takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, AdvertResponse.Advert::class.java) }
        val info = arguments?.get("ARG_ADVERT_DISCOUNT_INFO")?.takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, ProfileInfoResponse.AdvertDiscountInfo::class.java) }
        this.info = info
        // An advert that already has a discount uses that discount's old price as the base,
        // otherwise its listed price. It is 0 when neither exists, and then onPriceChanged can
        // derive no percent.
        originalPrice = advert?.discount?.oldPrice?.value ?: advert?.priceObj?.value ?: 0L
        // A missing or non-numeric percent gives null, so neither a percent nor a price is shown
        // at first.
        val percent = arguments?.get("ARG_PERCENT")?.toIntOrNull()
        // Start dates travel in seconds; the page shows milliseconds.
        val startDate = arguments?.get("ARG_START_DATE")?.toLongOrNull()?.times(1000)
            ?: info?.startDate?.default?.times(1000)
            ?: System.currentTimeMillis()
        // Falls back to the info default and then to 0. onDurationSelected never sets 0 itself,
        // because it ignores values below 1.
        val duration = arguments?.get("ARG_DURATION")?.toIntOrNull() ?: info?.duration?.default ?: 0
        // dateStart is in seconds, so it is scaled to milliseconds before comparing with the
        // clock. An advert without a discount counts as not started.
        val started = advert?.discount?.let { it.dateStart * 1000 <= System.currentTimeMillis() } ?: false
        // Replaces the whole state instead of copying it, and then derives the price from the
        // incoming percent.
        _uiState.update {
            UiState(
                advert = advert,
                minPercent = info?.percent?.min ?: 0,
                maxPercent = info?.percent?.max ?: 0,
                maxPriceLength = originalPrice.formatPrice().length,
                selectedStartDate = startDate,
                // A discount that runs already keeps its start.
                enableStartDate = !started,
                selectedDuration = duration,
                enableDelete = advert?.discount != null,
            ).withPercent(percent)
        }
    }

    /**
     * The price is computed in Double and rounded, not truncated. For example, a base of 999 at
     * 33% gives 999 × 67 / 100.0 = 669.33, which rounds to 669. A null percent clears the price
     * and hides the discount.
     */
    private fun UiState.withPercent(percent: Int?): UiState = copy(
        percent = percent,
        priceWithDiscount = percent?.let { (originalPrice * (100 - it) / 100.0).roundToLong() },
        showDiscount = percent != null && percent in minPercent..maxPercent,
    )

    /**
     * Empty or non-numeric text clears the percent and the price. The early return skips a value
     * equal to the stored percent, so reporting the same percent again does not replace a price
     * entered through onPriceChanged.
     */
    fun onPercentChanged(text: String) {
        val percent = text.toIntOrNull()
        if (percent == _uiState.value.percent) return
        _uiState.update { it.withPercent(percent) }
    }

    /**
     * The discounted price gives the percent; the price stays as typed.
     */
    fun onPriceChanged(text: String) {
        // Only digits are kept, so grouping separators from a formatted price are ignored:
        // "17,050" becomes 17050.
        val price = text.filter { it.isDigit() }.toLongOrNull()
        // Like onPercentChanged, an unchanged price returns early so the stored percent is not
        // recomputed.
        if (price == _uiState.value.priceWithDiscount) return
        // For example, a base of 20000 and a price of 17050 give (1 − 0.8525) × 100 = 14.75, which
        // rounds to 15. A price above the base gives a negative percent, which falls outside any
        // range whose minimum is 0 or more.
        val percent = if (price != null && originalPrice > 0) {
            ((1 - price.toDouble() / originalPrice) * 100).roundToInt()
        } else null
        // The typed price is stored unchanged, not rebuilt from the rounded percent, so 17050
        // stays 17050 while the percent shows 15.
        _uiState.update {
            it.copy(
                percent = percent,
                priceWithDiscount = price,
                showDiscount = percent != null && percent in it.minPercent..it.maxPercent,
            )
        }
    }

    /**
     * Does nothing without settings or while the start date is locked for a discount that is
     * already running.
     */
    fun onStartDateClick() {
        val state = _uiState.value
        val startDate = info?.startDate ?: return
        if (!state.enableStartDate) return
        if (startDate.values.isNotEmpty()) {
            event(ShowStartDateDialog(startDate, state.selectedStartDate))
        } else {
            event(ShowStartDatePicker(startDate, state.selectedStartDate))
        }
    }

    /**
     * Non-positive values are ignored, so a cancelled or empty pick keeps the current date.
     */
    fun onStartDateSelected(startDate: Long) {
        if (startDate > 0) _uiState.update { it.copy(selectedStartDate = startDate) }
    }

    /**
     * The current duration is passed along so the dialog can mark it.
     */
    fun onDurationClick() {
        val duration = info?.duration ?: return
        event(ShowSelectDurationDialog(duration, _uiState.value.selectedDuration))
    }

    fun onDurationSelected(duration: Int) {
        if (duration > 0) _uiState.update { it.copy(selectedDuration = duration) }
    }

    /**
     * The range check runs first, so an invalid percent never reaches the shorten check or the
     * request.
     */
    fun onSaveClick() {
        val state = _uiState.value
        if (state.percent == null || !state.showDiscount) {
            event(HighlightRequiredField)
            return
        }
        // Shortening a running discount asks first.
        val current = state.advert?.discount
        // Only a discount that already exists on the advert can trigger the shorten prompt.
        if (current != null && state.selectedDuration < current.getDuration()) {
            event(ShowConfirmShortenDurationDialog)
            return
        }
        save()
    }

    /**
     * Reached only after the shorten prompt, so it goes straight to save without checking again.
     */
    fun onConfirmShortenDurationClick() {
        save()
    }

    /**
     * Does nothing without an advert. The start date is converted back from milliseconds to
     * seconds for the request.
     */
    private fun save() {
        val state = _uiState.value
        val advert = state.advert ?: return
        val discount = SaveDiscountRequest.Discount(
            state.selectedStartDate / 1000, state.selectedDuration, state.percent, state.priceWithDiscount
        )
        // The page is blocked while the request runs. Any result other than Success ends here
        // without an event.
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.saveDiscounts(SaveDiscountRequest(listOf(advert.id), discount)).handleErrors()
            showLoading(Loading.NONE)
            if (result !is NetworkResult.Success) return@launch
            val response = result.result
            // An explicit error message takes precedence over the isSuccess flag. A response that
            // is unsuccessful but has no message still opens the error dialog.
            val error = response.errors?.firstOrNull()?.msg
            when {
                error != null -> event(ShowErrorDialog(error))
                !response.isSuccess -> event(ShowErrorDialog(response.message ?: ""))
                else -> event(ShowSuccessDialog(
                    listOf(advert.id),
                    response.discounts,
                    response.popupInfo?.title,
                    response.popupInfo?.body,
                    // More of the user's ads can take this discount.
                    showApplyOther = (response.meta?.suitable ?: 0) > 0 && (response.meta?.left ?: 0) > 0,
                ))
            }
        }
    }

    /**
     * The request carries only the advert id. After success, SetFragmentResult is sent before
     * close(). After failure, the server message is shown, or bad_request when that message is
     * empty or missing.
     */
    fun onDeleteClick() {
        val advert = _uiState.value.advert ?: return
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.deleteDiscounts(SaveDiscountRequest(listOf(advert.id))).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                if (result.result.isSuccess) {
                    event(SetFragmentResult(advert.id))
                    close()
                } else {
                    result.result.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
                }
            }
        }
    }
}
