package ng.jiji.app.config

import android.content.Context
import android.os.Bundle
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.PageRequestConverter
import org.json.JSONObject

/**
 * Saves a page's request outside its saved-state Bundle (the request can hold whole lists, too
 * big for a Bundle): the request goes to a cache file, the Bundle keeps the file's key.
 */
object RequestCache {

    private const val STATE_KEY = "page_request_cache_key"
    private const val DIR_NAME = "page_requests"
    private val MAX_AGE = TimeUnit.DAYS.toMillis(1)

    private fun dir(context: Context) = File(context.cacheDir, DIR_NAME)

    @JvmStatic
    fun saveCurrentRequest(context: Context, outState: Bundle, request: PageRequest) {
        val dir = dir(context)
        dir.mkdirs()
        val now = System.currentTimeMillis()
        dir.listFiles()?.filter { now - it.lastModified() > MAX_AGE }?.forEach { it.delete() }
        val key = outState.getString(STATE_KEY) ?: UUID.randomUUID().toString()
        try {
            File(dir, key).writeText(PageRequestConverter.asJSON(request).toString())
            outState.putString(STATE_KEY, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * null when the state holds no key or the file is gone or unreadable.
     */
    @JvmStatic
    fun extractCurrentRequest(context: Context, savedState: Bundle): PageRequest? {
        val key = savedState.getString(STATE_KEY) ?: return null
        return try {
            val file = File(dir(context), key)
            if (file.exists()) PageRequestConverter.fromJSON(JSONObject(file.readText())) else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Deletes every saved request.
     */
    @JvmStatic
    fun clear(context: Context) {
        dir(context).listFiles()?.forEach { it.delete() }
    }
}
