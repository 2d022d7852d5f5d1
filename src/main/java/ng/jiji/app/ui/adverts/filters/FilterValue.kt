/*
 * Describes one selected filter in one of three shapes: a single value, a numeric min/max range,
 * or a list of values. Each shape carries its filter name and an optional label.
 */
package ng.jiji.app.ui.adverts.filters

sealed class FilterValue {
    abstract val filterName: String
    abstract val label: String?

    data class Exact(
        override val filterName: String,
        override val label: String?,
        val value: String? = null
    ) : FilterValue()

    data class Range(
        override val filterName: String,
        override val label: String?,
        val minValue: Number? = null,
        val maxValue: Number? = null
    ) : FilterValue()

    data class Multi(
        override val filterName: String,
        override val label: String?,
        val values: List<String>? = null
    ) : FilterValue()
}
