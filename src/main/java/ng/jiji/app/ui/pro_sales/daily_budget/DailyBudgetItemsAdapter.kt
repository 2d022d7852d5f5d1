/*
 * Binds the daily budget rows: a header, one radio row per budget choice and a save button. Every
 * tap goes to the one OnClickListener. The checked radio always comes from each Option's selected
 * flag, so a tap only takes visible effect once a new list arrives.
 */
package ng.jiji.app.ui.pro_sales.daily_budget

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemDailyBudgetHeaderBinding
import ng.jiji.app.databinding.ItemDailyBudgetOptionBinding
import ng.jiji.app.databinding.ItemDailyBudgetSaveBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

class DailyBudgetItemsAdapter(private val onClickListener: OnClickListener) : ItemsListAdapter() {

    interface OnClickListener {
        fun onValueClick(value: Long)
        fun onSaveClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val v = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_daily_budget_header -> HeaderViewHolder(v)
            R.layout.item_daily_budget_option -> OptionViewHolder(v)
            R.layout.item_daily_budget_save -> SaveViewHolder(v)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class HeaderViewHolder(view: View) : ItemViewHolder<DailyBudgetItem.Header>(view) {
        private val binding = ItemDailyBudgetHeaderBinding.bind(view)

        override fun onBind(item: DailyBudgetItem.Header) {
            binding.tvTitle.text = item.title
            binding.tvBody.text = item.body
            // A null or empty note hides the line.
            binding.tvNote.isVisible = !item.note.isNullOrEmpty()
            binding.tvNote.text = item.note
        }
    }

    inner class OptionViewHolder(view: View) : ItemViewHolder<DailyBudgetItem.Option>(view) {
        private val binding = ItemDailyBudgetOptionBinding.bind(view)

        override fun onBind(item: DailyBudgetItem.Option) {
            binding.rbOption.text = item.title
            // The checked state is set from the item on every bind, so any toggle the radio made
            // by itself is replaced by the next list.
            binding.rbOption.isChecked = item.selected
            binding.tvRecommended.isVisible = !item.recommendedText.isNullOrEmpty()
            binding.tvRecommended.text = item.recommendedText
            // The radio and the whole row report the same value, so a tap anywhere on the row
            // chooses this option.
            binding.rbOption.setOnClick { onClickListener.onValueClick(item.value) }
            itemView.setOnClick { onClickListener.onValueClick(item.value) }
        }
    }

    inner class SaveViewHolder(view: View) : ItemViewHolder<DailyBudgetItem.Save>(view) {
        private val binding = ItemDailyBudgetSaveBinding.bind(view)

        override fun onBind(item: DailyBudgetItem.Save) {
            binding.bSave.text = item.title
            binding.bSave.setOnClick { onClickListener.onSaveClick() }
        }
    }
}
