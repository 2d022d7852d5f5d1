/*
 * Standalone helpers that split referrer strings into key-value maps, pull YouTube video ids out
 * of links and build their thumbnail URLs, and normalize avatar URLs against the app's site
 * domain.
 */
package ng.jiji.app.ui.util

import android.net.Uri
import java.util.regex.Pattern
import ng.jiji.app.JijiApp

/**
 * Decodes before splitting, so an encoded & or = also acts as a separator. Example: "a=1&b&c=x=y"
 * gives {a=1, b=1}; "c=x=y" has three pieces and is dropped, and a repeated key keeps its last
 * value.
 */
fun referrerToParams(referrer: String): Map<String, String> {
    val params: MutableMap<String, String> = HashMap()
    val decodedStr = Uri.decode(referrer)
    for (it in decodedStr.split("&")) {
        val pieces = it.split('=')
        when (pieces.size) {
            2 -> params[pieces[0]] = pieces[1]
            1 -> params[pieces[0]] = "1"
        }
    }
    return params
}

fun <T> Collection<T>.notContains(element: T): Boolean = !contains(element)

fun getYoutubeId(youTubeUrl: String): String? {
    val pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|(?:be-nocookie|be)" +
        "\\.com\\/(?:watch|[\\w]+\\?(?:feature=[\\w]+.[\\w]+\\&)?v=|v\\/|e\\/|embed\\/|live\\/" +
        "|shorts\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)"
    val compiledPattern = Pattern.compile(pattern)
    val matcher = compiledPattern.matcher(youTubeUrl)
    return if (matcher.find()) {
        matcher.group(1)
    } else null
}

fun getYoutubeHQPreviewUrl(youtubeId: String): String {
    return "https://img.youtube.com/vi/$youtubeId/hqdefault.jpg"
}

fun getYoutubeMaxResPreviewUrl(youtubeId: String): String {
    return "https://img.youtube.com/vi/$youtubeId/maxresdefault.jpg"
}

fun fixAvatarUrl(url: String?): String? {
    return when {
        url == null -> null
        url.startsWith("/") -> when {
            url.startsWith("/static/") -> null
            url.startsWith("//") -> "https:$url"
            else -> JijiApp.app().domains.sitePrefix + url
        }
        url.contains(JijiApp.app().domains.site + "/static/img/") -> null
        else -> url
    }
}
