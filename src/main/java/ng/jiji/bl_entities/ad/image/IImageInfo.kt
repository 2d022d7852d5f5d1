package ng.jiji.bl_entities.ad.image

/**
 * An advert photo, as shown or as uploaded: the server id (0 or less while it has none), its url
 * and the upload errors.
 */
interface IImageInfo {
    var imageUrl: String?
    var id: Long
    var errors: List<String>?

    /** Whether both describe the same photo. */
    fun equalsTo(info: IImageInfo): Boolean
}
