/*
 * Wraps the injected Gson with reified helpers that turn objects into JSON and JSON back into
 * objects, lists or string-keyed maps. A JsonParseException is logged through Timber and turned
 * into null rather than thrown.
 */
package ng.jiji.app.provider

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class GsonProvider @Inject constructor(
  val gson: Gson
) {

  /**
   * The app's Gson (for callers that hold this provider lazily).
   */
  fun get(): Gson = gson

  /**
   * Converting object to its JSON representation
   */
  inline fun <reified T : Any?> toJson(obj: T): String? {
    return if (obj != null) {
      // T::class.java drops type arguments, so a generic T is serialized by its raw class.
      gson.toJson(obj, T::class.java)
    }
    else null
  }

  /**
   * A null input returns null without calling Gson.
   */
  inline fun <reified T> fromJson(json: String?): T? {
    return if (json != null) {
      try {
        gson.fromJson(json, T::class.java)
      } catch (e: JsonParseException) {
        Timber.e(e)
        null
      }
    } else null
  }

  inline fun <reified T> listFromJson(json: String?): List<T>? {
    return try {
      // Because T is reified, the anonymous TypeToken keeps the full List<T> type at runtime, so
      // Gson knows which class to build for each element.
      val type = object : TypeToken<List<T>>() {}.type
      gson.fromJson(json, type)
    } catch (e: JsonParseException) {
      Timber.e(e)
      null
    }
  }

  inline fun <reified MapValue> mapFromJson(json: String?): Map<String, MapValue>? {
    return try {
      val type = object : TypeToken<Map<String, MapValue>>() {}.type
      gson.fromJson(json, type)
    } catch (e: JsonParseException) {
      Timber.e(e)
      null
    }
  }
}
