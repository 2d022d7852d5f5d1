/*
 * Wraps a Region as a tree node with a parent link and an optional child list. link installs
 * children pointing back here, and unlink detaches both directions and empties the child list.
 */
package ng.jiji.app.ui.region

import ng.jiji.regions.entities.Region

class RegionLeaf(val region: Region) {
    @JvmField
    var parent: RegionLeaf? = null

    @JvmField
    var childRegions: MutableList<RegionLeaf>? = null

    fun link(childs: MutableList<RegionLeaf>) {
        childRegions = childs
        for (child in childs) {
            child.parent = this
        }
    }

    fun unlink() {
        parent = null

        childRegions?.let {
            for (child in it) {
                child.parent = null
            }

            it.clear()
            childRegions = null
        }
    }

    fun hasChildRegions(): Boolean = !childRegions.isNullOrEmpty()

    val isTop: Boolean
        get() = parent == null
}
