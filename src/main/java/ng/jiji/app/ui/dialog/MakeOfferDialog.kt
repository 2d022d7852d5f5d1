/*
 * Bottom sheet that collects a price offer. onCreate reads an optional suggested price and
 * optional bounds from the arguments. onViewCreated shows the range and checks the typed amount
 * when the button is tapped. A valid amount is sent back as a digit-only string fragment result,
 * and the sheet then dismisses. Any error on the input field is cleared as soon as the text
 * changes.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomMakeOfferBinding
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.formatPrice

/**
 * Asks for the price to offer. The offer must lie within ARG_MIN_PRICE..ARG_MAX_PRICE when they
 * are given; it is sent back under MAKE_OFFER_DIALOG as RESULT_BID (digits only).
 */
class MakeOfferDialog : BottomSheetDialogFragment() {

    companion object {
        const val MAKE_OFFER_DIALOG = "MAKE_OFFER_DIALOG"
        const val RESULT_BID = "RESULT_BID"

        const val ARG_PRICE = "ARG_PRICE"
        const val ARG_MIN_PRICE = "ARG_MIN_PRICE"
        const val ARG_MAX_PRICE = "ARG_MAX_PRICE"
    }

    private var price: Long? = null
    private var minPrice: Long? = null
    private var maxPrice: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast turns a missing value, or one stored as another type such as an Int, into
        // null; a null bound is not enforced and a null price leaves the default hint.
        price = arguments?.get(ARG_PRICE) as? Long
        minPrice = arguments?.get(ARG_MIN_PRICE) as? Long
        maxPrice = arguments?.get(ARG_MAX_PRICE) as? Long
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_make_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currency = getString(R.string.currency_symbol)
        with(DialogBottomMakeOfferBinding.bind(view)) {
            tvTitle.setText(R.string.make_offer)
            ivClose.setOnClick { dismiss() }
            // The range line is visible only when both bounds are known, though its text is always
            // filled, with an empty string for a missing bound.
            tvPriceRange.visibility = if (minPrice != null && maxPrice != null) View.VISIBLE else View.GONE
            tvPriceRange.text = getString(
                R.string.advert_make_offer_range,
                minPrice?.formatPrice(currency).orEmpty(),
                maxPrice?.formatPrice(currency).orEmpty(),
            )
            tilPrice.hint = price?.formatPrice(currency) ?: getString(R.string.advert_make_offer_your_price)
            etPrice.doAfterTextChanged { tilPrice.error = null }
            bMakeOffer.setOnClick {
                // Non-digits are dropped before parsing, so "1,500" becomes "1500"; that stripped
                // string, not the parsed number, is what gets sent.
                val bid = etPrice.text?.toString()?.filter { it.isDigit() }.orEmpty()
                val error = validate(bid.toLongOrNull())
                if (error != null) {
                    // Every error string is formatted with both bounds, whether or not its text
                    // uses them.
                    tilPrice.error = getString(error, minPrice?.formatPrice(currency).orEmpty(), maxPrice?.formatPrice(currency).orEmpty())
                } else {
                    setFragmentResult(MAKE_OFFER_DIALOG, bundleOf(RESULT_BID to bid))
                    dismiss()
                }
            }
        }
    }

    /**
     * The error text for the offered price, or null when it can be sent.
     */
    private fun validate(bid: Long?): Int? = when {
        // Checks run in order: input with no digits, only zeros or too many digits for a Long asks
        // for a price; then the minimum, then the maximum. With 1000..5000, 500 is too low and
        // 6000 too high.
        bid == null || bid <= 0 -> R.string.advert_make_offer_enter_price
        minPrice?.let { bid < it } == true -> R.string.advert_make_offer_too_low
        maxPrice?.let { bid > it } == true -> R.string.advert_make_offer_too_high
        else -> null
    }
}
