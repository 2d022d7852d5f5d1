/*
 * Edits one store's business details: name, region, address, tips, working hours and working days.
 * Text edits and clicks go to the activity-scoped StoreViewModel. The view model answers in two
 * ways: uiState, which rebinds every view, and one-off events handled in onEvent for field titles,
 * the region chooser, the time picker, the delete dialog and errors. A chosen region comes back
 * through the "RegionFragment" fragment result set up in onCreate. The day-button colours are also
 * resolved in onCreate, so they exist before the uiState observer first calls setWorkingDay. Each
 * user action clears its own field's error, so errors from showErrors stay until that field is
 * touched.
 */
package ng.jiji.app.ui.settings.business_details.store

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.databinding.FragmentSettingsStoreBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.regions.entities.Region

class StoreFragment : BaseViewModelFragment<StoreViewModel>(R.layout.fragment_settings_store) {
    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or by the
     * class's canonical name when there is no tag. Fragments with the same key share one instance,
     * so all untagged StoreFragments in an activity share state.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: StoreViewModel::class.java.canonicalName!!, StoreViewModel::class.java]
    }

    /**
     * Binding is resolved through FragmentViewBindingProperty with
     * FragmentSettingsStoreBinding::bind, so it is only usable while the fragment's view exists.
     */
    val binding by FragmentViewBindingProperty(FragmentSettingsStoreBinding::bind)

    override fun getPageName(): String = "SettingsStore"

    override fun getTitle(): CharSequence = getText(R.string.business_details_store)

    /**
     * These lateinit colour lists are only set in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colorWhite: ColorStateList
    private lateinit var colorGrey50: ColorStateList
    private lateinit var colorGreen5: ColorStateList
    private lateinit var colorGreen90: ColorStateList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes the fragment crash on creation if any of these colour resources resolves to
        // null.
        colorWhite = requireContext().getColorStateListCompat(R.color.white_or_black)!!
        colorGrey50 = requireContext().getColorStateListCompat(R.color.neutral50)!!
        colorGreen5 = requireContext().getColorStateListCompat(R.color.primary5)!!
        colorGreen90 = requireContext().getColorStateListCompat(R.color.primary90)!!

        // The result bundle carries the region under "FIELD_REGION". API 33 and up use the typed
        // getParcelable overload; older versions use the untyped one, and the as? cast turns a
        // value of any other type into null.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            val region =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(
                    "FIELD_REGION",
                    Region::class.java
                ) else bundle.getParcelable<Parcelable>(
                    "FIELD_REGION"
                )) as? Region
            // A missing or non-Region result is ignored, so the previous region stays.
            if (region != null) {
                viewModel.onRegionResult(region)
            }
        }
    }

    override fun onInitView(view: View) {
        // onTextChanged also fires when the uiState observer calls setText, so redrawn text clears
        // the error and reports to the view model too.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilName.error = null
                // Text is trimmed before it is sent, so "  My shop " arrives as "My shop"; null
                // text is sent as an empty string.
                viewModel.onNameChanged(s?.toString()?.trim() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The region row's error is cleared first; the chooser itself only opens when the view
        // model sends ShowChooseRegion.
        binding.vRegion.setOnClickListener {
            binding.vRegion.showError(null)
            viewModel.onRegionClick()
        }

        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilAddress.error = null
                viewModel.onAddressChanged(s?.toString()?.trim() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etTips.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilTips.error = null
                viewModel.onTipsChanged(s?.toString()?.trim() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The shared working-time heading goes back from the error colour that showErrors sets for
        // "working_time" to text_primary, and only the clicked side's error is cleared.
        binding.vWorkingTimeFrom.setOnClickListener {
            binding.tvWorkingTime.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.vWorkingTimeFrom.showError(null)
            viewModel.onWorkingTimeFromClick()
        }

        binding.vWorkingTimeTo.setOnClickListener {
            binding.tvWorkingTime.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.vWorkingTimeTo.showError(null)
            viewModel.onWorkingTimeToClick()
        }

        // Day buttons pass fixed indexes 0 to 6. These same indexes are checked against
        // state.workingDays in the observer and used as possibleValues positions in showFields, so
        // the three must stay aligned.
        binding.bWorkingDay0.setOnClickListener {
            binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            // Clicking any day hides the inline working-days error shown by showErrors.
            binding.tvWorkingDaysError.visibility = View.GONE
            viewModel.onWorkingDayClick(0)
        }
        binding.bWorkingDay1.setOnClickListener {
            binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.tvWorkingDaysError.visibility = View.GONE
            viewModel.onWorkingDayClick(1)
        }
        binding.bWorkingDay2.setOnClickListener {
            binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.tvWorkingDaysError.visibility = View.GONE
            viewModel.onWorkingDayClick(2)
        }
        binding.bWorkingDay3.setOnClickListener {
            binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.tvWorkingDaysError.visibility = View.GONE
            viewModel.onWorkingDayClick(3)
        }
        binding.bWorkingDay4.setOnClickListener {
            binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.tvWorkingDaysError.visibility = View.GONE
            viewModel.onWorkingDayClick(4)
        }
        binding.bWorkingDay5.setOnClickListener {
            binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.tvWorkingDaysError.visibility = View.GONE
            viewModel.onWorkingDayClick(5)
        }
        binding.bWorkingDay6.setOnClickListener {
            binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
            binding.tvWorkingDaysError.visibility = View.GONE
            viewModel.onWorkingDayClick(6)
        }

        binding.bSave.setOnClickListener {
            viewModel.onSaveClick()
        }

        // Deleting is not immediate; the view model is expected to answer with
        // ShowConfirmDeleteDialog, whose confirm button calls onConfirmDeleteClick.
        binding.bDelete.setOnClickListener {
            viewModel.onDeleteClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Every state emission rewrites all fields, whatever changed.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.etName.setText(state.name)
            // setText puts the cursor at the start, so it is moved to the end to keep typing from
            // jumping.
            binding.etName.setSelection(binding.etName.length())

            binding.vRegion.setValue(state.regionName)

            binding.etAddress.setText(state.address)
            binding.etAddress.setSelection(binding.etAddress.length())
            // addressStatus picks the badge icon, tint and label; null or any other string hides
            // the whole status row.
            when (state.addressStatus) {
                "approved" -> {
                    binding.llAddressStatus.visibility = View.VISIBLE
                    binding.ivAddressStatus.backgroundTintList =
                        requireContext().getColorStateListCompat(R.color.primary50)
                    binding.ivAddressStatus.setBackgroundResource(R.drawable.ic_active)
                    binding.tvAddressStatus.setTextColor(requireContext().getColorCompat(R.color.primary50))
                    binding.tvAddressStatus.setText(R.string.approved)
                }

                "declined" -> {
                    binding.llAddressStatus.visibility = View.VISIBLE
                    binding.ivAddressStatus.backgroundTintList =
                        requireContext().getColorStateListCompat(R.color.error50)
                    binding.ivAddressStatus.setBackgroundResource(R.drawable.ic_declined)
                    binding.tvAddressStatus.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.tvAddressStatus.setText(R.string.declined)
                }

                "reviewing" -> {
                    binding.llAddressStatus.visibility = View.VISIBLE
                    binding.ivAddressStatus.setBackgroundResource(R.drawable.ic_reviewing)
                    binding.ivAddressStatus.backgroundTintList =
                        requireContext().getColorStateListCompat(R.color.secondary50)
                    binding.tvAddressStatus.setText(R.string.reviewing)
                    binding.tvAddressStatus.setTextColor(requireContext().getColorCompat(R.color.secondary50))
                }

                else -> {
                    binding.llAddressStatus.visibility = View.GONE
                }
            }


            // Same rewrite-then-move-cursor step as name and address.
            binding.etTips.setText(state.tips)
            binding.etTips.setSelection(binding.etTips.length())

            binding.vWorkingTimeFrom.setValue(state.workingTimeFrom)
            binding.vWorkingTimeTo.setValue(state.workingTimeTo)

            // workingDays holds day indexes, e.g. {0, 1, 2, 3, 4} highlights the first five
            // buttons and greys the last two.
            setWorkingDay(binding.bWorkingDay0, state.workingDays.contains(0))
            setWorkingDay(binding.bWorkingDay1, state.workingDays.contains(1))
            setWorkingDay(binding.bWorkingDay2, state.workingDays.contains(2))
            setWorkingDay(binding.bWorkingDay3, state.workingDays.contains(3))
            setWorkingDay(binding.bWorkingDay4, state.workingDays.contains(4))
            setWorkingDay(binding.bWorkingDay5, state.workingDays.contains(5))
            setWorkingDay(binding.bWorkingDay6, state.workingDays.contains(6))

            // The delete button only shows when the state allows it.
            binding.bDelete.visibility = if (state.showDelete) View.VISIBLE else View.GONE
        }
    }

    /**
     * A checked day gets a colorGreen90 stroke and text over a colorGreen5 fill; an unchecked one
     * gets colorGrey50 on colorWhite.
     */
    private fun setWorkingDay(bWorkingDay: MaterialButton, checked: Boolean) {
        bWorkingDay.strokeColor = if (checked) colorGreen90 else colorGrey50
        bWorkingDay.backgroundTintList = if (checked) colorGreen5 else colorWhite
        bWorkingDay.setTextColor(if (checked) colorGreen90 else colorGrey50)
    }

    /**
     * Some handled event types belong to BusinessCompanyViewModel and DeliveryOptionViewModel, not
     * StoreViewModel, so this screen reacts to those shared classes as well. Any unmatched event
     * is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave -> {
                binding.bSave.setEnable(event.enable)
            }

            is StoreViewModel.ShowFields -> {
                showFields(event.fields)
            }

            is StoreViewModel.ShowChooseRegion -> {
                showChooseRegion(event.regionId)
            }

            is StoreViewModel.ShowsTimePicker -> {
                showTimePicker(event.index, event.from)
            }

            is DeliveryOptionViewModel.ShowConfirmDeleteDialog -> {
                showConfirmDeleteDialog(event.title)
            }

            is DeliveryOptionViewModel.ShowErrors -> {
                showErrors(event.errors)
            }

            else -> {}
        }
    }

    /**
     * Field titles from the server go on labels by field name; unknown names are skipped.
     */
    private fun showFields(fields: List<ProfileBusinessDetailsDeliveryResponse.Field>) {
        fields.forEach { field ->
            when (field.name) {
                "name" -> binding.tilName.hint = field.titleFormatted
                "working_time" -> binding.tvWorkingTime.text = field.titleFormatted
                "working_days" -> {
                    binding.tvWorkingDays.text = field.titleFormatted
                    // possibleValues is read by position, one entry per day button, so it needs at
                    // least seven entries in day-index order. If possibleValues is null, every
                    // button's text becomes null.
                    binding.bWorkingDay0.text = field.possibleValues?.get(0)?.value
                    binding.bWorkingDay1.text = field.possibleValues?.get(1)?.value
                    binding.bWorkingDay2.text = field.possibleValues?.get(2)?.value
                    binding.bWorkingDay3.text = field.possibleValues?.get(3)?.value
                    binding.bWorkingDay4.text = field.possibleValues?.get(4)?.value
                    binding.bWorkingDay5.text = field.possibleValues?.get(5)?.value
                    binding.bWorkingDay6.text = field.possibleValues?.get(6)?.value
                }

                "tips" -> binding.tilTips.hint = field.titleFormatted
                "region_id" -> binding.vRegion.setLabel(field.titleFormatted)
                "address" -> binding.tilAddress.hint = field.titleFormatted
            }
        }
    }

    /**
     * Opens region selection, starting from the current regionId; the picked region comes back
     * through the listener registered in onCreate.
     */
    private fun showChooseRegion(regionId: Int) {
        open(
            RegionFragment.makeRegionSelection(
                RegionViewModel.Input(
                    regionId, 0, true
                )
            )
        )
    }

    private fun showTimePicker(index: Int, time: String?) {
        // An index of 0 means the start time; any other value means the end time.
        val titleRes = if (index == 0) R.string.from else R.string.to
        val builder = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setTitleText(titleRes)

        // Defaults are 09:00 for the start and 18:00 for the end. A stored "08:30" splits into
        // hour 8 and minute 30. Any part that does not parse as an integer keeps its default, e.g.
        // "x:15" gives hour 9 or 18 with minute 15.
        var hour = if (index == 0) 9 else 18
        time?.split(":")?.getOrNull(0)?.toIntOrNull()?.let {
            hour = it
        }
        builder.setHour(hour)
        var minute = 0
        time?.split(":")?.getOrNull(1)?.toIntOrNull()?.let {
            minute = it
        }
        builder.setMinute(minute)

        val picker = builder.build()
        // Confirming sends zero-padded 24-hour text, e.g. hour 7 and minute 5 become "07:05".
        picker.addOnPositiveButtonClickListener {
            viewModel.onWorkingTime(
                index, String.format("%02d:%02d", picker.hour, picker.minute)
            )
        }
        // Cancelling sends an empty string for that side of the time range.
        picker.addOnNegativeButtonClickListener {
            viewModel.onWorkingTime(index, "")
        }
        // The picker is shown on the child fragment manager, so it is tied to this fragment.
        picker.show(childFragmentManager, "tag")
    }

    /**
     * The store title is put into the confirmation message.
     */
    private fun showConfirmDeleteDialog(title: String) {
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_business_details_delete, true
        ).setupView(R.id.tvTitle, TextView::class.java) { view ->
            view.text = getString(R.string.business_details_delete_store)
        }.setupView(R.id.tvDescription, TextView::class.java) { view ->
            view.text = getString(R.string.business_details_delete_message, title)
        }.withButtons(intArrayOf(R.id.ivClose, R.id.bDelete, R.id.bCancel)) {
            // Only the delete button confirms; the close and cancel buttons trigger nothing in the
            // view model.
            if (it.id == R.id.bDelete) {
                viewModel.onConfirmDeleteClick()
            }
        }.show()
    }

    /**
     * Keys match the server field names used in showFields, plus two upper-case keys for the
     * individual time pickers.
     */
    private fun showErrors(errors: Map<String, String>) {
        errors.forEach { (key, error) ->
            when (key) {
                "name" -> binding.tilName.error = error
                "region_id" -> binding.vRegion.showError(error)
                "tips" -> binding.tilTips.error = error
                "address" -> binding.tilAddress.error = error
                "working_time" -> {
                    // A "working_time" error tints the shared heading and marks both pickers with
                    // the same message.
                    binding.tvWorkingTime.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.vWorkingTimeFrom.showError(error)
                    binding.vWorkingTimeTo.showError(error)
                }

                "WORKING_TIME_FROM" -> {
                    // The upper-case keys ignore their message and show the generic required-field
                    // text on one picker only.
                    binding.vWorkingTimeFrom.showError(getString(R.string.required_field))
                }

                "WORKING_TIME_TO" -> {
                    binding.vWorkingTimeTo.showError(getString(R.string.required_field))
                }

                "working_days" -> {
                    // A working-days error shows as a 2000 ms instant message and also inline; a
                    // day click hides it again.
                    showInstantMessage(2000, error)
                    binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.tvWorkingDaysError.text = error
                    binding.tvWorkingDaysError.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * Builds the page request for this screen. A non-null storeId is stored as a string under
         * "ARG_STORE_ID", e.g. 42 becomes "42"; a null id adds no argument.
         */
        fun makePageRequest(storeId: Int?): PageRequest {
            val pageRequest = PageRequest(R.layout.fragment_settings_store)
            storeId?.let { pageRequest.addArgument("ARG_STORE_ID", it.toString()) }
            return pageRequest
        }
    }
}
