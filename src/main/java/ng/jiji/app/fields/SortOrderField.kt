package ng.jiji.app.fields

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.fields.fields.CustomItemSelectionPopupField
import ng.jiji.app.fields.fields.IValueHolder
import ng.jiji.app.views.fields.select.OnItemSelectedListener
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.filters.SortOrder

/**
 * The sort order of an advert list, chosen in a popup. Its value is the chosen order's slug, sent
 * as the sort parameter.
 */
class SortOrderField(
    attribute: IFieldParams,
    orders: List<SortOrder>,
    listener: OnItemSelectedListener<SortOrder>?,
    pickerDelegate: IFormFieldPickerDelegate?
) : CustomItemSelectionPopupField<SortOrder>(attribute, orders, listener, pickerDelegate), IValueHolder<String> {

    override fun getType(): FieldType = FieldType.INPUT_STRING

    override fun getTitle(item: SortOrder?): String? = item?.title

    override fun getDisplayableCount(item: SortOrder?): CharSequence = ""

    override fun getValue(): String? = currentItem?.slug

    /** Chooses the order with this slug; an unknown slug clears the choice. */
    override fun setValue(value: String?) {
        currentItem = items.firstOrNull { it.slug == value }
        showValue()
    }
}
