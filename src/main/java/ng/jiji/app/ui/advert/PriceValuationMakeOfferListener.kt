/*
 * Click handler that reports a make-offer click tagged "price_valuation" to the view model, then
 * dismisses the dialog.
 */
package ng.jiji.app.ui.advert

import android.app.Dialog
import android.view.View

internal class PriceValuationMakeOfferListener(
    private val fragment: AdvertFragment,
    private val dialog:Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.viewModel.onMakeOfferClick("price_valuation")
        dialog.dismiss()
    }

}
