/*
 * Wraps an opinion or reply JSON object. The constructor copies its fields into properties, using
 * defaults for absent keys, and the init block turns the "images" array into OpinionImage values.
 * Callers may then change the mutable properties and serialize them back with toJSON, which writes
 * most of them under the same keys, or read image links through getImageUrls. FeedbackAppealStatus
 * maps appeal status strings, including several synonyms, onto a fixed set of constants.
 */
package ng.jiji.bl_entities.opinion

import java.util.Locale

import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.json.JSON

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OpinionItem(val json: JSONObject, defaultType: Int) {

    /**
     * Same as passing defaultType 0, so type becomes 0 when the object has no "type" key.
     */
    constructor(json: JSONObject) : this(json, 0)

    /**
     * Seconds since the epoch. A missing "date_long" falls back to the current time, also in
     * seconds, which parseDate multiplies by 1000.
     */
    var dateRaw: Long = json.optLong("date_long", System.currentTimeMillis() / 1000)
    var userId: Int = json.optInt("user_id", 0)
    val id: Int = json.optInt("id", 0)
    val advertId: Int = json.optInt("advert_id", 0)
    var canEdit: Boolean = json.optBoolean("can_edit", false)
    /**
     * Defaults to canEdit, so canEdit must stay declared above this line: initializers run top to
     * bottom, and an earlier read would see false.
     */
    var isMy: Boolean = json.optBoolean("is_user_opinion", canEdit)
    var edited: Boolean = json.optBoolean("edited", false)
    var comment: String = JSON.optString(json, "comment", "")
    /**
     * parseDate reads dateRaw, so this line must follow dateRaw's initializer; placed earlier, it
     * would see 0 and format the epoch start.
     */
    var date: String = parseDate(json)
    val rating: String = JSON.optString(json, "rating", "")
    var avatarUrl: String? = JSON.optString(json, "user_avatar_url", null)
    var userName: String = JSON.optString(json, "user_name", "")
    var status: String = JSON.optString(json, "status", "")
    var type: Int = json.optInt("type", defaultType)

    var parentReplyId: Int = json.optInt("parent_reply_id", 0)
    /**
     * Read from "opinion_id", and toJSON writes it back under that same key.
     */
    var replyOpinionId: Int = json.optInt("opinion_id", 0)
    val replyOpinionUserId: Int = json.optInt("opinion_user_id", 0)
    val replyOpinionUserName: String? = JSON.optString(json, "opinion_user_name")
    var replyCount: Int = json.optInt("reply_count", 0)
    var replyNextUrl: String? = JSON.optString(json, "reply_next_url")
    var loadedMoreReplies: Boolean = json.optBoolean("loaded_more_replies", false)
    var hasMoreReplies: Boolean = json.optBoolean("has_more_replies", false)

    var liked: Boolean = json.optBoolean("liked", false)
    var likesCount: Int = json.optInt("likes_count", 0)

    var appealStatus: String? = JSON.optString(json, "appeal_status", null)
    var canAppeal: Boolean = json.optBoolean("can_appeal", false)

    /**
     * These four fields are not read from the JSON and toJSON does not write them, so they reset
     * whenever an item is rebuilt from JSON.
     */
    var approvedReported: Boolean = false
    var isExpanded: Boolean = false
    /**
     * Starts at -1, a value no real line count takes, so it can be told apart from a computed
     * count.
     */
    var calculatedLinesCount: Int = -1
    var forceDisplay: Boolean = false

    var images: List<OpinionImage>? = null

    var replies: List<OpinionItem>? = null

    init {
        // images stays null when the key is absent or not an array, but becomes an empty list for
        // an empty array or one holding no objects.
        if (json.has("images")) {
            val array = json.optJSONArray("images")
            images = array?.mapObjects {
                // A missing "id" gives null rather than 0, so an absent id can be told apart from
                // id 0.
                OpinionImage(
                    if (it.has("id")) it.optLong("id") else null,
                    JSON.optString(it, "url"),
                    JSON.optString(it, "icon")
                )
            }
        }
    }

    private fun parseDate(json: JSONObject): String {
        // The "date" string from the JSON wins; only when that lookup yields null is dateRaw
        // converted from seconds to milliseconds and formatted.
        return JSON.optString(json, "date") ?: DateUtils.niceDayOrTime(dateRaw * 1000)
    }

    fun getImageUrls(): JSONArray {
        val array = JSONArray()
        val images = images
        if (images != null) {
            for (image in images) {
                try {
                    var url = image.url
                    // Images without a url add no entry, so the result can be shorter than images.
                    if (url != null) {
                        if (!url.startsWith("http") && !url.startsWith("file")) url = "file://$url"
                        array.put(JSONObject().put("url", url))
                    }
                } catch (ex: Exception) {
                    // A failure drops only this image, and the loop goes on with the rest.
                    ex.printStackTrace()
                }
            }
        }
        return array
    }

    fun isApprovedWasNotReported(): Boolean {
        // True until approvedReported is set.
        return !approvedReported
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        // In org.json, put with a null value removes the key and putOpt skips it, so nullable
        // fields written either way are simply absent when null. Images are copied from the
        // original json, not from the images property.
        val result = JSONObject()
                .put("user_id", userId)
                .put("id", id)
                .put("advert_id", advertId)
                .put("can_edit", canEdit)
                .put("edited", edited)
                .putOpt("comment", comment)
                .put("date_long", dateRaw)
                .put("date", date)
                .putOpt("rating", rating)
                .putOpt("user_avatar_url", avatarUrl)
                .putOpt("user_name", userName)
                .putOpt("status", status)
                .put("liked", liked)
                .put("likes_count", likesCount)
                .put("is_user_opinion", isMy)
                .put("type", type)
                .put("opinion_id", replyOpinionId)
                .put("opinion_user_id", replyOpinionUserId)
                .putOpt("opinion_user_name", replyOpinionUserName)
                .put("reply_count", replyCount)
                .putOpt("reply_next_url", replyNextUrl)
                .put("parent_reply_id", parentReplyId)
                .put("has_more_replies", hasMoreReplies)
                .putOpt("loaded_more_replies", loadedMoreReplies)
                .put("appeal_status", appealStatus)
                .put("can_appeal", canAppeal)
                .put("images", json.optJSONArray("images"))

        return result
    }

    enum class FeedbackAppealStatus(value: String?) {
        ON_REVIEW("on_review"),
        SATISFIED("satisfied"),
        DECLINED("declined"),
        CONVERTED_TO_COMMENT("converted_to_comment"),
        NULL(null);

        companion object {
            @JvmStatic
            fun parse(name: String?): FeedbackAppealStatus {
                // Lowercasing with Locale.ROOT makes matching case-insensitive without locale
                // rules such as the Turkish dotted I, so "APPROVING" maps to SATISFIED.
                val value = name?.lowercase(Locale.ROOT)
                if (value != null) {
                    // Several forms share one constant: "reviewing" maps to ON_REVIEW, and
                    // "approved", "approving" and "satisfying" map to SATISFIED.
                    when (value) {
                        "on_review" -> return ON_REVIEW
                        "reviewing" -> return ON_REVIEW
                        "satisfied" -> return SATISFIED
                        "satisfying" -> return SATISFIED
                        "approved" -> return SATISFIED
                        "approving" -> return SATISFIED
                        "declined" -> return DECLINED
                        "declining" -> return DECLINED
                        "converted_to_comment" -> return CONVERTED_TO_COMMENT
                    }
                }
                // Null input and any unlisted string give NULL rather than throwing.
                return NULL
            }
        }
    }
}

// Maps each JSON object of the array, skipping entries that are not objects.
private fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T): List<T> {
    // Capacity is the full array length, an upper bound because non-object entries are skipped.
    val result = ArrayList<T>(length())
    for (i in 0 until length()) {
        val item = optJSONObject(i)
        if (item != null) result.add(transform(item))
    }
    return result
}
