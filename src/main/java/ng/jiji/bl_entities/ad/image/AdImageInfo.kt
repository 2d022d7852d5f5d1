/*
 * Holds one ad image's URL, server id and pixel size, plus optional video and call-to-action data.
 * Instances come from a bare URL, explicit values, a JSON object, a readable map or another
 * instance. asJSON writes URL, size and id back, leaving out size and id when they are not
 * positive. equalsTo matches images by id when both ids are positive and by URL otherwise, and
 * copy goes through the copy constructor.
 */
package ng.jiji.bl_entities.ad.image

import ng.jiji.utils.json.IReadableMap
import ng.jiji.utils.json.JSON
import org.json.JSONArray
import org.json.JSONObject

open class AdImageInfo : IImageInfo {

	override var imageUrl: String? = null
    private val width: Int
    private val height: Int
    /**
     * -1 marks an image with no server id; asJSON and equalsTo treat only ids above zero as real.
     */
    override var id: Long = -1L
	var ctaData: CTAData? = null
    @JvmField var videoId: String? = null
    @JvmField var isFbVideo: Boolean? = null
	override var errors: List<String>? = null

    constructor(imageUrl: String?) {
        this.imageUrl = imageUrl
        width = 0
        height = 0
        id = -1L
    }

	constructor(imageUrl: String?, videoId: String?, isFbVideo: Boolean?) {
		this.imageUrl = imageUrl
		this.videoId = videoId
		this.isFbVideo = isFbVideo
		width = 0
		height = 0
		id = -1L
	}

    constructor(remoteId: Long, imageUrl: String) {
        this.imageUrl = imageUrl
        width = 0
        height = 0
        id = remoteId
    }

	constructor(other: AdImageInfo) {
		imageUrl = other.imageUrl
		width = other.width
		height = other.height
		id = other.id
		videoId = other.videoId
		isFbVideo = other.isFbVideo
		ctaData = other.ctaData
		// errors gets a fresh ArrayList so the copy's list is separate, while ctaData is shared by
		// reference.
		errors = other.errors?.let { ArrayList(it) }
	}

	/**
	 * Reads only URL, id and size; missing keys give id -1 and size 0, and video, CTA and errors
	 * stay null.
	 */
	constructor(json: JSONObject) {
		imageUrl = JSON.optString(json, Param.URL)
        id = json.optLong(Param.IMAGE_ID, -1)
		width = json.optInt(Param.WIDTH, 0)
		height = json.optInt(Param.HEIGHT, 0)
	}

	constructor (image: IReadableMap) {
        imageUrl = image.getString(Param.URL)
        id = image.getLong(Param.IMAGE_ID, -1L)
        width = image.getInt(Param.WIDTH, 0)
        height = image.getInt(Param.HEIGHT, 0)
    }

	constructor(id: Long, imageUrl: String, w: Int, h: Int, isMain: Boolean) {
		this.imageUrl = imageUrl
		this.width = w
		this.height = h
		this.id = id
	}

	open fun asJSON(): JSONObject {
		val json = JSONObject()
		try {
			json.putOpt(Param.URL, imageUrl)
			if (width > 0) {
				json.put(Param.WIDTH, width)
			}
			if (height > 0) {
				json.put(Param.HEIGHT, height)
			}
			if (id > 0) {
				json.put(Param.IMAGE_ID, id)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return json
	}

	override fun equalsTo(info: IImageInfo): Boolean {
		if (info === this) {
			return true
		}
		// Ids 5 and 7 give false even with equal URLs; ids 5 and -1 fall back to comparing URLs.
		return if (info.id > 0 && id > 0) {
			info.id == id
		} else info.imageUrl == imageUrl
	}

	open fun copy(): AdImageInfo {
		return AdImageInfo(this)
	}

	private object Param {
		const val URL = "url"
		const val IMAGE_ID = "id"
		const val WIDTH = "width"
		const val HEIGHT = "height"
		const val IS_MAIN = "is_main"
	}

	companion object {
		@JvmStatic
		fun parseList(images: JSONArray): ArrayList<AdImageInfo> {
			val count = images.length()
			val list = ArrayList<AdImageInfo>(count)
			// Keeps array order, with one entry per array index.
			for (i in 0..<count) {
				list.add(AdImageInfo(images.optJSONObject(i)))
			}
			return list
		}
	}
}
