/*
 * Keeps the last lead-count response as Gson JSON in a private SharedPreferences file. It also
 * converts advert rows between LeadAdvertInfo and org.json objects. loadStats turns the stored
 * response into ProfileLeadsStats; a missing entry or JSON that fails to parse gives null.
 */
package ng.jiji.app.pages.profile.leads

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 * The last lead counts, kept so the page shows them at once on the next visit, and the JSON form
 * of the advert rows a page request carries.
 */
class LeadsCache @Inject constructor(
    application: Application
) {

    private val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun loadStats(): ProfileLeadsStats? {
        val json = prefs.getString(KEY_STATS, null) ?: return null
        return try {
            // The safe call covers Gson returning null for empty input.
            gson.fromJson(json, LeadsInfoResponse::class.java)?.leadsStats
        } catch (e: JsonParseException) {
            null
        }
    }

    fun saveStats(response: LeadsInfoResponse) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putString(KEY_STATS, gson.toJson(response)).apply()
    }

    fun advertsFromJson(data: List<JSONObject>?): List<LeadAdvertInfo> =
        data.orEmpty().mapNotNull {
            try {
                gson.fromJson(it.toString(), LeadAdvertInfo::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }

    fun advertsToJson(adverts: List<LeadAdvertInfo>): List<JSONObject> =
        adverts.mapNotNull {
            try {
                JSONObject(gson.toJson(it))
            } catch (e: JSONException) {
                null
            }
        }

    companion object {
        private const val PREFS = "leads"
        private const val KEY_STATS = "stats"
    }
}
