package ng.jiji.bl_entities.ad.attributes

/**
 * An address attribute; its value is the address text, with the map point when the API gives one.
 */
class AdGeoAttribute(
    name: String?,
    value: String?,
    dataType: String,
    val latitude: Double?,
    val longitude: Double?
) : AdAttribute(name, value, dataType) {

    constructor(name: String?, value: String?, dataType: String) : this(name, value, dataType, null, null)

    fun hasCoordinates(): Boolean = latitude != null && longitude != null
}
