package ng.jiji.app.api.model.response

/**
 * An advert attribute's value as the server sends it: a flag, a number, a text, a list of value
 * ids, or null (see AttrValueTypeAdapter).
 */
sealed class AttrValue {
    data class BoolValue(val value: Boolean) : AttrValue()
    data class IntValue(val value: Long) : AttrValue()
    data class StringValue(val value: String) : AttrValue()
    data class IdList(val valuesIds: List<Int>) : AttrValue()
    object NullValue : AttrValue()
}
