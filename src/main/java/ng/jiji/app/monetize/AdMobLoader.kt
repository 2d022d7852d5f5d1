/*
 * Keeps a queue of preloaded AdMob native ads for one ad unit and refills it. prepareNextAd starts
 * a load only when the queue is near empty, no back-off delay is pending and no load is running.
 * Each delivered ad is queued and reported through onAdLoadingFinished, which calls onAdLoaded and
 * then either requests again at once or pushes nextRequestTime forward after an error. Callers
 * take ads one at a time through ad, and setting isFinishing stops further requests.
 */
package ng.jiji.app.monetize

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.concurrent.LinkedBlockingQueue
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.utils.di.AppContext

class AdMobLoader(
        @AppContext private val context: Context,
        val unitId: String,
        private val precacheImages: Boolean,
        private val videoStartsMuted: Boolean,
        private val adsBufferSize: Int,
        private val adsBufferRefreshSize: Int,
        private val onAdLoaded: (success: Boolean) -> Unit
) {
    /**
     * Once true, prepareNextAd returns before any request; nothing here sets it back.
     */
    var isFinishing = false
    var contentUrl: String? = null

    private val ads = LinkedBlockingQueue<NativeAd>()
    private val adLoader by lazy {
        AdLoader.Builder(context, unitId)
                .withNativeAdOptions(
                        NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(!precacheImages)
                                .setVideoOptions(VideoOptions.Builder().setStartMuted(videoStartsMuted).build())
                                .build()
                )
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        onAdLoadingFinished(error)
                    }
                })
                .forNativeAd { ad ->
                    synchronized(ads) { ads.add(ad) }
                    onAdLoadingFinished(null)
                }
                .build()
    }
    /**
     * Earliest time in milliseconds for the next request; 0 means no delay is pending.
     */
    private var nextRequestTime: Long = 0
    /**
     * Back-off delay after errors; it doubles only while below 10 seconds, so it goes 5000, then
     * 10000, and stays there.
     */
    private var errorRequestTimeout: Int = 5_000

    /**
     * Makes trackErrorOnce log only the first error this loader sees.
     */
    private var errorTrackedOnce = false

    /**
     * Removes and returns the oldest queued ad, or null when the queue is empty, so each ad is
     * handed out once.
     */
    val ad: NativeAd?
        get() = synchronized(ads) {
            ads.poll()
        }

    internal fun onAdLoadingFinished(error: LoadAdError?) {
        onAdLoaded(error==null)
        if (error == null) {
            //if loading depth is 1, or if loading no more
            if(adsBufferSize <= 1 || !adLoader.isLoading) {
                nextRequestTime = 0
                prepareNextAd(false)
            }
            return
        }
        when (error.code) {
            AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                //if loading depth is 1, or if loading no more
                if(adsBufferSize <= 1 || !adLoader.isLoading) {
                    trackErrorOnce(error)
                    nextRequestTime = 0
                    prepareNextAd(false)
                }
                return
            }

            AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                // An internal error occurred or the request was invalid.
                // Extend the timeout requests
                trackErrorOnce(error)
                // Example: the first such error holds requests off for 5 seconds and raises the
                // delay to 10 seconds. No new request is started here, so a later prepareNextAd
                // call must retry.
                nextRequestTime = System.currentTimeMillis() + errorRequestTimeout
                if (errorRequestTimeout < 10_000)
                    errorRequestTimeout *= 2
                return
            }

            // Not logged, but it backs off like the other errors.
            AdRequest.ERROR_CODE_NO_FILL -> {
                // The ad request was successful, but no ad was returned due to lack of ad inventory.
                // Extend the timeout requests
                nextRequestTime = System.currentTimeMillis() + errorRequestTimeout
                if (errorRequestTimeout < 10_000)
                    errorRequestTimeout *= 2
                return
            }

            AdRequest.ERROR_CODE_APP_ID_MISSING,
            10,
            11 -> {
                trackErrorOnce(error)
                nextRequestTime = System.currentTimeMillis() + errorRequestTimeout
                if (errorRequestTimeout < 10_000)
                    errorRequestTimeout *= 2
                return
            }

            else -> {}
        }
        //loading depth is 1, or no loading at the moment
        if(adsBufferSize <= 1 || !adLoader.isLoading) {
            nextRequestTime = 0
            prepareNextAd(false)
        }
    }

    fun prepareNextAd(force: Boolean) {
        if(isFinishing) return
        if (!shouldDownloadMoreAds()) return
        if (nextRequestTime != 0L && nextRequestTime > System.currentTimeMillis()) return
        if (adLoader.isLoading) return

        if (nextRequestTime > 0) {
            if (System.currentTimeMillis() < nextRequestTime)
                return
        } else nextRequestTime = System.currentTimeMillis() + adsBufferSize.coerceAtLeast(3) * 1_000

        val request = AdRequest.Builder()
        contentUrl?.apply {
            // The content URL is attached only when it is 1 to 511 characters long.
            val url = takeIf { length > 0 && length < 512 }
            url?.apply { request.setContentUrl(this) }
        }
        // A buffer size of 1 or less loads one ad; larger sizes ask for that many in one batch.
        if(adsBufferSize <= 1) adLoader.loadAd(request.build())
        else adLoader.loadAds(request.build(), adsBufferSize)
    }

    private fun shouldDownloadMoreAds(): Boolean {
        // Example: with a refresh size of 1, loading continues while at most one ad is queued.
        return ads.size <= adsBufferRefreshSize
    }

    private fun trackErrorOnce(error: LoadAdError) {
        if (errorTrackedOnce) return
        else errorTrackedOnce = true
        JijiApp.app().eventsManager.log(Event.NonFatal(RuntimeException("Admob error: ${error.code} for $unitId: $error")))
    }
}
