/*
 * Shows a titled sub-list of form items that can be expanded or collapsed. The nested list uses a
 * PostAdItemsListAdapter that shares this holder's listener. A tap flips the item's expanded flag
 * and reports it as an action.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.databinding.ItemPostAdSubExpandableListBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.post_ad.PostAdItemsListAdapter
import ng.jiji.app.ui.util.ext.getString

class PostAdSubExpandableListViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.SubExpandableListAdFormsItem>(view) {

    private val binding = ItemPostAdSubExpandableListBinding.bind(view)

    init {
        with(binding) {
            vList.layoutManager = LinearLayoutManager(root.context)
            // The adapter is created once per holder, so each bind only swaps its list.
            vList.adapter = PostAdItemsListAdapter(listener)
        }
    }

    override fun onBind(item: AdFormItem.SubExpandableListAdFormsItem) {
        val adapter = binding.vList.adapter as? PostAdItemsListAdapter

        adapter?.submitList(item.items)
        binding.tvTitle.text = getString(item.title)
        binding.tvBtnText.text = getString(item.btnText)

        // Expanded shows the list and the collapse icon; collapsed hides the list and shows the
        // expand icon.
        binding.vList.visibility = if (item.expanded) View.VISIBLE else View.GONE
        binding.ivExpand.visibility = if (item.expanded) View.GONE else View.VISIBLE
        binding.ivCollapse.visibility = if (item.expanded) View.VISIBLE else View.GONE

        // The flag is flipped on the bound item and no view is updated here, so the shown state
        // changes only when the item is bound again.
        binding.flChangeState.setOnClickListener {
            item.expanded = !item.expanded
            listener.onAction(PostAdAction.SubListStateChanged(item.expanded, item))
        }
    }

}
