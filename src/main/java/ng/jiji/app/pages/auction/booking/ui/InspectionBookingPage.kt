/*
 * The page drives an inspection booking form. It wraps six form fields in SelectFieldViewHolder
 * objects, sends taps to InspectionBookingPresenter and draws whatever the presenter pushes back
 * through the IInspectionBookingView callbacks. The center, vehicle condition and date/time
 * pickers are started as activities with request codes 203, 204 and 193, and onModalActivityResult
 * routes their results back into the presenter. The region picker answers through a fragment
 * result keyed "RegionFragment". Form validation is observed only between onStart and onStop, and
 * phone confirmation runs through an activity result launcher that can put off booking until the
 * next onStart.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.setFragmentResultListener
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.auction.booking.domain.IFormValidationListener
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneContract
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneRequest
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.regions.entities.Region

class InspectionBookingPage() : BasePage(R.layout.fragment_inspection_booking), IInspectionBookingView {
  @Inject
  lateinit var presenter: InspectionBookingPresenter

  lateinit var nextButton: View

  lateinit var locationField: SelectFieldViewHolder
  lateinit var inspectionCenterField: SelectFieldViewHolder
  lateinit var vehicleConditionField: SelectFieldViewHolder
  lateinit var dateTimeField: SelectFieldViewHolder
  lateinit var userNameField: SelectFieldViewHolder
  lateinit var userPhoneField: SelectFieldViewHolder

  /**
   * Each edit is copied into presenter.phone before it is validated. Because the code uses `let`
   * rather than `?.let`, a null CharSequence still runs the block with a null value, and that path
   * shows the invalid-phone error. Text that is blank or does not match presenter.phoneRegex sets
   * the error, and any other text clears it.
   */
  private val phoneListener: TextWatcher = object: TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      s?.toString().let { newValue ->
        presenter.phone = newValue
        if (newValue.isNullOrBlank() || !presenter.phoneRegex.matches(newValue)) {
          userPhoneField.setError(R.string.inspection_phone_invalid)
          userPhoneField.isError = true
        } else {
          userPhoneField.isError = false
        }
      }
    }
  }

  /**
   * The launcher is registered in a field initializer because registerForActivityResult must be
   * called before the fragment reaches STARTED. A confirmed phone always reloads the profile. A
   * booking is attempted only when the request asked to continue, and while the page is finishing
   * that booking is deferred through bookInspectionOnResume.
   */
  private val confirmPhone: ActivityResultLauncher<ConfirmPhoneRequest> = registerForActivityResult(ConfirmPhoneContract()) { result ->
    if (result.isPhoneConfirmed) {
      presenter.loadProfile()

      if (result.continueOnConfirm) {
        if (!isFinishing)
          presenter.bookInspection()
        else
          bookInspectionOnResume = true
      }
    }
  }

  /**
   * The presenter is exposed only while the fragment is attached, so a detached page reports no
   * presenter.
   */
  override fun presenter(): BasePresenter<*>? =
    if (isAdded) presenter else null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindViews(view)
    // This throws if the page was opened without a request.
    presenter.setInitialData(request!!)
    // On API 33 and above the typed getParcelable overload is used, and older versions cast the
    // untyped result. A missing value, or one that is not a Region, is ignored.
    setFragmentResultListener("RegionFragment") { _, result ->
      val selectedRegion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        result.getParcelable("FIELD_REGION", Region::class.java)
      } else {
        result.getParcelable<Parcelable>("FIELD_REGION") as? Region
      }
      if (selectedRegion != null) {
        presenter.chooseRegion(selectedRegion)
      }
    }
  }

  /**
   * The listener is kept in one field so that the same instance is handed to both subscribe and
   * unsubscribe.
   */
  private val formValidationSubscription = object: IFormValidationListener {
    override fun onFormValidationChanged(isValid: Boolean) {
      nextButton.isEnabled = isValid
    }
  }

  override fun onStart() {
    super.onStart()
    // Subscribing before present() means any validation change raised while presenting already
    // reaches the next button.
    presenter.subscribeOnFormValidationChanges(formValidationSubscription)
    presenter.present()

    // The flag is reset before booking, so a deferred booking runs only once.
    if (bookInspectionOnResume) {
      bookInspectionOnResume = false
      presenter.bookInspection()
    }
  }

  override fun onStop() {
    super.onStop()
    // State is written back into the same request that setInitialData reads in onViewCreated.
    presenter.saveState(request!!)
    presenter.unsubscribeOnFormValidationChanges(formValidationSubscription)
  }

  private fun bindViews(view: View) {
    nextButton = view.findViewById(R.id.nextButton)
    nextButton.setOnClickListener {
      presenter.bookInspection()
    }
    locationField = SelectFieldViewHolder(
      valueView = view.findViewById(R.id.locationField),
      labelView = view.findViewById(R.id.locationLabel)
    ).apply {
      setOnClickListener {
        presenter.locationClicked()
      }
    }
    inspectionCenterField = SelectFieldViewHolder(
      valueView = view.findViewById(R.id.inspectionCenterField),
      labelView = view.findViewById(R.id.inspectionCenterLabel)
    ).apply {
      setOnClickListener {
        presenter.inspectionCenterClicked()
      }
    }
    vehicleConditionField = SelectFieldViewHolder(
      valueView = view.findViewById(R.id.vehicleConditionField),
      labelView = view.findViewById(R.id.vehicleConditionLabel)
    ).apply {
      setOnClickListener {
        presenter.conditionClicked()
      }
    }
    dateTimeField = SelectFieldViewHolder(
      valueView = view.findViewById(R.id.dateTimeField),
      labelView = view.findViewById(R.id.dateTimeLabel)
    ).apply {
      setOnClickListener {
        presenter.inspectionDateTimeClicked()
      }
    }
    // The name field gets no click handler. Of all the fields, only the phone field receives an
    // error label.
    userNameField = SelectFieldViewHolder(
      valueView = view.findViewById(R.id.userNameField),
      labelView = view.findViewById(R.id.userNameLabel)
    )
    userPhoneField = SelectFieldViewHolder(
      valueView = view.findViewById(R.id.userPhoneField),
      labelView = view.findViewById(R.id.userPhoneLabel),
      errorLabel = view.findViewById(R.id.userPhoneError)
    )
  }

  override fun showLocationPicker(regionIds: List<Int>, selectedRegionId: Int?) {
    // A null selected region is passed as 0.
    val input = RegionViewModel.Input(
      selectedRegionId ?: 0,
      0,
      false,
      regionIds,
      true
    )
    open(RegionFragment.makeRegionSelection(input))
  }

  override fun onModalActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    // A null intent goes to the base handler unchanged, so pickers that return no data never reach
    // the presenter.
    intent ?: return super.onModalActivityResult(requestCode, resultCode, intent)

    when (requestCode) {
      // These request codes match the ones passed to startActivityForResult in the picker methods
      // below. Results other than RESULT_OK are dropped.
      193 -> {
        if (resultCode == Activity.RESULT_OK) {
          InspectionCenterDateTimePickerActivity.parseResultIntent(intent) { timeSlot ->
            presenter.chooseTimeSlot(timeSlot)
          }
        }
      }
      204 -> {
        if (resultCode == Activity.RESULT_OK) {
          val result = VehicleConditionSelectionActivity.parseResultIntent(intent)
          presenter.chooseVehicleConditionAndHistory(result)
        }
      }
      203 -> {
        if (resultCode == Activity.RESULT_OK) {
          val result = InspectionCenterSelectionActivity.parseResultIntent(intent)
          presenter.chooseInspectionCenter(result)
        }
      }
      else -> super.onModalActivityResult(requestCode, resultCode, intent)
    }
  }

  override fun showInspectionCenterPicker(
    inspectionCenters: List<InspectionCenter>,
    selectedCenter: InspectionCenter?
  ) {
    startActivityForResult(
      InspectionCenterSelectionActivity.createRequestIntent(
        getActivityContext(),
        centers = inspectionCenters,
        selectedItem = selectedCenter
      ),
      203
    )
  }

  override fun showInspectionDateTimePicker(
    inspectionTimeSlots: List<InspectionCenterDaySchedule>,
    center: InspectionCenter,
    selectedDateTime: InspectionReservationDateTime?
  ) {
    // requireContext throws if the fragment is no longer attached.
    val context = requireContext()
    val intent = InspectionCenterDateTimePickerActivity.getIntent(context, center, inspectionTimeSlots, selectedDateTime)
    startActivityForResult(intent, 193)
  }

  override fun showVehicleConditionPicker(
    conditions: List<VehicleCondition>,
    selectedCondition: VehicleCondition?
  ) {
    val intent = VehicleConditionSelectionActivity.createRequestIntent(getActivityContext(), conditions, selectedCondition)
    startActivityForResult(intent, 204)
  }

  override fun openInspectionSummary(request: PageRequest) {
    router?.openWithAnim(request, NavigationParams.PUSH_REPLACE())
  }

  override fun getTitle(): CharSequence? {
    return getString(R.string.auction_post_title)
  }

  override fun showInspectionBooking(booking: InspectionBooking) {
    locationField.bind(booking.regionTitle)
    inspectionCenterField.bind(booking.center?.title)
    vehicleConditionField.bind(booking.condition?.title)
    val dateTime = booking.dateTime
    if (dateTime != null) {
      // The leading "" turns the expression into string concatenation whatever the types of date
      // and time, giving "date, time".
      dateTimeField.bind(""+dateTime.date+", "+dateTime.time)
    } else {
      dateTimeField.bind(null)
    }
  }

  override fun openConfirmPhone(phone: String, bookInspectionWhenConfirmed: Boolean) {
    confirmPhone.launch(ConfirmPhoneRequest(
      phone = phone,
      continueOnConfirm = bookInspectionWhenConfirmed
    ))
  }

  private var bookInspectionOnResume: Boolean = false

  /**
   * This turns the phone field into an editable phone input. The watcher is removed before it is
   * added, so repeated calls do not stack duplicate watchers. The empty click listener replaces
   * the confirm-phone handler that showProfile may have set.
   */
  override fun showPhoneInvalid(isEmpty: Boolean) {
    userPhoneField.setError(
      if (isEmpty) R.string.inspection_phone_not_set
      else R.string.inspection_phone_invalid
    )
    userPhoneField.setReadOnly(false)
    userPhoneField.setOnClickListener {}
    userPhoneField.getFieldView<View>()
      .let { it as? EditText }
      ?.let { fieldView ->
        fieldView.inputType = InputType.TYPE_CLASS_PHONE
        fieldView.removeTextChangedListener(phoneListener)
        fieldView.addTextChangedListener(phoneListener)
        // Done and Search clear focus, hide the keyboard and return true to consume the action.
        // Any other action returns false so the default handling runs.
        fieldView.setOnEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
          if (actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_SEARCH) {
            // textView is dereferenced with !!, so a null view here would throw.
            textView!!.clearFocus()
            val inputManager = fieldView.context
              .getSystemService(Context.INPUT_METHOD_SERVICE)
              as? InputMethodManager
            inputManager?.hideSoftInputFromWindow(textView.getWindowToken(), 0)
            return@setOnEditorActionListener true
          }
          false
        }
      }
  }

  /**
   * The phone field ends in one of three states: an editable input with an error when the phone is
   * invalid, a tap-to-confirm field when it is valid but unconfirmed, and read-only with no error
   * when it is confirmed. For example, a blank phone goes to showPhoneInvalid(true) and shows the
   * "not set" message.
   */
  override fun showProfile(
    phone: String?,
    isValidPhone: Boolean,
    isPhoneConfirmed: Boolean,
    userName: String?
  ) {
    userNameField.bind(userName)
    userPhoneField.bind(phone)
    userNameField.setReadOnly(true)
    if (!isValidPhone) {
      showPhoneInvalid(phone.isNullOrBlank())
    } else if (!isPhoneConfirmed) {
      // TYPE_NULL keeps the keyboard from opening, so a tap runs the click handler instead of
      // editing the text.
      userPhoneField.getFieldView<View>().let { it as? EditText }
        ?.setInputType(InputType.TYPE_NULL)
      userPhoneField.setError(R.string.phone_not_confirmed_details)
      userPhoneField.setReadOnly(false)
      userPhoneField.setOnClickListener {
        // The flag is false here, so confirming from this tap only reloads the profile and does
        // not book.
        openConfirmPhone(phone!!, false)
      }
    } else {
      userPhoneField.getFieldView<View>().let { it as? EditText }
        ?.setInputType(InputType.TYPE_NULL)
      // The error is cleared because the confirmed state may follow an earlier invalid or
      // unconfirmed rendering.
      userPhoneField.setError(false)
      userPhoneField.setReadOnly(true)
      // The empty listener replaces the confirm handler left from an unconfirmed state.
      userPhoneField.setOnClickListener {  }
    }
  }

  override fun getPageName(): String? {
    return "AuctionPostAd"
  }
}
