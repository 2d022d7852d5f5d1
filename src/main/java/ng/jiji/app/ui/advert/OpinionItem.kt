/*
 * Wraps a seller opinion with the viewer's like state, reply count and block permission; diffing
 * matches rows by opinion id and treats any changed property as new content.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.ui.base.adapter.Item

data class OpinionItem(
    var opinion: OpinionsResponse.Opinion,
    var liked: Boolean,
    var replyCount: Int,
    val canBlock: Boolean
) : Item {

    override val type: Int
        get() = R.layout.item_advert_details_seller_opinion

    override fun idSameAs(other: Item): Boolean =
        (other is OpinionItem) && (opinion.id == other.opinion.id)

    override fun contentSameAs(other: Item): Boolean =
        this == other
}
