/*
 * Converts an attribute-values API response into SelectValue rows for selection, marking popular
 * entries and placing them ahead of the full list so that no id appears twice.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.SelectValue

data class AttributeValuesResponse(
    @SerializedName("data")
    val data: List<Field.PossibleValue>,
    @SerializedName("popular_values")
    val popularValues: List<Field.PossibleValue>?
) {
    fun getAllValues(): List<SelectValue> {
        val popular = popularValues?.map {
            // The third argument marks the row as popular, and a null checked flag counts as
            // unchecked.
            SelectValue(it.id, Text(it.value), true, it.checked ?: false)
        }
        val all = data.map {
            SelectValue(it.id, Text(it.value), false, it.checked ?: false)
        }
        // Popular values come first, followed by the remaining values not already listed
        return if (!popular.isNullOrEmpty()) {
            val result = popular.toMutableList()
            val existentIds = popular.map { it.id }.toSet()
            // For example, popular [5] and data [5, 7] give [5 as popular, 7].
            result.addAll(all.filter { it.id !in existentIds })
            result
        } else {
            all
        }
    }
}
