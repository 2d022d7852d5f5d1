package ng.jiji.bl_entities.filters

import ng.jiji.bl_entities.fields.IFilterRange

/**
 * One end of a range filter: the query parameter name and its bound.
 */
class FilterRange(private val filterName: String?, private val value: Long) : IFilterRange {

    /** The same parameter as another end, with a new bound. */
    constructor(other: IFilterRange?, value: Long) : this(other?.filterName, value)

    override fun getFilterName(): String? = filterName

    override fun getValue(): Long = value
}
