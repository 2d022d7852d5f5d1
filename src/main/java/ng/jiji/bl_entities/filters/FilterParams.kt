/*
 * FilterParams describes one search filter: its attribute identity, labels, value options, range
 * bounds and the user's current selection, and it answers the IFieldParams getters from those
 * fields. The nested Converter builds an instance from a JSON object, trying fallback keys (the
 * OLD_ constants and attr_slug) when the primary key is absent. toJSON writes back only the
 * primary keys, so its output parses into the same fields. fromJSON and toJSON each delegate to a
 * fresh Converter. Within parse, popular values are collected before value lists so that each
 * FieldValue can be flagged as popular, and the unit is both appended to the label and passed into
 * every FieldValue.
 */
package ng.jiji.bl_entities.filters

import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.IFilterRange
import ng.jiji.bl_entities.fields.IValidator
import ng.jiji.bl_entities.fields.PrefillOptionValue
import ng.jiji.utils.interfaces.IJSONConverter
import ng.jiji.utils.json.JSON
import org.json.JSONArray
import org.json.JSONObject

/**
 * Most properties are private vars that only the Converter and a few setters assign; equals and
 * hashCode are written out by hand over all 18 constructor properties.
 */
data class FilterParams(

        private var attrId: Int = 0,

        private var attrName: String? = null,

        private var attrParentId: Int = 0,
        private var parentSlug: String? = null,

        private var attrSlug: String? = null,


        private var attrType: String? = null,

        private var filterName: String? = null,

        private var filterPlaceholder: String? = null,

        private var filterType: String? = null,

        var isForHeader: Boolean = false,

        var value: Any? = null,

        private var visualType: String? = null,

        private var values: MutableList<FieldValue>? = null,


        private var filterData: JSONObject? = null,
        var selectedValues: MutableList<FieldValue>? = null,

        var prefillOptions: MutableList<PrefillOptionValue>? = null,
        var min: IFilterRange? = null,
        var max: IFilterRange? = null

) : IFieldParams {

    /**
     * Takes selectedValues before filterData, the reverse of the primary constructor's order, and
     * forwards them to their proper slots; prefillOptions, min and max are left null.
     */
    constructor(
            attrId: Int,
            attrName: String?,
            attrParentId: Int,
            parentSlug: String?,
            attrSlug: String?,
            attrType: String?,
            filterName: String?,
            filterPlaceholder: String?,
            filterType: String?,
            forHeader: Boolean,
            value: Any?,
            visualType: String?,
            values: MutableList<FieldValue>?,
            selectedValues: MutableList<FieldValue>?,
            filterData: JSONObject?
    ) : this(attrId, attrName, attrParentId, parentSlug, attrSlug, attrType, filterName, filterPlaceholder,
            filterType, forHeader, value, visualType, values, filterData, selectedValues, null, null, null)

    companion object {
        fun fromJSON(data: JSONObject): FilterParams {
            return Converter().parse(data)
        }
    }

    override fun toJSON(): JSONObject {
        return Converter().toJSON(this)
    }

    /**
     * A null list is reported as empty, so callers cannot tell "no values key" from "empty array".
     */
    override fun getValueList(): List<IFieldValue> = values ?: emptyList()

    /**
     * Returns this same instance and ignores nameFormat, so any change made through the result
     * also changes the original.
     */
    override fun cloneWithName(nameFormat: String): IFieldParams {
        return this
    }

    /**
     * Checks the same properties in the same order as hashCode, so objects that compare equal also
     * hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterParams) return false

        if (attrId != other.attrId) return false
        if (attrName != other.attrName) return false
        if (attrParentId != other.attrParentId) return false
        if (parentSlug != other.parentSlug) return false
        if (attrSlug != other.attrSlug) return false
        if (attrType != other.attrType) return false
        if (filterName != other.filterName) return false
        if (filterPlaceholder != other.filterPlaceholder) return false
        if (filterType != other.filterType) return false
        if (isForHeader != other.isForHeader) return false
        if (value != other.value) return false
        if (visualType != other.visualType) return false
        if (values != other.values) return false
        if (filterData != other.filterData) return false
        if (selectedValues != other.selectedValues) return false
        if (prefillOptions != other.prefillOptions) return false
        if (min != other.min) return false
        if (max != other.max) return false

        return true
    }

    /**
     * Each getter maps a nullable field to a non-null String by substituting "", and getName and
     * getIcon both return filterName.
     */
    override fun getDataType(): String = filterType?:""

    override fun getFootnoteList(): MutableList<String>? = null

    override fun getIcon(): String = filterName?:""

    override fun getId(): Int = attrId

    override fun getInputType(): String = visualType?:""

    override fun getName(): String = filterName?:""

    override fun getParentId(): Int = attrParentId
    override fun getParentSlug(): String? = parentSlug

    override fun getPlaceholder(): String = filterPlaceholder?:""

    override fun getTitle(): String = attrName?:""

    override fun getUnit(): String?  = null

    override fun getUrl(): String? = null

    override fun getValidationList(): MutableList<IValidator>? = null

    /**
     * Standard 31-multiplier fold where a null property contributes 0, e.g. attrId 5 with a null
     * attrName gives 31*5+0 = 155 after two steps.
     */
    override fun hashCode(): Int {
        var result = attrId
        result = 31 * result + (attrName?.hashCode() ?: 0)
        result = 31 * result + attrParentId
        result = 31 * result + (parentSlug?.hashCode() ?: 0)
        result = 31 * result + (attrSlug?.hashCode() ?: 0)
        result = 31 * result + (attrType?.hashCode() ?: 0)
        result = 31 * result + (filterName?.hashCode() ?: 0)
        result = 31 * result + (filterPlaceholder?.hashCode() ?: 0)
        result = 31 * result + (filterType?.hashCode() ?: 0)
        result = 31 * result + isForHeader.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (visualType?.hashCode() ?: 0)
        result = 31 * result + (values?.hashCode() ?: 0)
        result = 31 * result + (filterData?.hashCode() ?: 0)
        result = 31 * result + (selectedValues?.hashCode() ?: 0)
        result = 31 * result + (prefillOptions?.hashCode()?:0)
        result = 31 * result + (min?.hashCode()?:0)
        result = 31 * result + (max?.hashCode()?:0)
        return result
    }

    override fun isReadOnly(): Boolean = false

    /**
     * attrId feeds equals and hashCode, so changing it on an object already held in a hash-based
     * collection leaves it under its old bucket.
     */
    override fun setId(id: Int) {
        this.attrId = id
    }

    fun setVisualType(visualType: String?) {
        this.visualType = visualType
    }

    override fun setParamsFromAttribute(attribute: IFieldParams) {

    }

    class Converter : IJSONConverter<FilterParams> {
        override fun parse(data: JSONObject): FilterParams {
            // Starts from all-default properties; every later branch assigns its field explicitly,
            // including null when a key is absent.
            val p = FilterParams()

            // Read once here and reused for the label suffix and for every FieldValue built below.
            val unit = JSON.optString(data, Param.UNIT)

            // label
            var attrName = JSON.optString(data, Param.LABEL)
            if (attrName == null)
                attrName = JSON.optString(data, Param.OLD_LABEL)

            // Appends the unit only when the label does not already end with it, e.g. label
            // "Mileage" with unit "km" becomes "Mileage, km", while "Mileage, km" stays unchanged;
            // with no unit the label is kept as read.
            if (unit != null &&
                    attrName != null &&
                    !attrName.endsWith(unit))
                p.attrName = attrName + ", " + unit
            else
                p.attrName = attrName

            // slug
            var filterName = JSON.optString(data, Param.SLUG)
            // Falls back from slug to filter_name and then to attr_slug, so filterName may still
            // end up null.
            if (filterName == null) {
                filterName = JSON.optString(data, Param.OLD_SLUG)
                if (filterName == null)
                    filterName = JSON.optString(data, Param.ATTR_SLUG)
            }
            p.filterName = filterName

            // id
            p.attrId = data.optInt(Param.ATTR_ID, -1)
            // A missing attr_id is replaced by the slug's hash; a null slug hashes to 0 through
            // Kotlin's nullable hashCode, so the id becomes 0.
            if (p.attrId == -1) {
                p.attrId = filterName.hashCode()
            }

            // parentSlug
            p.parentSlug = JSON.optString(data, Param.PARENT_SLUG)
            if (p.parentSlug == null) {
                p.parentSlug = JSON.optString(data, Param.OLD_ATTR_PARENT_NAME)
            }

            // The parent id falls back to the parent slug's hash, and it stays -1 when neither key
            // is present.
            p.attrParentId = data.optInt(Param.ATTR_PARENT_ID, -1)
            if (p.attrParentId == -1) {
                if (p.parentSlug != null)
                    p.attrParentId = p.parentSlug.hashCode()
            }

            // slug
            p.attrSlug = JSON.optString(data, Param.ATTR_SLUG)
            p.attrType = JSON.optString(data, Param.ATTR_TYPE)

            p.filterPlaceholder = JSON.optString(data, Param.FILTER_PLACEHOLDER)
            p.filterType = JSON.optString(data, Param.FILTER_TYPE)

            // A missing for_header reads as false.
            p.isForHeader = data.optBoolean(Param.FOR_HEADER, false)

            // Stores the raw object, which may be a scalar or an array; an array under this same
            // key is also parsed into selectedValues below.
            p.value = data.opt(Param.VALUE)
            p.visualType = JSON.optString(data, Param.VISUAL_TYPE)

            // attr data

            p.filterData = data.optJSONObject(Param.FILTER_DATA)

            // Each bound is built only when filter_data contains that sub-object; optLong yields 0
            // when "default" is missing, and the name may be null.
            if (p.filterData != null) {

                p.filterData!!.optJSONObject(Param.FILTER_DATA_MIN)?.let{
                    val name = JSON.optString(it, Param.FILTER_DATA_FIELD_NAME)
                    val value = it.optLong(Param.FILTER_DATA_FIELD_DEFAULT)
                    p.min = FilterRange(name, value)
                }

                p.filterData!!.optJSONObject(Param.FILTER_DATA_MAX)?.let{
                    val name = JSON.optString(it, Param.FILTER_DATA_FIELD_NAME)
                    val value = it.optLong(Param.FILTER_DATA_FIELD_DEFAULT)
                    p.max = FilterRange(name, value)
                }
            }

            // filter values

            // popular values (must be parsed before values)
            val popularValues: HashSet<String>? = data.optJSONArray(Param.POPULAR_VALUES)?.let {
                // The loop direction has no effect on the set, and entries without a value string
                // are skipped.
                HashSet<String>(it.length())
                        .also { h ->
                            for (i in it.length() - 1 downTo 0) {
                                val value = it.optJSONObject(i)
                                        .let { v -> JSON.optString(v, Param.VALUE) }
                                if (value != null)
                                    h.add(value)
                            }
                        }
            }

            // values
            val valuesJson = data.optJSONArray(Param.VALUES) ?: data.optJSONArray(Param.OLD_VALUES)
            if (valuesJson == null)
                p.values = null
            else {
                p.values = ArrayList()
                for (i in 0 until valuesJson.length()) {
                    valuesJson.optJSONObject(i).let {
                        // Missing ids fall back to the 1-based position, e.g. the third entry gets
                        // 3, and a missing count becomes -1; every entry must carry a value
                        // string, since the !! operator throws on null.
                        val id = it.optInt("id", i + 1)
                        val value = JSON.optString(it, Param.VALUE)
                        val type = JSON.optString(it, "title")
                        val count = it.optInt("count", -1)
                        // Flagged popular only when the entry's value string appears among the
                        // popular_values entries.
                        p.values?.add(FieldValue(id, value!!, type, unit, count, (popularValues != null && popularValues.contains(value))))
                    }
                }
            }

            // selected values
            val selectedValues = data.optJSONArray(Param.VALUE)
            // Parsed only when "value" holds an array; a scalar value leaves selectedValues null
            // while p.value keeps the scalar.
            if (selectedValues == null)
                p.selectedValues = null
            else {
                p.selectedValues = ArrayList()
                for (i in 0 until selectedValues.length()) {
                    selectedValues.optJSONObject(i).let {
                        val id = it.optInt("id", i + 1)
                        val value = JSON.optString(it, Param.VALUE)
                        val type = JSON.optString(it, "title")
                        val count = it.optInt("count", -1)
                        p.selectedValues?.add(FieldValue(id, value!!, type, unit, count, (popularValues != null && popularValues.contains(value))))
                    }
                }
            }

            // prefill options
            val prefillOptions = data.optJSONArray(Param.PREFILL_OPTIONS)
            if (prefillOptions == null)
                p.prefillOptions = null
            else {
                p.prefillOptions = ArrayList()
                for (i in 0 until prefillOptions.length()) {
                    prefillOptions.optJSONObject(i).let {
                        val label = JSON.optString(it, Param.LABEL)
                        // optInt gives 0 for any missing from, to or item_count.
                        val from = it.optInt("from")
                        val to = it.optInt("to")
                        val itemsCount = it.optInt("item_count")
                        p.prefillOptions?.add(PrefillOptionValue(label, from, to, itemsCount))
                    }
                }
            }

            return p
        }

        override fun toJSON(filter: FilterParams): JSONObject {
            val json = JSONObject()

            // Any exception is printed and the partly filled object is returned, so output can
            // lack later keys.
            try {
                // id
                json.put(Param.ATTR_ID, filter.attrId)

                // attr name
                json.putOpt(Param.LABEL, filter.attrName)

                // filter name
                json.putOpt(Param.SLUG, filter.filterName)

                // Only positive parent ids are written, so a -1 or a negative slug hash is
                // dropped, and parse derives the hash again from parent_slug when it is present.
                if (filter.attrParentId > 0)
                    json.put(Param.ATTR_PARENT_ID, filter.attrParentId)

                // Written under parent_slug, never under the fallback attr_parent_name key.
                if (filter.parentSlug != null) {
                    json.put(Param.PARENT_SLUG, filter.parentSlug)
                }

                // slug
                json.putOpt(Param.ATTR_SLUG, filter.attrSlug)
                json.putOpt(Param.ATTR_TYPE, filter.attrType)

                json.putOpt(Param.SLUG, filter.filterName)

                json.putOpt(Param.FILTER_PLACEHOLDER, filter.filterPlaceholder)
                json.putOpt(Param.FILTER_TYPE, filter.filterType)

                json.put(Param.FOR_HEADER, filter.isForHeader)
                json.putOpt(Param.VISUAL_TYPE, filter.visualType)

                // putOpt skips null, so a missing filter_data is simply absent rather than written
                // as JSON null.
                json.putOpt(Param.FILTER_DATA, filter.filterData)

                // values
                if (filter.values != null) {
                    // Written under possible_values, the key parse checks first.
                    JSONArray().let {
                        filter.values!!.forEach { v_ ->
                            it.put(v_.toJSON())
                        }
                        json.put(Param.VALUES, it)
                    }
                }

                // A selection list takes precedence over the raw value under the same "value" key;
                // otherwise the raw value is written, and putOpt omits it when it is null.
                if (filter.selectedValues != null) {
                    JSONArray().let {
                        filter.selectedValues!!.forEach { v_ ->
                            it.put(v_.toJSON())
                        }
                        json.put(Param.VALUE, it)
                    }
                } else {
                    json.putOpt(Param.VALUE, filter.value)
                }

                if (filter.prefillOptions != null) {
                    JSONArray().let { jsonArr ->
                        filter.prefillOptions!!.forEach {
                            jsonArr.put(it.toJSON())
                        }
                        json.put(Param.PREFILL_OPTIONS, jsonArr)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return json
        }

        /**
         * JSON key names; the OLD_ constants are only read as fallbacks and are never written by
         * toJSON.
         */
        private object Param {
            const val ATTR_ID = "attr_id"
            const val ATTR_PARENT_ID = "attr_parent_id"
            const val OLD_ATTR_PARENT_NAME = "attr_parent_name"
            const val PARENT_SLUG = "parent_slug"
            const val OLD_LABEL = "attr_name"
            const val LABEL = "label"
            const val OLD_SLUG = "filter_name"
            const val SLUG = "slug"
            const val ATTR_TYPE = "attr_type"
            const val ATTR_SLUG = "attr_slug";
            const val FILTER_PLACEHOLDER = "filter_placeholder"
            const val FILTER_TYPE = "filter_type"
            const val FOR_HEADER = "for_header"
            const val VALUE = "value"
            const val VISUAL_TYPE = "visual_type"
            const val FILTER_DATA = "filter_data"
            const val UNIT = "unit"
            const val VALUES = "possible_values"
            const val OLD_VALUES = "values"
            const val POPULAR_VALUES = "popular_values"
            const val PREFILL_OPTIONS = "prefill_options"

            const val FILTER_DATA_MIN = "min"
            const val FILTER_DATA_MAX = "max"
            const val FILTER_DATA_FIELD_NAME = "fieldname"
            const val FILTER_DATA_FIELD_DEFAULT = "default"
        }
    }
}
