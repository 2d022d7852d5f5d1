package ng.jiji.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.identity.DeviceInfoPrefs
import ng.jiji.app.jobs.JobRun
import ng.jiji.app.ui.home.HomeFragment
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.app.windows.BuyerOrSellerActivity
import ng.jiji.app.windows.UpdateAppActivity
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity

/**
 * The start (job 1) and the home feed (job 3) against the server replacement: the launcher's
 * startup sync, the buyer-or-seller question on a device the server never saw, then the main
 * screen opening on the home page with the trending adverts the server sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp") // tall enough to lay out the whole feed
class AppStartTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun firstStartAsksBuyerOrSellerThenShowsTheHomeFeed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val chooser = waitFor { shadowOf(splash).nextStartedActivity }
        // the server answered 404 for this device: a new device of unknown user type
        assertEquals(BuyerOrSellerActivity::class.java.name, chooser.component?.className)
        assertEquals(HintsPrefs.JijiDeviceProfile.NEW_DEVICE, JijiApp.app().getHintsPrefs().deviceProfile)
        assertTrue(JijiApp.app().getConfigProvider().prefs.configHash != null)

        val buyerOrSeller = Robolectric.buildActivity(BuyerOrSellerActivity::class.java, chooser).setup().get()
        // buy, sell, both and close: each a button with its word
        for (word in listOf(R.string.buy, R.string.sell, R.string.buyer_or_seller_both, R.string.close)) {
            assertTrue(JobRun.canTap(JobRun.waitFor { JobRun.shownText(buyerOrSeller.getString(word)) }))
        }
        JobRun.tapText(buyerOrSeller.getString(R.string.buy))
        assertEquals(HintsPrefs.UserAppUsageType.BUYER, JijiApp.app().getHintsPrefs().userType)
        val main: Intent = shadowOf(buyerOrSeller).nextStartedActivity
        assertEquals(JijiActivity::class.java.name, main.component?.className)

        val activity = Robolectric.buildActivity(JijiActivity::class.java, main).setup().get()
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is HomeFragment } }
        // trending adverts of the seed, as the server listed them
        waitFor { findText(activity.window.decorView, "Red 150cc motorcycle") }
        // what is on the screen, for the README's start command
        println(screenText(activity.window.decorView).joinToString("\n", "--- on the screen ---\n"))
    }

    @Test
    @Config(shadows = [LimitedAdTracking::class])
    fun limitedAdTrackingDropsTheAdvertisingIdCachedOnAnEarlierRun() {
        val app = JijiApp.app()
        app.getSharedPreferences("device_info", Context.MODE_PRIVATE).edit().putString("advertising_id", "ad-1").commit()
        val ids = DeviceInfoPrefs(app)
        ids.deviceAdvertisingId
        waitFor { true.takeIf { ids.deviceAdvertisingId == null } }
    }

    /** Play services answer that the user limited ad tracking. */
    @Implements(AdvertisingIdClient::class)
    class LimitedAdTracking {
        companion object {
            @JvmStatic @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("ad-1", true)
        }
    }

    @Test
    @Config(shadows = [AffinityShadow::class])
    fun backOnARequiredUpdateLeavesTheApp() {
        UpdateAppActivity.start(JijiApp.app(), false)
        val update = Robolectric.buildActivity(UpdateAppActivity::class.java, shadowOf(JijiApp.app()).nextStartedActivity).setup().get()
        update.onBackPressed()
        // the app's other screens close with it
        assertTrue(Shadow.extract<AffinityShadow>(update).affinityFinished)
    }

    /** Robolectric finishes only the activity itself on finishAffinity: this records the call. */
    @Implements(Activity::class)
    class AffinityShadow : ShadowActivity() {
        var affinityFinished = false

        @Implementation
        override fun finishAffinity() {
            affinityFinished = true
            super.finishAffinity()
        }
    }

    private fun screenText(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    /** Runs the main looper (the app's background work runs on real threads) until found. */
    private fun <T> waitFor(find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("not reached in 20 s")
            Thread.sleep(50)
        }
    }
}
