/*
 * Supplies the start-date options of a discount to the DiscountChoicesDialog base through three
 * overrides: choices reads them from a parcelable argument, isSelected compares a value with a
 * long argument, and onChosen publishes the picked value as a fragment result. The caller puts
 * both arguments in before showing and listens under DISCOUNT_START_DATE_DIALOG.
 */
package ng.jiji.app.ui.dialog

import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileInfoResponse

/**
 * The start of a discount (ARG_START_DATE's choices, ARG_SELECTED checked), answered under
 * DISCOUNT_START_DATE_DIALOG as RESULT_START_DATE.
 */
class DiscountStartDateDialog : DiscountChoicesDialog<Long>() {

    companion object {
        const val DISCOUNT_START_DATE_DIALOG = "DISCOUNT_START_DATE_DIALOG"
        const val RESULT_START_DATE = "RESULT_START_DATE"
        const val ARG_START_DATE = "ARG_START_DATE"
        const val ARG_SELECTED = "ARG_SELECTED"
    }

    override val titleResId: Int get() = R.string.start_date

    override fun choices(): List<Pair<Long, String>> {
        // The typed getParcelable overload exists only from API 33; older versions need the
        // deprecated untyped call.
        val startDate = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(ARG_START_DATE, ProfileInfoResponse.AdvertDiscountInfo.StartDate::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_START_DATE)
        }
        // Each option pairs its value with its title; a missing argument or a null values list
        // gives no options.
        return startDate?.values.orEmpty().map { it.value to it.title }
    }

    /**
     * getLong returns 0 when ARG_SELECTED is absent, so without it only an option whose value is 0
     * is checked.
     */
    override fun isSelected(value: Long): Boolean = arguments?.getLong(ARG_SELECTED) == value

    override fun onChosen(value: Long) {
        setFragmentResult(DISCOUNT_START_DATE_DIALOG, bundleOf(RESULT_START_DATE to value))
    }
}
