/*
 * Holds the styling of a premium badge: slug, label, colours and service type. It can be filled by
 * Gson, from a JSONObject, or field by field, and getAsJson turns it back into JSON. Text colour
 * is stored raw in _textColor but read through textColor, which falls back to white when the
 * stored value is null or empty. Equality and hashing use the raw value, so two objects that
 * report the same textColor can still differ.
 */
package ng.jiji.bl_entities.ad.badge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.json.JSONObject

class PremiumBadgeParams constructor() {

    @SerializedName(Param.SLUG)
    @Expose
    var slug: String? = null

    @SerializedName(Param.LABEL)
    @Expose
    var label: String? = null

    @SerializedName(Param.ASIDE_COLOR)
    @Expose
    var asideColor: String? = null

    @SerializedName(Param.BG_COLOR)
    @Expose
    var bgColor: String? = null

    @SerializedName(Param.SERVICE_TYPE)
    @Expose
    var serviceType: String? = null

    @SerializedName(Param.TEXT_COLOR)
    @Expose
    private var _textColor: String? = null
    /**
     * An empty or null stored value reads as DEFAULT_TEXT_COLOR, so this getter never returns an
     * empty string.
     */
    var textColor: String
        get() = if (_textColor.isNullOrEmpty()) DEFAULT_TEXT_COLOR else _textColor!!
        set(color) {
            _textColor = color
        }

    /**
     * optString returns an empty string for a missing key. A JSON object without text_color
     * therefore stores "" and reads back as the default colour, while the other fields stay empty
     * strings, not null.
     */
    constructor(data: JSONObject) : this() {
        asideColor = data.optString(Param.ASIDE_COLOR)
        bgColor = data.optString(Param.BG_COLOR)
        label = data.optString(Param.LABEL)
        serviceType = data.optString(Param.SERVICE_TYPE)
        slug = data.optString(Param.SLUG)
        textColor = data.optString(Param.TEXT_COLOR)
    }

    constructor(
        slug: String?,
        label: String?,
        asideColor: String?,
        bgColor: String?,
        serviceType: String?,
        textColor: String?
    ) : this() {
        this.slug = slug
        this.label = label
        this.asideColor = asideColor
        this.bgColor = bgColor
        this.serviceType = serviceType
        // Only null is replaced with the default here. An empty string is stored as given and
        // still reads as the default through the getter.
        this.textColor = textColor ?: DEFAULT_TEXT_COLOR
    }

    fun getAsJson(): JSONObject {
        return JSONObject().apply {
            try {
                putOpt(Param.SLUG, slug)
                putOpt(Param.LABEL, label)
                putOpt(Param.ASIDE_COLOR, asideColor)
                putOpt(Param.BG_COLOR, bgColor)
                putOpt(Param.SERVICE_TYPE, serviceType)
                // This writes the getter's value, so the JSON always carries a colour, even when
                // _textColor is null.
                putOpt(Param.TEXT_COLOR, textColor)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumBadgeParams) return false

        if (asideColor != other.asideColor) return false
        if (bgColor != other.bgColor) return false
        if (label != other.label) return false
        if (serviceType != other.serviceType) return false
        if (slug != other.slug) return false
        // This compares the raw field. One object with _textColor null and another with "#ffffff"
        // both report "#ffffff" yet are not equal.
        if (_textColor != other._textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = asideColor?.hashCode() ?: 0
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (serviceType?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (_textColor?.hashCode() ?: 0)
        return result
    }


    private object Param {
        const val SLUG = "slug"
        const val LABEL = "label"
        const val ASIDE_COLOR = "aside_color"
        const val BG_COLOR = "bg_color"
        const val SERVICE_TYPE = "service_type"
        const val TEXT_COLOR = "text_color"
    }

    companion object {
        private const val DEFAULT_TEXT_COLOR = "#ffffff"
    }
}
