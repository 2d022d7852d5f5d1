/*
 * Plays one YouTube video, named by an id in the launch intent, in a full-screen activity that can
 * also carry an advert id. The player view follows the activity lifecycle. Its listener loads the
 * video at the remembered second and either plays or pauses it, and keeps currentSecond and
 * needResume updated as playback goes on. Both values are saved to the instance state, so
 * recreation resumes at the same point and in the same play or pause state. When the user closes
 * or goes back, a watched event is logged with the video and advert ids and the whole seconds
 * reached.
 */
package ng.jiji.app.pages.youtube

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.fullscreen
import ng.jiji.app.ui.util.ext.setOnClick

class YouTubeActivity : AppCompatActivity() {

    companion object {

        private const val ARG_VIDEO_ID = "ARG_VIDEO_ID"
        private const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        fun start(context: Context, youtubeId: String, advertId: Long? = null) {
            context.startActivity(createIntent(context, youtubeId, advertId))
        }

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, youtubeId: String, advertId: Long? = null): Intent {
            val intent = Intent(context, YouTubeActivity::class.java)
            intent.putExtra(ARG_VIDEO_ID, youtubeId)
            intent.putExtra(ARG_ADVERT_ID, advertId)
            return intent
        }

        private const val STATE_PLAYING = "STATE_PLAYING"
        private const val STATE_CURRENT_SECOND = "STATE_CURRENT_SECOND"

    }

    private lateinit var vYouTubePlayer: YouTubePlayerView

    private var videoId: String = ""
    private var advertId: Long? = null

    /**
     * Stays true unless the player last reported PAUSED; it decides whether to play or pause once
     * the player is ready.
     */
    private var needResume = true
    private var currentSecond: Float = 0F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_youtube)
        fullscreen()

        videoId = intent.getStringExtra(ARG_VIDEO_ID) ?: ""
        // A missing advert id reads as 0, and only positive ids are kept, so advertId stays null
        // otherwise.
        intent.getLongExtra(ARG_ADVERT_ID, 0)
            .let { if (it > 0) advertId = it }

        // With no saved state, playback starts from second 0 and plays.
        needResume = savedInstanceState?.getBoolean(STATE_PLAYING) ?: true
        currentSecond = savedInstanceState?.getFloat(STATE_CURRENT_SECOND) ?: 0F

        // An empty id leaves nothing to play, so the activity is closed.
        if (videoId.isEmpty()) finish()

        findViewById<View>(R.id.ivClose).setOnClick {
            eventYoutubeVideoWatched()
            finish()
        }

        this.vYouTubePlayer = findViewById(R.id.vYoutubePlayer)
        lifecycle.addObserver(vYouTubePlayer)

        vYouTubePlayer.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {

            override fun onReady(youTubePlayer: YouTubePlayer) {
                // For example, if the activity was recreated at 42.5 s while paused, the video
                // loads at 42.5 and stays paused.
                youTubePlayer.loadVideo(videoId, currentSecond)
                if (needResume) youTubePlayer.play() else youTubePlayer.pause()
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                FirebaseCrashlytics.getInstance().recordException(Exception(error.name))
                val message = getString(R.string.you_tube_player_error, error.name)
                Toast.makeText(this@YouTubeActivity, message, Toast.LENGTH_LONG).show()
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                currentSecond = second
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                // Any state other than PAUSED, such as BUFFERING or ENDED, counts as playing.
                needResume = state != PlayerConstants.PlayerState.PAUSED
            }

        })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_PLAYING, needResume)
        outState.putFloat(STATE_CURRENT_SECOND, currentSecond)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        eventYoutubeVideoWatched()
    }

    private fun eventYoutubeVideoWatched() {
        try {
            // For example, video "abc" with advert 7 gives "abc_7", and with no advert it gives
            // "abc_". The key is "_" only when both ids are empty, and then nothing is logged.
            val eventKey = videoId + "_" + (advertId?.toString() ?: "")
            if (eventKey != "_") {
                JijiApp.app().eventsManager.log(
                    Event.YoutubeVideoWatched(eventKey, currentSecond.toInt())
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
