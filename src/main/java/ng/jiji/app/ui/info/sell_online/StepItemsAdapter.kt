/*
 * Shows the sell-online steps in a RecyclerView. ListAdapter diffs each submitted list against the
 * previous one with DIFF, and each row binds a step's number, title and text.
 */
package ng.jiji.app.ui.info.sell_online

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel.StepItem

/**
 * The numbered steps of the sell-online page.
 */
class StepItemsAdapter : ListAdapter<StepItem, StepItemsAdapter.StepViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<StepItem>() {
            // A step is identified by its number, so two steps with the same number count as one
            // item when diffing.
            override fun areItemsTheSame(oldItem: StepItem, newItem: StepItem) = oldItem.number == newItem.number

            // Only the resource ids are compared. StepItem is a plain class without its own
            // equals, so comparing whole items would treat every new instance as changed.
            override fun areContentsTheSame(oldItem: StepItem, newItem: StepItem) =
                oldItem.titleRes == newItem.titleRes && oldItem.textRes == newItem.textRes
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder =
        StepViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sell_online_step, parent, false))

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class StepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val number: TextView = view.findViewById(R.id.tvNumber)
        private val title: TextView = view.findViewById(R.id.tvTitle)
        private val text: TextView = view.findViewById(R.id.tvText)

        fun bind(item: StepItem) {
            number.text = item.number.toString()
            // Passing a resource id to setText resolves the string at bind time.
            title.setText(item.titleRes)
            text.setText(item.textRes)
        }
    }
}
