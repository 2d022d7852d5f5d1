/*
 * Models the entries a gallery list can show: photos, videos, thumbnail previews and two
 * call-to-action panels. Each entry reports a layout resource as its type and answers two
 * comparisons, idSameAs for whether two entries are the same item and contentSameAs for whether
 * their compared fields match.
 */
package ng.jiji.app.ui.gallery

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class GalleryItem : Item {

    data class Photo(
        val url: String
    ) : GalleryItem() {

        override val type: Int = R.layout.item_gallery_image

        override fun idSameAs(other: Item): Boolean = other is Photo && url == other.url

        /**
         * Returns true for any Photo, since url, the only field, is already matched by idSameAs.
         */
        override fun contentSameAs(other: Item): Boolean = other is Photo
    }

    data class Video(
        val id: String?,
        val previewUrl: String,
        val url: String?,
        val linkType: String?
    ) : GalleryItem() {

        override val type: Int = R.layout.item_gallery_video

        /**
         * Two videos whose ids are both null count as the same item.
         */
        override fun idSameAs(other: Item): Boolean = other is Video && id == other.id

        override fun contentSameAs(other: Item): Boolean =
                other is Video && previewUrl == other.previewUrl && url == other.url
    }

    data class Preview(
        val url: String,
        val selected: Boolean,
        val isVideo: Boolean = false
    ) : GalleryItem() {

        override val type: Int = R.layout.item_gallery_preview

        override fun idSameAs(other: Item): Boolean = other is Preview && url == other.url

        /**
         * url is left to idSameAs, so only the selection and video flags are compared here.
         */
        override fun contentSameAs(other: Item): Boolean =
                other is Preview && selected == other.selected && isVideo == other.isVideo
    }

    data class CTAAdvert(
        val backgroundUrl: String,
        var showPhone: Boolean,
        val showChat: Boolean,
        val showWhatsApp: Boolean
    ) : GalleryItem() {

        override val type: Int = R.layout.item_gallery_buttons

        /**
         * Any two CTAAdvert entries count as the same item, whatever their fields.
         */
        override fun idSameAs(other: Item): Boolean = other is CTAAdvert

        /**
         * showPhone, the one mutable field, is not compared, so a change to it alone does not make
         * the content differ.
         */
        override fun contentSameAs(other: Item): Boolean =
                other is CTAAdvert
                        && backgroundUrl == other.backgroundUrl
                        && showChat == other.showChat
                        && showWhatsApp == other.showWhatsApp
    }

    data class CTAAuction(
            val backgroundUrl: String
    ) : GalleryItem() {

        override val type: Int = R.layout.item_gallery_buttons_auction

        override fun idSameAs(other: Item): Boolean =
                other is CTAAuction && backgroundUrl == other.backgroundUrl

        /**
         * Returns true for any other item, not only another CTAAuction.
         */
        override fun contentSameAs(other: Item): Boolean = true
    }
}
