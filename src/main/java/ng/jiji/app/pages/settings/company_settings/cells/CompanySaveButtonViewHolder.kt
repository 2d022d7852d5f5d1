/*
 * Shows the save button of the company settings list. Every click sends
 * CompanySettingsAction.SaveClicked with no item data, and each bind only sets whether the button
 * is enabled from the item's enabled flag.
 */
package ng.jiji.app.pages.settings.company_settings.cells

import android.view.View
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.SaveSettingsButtonItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener

class CompanySaveButtonViewHolder(view: View, listener: OnActionListener) : ItemViewHolder<SaveSettingsButtonItem>(view) {
    val button: TextView = view.findViewById(R.id.bSave)

    init {
        // The listener is set once, when the holder is created, so the same action is sent
        // whatever item is bound later.
        button.setOnClickListener { listener.onAction(CompanySettingsAction.SaveClicked) }
    }

    override fun onBind(item: SaveSettingsButtonItem) {
        button.isEnabled = item.enabled
    }
}
