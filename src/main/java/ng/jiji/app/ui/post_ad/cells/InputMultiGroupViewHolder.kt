/*
 * Renders a repeatable group field of the ad form as a list of summary cards plus an add button,
 * and sends add and edit taps to the action listener. Each bind clears the card container and
 * rebuilds it from the item's value sets, giving each card the error map at the same index. A card
 * lists only the fields that have a readable value, and three known field names get an icon. Click
 * handlers read the holder's current item when tapped, not an item captured at bind time.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.databinding.ItemFieldGroupBinding
import ng.jiji.app.databinding.ItemFieldGroupItemBinding
import ng.jiji.app.databinding.ItemFieldMultiGroupBinding
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setTextRes

class InputMultiGroupViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.MultiGroup>(view) {

    private val binding: ItemFieldMultiGroupBinding = ItemFieldMultiGroupBinding.bind(view)

    init {
        // The listener is set once for the holder and looks up the bound item on each tap, so
        // nothing is sent while no item is bound.
        binding.vAdd.setOnClickListener {
            item?.let {
                listener.onAction(PostAdAction.AddGroupClicked(it))
            }
        }
    }

    override fun onBind(item: AdFormItem.MultiGroup) {
        binding.tvLabel.setTextRes(item.label)

        // Bound holders are reused, so old cards must be removed here or cards from an earlier
        // item would pile up.
        binding.llGroups.removeAllViews()
        binding.vAdd.isVisible = item.enabled
        // An exact name match picks a fixed label. Any other name gets "add", a space, then the
        // item's own label text.
        if (item.name == "attr_166_previous_work_experience") {
            binding.vAdd.setLabel(getString(R.string.add_work_place))
        } else {
            binding.vAdd.setLabel(getString(R.string.add) + " " + getString(item.label))
        }

        // Only a GroupErrors value yields per-card errors, and a Message error is shown in tvError
        // below. Cards past the end of the error list get null through getOrNull.
        val errors = (item.error as? FieldError.GroupErrors)?.errors

        val inflater = LayoutInflater.from(itemView.context)
        item.values?.forEachIndexed { idx, groupValues ->
            addGroupItemView(inflater, idx, groupValues, item.fields, errors?.getOrNull(idx))
        }
        // Null or empty values leave the container empty, so it is hidden.
        binding.llGroups.isVisible = binding.llGroups.childCount != 0

        if (item.error is FieldError.Message) {
            binding.tvError.text = item.error?.format(ctx)
            binding.tvError.isVisible = true
        } else {
            binding.tvError.isVisible = false
        }
    }

    private fun addGroupItemView(
        inflater: LayoutInflater,
        index: Int,
        itemValues: FormValues,
        fields: List<Field>,
        errors: Map<String, FieldError>?
    ) {
        val binding = ItemFieldGroupBinding.inflate(inflater, this.binding.llGroups, false).apply {
            // When no item is bound, the edit icon stays hidden.
            ivEdit.isVisible = item?.enabled ?: false

            // Each card captures its own index, so the edit action reports which value set was
            // tapped.
            vGroupItem.setOnClickListener {
                item?.let {
                    if (it.enabled) {
                        listener.onAction(PostAdAction.EditGroupClicked(
                            item = it,
                            index = index
                        ))
                    }
                }
            }

            // Fill in the details of the inner group item
            llDetails.removeAllViews()
            // Rows follow the order of fields. A field with no stored value, or with a null
            // readable value, gets no row, and stored values whose names are not in fields are
            // never shown.
            fields.mapNotNull { field ->
                itemValues.values[field.name]?.userReadableValue()?.let { value ->
                    field to value
                }
            }.forEach { (field, value) ->
                val innerItemBinding =
                    ItemFieldGroupItemBinding.inflate(inflater, llDetails, false)
                innerItemBinding.tvTitle.text = value
                when (field.name) {
                    "attr_1339_time_period" -> {
                        innerItemBinding.ivIcon.setImageResource(R.drawable.ic_calendar)
                        innerItemBinding.ivIcon.isVisible = true
                    }
                    "attr_167_company_name" -> {
                        innerItemBinding.ivIcon.setImageResource(R.drawable.ic_building)
                        innerItemBinding.ivIcon.isVisible = true
                    }
                    "attr_168_position" -> {
                        innerItemBinding.ivIcon.setImageResource(R.drawable.ic_person)
                        innerItemBinding.ivIcon.isVisible = true
                    }
                    else -> {
                        // isInvisible keeps the icon's layout space, while isVisible = false would
                        // remove it.
                        innerItemBinding.ivIcon.isInvisible = true
                    }
                }

                llDetails.addView(innerItemBinding.root)
            }

            // Show errors if any
            tvError.text = if (errors.isNullOrEmpty()) null else {
                // The count is the number of fields with errors in this group. For example, two
                // failing fields fill the template with 2.
                getString(R.string.post_ad_group_errors_tmpl, errors.size)
            }
            tvError.isVisible = tvError.text?.isNotEmpty() == true
        }
        // this.binding is the holder's binding, because the local binding shadows it. The card is
        // inflated unattached and added here.
        this.binding.llGroups.addView(binding.root)
    }
}
