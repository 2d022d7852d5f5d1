/*
 * View click handler that only dismisses the dialog given at construction.
 */
package ng.jiji.app.ui.advert

import android.app.Dialog
import android.view.View

internal class PriceHistoryDismissListener(private val dialog:Dialog) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
    }

}
