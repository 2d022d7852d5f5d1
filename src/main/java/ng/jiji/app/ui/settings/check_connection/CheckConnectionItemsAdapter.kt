/*
 * Shows a list for a connection check screen: a title row, one row per test with a status
 * indicator, and a start button. onCreateViewHolder treats each view type as a layout resource id,
 * inflates it and picks the matching holder. Each holder then fills its views from its item in
 * onBind. Taps on the start button reach the outer listener only as the shared OnStartClick
 * action.
 */
package ng.jiji.app.ui.settings.check_connection

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemCheckConnectionStartBinding
import ng.jiji.app.databinding.ItemCheckConnectionTestBinding
import ng.jiji.app.databinding.ItemCheckConnectionTitleBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick

class CheckConnectionItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    /**
     * A singleton, so the listener can recognise the start tap by identity; it carries no item
     * data.
     */
    object OnStartClick : Action

    inner class TitleViewHolder(itemView: View) :
        ItemViewHolder<CheckConnectionItem.Title>(itemView) {

        private val binding = ItemCheckConnectionTitleBinding.bind(itemView)

        /**
         * Nothing is bound, so every Title row shows whatever the inflated layout contains.
         */
        override fun onBind(item: CheckConnectionItem.Title) {
        }
    }

    inner class TestViewHolder(itemView: View) :
        ItemViewHolder<CheckConnectionItem.Test>(itemView) {

        private val binding = ItemCheckConnectionTestBinding.bind(itemView)

        override fun onBind(item: CheckConnectionItem.Test) {
            binding.ivIcon.setImageResource(item.iconResId)
            binding.tvTitle.text = getString(item.titleResId)

            // state 1: in progress, 2: success, 3: failure
            binding.pbProgress.visibility =
                if (item.state == 1)
                    View.VISIBLE
                else
                    View.GONE

            // Each indicator checks the state on its own, so states 1, 2 and 3 show exactly one of
            // them, while any other value, for example 0, hides all three.
            binding.ivFail.visibility =
                if (item.state == 3)
                    View.VISIBLE
                else
                    View.GONE

            binding.ivSuccess.visibility =
                if (item.state == 2)
                    View.VISIBLE
                else
                    View.GONE
        }
    }

    inner class StartViewHolder(itemView: View) :
        ItemViewHolder<CheckConnectionItem.Start>(itemView) {

        private val binding = ItemCheckConnectionStartBinding.bind(itemView)

        /**
         * The click handler is set once when the holder is created rather than on each bind, so a
         * recycled holder does not register it again.
         */
        init {
            binding.bStart.setOnClick { listener.onAction(OnStartClick) }
        }

        override fun onBind(item: CheckConnectionItem.Start) {
            binding.bStart.text = getString(item.resId)
            binding.bStart.setEnable(item.enable)
        }
    }

    /**
     * The view type doubles as the layout to inflate; any other id is left to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_check_connection_title -> TitleViewHolder(view)
            R.layout.item_check_connection_test -> TestViewHolder(view)
            R.layout.item_check_connection_start -> StartViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
