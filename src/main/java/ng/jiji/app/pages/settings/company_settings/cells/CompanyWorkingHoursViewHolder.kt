package ng.jiji.app.pages.settings.company_settings.cells

import android.view.View
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.WorkingHoursItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.views.edittext.MaterialEditText

/**
 * Shows a start and end working-hours pair with an optional error line. The fields are not typed
 * into here. A tap sends HoursClicked with the item name, both times and a flag that is true for
 * the start field and false for the end field. onBind writes each defined time as 12-hour text,
 * clears undefined ones, and either shows item.error formatted with the context or hides the error
 * line.
 */
class CompanyWorkingHoursViewHolder(view: View, private val listener: OnActionListener) : ItemViewHolder<WorkingHoursItem>(view) {

    private val metHoursStart = view.findViewById<MaterialEditText>(R.id.metHoursStart)
    private val metHoursEnd = view.findViewById<MaterialEditText>(R.id.metHoursEnd)
    private val tvError = view.findViewById<TextView>(R.id.tvError)

    /**
     * "hh" is the 12-hour clock and "aaa" is the AM/PM marker, which Locale.US keeps in English.
     * For example, hours 14 and minutes 5 give "02:05 PM".
     */
    private val dateFormat = SimpleDateFormat("hh:mm aaa", Locale.US)

    init {
        metHoursStart.useSimpleValidator()
        metHoursEnd.useSimpleValidator()
        metHoursStart.setOnClickListener {
            item?.let {
                listener.onAction(CompanySettingsAction.HoursClicked(it.name, it.from, it.to, true))
            }
        }
        metHoursEnd.setOnClickListener {
            item?.let {
                listener.onAction(CompanySettingsAction.HoursClicked(it.name, it.from, it.to, false))
            }
        }
    }

    override fun onBind(item: WorkingHoursItem) {
        // One calendar, holding the current date and time, serves both fields. Only the hour and
        // minute are overwritten, and the pattern prints nothing else, so any leftover seconds do
        // not show.
        val calendar = GregorianCalendar.getInstance()
        if (item.from.isUndefined) {
            metHoursStart.setText(null, false)
        } else {
            calendar[Calendar.HOUR_OF_DAY] = item.from.hours
            calendar[Calendar.MINUTE] = item.from.minutes
            metHoursStart.setText(dateFormat.format(calendar.timeInMillis), false)
        }

        if (item.to.isUndefined) {
            metHoursEnd.setText(null, false)
        } else {
            calendar[Calendar.HOUR_OF_DAY] = item.to.hours
            calendar[Calendar.MINUTE] = item.to.minutes
            metHoursEnd.setText(dateFormat.format(calendar.timeInMillis), false)
        }

        // When the error is present, its text is resolved with the view context at bind time, so
        // it follows the current resources.
        if (item.error == null) tvError.visibility = View.GONE
        else {
            tvError.text = item.error?.format(getCtx())
            tvError.visibility = View.VISIBLE
        }
    }
}
