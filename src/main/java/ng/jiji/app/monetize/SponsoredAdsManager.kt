package ng.jiji.app.monetize

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.google.gson.reflect.TypeToken
import java.util.concurrent.LinkedBlockingQueue
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.provider.GsonProvider
import ng.jiji.utils.di.AppContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The sponsored ads of the lists: their sources come from the ads config (a JSON array of
 * AdsSource under keys such as "android_ad_home", and per category under "android_ad_categories"
 * {slug: [...]}), their ads from one preloading loader per ad unit. An ad handed out for a list
 * position stays with that position until clearAdsCache(), so re-binding a row shows the same ad.
 */
@Singleton
class SponsoredAdsManager @Inject constructor(
    @AppContext private val context: Context,
    private val configProvider: ConfigProvider,
    private val gsonProvider: GsonProvider,
) : ISponsoredAdsManager {

    private val adMobLoaders = HashMap<String, AdMobLoader>()
    private val facebookLoaders = HashMap<String, FacebookAdLoader>()
    private val listeners = HashMap<String, (Boolean) -> Unit>()
    private val placedAds = HashMap<String, Any>()

    private fun configArray(key: String): String? =
        configProvider.prefs.getString(key, null)?.takeIf { it.trim().startsWith("[") }

    /**
     * The sources configured under the key; null when there are none.
     */
    fun getAdsSources(key: String): List<AdsSource>? = parseSources(configArray(key))

    /**
     * The sources of a category (its own, else its parent's); null when neither has any.
     */
    fun getCategoryAdsSource(categorySlug: String?, parentCategorySlug: String?): List<AdsSource>? {
        val byCategory = categoriesConfig() ?: return null
        return listOfNotNull(categorySlug, parentCategorySlug)
            .firstNotNullOfOrNull { slug -> parseSources(byCategory.optJSONArray(slug)?.toString()) }
    }

    private fun categoriesConfig(): JSONObject? =
        configProvider.prefs.getString(KEY_CATEGORIES, null)?.let { runCatching { JSONObject(it) }.getOrNull() }

    private fun parseSources(json: String?): List<AdsSource>? {
        json ?: return null
        return runCatching {
            gsonProvider.gson.fromJson<List<AdsSource>>(json, object : TypeToken<List<AdsSource>>() {}.type)
        }.getOrNull()?.filterNotNull()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Starts preloading the ads of the sources (AdMob and Facebook ones with a unit id). The
     * callback hears of every finished load attempt, true when an ad came.
     */
    @Synchronized
    fun initializeAdsSources(sources: List<AdsSource>, contentUrl: String?, onLoaded: (Boolean) -> Unit) {
        for (source in sources) {
            val unitId = source.unitId?.takeIf { it.isNotEmpty() } ?: continue
            listeners[unitId] = onLoaded
            when (source.source) {
                AdsSource.SOURCE_ADMOB -> {
                    val loader = adMobLoaders.getOrPut(unitId) {
                        AdMobLoader(
                            context, unitId,
                            source.precacheImages ?: true,
                            source.videoMuted ?: true,
                            source.bufferSize ?: 1,
                            source.adsBufferRefreshSize ?: 0,
                        ) { success -> notifyLoaded(unitId, success) }
                    }
                    loader.isFinishing = false
                    loader.contentUrl = contentUrl
                    loader.prepareNextAd(false)
                }
                AdsSource.SOURCE_FACEBOOK -> {
                    val loader = facebookLoaders.getOrPut(unitId) {
                        FacebookAdLoader(context, unitId) { success -> notifyLoaded(unitId, success) }
                    }
                    loader.isFinishing = false
                    loader.prepareNextAd()
                }
            }
        }
    }

    private fun notifyLoaded(unitId: String, success: Boolean) {
        val listener = synchronized(this) { listeners[unitId] }
        listener?.invoke(success)
    }

    /**
     * The ad for a list position: the one placed there before, else the next preloaded one of the
     * source (null when none is ready; admob_web sources have none).
     */
    @Synchronized
    fun getAd(source: AdsSource, position: Int): Any? {
        val unitId = source.unitId ?: return null
        val key = "${source.source}:$unitId:$position"
        placedAds[key]?.let { return it }
        val ad: Any? = when (source.source) {
            AdsSource.SOURCE_ADMOB -> adMobLoaders[unitId]?.ad
            AdsSource.SOURCE_FACEBOOK -> facebookLoaders[unitId]?.ad
            else -> null
        }
        if (ad != null) placedAds[key] = ad
        return ad
    }

    /**
     * Asks the source's loader for more ads (force: a shown slot had no ad).
     */
    @Synchronized
    fun prepareNextAd(source: AdsSource, force: Boolean) {
        val unitId = source.unitId ?: return
        when (source.source) {
            AdsSource.SOURCE_ADMOB -> adMobLoaders[unitId]?.prepareNextAd(force)
            AdsSource.SOURCE_FACEBOOK -> facebookLoaders[unitId]?.prepareNextAd()
        }
    }

    /**
     * Forgets which ad sits at which position (the list is laid out anew).
     */
    @Synchronized
    fun clearAdsCache() {
        placedAds.clear()
    }

    /**
     * The screen is left: loaders stop refilling until the sources are initialized again.
     */
    @Synchronized
    fun finish() {
        adMobLoaders.values.forEach { it.isFinishing = true }
        facebookLoaders.values.forEach { it.isFinishing = true }
        listeners.clear()
    }

    // ---- pools of the older list screens ----

    private fun pools(vararg configs: JSONArray?): Map<String, BaseAdPool>? {
        val pools = HashMap<String, BaseAdPool>()
        for (config in configs) {
            config ?: continue
            for (i in 0 until config.length()) {
                val conf = config.optJSONObject(i) ?: continue
                if (conf.optString("source") == AdsSource.SOURCE_ADMOB) {
                    pools[AdsSource.SOURCE_ADMOB] = AdMobPool(context, conf)
                }
            }
        }
        return pools.takeIf { it.isNotEmpty() }
    }

    private fun poolConfig(key: String): JSONArray? = configArray(key)?.let { runCatching { JSONArray(it) }.getOrNull() }

    override fun defaultPoolForHome(): Map<String, BaseAdPool>? = pools(poolConfig(KEY_HOME))

    override fun defaultPoolForLists(): Map<String, BaseAdPool>? = pools(poolConfig(KEY_CATEGORY))

    override fun defaultPoolForCategory(categorySlug: String?, parentCategorySlug: String?): Map<String, BaseAdPool>? {
        val byCategory = categoriesConfig() ?: return null
        val config = listOfNotNull(categorySlug, parentCategorySlug).firstNotNullOfOrNull { byCategory.optJSONArray(it) }
        return pools(config)
    }

    override fun defaultPoolForAdvert(): Map<String, BaseAdPool>? = pools(poolConfig(KEY_ADVERT))

    override fun defaultPoolForSeller(): Map<String, BaseAdPool>? = pools(poolConfig(KEY_SELLER))

    /**
     * Preloads Facebook native ads one at a time; a failed load waits 10 s before the next try.
     */
    private class FacebookAdLoader(
        private val context: Context,
        private val unitId: String,
        private val onAdLoaded: (Boolean) -> Unit,
    ) {
        var isFinishing = false
        private val ads = LinkedBlockingQueue<com.facebook.ads.NativeAd>()
        private var loading = false
        private var nextRequestTime = 0L

        val ad: com.facebook.ads.NativeAd?
            get() = ads.poll()

        @Synchronized
        fun prepareNextAd() {
            if (isFinishing || loading || ads.isNotEmpty()) return
            if (System.currentTimeMillis() < nextRequestTime) return
            loading = true
            val nativeAd = com.facebook.ads.NativeAd(context, unitId)
            nativeAd.setAdListener(object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad?) {}
                override fun onAdClicked(ad: Ad?) {}
                override fun onLoggingImpression(ad: Ad?) {}

                override fun onAdLoaded(ad: Ad?) {
                    synchronized(this@FacebookAdLoader) { loading = false }
                    ads.add(nativeAd)
                    onAdLoaded(true)
                }

                override fun onError(ad: Ad?, error: AdError?) {
                    synchronized(this@FacebookAdLoader) {
                        loading = false
                        nextRequestTime = System.currentTimeMillis() + 10_000
                    }
                    onAdLoaded(false)
                }
            })
            nativeAd.loadAd()
        }
    }

    companion object {
        const val KEY_HOME = "android_ad_home"
        const val KEY_CATEGORY = "android_ad_category"
        const val KEY_ADVERT = "android_ad_advert"
        const val KEY_SELLER = "android_ad_seller"
        const val KEY_CATEGORIES = "android_ad_categories"
    }
}
