/*
 * Models one field value that can be built from a JSON array, a JSON object, another IFieldValue
 * or Gson via the serialized names, and written back by toJSON with the Param keys. The nullable
 * rawId and adsCount back the id and count properties, which fall back to a name hash and -1.
 * fromJson picks a constructor by the runtime type of its input.
 */
package ng.jiji.bl_entities.fields

import com.google.gson.annotations.SerializedName
import ng.jiji.utils.json.JSON
import org.json.JSONArray
import org.json.JSONObject

data class FieldValue(
    @SerializedName("id")
    var rawId: Int? = null,
    @SerializedName("value")
    override val name: String,
    @SerializedName("title")
    override val rawTitle: String?,
    @SerializedName("unit")
    override var unit: String?,
    @SerializedName("checked")
    override val isChecked: Boolean,
    @SerializedName("count")
    var adsCount: Int? = null,
    @SerializedName("is_popular")
    override var isPopular: Boolean

) : IFieldValue {

    /**
     * These constructors pass -1 as the count, so hasCount stays false unless a real count is
     * supplied.
     */
    constructor(id: Int, name: String, title: String?) : this(id, name, title, null, false, -1, false)
    constructor(id: Int, name: String, title: String?, isChecked: Boolean) : this(id, name, title, null, isChecked, -1, false)
    constructor(id: Int, name: String, title: String?, count: Int, isPopular: Boolean) : this(id, name, title, null, false, count, isPopular)
    constructor(id: Int, name: String, title: String?, unit: String?, count: Int, isPopular: Boolean) : this(id, name, title, unit, false, count, isPopular)

    /**
     * When rawId is null, the id comes from the name's hash, so equal names share an id.
     */
    override val id: Int
        get() = rawId ?: name.hashCode()

    override val count: Int
        get() = adsCount ?: -1

    /**
     * Reads [id, name, count?], with index 1 serving as both name and title. For example,
     * [5,"Red",12] gives id 5 and count 12, while [5,"Red"] gives count -1.
     */
    constructor(data: JSONArray) : this(
        data.optInt(0),
        data.optString(1),
        data.optString(1),
        null,
        false,
        if (data.length() > 2) data.optInt(2, -1) else -1,
        false
    )

    /**
     * Missing keys fall back to dummyId for the id, to the value for the title, and to -1 or false
     * for the count and flags, so rawId is never null on this path.
     */
    constructor(data: JSONObject, dummyId: Int) : this(
        data.optInt(Param.ID, dummyId),
        data.optString(Param.VALUE),
        JSON.optString(data, Param.TITLE, data.optString(Param.VALUE)),
        JSON.optString(data, Param.UNIT),
        data.optBoolean(Param.CHECKED, false),
        data.optInt(Param.COUNT, -1),
        data.optBoolean(Param.IS_POPULAR, false)
    )

    constructor(data: JSONObject) : this(data, 0)
    constructor(other: IFieldValue) : this(other.id, other.name, other.title ?: other.name, other.unit, other.isChecked, other.count, other.isPopular)

    /**
     * Omits checked and is_popular when they are false and count when it is negative, so reading
     * the result back through the JSONObject constructor restores the same defaults; putOpt leaves
     * out a null title or unit.
     */
    fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.putOpt(Param.ID, id)
            json.putOpt(Param.VALUE, name)
            json.putOpt(Param.TITLE, title)
            json.putOpt(Param.UNIT, unit)
            if (isChecked)
                json.putOpt(Param.CHECKED, isChecked)
            if (count >= 0)
                json.putOpt(Param.COUNT, count)

            if (isPopular)
                json.put(Param.IS_POPULAR, isPopular)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    override fun hasCount() = count >= 0

    fun setAdsCount(count: Int) {
        adsCount = count
    }

    companion object {
        @Suppress("ComplexMethod")
        fun fromJson(obj: Any?): FieldValue {
            // Null or unsupported input yields a placeholder with id 0 and an empty name instead
            // of throwing.
            return when (obj) {
                is JSONArray  -> FieldValue(obj)
                is JSONObject -> FieldValue(obj)
                is IFieldValue -> FieldValue(obj)
                else          -> FieldValue(0, "", null, null, false, -1, false)
            }
        }
    }

    object Param {
        const val ID = "id"
        const val VALUE = "value"
        const val TITLE = "title"
        const val UNIT = "unit"
        const val CHECKED = "checked"
        const val COUNT = "count"
        const val IS_POPULAR = "is_popular"
    }
}
