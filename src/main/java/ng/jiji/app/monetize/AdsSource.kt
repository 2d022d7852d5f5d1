package ng.jiji.app.monetize

import com.google.gson.annotations.SerializedName

/**
 * Parsed by Gson. Every field is nullable because a key missing from the JSON comes out null, so
 * callers supply their own defaults.
 */
data class AdsSource(
        /**
         * String, e.g. [TYPE_PERIOD], used together with [period], optional [start] and [flag]
         */
        @SerializedName("type") val type: String?,
        @SerializedName("start") val start: Int?,
        @SerializedName("period") val period: Int?,
        @SerializedName("required_flag") val flag: String?,

        /** String, one of [SOURCE_ADMOB], [SOURCE_ADMOB_WEB], [SOURCE_FACEBOOK] */
        @SerializedName("source") val source: String?,
        /** [source] related unit_id */
        @SerializedName("id") var unitId: String?,

        /** Int, how many ads to preload */
        @SerializedName("buffer_size") val bufferSize: Int?,
        /** Int, task to preload more ads will be fired, when amount of loaded ads is not more than this */
        @SerializedName("buffer_refresh_size") val adsBufferRefreshSize: Int?,
        /** Crop image to fit given width/height values */
        @SerializedName("crop_image") val cropImage: Boolean?,
        /** Video option, mute video on autostart */
        @SerializedName("video_muted") val videoMuted: Boolean?,
        /** Set false to retrieve image asset URLs only */
        @SerializedName("precache_images") val precacheImages: Boolean?,

        /** String, ad presentation style */
        @SerializedName("style") val style: String?,
        /** String, for in place styling, background color */
        @SerializedName("bg_color") val bgColor: String?,
        /** Width and height, used to adjust and scale image for in place styling */
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?,
) {

    companion object {

        /**
         * The only type constant here; other type strings parse as well.
         */
        const val TYPE_PERIOD = "period"

        /**
         * Other source strings still parse without error, so readers must handle an unknown
         * source.
         */
        const val SOURCE_ADMOB = "admob"
        const val SOURCE_ADMOB_WEB = "admob_web"
        const val SOURCE_FACEBOOK = "facebook"
    }
}
