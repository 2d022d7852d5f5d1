package ng.jiji.app.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * The array's values (as org.json holds them), transformed.
 */
inline fun <R> JSONArray.map(transform: (Any?) -> R): List<R> =
    (0 until length()).map { transform(opt(it)) }

/**
 * The array's objects (entries that are not objects are skipped), transformed; the object is
 * both the lambda's receiver and its argument.
 */
inline fun <R> JSONArray.mapObjects(transform: JSONObject.(JSONObject) -> R): List<R> =
    (0 until length()).mapNotNull { optJSONObject(it) }.map { it.transform(it) }
