/*
 * Describes a remaining package by id, money amount, name and display text, parsed from JSON and
 * serialized back to JSON.
 */
package ng.jiji.bl_entities.premium_services

import ng.jiji.utils.json.JSON

import org.json.JSONException
import org.json.JSONObject

data class RemainingPackageInfo(val id: Long, val money: Long, val name: String, val moneyText: String?) {

    constructor(data: JSONObject) : this(
            data.optLong("id"),
            data.optLong("money"),
            JSON.optString(data, "name"),
            JSON.optString(data, "money_text"),
    )

    @Throws(JSONException::class)
    fun asJSON(): JSONObject {
        val o = JSONObject()
        o.put("id", id)
                .putOpt("name", name)
                .putOpt("money_text", moneyText)
        // A zero or negative amount is left out, so parsing the output back gives 0 through
        // optLong's default.
        if (money > 0) {
            o.put("money", money)
        }
        return o
    }

}
