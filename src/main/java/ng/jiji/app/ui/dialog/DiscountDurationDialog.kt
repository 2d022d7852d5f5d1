/*
 * Supplies the duration sheet's rows from a Duration parcel in the arguments and checks the row
 * matching an int argument. It sends the chosen value back through the parent fragment manager's
 * result.
 */
package ng.jiji.app.ui.dialog

import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileInfoResponse

/**
 * The length of a discount (ARG_DURATION's choices, ARG_SELECTED checked), answered under
 * DISCOUNT_DURATION_DIALOG as RESULT_DURATION.
 */
class DiscountDurationDialog : DiscountChoicesDialog<Int>() {

    companion object {
        const val DISCOUNT_DURATION_DIALOG = "DISCOUNT_DURATION_DIALOG"
        const val RESULT_DURATION = "RESULT_DURATION"
        const val ARG_DURATION = "ARG_DURATION"
        const val ARG_SELECTED = "ARG_SELECTED"
    }

    override val titleResId: Int get() = R.string.advert_discount_duration

    override fun choices(): List<Pair<Int, String>> {
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped one.
        val duration = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(ARG_DURATION, ProfileInfoResponse.AdvertDiscountInfo.Duration::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_DURATION)
        }
        // A missing argument gives an empty list, so the sheet has no rows.
        return duration?.values.orEmpty().map { it.value to it.title }
    }

    /**
     * Bundle.getInt returns 0 when ARG_SELECTED is absent. A choice whose value is 0 would then
     * show as checked.
     */
    override fun isSelected(value: Int): Boolean = arguments?.getInt(ARG_SELECTED) == value

    override fun onChosen(value: Int) {
        // The receiver reads the int under RESULT_DURATION.
        setFragmentResult(DISCOUNT_DURATION_DIALOG, bundleOf(RESULT_DURATION to value))
    }
}
