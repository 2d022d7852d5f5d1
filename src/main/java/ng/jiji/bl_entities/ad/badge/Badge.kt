/*
 * Holds a badge as a slug and a label. It is built directly, with Gson reading both fields from
 * the keys in Param, or from a JSONObject. asJson writes it back to a JSONObject.
 */
package ng.jiji.bl_entities.ad.badge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.json.JSONObject

class Badge(
    @SerializedName(Param.SLUG) @Expose var slug: String?,
    @SerializedName(Param.LABEL) @Expose var label: String?
) {

    /**
     * A null object leaves both fields null. For a present object, optString gives an empty string
     * for a missing key rather than null.
     */
    constructor(data: JSONObject?) : this(
        data?.optString(Param.SLUG),
        data?.optString(Param.LABEL)
    )

    /**
     * Each read builds a new object. putOpt skips null fields, so they are left out of the JSON.
     */
    val asJson: JSONObject
        get() = JSONObject().apply {
            try {
                putOpt(Param.SLUG, slug)
                putOpt(Param.LABEL, label)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Badge) return false

        if (slug != other.slug) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slug?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    private object Param {
        const val SLUG = "slug"
        const val LABEL = "label"
    }
}
