/*
 * Holds one premium-service advantage: a title, an optional icon, hint, description and alternate
 * title, and flags for importance, limits and booster status. It is built either straight from a
 * title, optionally with the booster flag, or from a server JSON object. toJSON writes it back
 * using the same key names. The setters are private, so the properties change only inside this
 * class.
 */
package ng.jiji.bl_entities.premium_services

import ng.jiji.utils.json.JSON

import org.json.JSONException
import org.json.JSONObject

class PremiumAdvantage {

    private object Param {
        const val TITLE = "text"
        const val TITLE_2 = "title"
        const val ICON = "icon"
        const val IS_IMPORTANT = "is_important"
        const val IS_LIMIT = "is_limit"
        const val ALTERNATE_TITLE = "text_old"
        const val DESCRIPTION = "description"
        const val IS_BOOSTERS_ADVANTAGE = "is_boosters"
        const val HINT = "hint"
    }

    var title: String? = null
        private set
    var icon: String? = null
        private set
    var isImportant: Boolean = false
        private set
    var isLimit: Boolean = false
        private set
    var isBooster: Boolean = false
        private set
    var alternateTitle: String? = null
        private set
    var description: String? = null
        private set

    var hint: String? = null
        private set

    constructor(title: String) {
        this.title = title
    }

    constructor(title: String, isBooster: Boolean) {
        this.title = title
        this.isBooster = isBooster
    }

    constructor(obj: JSONObject?) {
        if (obj != null) {
            // The title comes from "text" when that key is present and otherwise from "title". If
            // neither key exists, the title stays null.
            if (obj.has(Param.TITLE)) {
                title = JSON.optString(obj, Param.TITLE)
            } else if (obj.has(Param.TITLE_2)) {
                title = JSON.optString(obj, Param.TITLE_2)
            }
            if (obj.has(Param.HINT)) {
                hint = JSON.optString(obj, Param.HINT)
            }
            if (obj.has(Param.ICON)) {
                icon = JSON.optString(obj, Param.ICON)
            }
            isImportant = obj.optBoolean(Param.IS_IMPORTANT, false)
            // Unlike hint and icon, these two are assigned without a has() check, so whatever
            // JSON.optString returns for a missing key is stored.
            alternateTitle = JSON.optString(obj, Param.ALTERNATE_TITLE)
            description = JSON.optString(obj, Param.DESCRIPTION)

            isBooster = obj.optBoolean(Param.IS_BOOSTERS_ADVANTAGE, false)
            isLimit = obj.optBoolean(Param.IS_LIMIT, false)
        }
    }

    /**
     * The title is always written under "text", so reading the output back through the JSON
     * constructor takes the first branch. putOpt leaves out null strings, while the three flags
     * are always written.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            putOpt(Param.TITLE, title)
            putOpt(Param.ALTERNATE_TITLE, alternateTitle)
            putOpt(Param.ICON, icon)
            putOpt(Param.HINT, hint)
            putOpt(Param.DESCRIPTION, description)

            put(Param.IS_IMPORTANT, isImportant)
            put(Param.IS_LIMIT, isLimit)
            put(Param.IS_BOOSTERS_ADVANTAGE, isBooster)
        }
    }

    /**
     * A null title prints as an empty string.
     */
    override fun toString(): String {
        return title ?: ""
    }
}
