/*
 * Click handler that calls the view model's onShowAdsClick, then dismisses its dialog.
 */
package ng.jiji.app.ui.advert

import android.app.Dialog
import android.view.View

internal class PriceValuationShowAdsListener(
    private val fragment: AdvertFragment,
    private val dialog:Dialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.viewModel.onShowAdsClick()
        dialog.dismiss()
    }

}
