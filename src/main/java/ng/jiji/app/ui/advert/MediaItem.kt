/*
 * Models advert media as photos and videos; each kind reports its layout as its view type and
 * tells list diffing whether two entries match by id and by the URL it displays.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class MediaItem : Item {

    data class Image(
        val id: Long,
        val url: String
    ) : MediaItem() {
        override val type: Int
            get() = R.layout.item_advert_details_media_image

        override fun idSameAs(other: Item): Boolean =
            (other is Image) && (id == other.id)

        /**
         * Content equality looks only at the url, so a changed url makes the list rebind that row.
         */
        override fun contentSameAs(other: Item): Boolean =
            (other is Image) && (url == other.url)
    }

    data class Video(val id: String, val previewUrl: String) : MediaItem() {
        override val type: Int
            get() = R.layout.item_advert_details_media_video

        override fun idSameAs(other: Item): Boolean =
            (other is Video) && (id == other.id)

        override fun contentSameAs(other: Item): Boolean =
            (other is Video) && (previewUrl == other.previewUrl)
    }
}
