package ng.jiji.app.ui.region

import ng.jiji.regions.entities.Region

/**
 * The "my location" row of the region picker: one shared entry that holds id -100 until the
 * region of the device's location is found and copied into it.
 */
class MyLocation private constructor() : Region(-100, -100, null, "") {

    fun isFound(): Boolean = id > 0

    fun setFound(from: Region) {
        id = from.id
        name = from.name
        parentId = from.parentId
        slug = from.slug
    }

    companion object {
        @JvmField
        val MY_LOCATION = MyLocation()
    }
}
