/*
 * Describes one editable text field with an optional label, status, length pair and validator,
 * drawn with the item_field_text_status layout.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.Validator

data class ModeratedStringItem(
    override val name: String,
    val label: Text?,
    var text: String? = null,
    val status: String? = null,
    val length: Pair<Int, Int>? = null,
    val validator: Validator<String>? = null,
    override var error: FieldError? = null
): FieldItem {
    /**
     * enabled is declared in the body, so it is left out of the generated equals, hashCode and
     * copy and is always true.
     */
    override val enabled: Boolean = true
    override val type: Int get() = R.layout.item_field_text_status
}
