/*
 * Mutable search query holding text, category, region, sort and other options, plus an
 * insertion-ordered map of filter key/value strings. Every property setter, addFilter and the
 * price setters reset subscriptionId to -1, so an edit detaches the request from its subscription
 * id. Writes made straight into filters leave subscriptionId unchanged.
 */
package ng.jiji.app.ui.adverts.filters

class SearchRequest {
    var text: String? = null
        set(value) {
            field = value
            subscriptionId = -1
        }
    var categoryId: Int = 0
        set(value) {
            field = value
            subscriptionId = -1
        }
    var regionId: Int = 0
        set(value) {
            field = value
            subscriptionId = -1
        }
    var startDate: Long = 0
        set(value) {
            field = value
            subscriptionId = -1
        }
    var sort: String? = null
        set(value) {
            field = value
            subscriptionId = -1
        }
    var period: String? = null
        set(value) {
            field = value
            subscriptionId = -1
        }
    var source: String? = null
        set(value) {
            field = value
            subscriptionId = -1
        }
    val filters: MutableMap<String, String> = LinkedHashMap()
    var isAuction = false
        set(value) {
            field = value
            subscriptionId = -1
        }
    var subscriptionId = -1

    constructor()

    constructor(categoryId: Int, filters: Map<String, String>) {
        this.categoryId = categoryId
        this.filters.putAll(filters)
    }

    /**
     * subscriptionId is assigned last because each setter above resets it to -1. startDate is set
     * to 0 instead of being copied.
     */
    constructor(other: SearchRequest) {
        text = other.text
        categoryId = other.categoryId
        regionId = other.regionId
        sort = other.sort
        period = other.period
        source = other.source
        filters.putAll(other.filters)
        startDate = 0
        isAuction = other.isAuction
        subscriptionId = other.subscriptionId
    }

    /**
     * Stored as a string under price_min. A missing or non-numeric entry reads as 0, and setting 0
     * or less removes the key.
     */
    var priceMin: Long
        get() = filters["price_min"]?.toLongOrNull() ?: 0
        set(value) {
            addFilter("price_min", if (value > 0) value.toString() else null)
        }
    var priceMax: Long
        get() = filters["price_max"]?.toLongOrNull() ?: 0
        set(value) {
            addFilter("price_max", if (value > 0) value.toString() else null)
        }

    /**
     * Two set price bounds count as one filter. For example, {price_min=100, price_max=500,
     * brand=x} gives 3 - 1 = 2.
     */
    fun filtersCount(): Int {
        return if (priceMin > 0 && priceMax > 0) filters.size - 1 else filters.size
    }

    /**
     * categoryId, regionId and isAuction keep their values through a clear.
     */
    fun clearFilters() {
        filters.clear()
        subscriptionId = -1
        startDate = 0
        sort = null
        period = null
        source = null
        text = null
    }

    fun hasFilters(): Boolean {
        return filters.isNotEmpty()
    }

    fun addFilter(key: String, value: String?) {
        if (value == null) filters.remove(key) else filters[key] = value

        subscriptionId = -1
    }

    override fun toString(): String {
        // Null text fields are printed as empty, and filters appear in insertion order.
        return "$subscriptionId, $categoryId, $regionId, $startDate, " +
                "${text ?: ""}, ${sort ?: ""}, ${period ?: ""}, ${source ?: ""}, $filters"
    }

}
