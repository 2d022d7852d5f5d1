/*
 * Reads a video url and an autoplay flag from the page arguments and sends one LoadPlayer event
 * with the url of Facebook's embedded player. When no url is given, it closes the page instead.
 */
package ng.jiji.app.pages.fb

import android.net.Uri
import javax.inject.Inject
import ng.jiji.app.pages.base.BaseViewModel

/**
 * A Facebook video, played in the page of Facebook's embedded video player.
 */
class FbVideoViewModel @Inject constructor() : BaseViewModel() {

    companion object {
        const val ARG_VIDEO_URL = "ARG_VIDEO_URL"
        const val ARG_AUTOPLAY = "ARG_AUTOPLAY"

        private const val PLAYER_URL = "https://www.facebook.com/plugins/video.php"

        /**
         * The parameters are URL-encoded. For example, "a/b" with autoplay true gives
         * ?href=a%2Fb&show_text=false&autoplay=true after the player path.
         */
        fun playerUrl(videoUrl: String, autoplay: Boolean): String =
            Uri.parse(PLAYER_URL).buildUpon()
                .appendQueryParameter("href", videoUrl)
                .appendQueryParameter("show_text", "false")
                .appendQueryParameter("autoplay", autoplay.toString())
                .build()
                .toString()
    }

    class LoadPlayer(val url: String) : Event

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val videoUrl = arguments?.get(ARG_VIDEO_URL)
        if (videoUrl.isNullOrEmpty()) {
            close()
            return
        }
        // A missing flag, or any text other than "true" in any case, turns autoplay off.
        event(LoadPlayer(playerUrl(videoUrl, arguments[ARG_AUTOPLAY]?.toBoolean() ?: false)))
    }
}
