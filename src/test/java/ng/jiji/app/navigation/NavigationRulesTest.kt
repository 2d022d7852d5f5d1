package ng.jiji.app.navigation

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.faq.FaqFragment
import ng.jiji.app.ui.home.HomeFragment
import ng.jiji.app.ui.landing.LandingFragment
import ng.jiji.app.UserAction
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The navigation rules the jobs rest on: a request opens the page its layout maps to, the history
 * under push, replace, rollback, clear and back, links parsed into the requests of their pages, and
 * the messages a page leaves behind.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationRulesTest {

    private val opened = mutableListOf<BasePage>()

    private val navigation = PageNavigationManager(JijiApp.app().getGlobalScreenViewsTracker(),
        object : PageNavigationManager.PageHistoryManagerCallbacks {
            override fun getApplicationContext(): Context = JijiApp.app()
            override fun getActivityContext(): Context = JijiApp.app()
            override fun getSharedPreferences(): SharedPreferences = JijiApp.app().getSharedPreferences("test", 0)
            override fun resolveAuthErrorForRequest(action: UserAction?, request: PageRequest?) {}
            override fun progressShow(captionResId: Int): Dialog? = null
            override fun progressHide() {}
            override fun handleError(netStatus: Status?, data: JSONObject?) = false
            override fun setCurrentFragment(fragment: BasePage, navParams: NavigationParams?) {
                opened += fragment
            }
            override fun startActivity(intent: Intent?) {}
        })

    @Test
    fun aRequestOpensThePageItsLayoutMapsTo() {
        navigation.openWithAnim(RequestBuilder.makeHome(), NavigationParams.PUSH())
        navigation.openWithAnim(FaqFragment.makePageRequest(null), NavigationParams.PUSH())
        assertTrue(opened[0] is HomeFragment)
        assertTrue(opened[1] is FaqFragment)
        assertEquals(R.layout.fragment_faq, navigation.currentRequest().layout)
    }

    @Test
    fun historyPushReplaceRollbackClearAndBack() {
        val home = RequestBuilder.makeHome()
        val faq = FaqFragment.makePageRequest(null)
        val landing = LandingFragment.makePageRequest("deals")
        navigation.openWithAnim(home, NavigationParams.PUSH())
        navigation.openWithAnim(faq, NavigationParams.PUSH())
        navigation.openWithAnim(landing, NavigationParams.REPLACE())
        // the replaced page is gone: back leads from the landing page to home
        assertEquals(home, navigation.backRequest())
        navigation.openWithAnim(faq, NavigationParams.PUSH())
        navigation.openWithAnim(home, NavigationParams.ROLLBACK())
        // rolled back to the home entry: everything above it is cut
        assertEquals(null, navigation.backRequest())
        navigation.openWithAnim(faq, NavigationParams.CLEAR_HISTORY())
        assertEquals(R.layout.fragment_home, navigation.backRequest().layout)
        assertTrue(navigation.goBack())
        assertTrue(opened.last() is HomeFragment)
        // home alone: the back press is left to the activity
        assertFalse(navigation.goBack())
    }

    @Test
    fun linksParseToTheRequestsOfTheirPages() {
        val site = JijiApp.app().domains.getSitePrefix()
        assertEquals(R.layout.fragment_faq, DeepLink.parseDeepLink(Uri.parse("$site/faq"), DeepLinkSource.EXTERNAL).layout)
        assertEquals(LandingFragment.makePageRequest("deals").layout,
            DeepLink.parseDeepLink(Uri.parse("$site/lp/deals"), DeepLinkSource.EXTERNAL).layout)

        // a listing travels to its page as the factory's link, and the page reads its search back
        val search = SearchRequest().apply {
            text = "red phone"
            categoryId = 1
            regionId = 2
            sort = "price"
            addFilter("price_min", "100")
        }
        val link = DeepLinkFactory().makeAdsListing(search).build()
        val request = DeepLink.parseDeepLink(link, DeepLinkSource.EXTERNAL)
        assertEquals(R.layout.fragment_adverts, request.layout)
        val read = SearchRequestConverter().parseDeepLink(Uri.parse(request.getArgument("ARG_DEEPLINK")))!!
        assertEquals("red phone", read.text)
        assertEquals(1, read.categoryId)
        assertEquals(2, read.regionId)
        assertEquals("price", read.sort)
        assertEquals(mapOf("price_min" to "100"), read.filters.toMap())
    }

    @Test
    fun aPageLeftRightAfterItsShortMessageLeavesTheMessageShown() {
        // a page that stops clears the activity's messages (BasePage.hideSnackbar): a bar that waits
        // for the user goes with the page, a short one ("The payment failed" as the payment page
        // goes back) runs its time
        fun barsAfterTheClear(duration: Int): Int {
            val host = FrameLayout(JijiApp.app()).apply { id = android.R.id.content }
            shadowOf(Looper.getMainLooper()).idle()
            InstantMessageManager(host).apply {
                showInstantMessage(duration, "The payment failed")
                clearMessageQueue()
            }
            // the message is shown, then the clear is handled (the bar's own timing comes later)
            repeat(2) { shadowOf(Looper.getMainLooper()).runOneTask() }
            return host.childCount
        }
        assertEquals(1, barsAfterTheClear(1000))
        assertEquals(0, barsAfterTheClear(Int.MAX_VALUE))
    }
}
