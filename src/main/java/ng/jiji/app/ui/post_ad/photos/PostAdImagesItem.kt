/*
 * Defines the pager's two kinds of page: an Image page for each photo and an AddImage page. Each
 * kind uses its own layout as its type, and each supplies the identity and content checks used to
 * diff the list.
 */
package ng.jiji.app.ui.post_ad.photos

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class PostAdImagesItem : Item {
    class Image(
        val position: Int,
        val url: String,
        val rotation: Int
    ) : PostAdImagesItem() {
        override val type: Int
            get() = R.layout.item_images_image

        /**
         * An Image's identity is its position, not its url, so a photo that moves to another slot
         * counts as a different item. Content compares url and rotation, so a change in rotation
         * causes a rebind.
         */
        override fun idSameAs(other: Item): Boolean =
            other is Image && position == other.position

        override fun contentSameAs(other: Item): Boolean =
            other is Image && url == other.url && rotation == other.rotation
    }

    class AddImage : PostAdImagesItem() {
        override val type: Int
            get() = R.layout.item_images_add

        /**
         * Both checks return true without looking at the other item.
         */
        override fun idSameAs(other: Item): Boolean =
            true

        override fun contentSameAs(other: Item): Boolean =
            true
    }
}
