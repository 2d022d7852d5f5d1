/*
 * Edits the discount of one advert. Percent and discounted price are typed into two fields, and
 * each change goes to a view model shared through the activity. Every view is then redrawn from
 * that model's uiState. Start date and duration come from child dialogs, whose results return
 * through childFragmentManager listeners, or from a date picker's positive button. Events from the
 * model in onEvent open dialogs, mark required fields or publish a result under DISCOUNT_FRAGMENT.
 * Confirmations for delete and for shortening the duration call the model only on their yes
 * button.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.databinding.FragmentDiscountBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.dialog.DiscountDurationDialog
import ng.jiji.app.ui.dialog.DiscountStartDateDialog
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.strikeThrough
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.formatDate
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.ext.getTextValue
import java.util.Date

class DiscountFragment :
    BaseViewModelFragment<DiscountViewModel>(R.layout.fragment_discount) {

    companion object {
        /**
         * Request key for every result this screen sends to its parent through setFragmentResult.
         */
        const val DISCOUNT_FRAGMENT = "DISCOUNT_FRAGMENT"

        /**
         * Keys inside that result bundle. RESULT_APPLY_OTHER is set only by the success dialog's
         * apply-other button.
         */
        const val RESULT_ADVERT_ID = "RESULT_ADVERT_ID"
        const val RESULT_DISCOUNT = "RESULT_DISCOUNT"
        const val RESULT_APPLY_OTHER = "RESULT_APPLY_OTHER"

        /**
         * Arguments are stored as strings, and a nullable value is added only when present, so a
         * null percent leaves no ARG_PERCENT key at all. For example, percent 15, startDate null
         * and duration 7 give ARG_PERCENT "15" and ARG_DURATION "7" but no ARG_START_DATE.
         */
        fun makePageRequest(
            advertStr: String,
            advertDiscountInfoStr: String,
            percent: Int?,
            startDate: Long?,
            duration: Int?,
        ): PageRequest {
            return PageRequest(R.layout.fragment_discount, true).apply {
                addArgument("ARG_ADVERT_ID", advertStr)
                addArgument("ARG_ADVERT_DISCOUNT_INFO", advertDiscountInfoStr)
                percent?.let { addArgument("ARG_PERCENT", it.toString()) }
                startDate?.let { addArgument("ARG_START_DATE", it.toString()) }
                duration?.let { addArgument("ARG_DURATION", it.toString()) }
            }
        }
    }

    // Shared with the activity, keyed by the request's tag when it has one
    override val viewModel: DiscountViewModel by lazy {
        // Because the scope is requireActivity, the model outlives this fragment. Without a tag,
        // every instance reuses the one model keyed by the class's canonical name. The lazy
        // property must first be read only after the fragment is attached.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: DiscountViewModel::class.java.canonicalName!!,
            DiscountViewModel::class.java
        )
    }

    val binding: FragmentDiscountBinding by FragmentViewBindingProperty(FragmentDiscountBinding::bind)

    override fun getTitle(): CharSequence = getText(R.string.discount_details)

    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.HIDDEN

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners use this fragment as lifecycle owner, so a dialog result is delivered only
        // while the fragment is at least started.
        initResults()
    }

    override fun onInitView(view: View) {
        binding.etPercent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Clearing the error on every edit removes the required-field mark as soon as the user
            // types. This also runs when the uiState observer calls setText, so the model gets
            // back the text it just published.
            override fun afterTextChanged(s: Editable?) {
                binding.tilPercent.error = null
                viewModel.onPercentChanged(s.getTextValue().trim())
            }
        })
        binding.etPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Works like the percent watcher: clears the price error, then passes the trimmed text
            // to the model.
            override fun afterTextChanged(s: Editable?) {
                binding.tilPrice.error = null
                viewModel.onPriceChanged(s.getTextValue().trim())
            }
        })
        // Nothing opens here directly. The model answers with ShowStartDateDialog or
        // ShowStartDatePicker, and onEvent shows the matching picker.
        binding.llStartDate.setOnClick {
            binding.llStartDate.hideKeyboard()
            viewModel.onStartDateClick()
        }
        // As with the start date, the duration dialog opens only when the model sends
        // ShowSelectDurationDialog.
        binding.llDuration.setOnClick {
            binding.llDuration.hideKeyboard()
            viewModel.onDurationClick()
        }
        // The hint takes the currency symbol as its format argument.
        binding.tilPrice.hint = getString(
            R.string.discounted_price_hint,
            getString(R.string.currency_symbol),
        )
        binding.bSave.setOnClick {
            binding.bSave.hideKeyboard()
            viewModel.onSaveClick()
        }
        binding.bDelete.setOnClick {
            showConfirmDeleteDialog()
        }
        // Cancel and Delete share one place. The observer shows exactly one of them, chosen by
        // enableDelete.
        binding.bCancel.setOnClick {
            back()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emission rewrites every view, including the two edit fields, so the model's state
        // is what the user sees after any change.
        viewModel.uiState.observe(viewLifecycleOwner) {
            // The bounds go in as formatted text. For example, minPercent 5 and maxPercent 50
            // become "5%" and "50%".
            binding.tilPercent.helperText = getString(
                R.string.discount_duration_between_n_and_n,
                String.format("%d%%", it.minPercent),
                String.format("%d%%", it.maxPercent),
            )
            // The helper turns error-coloured only when a percent is entered and showDiscount is
            // false. An empty field keeps the secondary colour.
            binding.tilPercent.setHelperTextColor(
                if (it.percent != null && !it.showDiscount)
                    requireContext().getColorStateListCompat(R.color.error50)
                else requireContext().getColorStateListCompat(R.color.text_secondary)
            )

            // The advert's own image URL is preferred; otherwise the first image's URL is used.
            binding.ivPhoto.loadImage(
                it.advert?.imgUrl ?: it.advert?.images?.firstOrNull()?.url
            )
            binding.cvVideo.visibility =
                if (it.advert?.video != null) View.VISIBLE else View.GONE
            // When showDiscount is true, the large price is the computed discounted price.
            // Otherwise it falls back to the current discount's old price, then to the plain price
            // view. That is the same chain used for the struck-through tvOldPrice.
            binding.tvPrice.text = if (it.showDiscount)
                it.priceWithDiscount.formatPrice(getString(R.string.currency_symbol))
            else it.advert?.discount?.oldPrice?.view ?: it.advert?.priceObj?.view
            binding.tvPricePeriod.text = it.advert?.priceObj?.period
            binding.tvPricePeriod.visibility =
                if (it.advert?.priceObj?.period != null) View.VISIBLE else View.GONE
            binding.tvOldPrice.text = it.advert?.discount?.oldPrice?.view
                ?: it.advert?.priceObj?.view
            binding.tvOldPrice.strikeThrough()
            // INVISIBLE rather than GONE keeps the discount badge's space in the layout when no
            // discount is shown.
            binding.llDiscount.visibility = if (it.showDiscount) View.VISIBLE else View.INVISIBLE
            // For example, percent 20 renders as "-20%".
            binding.tvDiscount.text = String.format("-%d%%", it.percent)
            // The view is hidden whenever the formatted time is empty, including when the advert
            // has no discount.
            binding.tvTimeLeft.text = it.advert?.discount?.getTimeLeftFormatted().orEmpty()
                .also { time ->
                    binding.tvTimeLeft.visibility = if (time.isNotEmpty()) View.VISIBLE else View.GONE
                }
            binding.tvTitle.text = it.advert?.title
            binding.etPercent.setText(it.percent?.toString().orEmpty())
            // Moves the cursor to the end, because setText would otherwise reset it while the user
            // is typing.
            binding.etPercent.setSelection(binding.etPercent.length())
            binding.etPrice.setText(it.priceWithDiscount?.formatPrice().orEmpty())
            binding.etPrice.setSelection(binding.etPrice.length())
            // The filter is replaced only for a positive length. Zero or less leaves the field's
            // existing filters in place.
            if (it.maxPriceLength > 0) {
                binding.etPrice.filters = arrayOf(InputFilter.LengthFilter(it.maxPriceLength))
            }
            // selectedStartDate is used as epoch milliseconds, as Date(Long) expects.
            binding.tvStartDate.text = Date(it.selectedStartDate).formatDate()
            binding.ivStartDateArrow.visibility = if (it.enableStartDate) View.VISIBLE else View.GONE
            // When the start date is fixed, the arrow hidden above and the disabled clicks go
            // together.
            binding.llStartDate.isClickable = it.enableStartDate
            binding.tvDuration.text = getString(R.string.n_days, it.selectedDuration)
            binding.tvAdvertAttributes.text = it.advert?.region
            binding.bDelete.visibility = if (it.enableDelete) View.VISIBLE else View.GONE
            binding.bCancel.visibility = if (it.enableDelete) View.GONE else View.VISIBLE
        }
    }

    private fun initResults() {
        childFragmentManager.setFragmentResultListener(
            "DISCOUNT_DURATION_DIALOG",
            this
        ) { _, result ->
            val duration = result.getInt("RESULT_DURATION", 0)
            viewModel.onDurationSelected(duration)
        }
        childFragmentManager.setFragmentResultListener(
            "DISCOUNT_START_DATE_DIALOG",
            this
        ) { _, result ->
            val startDate = result.getLong("RESULT_START_DATE", 0L)
            viewModel.onStartDateSelected(startDate)
        }
    }

    override fun getPageName(): String = "DiscountDetails"

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is DiscountViewModel.ShowStartDateDialog -> {
                showStartDateDialog(event.startDate, event.selected)
            }
            is DiscountViewModel.ShowStartDatePicker -> {
                showStartDatePicker(event.startDate, event.selected)
            }
            is DiscountViewModel.ShowSelectDurationDialog -> {
                showSelectDurationDialog(event.duration, event.selected)
            }
            is DiscountViewModel.HighlightRequiredField -> {
                // Percent is always marked as required. Price is marked only when its field is
                // empty.
                binding.tilPercent.error = getString(R.string.required_field)
                if (binding.etPrice.length() == 0)
                    binding.tilPrice.error = getString(R.string.required_field)
            }
            is DiscountViewModel.ShowConfirmShortenDurationDialog -> {
                showConfirmShortenDurationDialog()
            }
            is DiscountViewModel.SetFragmentResult -> {
                // This result carries only the advert id, with no discount and no apply-other
                // flag.
                setFragmentResult(DISCOUNT_FRAGMENT, bundleOf(RESULT_ADVERT_ID to event.advertId))
            }
            is DiscountViewModel.ShowSuccessDialog -> {
                showSuccessDialog(event)
            }
            is DiscountViewModel.ShowErrorDialog -> {
                showErrorDialog(event.message)
            }
        }
    }

    private fun showStartDateDialog(
        startDate: ProfileInfoResponse.AdvertDiscountInfo.StartDate,
        selected: Long,
    ) {
        // The dialog receives the bounds and the current selection as arguments. Its tag matches
        // the key listened for in initResults.
        DiscountStartDateDialog().also { dialog ->
            dialog.arguments = bundleOf(
                "ARG_START_DATE" to startDate,
                "ARG_SELECTED" to selected,
            )
            dialog.show(childFragmentManager, "DISCOUNT_START_DATE_DIALOG")
        }
    }

    private fun showStartDatePicker(
        startDate: ProfileInfoResponse.AdvertDiscountInfo.StartDate,
        selected: Long,
    ) {
        // Bounds come in seconds, the picker works in milliseconds
        val constraints = CalendarConstraints.Builder()
            .setValidator(
                CompositeDateValidator.allOf(
                    listOf(
                        DateValidatorPointForward.from(startDate.min * 1000),
                        DateValidatorPointBackward.before(startDate.max * 1000)
                    )
                )
            )
            .build()
        // The selection is the model's millisecond value. The validators above allow only days
        // within both converted bounds.
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.start_date)
            .setSelection(selected)
            .setCalendarConstraints(constraints)
            .build()
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns its selection in milliseconds, straight to the model, without
            // passing through the result listeners.
            viewModel.onStartDateSelected(it)
        }
        // An empty tag matches no result listener, so this picker reaches the model only through
        // the positive-button callback.
        datePicker.show(childFragmentManager, "")
    }

    private fun showSelectDurationDialog(
        duration: ProfileInfoResponse.AdvertDiscountInfo.Duration,
        selected: Int,
    ) {
        // The tag equals the request key that initResults listens for, so the chosen duration
        // returns through that listener.
        DiscountDurationDialog().also {
            it.arguments = bundleOf(
                "ARG_DURATION" to duration,
                "ARG_SELECTED" to selected,
            )
            it.show(childFragmentManager, "DISCOUNT_DURATION_DIALOG")
        }
    }

    private fun showConfirmDeleteDialog() {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_discount_confirm_delete,
            true,
        ).withButtons(
            intArrayOf(
                R.id.ivClose,
                R.id.bYes,
                R.id.bNo,
            )
        ) {
            // Only the yes button calls the model. Close and no leave the discount untouched.
            if (it.id == R.id.bYes) {
                viewModel.onDeleteClick()
            }
        }.show()
    }

    private fun showConfirmShortenDurationDialog() {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_discount_confirm_shorten_duration,
            true
        ).withButtons(
            intArrayOf(
                R.id.ivClose,
                R.id.bYes,
                R.id.bNo,
            )
        ) {
            // Shortening goes ahead only on yes. Any other button leaves the model waiting without
            // confirmation.
            if (it.id == R.id.bYes) {
                viewModel.onConfirmShortenDurationClick()
            }
        }.show()
    }

    private fun showErrorDialog(message: String) {
        // A null listener means OK just dismisses the dialog; the user stays on the screen.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    private fun showSuccessDialog(e: DiscountViewModel.ShowSuccessDialog) {
        // The result is published before the dialog shows, so the parent gets the first advert id
        // and first discount even if the dialog is only dismissed.
        setFragmentResult(
            DISCOUNT_FRAGMENT,
            bundleOf(
                RESULT_ADVERT_ID to e.advertIds.firstOrNull(),
                RESULT_DISCOUNT to e.discounts?.firstOrNull()
            )
        )
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_discount_success,
            true,
        ).setupView(R.id.tvTitle, TextView::class.java) {
            it.text = e.title
        }.setupView(R.id.tvMessage, TextView::class.java) {
            it.text = e.body
        }.setupView(R.id.bApplyOther, MaterialButton::class.java) {
            it.visibility = if (e.showApplyOther) View.VISIBLE else View.GONE
        }.withOnCancelListener {
            back()
        }.withButtons(
            intArrayOf(
                R.id.ivClose,
                R.id.bOk,
                R.id.bApplyOther,
            )
        ) {
            when (it.id) {
                R.id.ivClose, R.id.bOk -> {
                    back()
                }
                R.id.bApplyOther -> {
                    // Sends the same bundle again with RESULT_APPLY_OTHER set to true, then goes
                    // back. The parent receives two results under one key.
                    setFragmentResult(
                        DISCOUNT_FRAGMENT,
                        bundleOf(
                            RESULT_ADVERT_ID to e.advertIds.firstOrNull(),
                            RESULT_DISCOUNT to e.discounts?.firstOrNull(),
                            RESULT_APPLY_OTHER to true,
                        )
                    )
                    back()
                }
            }
        }.show()
    }

}
