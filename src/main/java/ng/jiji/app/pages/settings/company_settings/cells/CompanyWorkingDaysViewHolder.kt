/*
 * Shows seven day toggles, matched by position to item.days. onBind copies each flag into its
 * view's activated state, so days needs at least seven entries. A click flips that day's flag in
 * the item's own days, updates the view and reports the change with the item name, the index and
 * the whole days value.
 */
package ng.jiji.app.pages.settings.company_settings.cells

import android.view.View
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.WorkingDaysItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener

class CompanyWorkingDaysViewHolder(view: View, private val listener: OnActionListener) : ItemViewHolder<WorkingDaysItem>(view) {

    private val tvDays = listOf(
        view.findViewById<TextView>(R.id.tvDay1),
        view.findViewById(R.id.tvDay2),
        view.findViewById(R.id.tvDay3),
        view.findViewById(R.id.tvDay4),
        view.findViewById(R.id.tvDay5),
        view.findViewById(R.id.tvDay6),
        view.findViewById(R.id.tvDay7)
    )

    init {
        for (tvDay in tvDays) {
            tvDay.setOnClickListener {
                item?.let {
                    // The index comes from the view's position in tvDays, so it runs from 0 for
                    // tvDay1 to 6 for tvDay7.
                    val index = tvDays.indexOf(tvDay)
                    // Flips the entry inside it.days itself, so the bound item already holds the
                    // new value before the listener runs. For example, days[2] false becomes true,
                    // tvDay3 is activated, and DaysChanged(name, 2, days) is sent.
                    val days = it.days.apply {
                        this[index] = !this[index]
                    }
                    tvDay.isActivated = days[index]
                    listener.onAction(CompanySettingsAction.DaysChanged(it.name, index, days))
                }
            }
        }
    }

    override fun onBind(item: WorkingDaysItem) {
        tvDays.forEachIndexed { i, tvDay -> tvDay.isActivated = item.days[i] }
    }
}
