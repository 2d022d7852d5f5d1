package ng.jiji.app.pages.opinions.create

/**
 * A photo of a feedback: its server id (-1 while it uploads) and where it is, a local file or a
 * web address.
 */
class ImageAttachment(val id: Long, val path: String?) {

    /** The local file of a photo picked on this device, else null. */
    val filePath: String?
        get() = path?.takeUnless { isWebAddress(it) }

    /** The web address of a photo already on the server, else null. */
    val url: String?
        get() = path?.takeIf { isWebAddress(it) }

    private fun isWebAddress(path: String) = path.startsWith("http://") || path.startsWith("https://")
}
