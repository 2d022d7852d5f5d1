/*
 * Holds one guide, its title and blocks, as parsed by Gson; the JSON key category_id fills
 * categoryId, and the transient expanded flag is skipped by Gson and starts false.
 */
package ng.jiji.app.pages.post_ad_guides.model.data

import com.google.gson.annotations.SerializedName

import ng.jiji.bl_entities.list_item.IListItem

data class Guide(
    var title: String? = null,
    var blocks: List<GuideBlock>? = null,
    var position: Int? = null,
    @SerializedName("category_id") var categoryId: Int? = 29,
    var status: String? = "active",

    @Transient var expanded: Boolean = false
) : IListItem
