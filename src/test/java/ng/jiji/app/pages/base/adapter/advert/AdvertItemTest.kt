/*
 * Checks how AdvertItem picks its row layout from the list style and from whether the ad has an
 * image, and how its id and content comparisons differ.
 */
package ng.jiji.app.pages.base.adapter.advert

import ng.jiji.app.R
import ng.jiji.bl_entities.ad.AdItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdvertItemTest {

    private fun ad(id: Long, image: String?) = AdItem(id, image, "₦ 1,000", null, 1, "active", "Title $id", 1, false)

    @Test
    fun layoutFollowsListStyleAndImage() {
        assertEquals(R.layout.item_advert_list, AdvertItem(ad(1, "https://img/1.jpg"), "list", false).type)
        assertEquals(R.layout.item_advert_list_no_image, AdvertItem(ad(1, null), "list", false).type)
        assertEquals(R.layout.item_advert_grid, AdvertItem(ad(1, "https://img/1.jpg"), "gallery", false).type)
        // An empty image string is treated like null.
        assertEquals(R.layout.item_advert_grid_no_image, AdvertItem(ad(1, ""), "gallery", false).type)
        // The "special" style has its own layout, even without an image.
        assertEquals(R.layout.item_advert_list_special, AdvertItem(ad(1, null), "special", false).type)

        val item = AdvertItem(ad(1, null), "list", false)
        // Ids match by ad id alone, despite a different style and flag.
        assertTrue(item.idSameAs(AdvertItem(ad(1, null), "gallery", true)))
        assertFalse(item.idSameAs(AdvertItem(ad(2, null), "list", false)))
        // Same ad and style, but a different flag makes the content differ.
        assertFalse(item.contentSameAs(AdvertItem(ad(1, null), "list", true)))
    }
}
