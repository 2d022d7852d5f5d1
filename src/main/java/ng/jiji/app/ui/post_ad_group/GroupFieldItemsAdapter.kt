/*
 * Extends the field list adapter with one extra row, the save and delete buttons. Their clicks go
 * as GroupAction values to the same OnActionListener the field rows use, and the save button
 * follows the enabled flag of the ActionButtons item. Every other view type is created by the base
 * adapter.
 */
package ng.jiji.app.ui.post_ad_group

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdGroupActionButtonsBinding
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick

class GroupFieldItemsAdapter(
    private val listener: OnActionListener
) : FieldsItemsListAdapter(listener) {

    /**
     * Holds the most recently created buttons holder. It is replaced each time the buttons layout
     * is inflated.
     */
    var buttonsViewHolder: ButtonsViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return when (viewType) {
            // The layout resource id doubles as the view type of the buttons row.
            R.layout.item_post_ad_group_action_buttons -> {
                ButtonsViewHolder(
                    parent.inflateAsChild(viewType),
                    listener
                ).also {
                    buttonsViewHolder = it
                }
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class ButtonsViewHolder(
        view: View,
        private val listener: OnActionListener
    ) : ItemViewHolder<GroupFieldEditorItem.ActionButtons>(view) {
        private val binding = ItemPostAdGroupActionButtonsBinding.bind(view)

        /**
         * Click handlers are attached once per holder. Rebinding only updates whether save is
         * enabled.
         */
        init {
            binding.bSave.setOnClick { listener.onAction(GroupAction.SaveGroupClicked) }
            binding.bDelete.setOnClick { listener.onAction(GroupAction.DeleteGroupClicked) }
        }

        override fun onBind(item: GroupFieldEditorItem.ActionButtons) {
            binding.bSave.setEnable(item.saveButtonEnabled)
        }
    }
}
