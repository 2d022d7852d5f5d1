package ng.jiji.bl_entities.fields

/**
 * A time of day in 24-hour form; HoursMinutes() is the undefined time (-1:-1).
 */
data class HoursMinutes(
    @JvmField val hours: Int = -1,
    @JvmField val minutes: Int = -1
) {
    fun isUndefined(): Boolean = hours < 0 || minutes < 0

    val isUndefined: Boolean
        @JvmName("isUndefinedValue") get() = isUndefined()
}

fun HoursMinutes?.isNullOrUndefined(): Boolean = this == null || isUndefined()
