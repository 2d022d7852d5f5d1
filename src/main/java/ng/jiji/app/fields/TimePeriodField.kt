package ng.jiji.app.fields

import ng.jiji.app.common.entities.search.SearchTimePeriod
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.fields.fields.CustomItemSelectionPopupField
import ng.jiji.app.fields.fields.IValueHolder
import ng.jiji.app.views.fields.select.OnItemSelectedListener
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams

/**
 * The time period of an advert list ("last 24 hours" ...), chosen in a popup. Its value is the
 * chosen period's slug, sent as the period parameter.
 */
class TimePeriodField(
    attribute: IFieldParams,
    periods: List<SearchTimePeriod>,
    listener: OnItemSelectedListener<SearchTimePeriod>?,
    pickerDelegate: IFormFieldPickerDelegate?
) : CustomItemSelectionPopupField<SearchTimePeriod>(attribute, periods, listener, pickerDelegate), IValueHolder<String> {

    override fun getType(): FieldType = FieldType.INPUT_STRING

    override fun getTitle(item: SearchTimePeriod?): String? = item?.title

    override fun getDisplayableCount(item: SearchTimePeriod?): CharSequence = ""

    override fun getValue(): String? = currentItem?.slug

    /** Chooses the period with this slug; an unknown slug clears the choice. */
    override fun setValue(value: String?) {
        currentItem = items.firstOrNull { it.slug == value }
        showValue()
    }
}
