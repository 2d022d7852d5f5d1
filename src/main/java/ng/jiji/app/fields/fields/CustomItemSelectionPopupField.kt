/*
 * Holds one chosen item for a popup selection view and renders it as text. setupView registers the
 * field as the view's delegate, and the view then reports choices through onItemSelected.
 * onItemSelected stores the item, redraws it through showValue and then tells the optional
 * listener. openPicker hands the field to the picker delegate. Subclasses provide getTitle and
 * getDisplayableCount, and getDisplayableTitle shows the checked item's title in bold.
 */
package ng.jiji.app.fields.fields

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.views.fields.SafeView
import ng.jiji.app.views.fields.select.OnItemSelectedListener
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectView
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.utils.texts.TextUtils

abstract class CustomItemSelectionPopupField<Item>(attribute: IFieldParams?,
                                                   var items: List<Item>,
                                                   private val listener: OnItemSelectedListener<Item>?,
                                                   private val pickerDelegate: IFormFieldPickerDelegate?)
    : BaseFormField<IPopupSelectView<Item>>(attribute), IPopupSelectionFieldDelegate<Item> {

    /**
     * The setter is protected, so outside code changes the selection only through onItemSelected
     * or clearValue.
     */
    open var currentItem: Item? = null
        protected set

    override fun setupView(view: IPopupSelectView<Item>?) {
        super.setupView(view)
        view?.setDelegate(this)
    }

    override fun showValue() {
        withView { it?.showValue(getTitle(currentItem)) }
    }

    override fun clearValue() {
        currentItem = null
        showValue()
    }

    override fun userReadableValue(): String {
        // A null item gives an empty string; for any other item getTitle must return non-null,
        // because the result is force-unwrapped.
        return if (currentItem == null) "" else getTitle(currentItem)!!
    }

    override fun openPicker() {
        pickerDelegate?.openFieldValuePicker(this)
    }

    override fun withView(task: SafeView.IViewTask<IPopupSelectView<Item>?>) {
        super.withView(task)
    }

    override fun onItemSelected(item: Item?) {
        currentItem = item
        // The field stores and redraws the item before the listener runs, so the listener already
        // sees the new currentItem and the updated view.
        showValue()
        listener?.onItemSelected(item)
    }

    open fun isItemDisabled(item: Item?): Boolean {
        return false
    }

    open fun getDisplayableTitle(item: Item?, isChecked: Boolean): CharSequence {
        return if (item == null) ""
        else if (isChecked) TextUtils.htmlFormat("<b>%s</b>", getTitle(item))
        else TextUtils.html(getTitle(item))
    }

    abstract fun getDisplayableCount(item: Item?): CharSequence

    open fun getDisplayableItems(): List<Item> {
        return items
    }

    abstract fun getTitle(item: Item?): String?

    override fun findFirstValidationError(): Nothing? {
        // This field never reports a validation error, whatever is selected.
        return null
    }
}
