/*
 * Drives the car inspection booking form. setInitialData must run before present. It picks the
 * booking from the saved page state, the cached form or a fresh one, and present shows it, loading
 * an existing booking's details when they are missing. Each picker fetches its list from the model
 * once and keeps it in a field. Each choose method replaces the booking with a copy that clears
 * what depends on the choice, then redraws and notifies validation listeners. bookInspection
 * settles the phone first (save, then confirm) and only then sends the form, with the sending flag
 * stopping a second request.
 */
package ng.jiji.app.pages.auction.booking.domain

import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction.booking.gateway.SendInspectionValidationErrors
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.app.pages.auction.booking.ui.IInspectionBookingView
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.regions.entities.Region

/**
 * The car inspection booking form: the region (of those with centers), the center, the car's
 * condition and a free time, with the user's name and a confirmed phone. Each choice clears the
 * ones that depend on it. A new booking or a change of one (the request's id) is sent, then its
 * summary replaces the form.
 */
class InspectionBookingPresenter @Inject constructor(
    view: IInspectionBookingView,
    private val model: IInspectionBookingModel,
    private val converter: InspectionBookingConverter,
    private val profileManager: ProfileManager,
) : BasePresenter<IInspectionBookingView>(view) {

    /**
     * A phone number of 7 to 15 digits, with an optional leading "+".
     */
    val phoneRegex = Regex("^\\+?[0-9]{7,15}$")

    /** The phone typed in when the profile's one is missing or invalid. */
    var phone: String? = null

    /**
     * The single source of the form's state; every choice replaces it with a copy, and saveState
     * writes it out.
     */
    private var booking = InspectionBooking(canEdit = null)
    /**
     * Filled on the first locationClicked and kept for the presenter's life; only its keys, the
     * region ids, are shown.
     */
    private var regions: Map<Int, List<Int>>? = null
    /**
     * Centers of the chosen region; chooseRegion sets this to null so the next click loads the new
     * region's list.
     */
    private var centers: List<InspectionCenter>? = null
    /**
     * Schedules of the chosen center; cleared on a new region or a new center.
     */
    private var days: List<InspectionCenterDaySchedule>? = null
    /**
     * The condition check list does not depend on other choices, so it is loaded once and never
     * cleared.
     */
    private var conditions: List<VehicleCondition>? = null
    /**
     * A set, so a listener subscribed twice is still notified once per change.
     */
    private val validationListeners = mutableSetOf<IFormValidationListener>()
    /**
     * Makes setInitialData run once; later calls leave the current booking as it is.
     */
    private var initialized = false
    /**
     * True while a phone change or a booking request is running; bookInspection returns at once
     * meanwhile, so repeated taps send one request.
     */
    private var sending = false

    fun setInitialData(request: PageRequest) {
        if (initialized) return
        initialized = true
        // State written by saveState comes first; deserializeBooking returns a booking for any
        // text, so any extra wins over the cache.
        val saved = request.extra?.let { converter.deserializeBooking(it) }
        booking = when {
            saved != null -> saved
            // With id 7 and no saved state, a cached form is used only if its id is also 7; a
            // cached form for id 9, or none, gives a new editable booking with id 7.
            request.id > 0 -> model.loadReservationFormFromCache()?.takeIf { it.id == request.id }
                ?: InspectionBooking(id = request.id, canEdit = true)
            else -> InspectionBooking(canEdit = true)
        }
    }

    /**
     * Writes the whole current booking as JSON into the request, in the form setInitialData reads
     * back.
     */
    fun saveState(request: PageRequest) {
        request.setExtra(converter.serializeBooking(booking))
    }

    /**
     * The form and profile are drawn at once from what is known; the validation state is sent
     * before any load finishes.
     */
    fun present() {
        view.showInspectionBooking(booking)
        showProfile(model.profile)
        notifyValidation()
        // A booking opened by id whose center is unknown has its details fetched; a restored or
        // cached form that has a center skips the load.
        if (booking.id != null && booking.center == null) {
            model.loadInspectionBooking(booking.id!!, INetworkRequestCallback { response ->
                if (response.isSuccess && response.result != null) {
                    // The id the page was opened with is kept, whatever id the answer carries.
                    booking = response.result.copy(id = booking.id)
                    // The answer is stored even when the page is finishing; only the view and the
                    // listeners are skipped.
                    if (!isFinishing) {
                        view.showInspectionBooking(booking)
                        notifyValidation()
                    }
                } else {
                    handleError(response.status, response.errorBody)
                }
            })
        }
    }

    // PROFILE

    fun loadProfile() {
        // Asks the server for a fresh profile and redraws the phone and name when it answers.
        profileManager.refreshRemoteProfile(INetworkRequestCallback { response ->
            if (!isFinishing) {
                // On failure there is no result, so the locally held profile is drawn instead.
                showProfile(response.result ?: model.profile)
                notifyValidation()
            }
        })
    }

    private fun showProfile(profile: Profile?) {
        // A typed phone overrides the profile's until a phone change succeeds and clears it.
        val profilePhone = phone ?: profile?.phone
        // First and last names are joined with a space; a profile with neither gives null, not an
        // empty string.
        val userName = listOfNotNull(profile?.firstName, profile?.lastName).joinToString(" ").ifEmpty { null }
        view.showProfile(profilePhone, isValidPhone(profilePhone), profile?.phoneConfirmed == true, userName)
    }

    /**
     * Null or blank is invalid; otherwise the whole text must match phoneRegex, e.g. "+1234567"
     * passes and "123456" (six digits) fails.
     */
    private fun isValidPhone(phone: String?) = !phone.isNullOrBlank() && phoneRegex.matches(phone)

    // CHOICES

    fun locationClicked() {
        // Regions are loaded once; later clicks reuse them without a request.
        val known = regions
        if (known != null) {
            view.showLocationPicker(known.keys.toList(), booking.regionId)
            return
        }
        model.loadInspectionRegions(INetworkRequestCallback { response ->
            if (response.isSuccess && response.result != null) {
                // Stored even if the page is finishing, so the next click needs no request.
                regions = response.result
                if (!isFinishing) view.showLocationPicker(response.result.keys.toList(), booking.regionId)
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    fun chooseRegion(region: Region) {
        // Choosing the current region again keeps the center and the time.
        if (region.id == booking.regionId) return
        centers = null
        days = null
        // Example: region 3 with a center and a time, then region 8: center and time are cleared
        // and the form turns invalid, while the condition stays because it does not depend on the
        // region.
        booking = booking.copy(regionId = region.id, regionTitle = region.name, centerId = null, center = null, dateTime = null)
        showBooking()
    }

    fun inspectionCenterClicked() {
        // Without a region, the region picker opens instead; the centers are then loaded once per
        // region.
        val regionId = booking.regionId ?: return locationClicked()
        centers?.let { return view.showInspectionCenterPicker(it, booking.center) }
        model.loadInspectionCenters(regionId, INetworkRequestCallback { response ->
            if (response.isSuccess && response.result != null) {
                centers = response.result
                if (!isFinishing) view.showInspectionCenterPicker(response.result, booking.center)
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    fun chooseInspectionCenter(center: InspectionCenter?) {
        // Null, when nothing was picked, leaves the form as it is.
        center ?: return
        // The same center by id keeps the chosen time; a different one clears the time and the
        // cached schedule.
        if (center.id == booking.center?.id) return
        days = null
        booking = booking.copy(centerId = center.id, center = center, dateTime = null)
        showBooking()
    }

    fun inspectionDateTimeClicked() {
        // Without a center, the center picker opens first, or the region picker if no region is
        // chosen either.
        val center = booking.center ?: return inspectionCenterClicked()
        // The schedule is loaded once per center and reused until the center or region changes.
        days?.let { return view.showInspectionDateTimePicker(it, center, booking.dateTime) }
        model.loadInspectionCenterDaysSchedule(center.id, INetworkRequestCallback { response ->
            if (response.isSuccess && response.result != null) {
                days = response.result
                if (!isFinishing) view.showInspectionDateTimePicker(response.result, center, booking.dateTime)
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    fun chooseTimeSlot(timeSlot: InspectionReservationDateTime) {
        // Nothing depends on the time, so setting it clears nothing.
        booking = booking.copy(dateTime = timeSlot)
        showBooking()
    }

    fun conditionClicked() {
        // The check list is loaded on the first click and reused afterwards.
        conditions?.let { return view.showVehicleConditionPicker(it, booking.condition) }
        model.loadInspectionCheckList(INetworkRequestCallback { response ->
            if (response.isSuccess && response.result != null) {
                conditions = response.result
                if (!isFinishing) view.showVehicleConditionPicker(response.result, booking.condition)
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    fun chooseVehicleConditionAndHistory(condition: VehicleCondition?) {
        condition ?: return
        // Both the id and the object are set, so the form stays valid and the picker can mark the
        // choice.
        booking = booking.copy(conditionId = condition.id, condition = condition)
        showBooking()
    }

    private fun showBooking() {
        // Every choose method redraws through here; once the page is finishing, neither the view
        // nor the listeners are touched.
        if (isFinishing) return
        view.showInspectionBooking(booking)
        notifyValidation()
    }

    // VALIDATION

    fun subscribeOnFormValidationChanges(listener: IFormValidationListener) {
        validationListeners += listener
        // A new listener gets the current state at once, without waiting for a change.
        listener.onFormValidationChanged(isFormValid())
    }

    fun unsubscribeOnFormValidationChanges(listener: IFormValidationListener) {
        validationListeners -= listener
    }

    /**
     * A condition counts when only its id is known, as in a booking built from the send answer,
     * which carries conditionId alone; the region is not checked, only the center.
     */
    private fun isFormValid(): Boolean =
        booking.center != null && (booking.condition != null || booking.conditionId != null) && booking.dateTime != null

    private fun notifyValidation() {
        val valid = isFormValid()
        // Every listener gets the same value, even when it has not changed since the last call.
        validationListeners.forEach { it.onFormValidationChanged(valid) }
    }

    // SENDING

    /**
     * A phone that is missing, invalid or typed in but not saved is saved first; an unconfirmed one
     * is confirmed first (the booking goes on once it is).
     */
    fun bookInspection() {
        // An incomplete form, or a request already running, makes the tap do nothing.
        if (sending || !isFormValid()) return
        val profile = model.profile
        val typedPhone = phone
        // A typed phone equal to the profile's counts as no change; one that differs is saved
        // before any booking is sent.
        if (typedPhone != null && typedPhone != profile?.phone) {
            if (!isValidPhone(typedPhone)) {
                view.showPhoneInvalid(typedPhone.isBlank())
                return
            }
            // Set before the request so that taps during the phone change are ignored.
            sending = true
            view.callbacks()?.progressShow(R.string.loading)
            model.changeUserPhone(typedPhone, INetworkRequestCallback { response ->
                sending = false
                if (!isFinishing) view.callbacks()?.progressHide()
                // The server's message for the phone field, when present, is shown instead of
                // treating the answer as a success.
                val error = response.result?.result?.phone
                when {
                    error != null -> if (!isFinishing) view.showInstantMessage(-1, error)
                    response.isSuccess -> {
                        // The local profile takes the new phone and is marked unconfirmed, so the
                        // next bookInspection goes on to confirmation instead of saving again.
                        profile?.phone = typedPhone
                        profile?.phoneConfirmed = false
                        // Clearing the typed phone makes showProfile and bookInspection use the
                        // profile's phone from now on.
                        phone = null
                        if (!isFinishing) view.openConfirmPhone(typedPhone, true)
                    }
                    else -> handleError(response.status, response.errorBody)
                }
            })
            // The booking itself waits; the confirm page books once the phone is confirmed.
            return
        }
        // From here the profile's phone applies: either nothing was typed or it equals the
        // profile's.
        val profilePhone = profile?.phone
        if (!isValidPhone(profilePhone)) {
            view.showPhoneInvalid(profilePhone.isNullOrBlank())
            return
        }
        // An unconfirmed or unknown confirmation opens the confirm page; profilePhone is non-null
        // here because it passed isValidPhone.
        if (profile?.phoneConfirmed != true) {
            view.openConfirmPhone(profilePhone!!, true)
            return
        }
        sending = true
        view.callbacks()?.progressShow(R.string.loading)
        model.bookInspection(booking, INetworkRequestCallback { response ->
            sending = false
            if (!isFinishing) view.callbacks()?.progressHide()
            // Field errors arrive as SendInspectionValidationErrors, whose message holds every
            // field's message, one per line.
            val errors = response.error as? SendInspectionValidationErrors
            when {
                errors != null -> if (!isFinishing) view.showInstantMessage(-1, errors.message ?: "")
                response.isSuccess && response.result != null -> {
                    // The cached form is dropped only after a successful booking.
                    model.clearReservationFormCache()
                    // The region title always comes from the form; the condition and the time fall
                    // back to the form's when the answer has none.
                    val placed = response.result.copy(
                        regionTitle = booking.regionTitle,
                        condition = response.result.condition ?: booking.condition,
                        dateTime = response.result.dateTime ?: booking.dateTime,
                    )
                    if (!isFinishing) {
                        // The summary page gets the placed booking as JSON in its request, the
                        // same text saveState writes.
                        view.openInspectionSummary(PageRequest(R.layout.fragment_inspection_booking_summary).apply {
                            setExtra(converter.serializeBooking(placed))
                        })
                    }
                }
                else -> handleError(response.status, response.errorBody)
            }
        })
    }
}
