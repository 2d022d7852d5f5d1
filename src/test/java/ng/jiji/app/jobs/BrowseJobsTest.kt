package ng.jiji.app.jobs

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signInThroughDialog
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.tapText
import ng.jiji.app.jobs.JobRun.type
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.landing.LandingViewModel
import ng.jiji.app.ui.view.SelectButtonView
import ng.jiji.app.windows.RocketGameActivity
import ng.jiji.game.GameSurfaceView
import ng.jiji.server.MarketServerRule
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Section A (start / home / browse, jobs 2 and 4-11) and section B (search and filters, jobs
 * 12-16) of the jobs list against the server replacement: each from the launcher by taps on what
 * the screen shows (job 6 still through the app's own view models).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class BrowseJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // job 2: Choose app language
    @Test
    fun job2_chooseAppLanguage() {
        val activity = startMain()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapText("Settings")
        tapText("Change language")
        // the server's languages, the one in use checked
        val english = waitFor { shownText("English") }
        assertTrue(JobRun.findShown { it.id == R.id.ivCheck } != null)
        tap(english)
        assertEquals("en", JijiApp.app().getProfileManager().getLanguage())
        waitFor { shownText("Change language") }
    }

    // job 4: Browse category -> sub-categories
    @Test
    fun job4_browseCategoryToSubCategories() {
        val activity = startMain()
        // the home tiles open their categories' sub-categories, and those their adverts
        tapText("Vehicles")
        waitFor { shownText("Motorcycles") }
        assertEquals("Vehicles", activity.findViewById<TextView>(R.id.title).text.toString())
        tapText("Cars")
        waitFor { shownText("Blue hatchback, 2015, one owner") }
        assertNull(shownText("Red 150cc motorcycle"))
        activity.onBackPressed()
        activity.onBackPressed()
        tapText("Skip") // the home page's one-time dark-mode offer
        tapText("Phones & Tablets")
        tapText("Mobile phones")
        waitFor { shownText("Smartphone 128 GB, black") }
        activity.onBackPressed()
        activity.onBackPressed()
        tapText("Property")
        waitFor { shownText("Land and plots") }
        assertEquals("Property", activity.findViewById<TextView>(R.id.title).text.toString())
        tapText("Land and plots")
        waitFor { shownText("Nothing found", part = true) }
    }

    // job 5: Browse an advert listing
    @Test
    fun job5_browseAnAdvertListing() {
        startMain()
        // the Jobs tile opens its listing straight away
        tapText("Jobs")
        waitFor { shownText("1 ad found") }
        val ad = waitFor { shownText("Shop assistant wanted") }
        assertNull(shownText("Red 150cc motorcycle"))
        // the gallery style shows the adverts in columns, the list style in rows
        tap(JobRun.findShown { it.id == R.id.ivStyleGrid }!!)
        waitFor { shownText("Shop assistant wanted")?.takeIf { it.width < ad.rootView.width / 2 } }
        tap(JobRun.findShown { it.id == R.id.ivStyleList }!!)
        waitFor { shownText("Shop assistant wanted")?.takeIf { it.width > ad.rootView.width / 2 } }
        // an advert of the listing opens its page
        tapText("Shop assistant wanted")
        waitFor { shownText("Full time, weekdays, at our furniture shop.") }
    }

    // job 6: Dynamic / recommended ad lists
    @Test
    fun job6_dynamicAndRecommendedAdLists() {
        loadStartupState()
        startMain()
        // a push carrying list content opens the dynamic list with that content
        val push = Intent().putExtra("content", JSONObject().put("link", "https://api.market.test/api/v1/search?category_id=29")
            .put("method", "GET").put("title", "Ads you may like").toString())
        val dynamic = DeepLink.requestFromIntent(push)
        assertEquals(R.layout.fragment_dynamic_ads, dynamic.layout)
        assertEquals("Ads you may like", dynamic.params.optString("title"))
        // the recommendations link opens the category's recommendations
        val recommended = DeepLink.parseDeepLink("https://market.test/recommendations/2", DeepLinkSource.IN_APP_PAGE)
        assertEquals(R.layout.fragment_push_recommendations, recommended.layout)
        assertEquals(2, recommended.id)
        // a hot-deals link opens the category's advert list
        val hotDeals = DeepLink.parseDeepLink("https://market.test/hotdeals/29", DeepLinkSource.IN_APP_PAGE)
        assertEquals(R.layout.fragment_adverts, hotDeals.layout)
        val listing = viewModel<AdvertsViewModel>(hotDeals).uiState.observed()
        val ads = waitFor { listing.value?.items?.filterIsInstance<AdvertItem>()?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Blue hatchback, 2015, one owner"), ads.map { it.ad.title })
    }

    // job 7: Similar ads (and Back to them, job 29's case)
    @Test
    fun job7_similarAds() {
        val activity = startMain()
        signInThroughDialog(activity, "dana@example.test", "dana-pass-3")
        // a buyer saves a car from the home feed
        tap(activity.findViewById(R.id.tab_home))
        tapText("Blue hatchback, 2015, one owner")
        tap(waitFor { JobRun.findShown { it.id == R.id.ivFavorite }?.takeIf { JobRun.canTap(it) } })
        // its seller closes it; the saved advert leads to the similar ones: the other vehicles
        sellerClosesAdvert("amara@example.test", "amara-pass-1", 101)
        tap(activity.findViewById(R.id.tab_saved))
        waitFor { shownText("Closed") }
        tapText("Show similar")
        tapText("Red 150cc motorcycle")
        waitFor { shownText("Runs well, papers in order.") }
        // back on the similar adverts, they are still listed
        activity.onBackPressed()
        waitFor { shownText("Red 150cc motorcycle") }
    }

    // job 8: Landing pages (and Back to them and to a seller's page, job 29's case)
    @Test
    fun job8_landingPages() {
        val activity = startMain()
        // the home banner leads to the vehicles' landing page
        tapText("Vehicles of the week")
        waitFor { shownText("Red 150cc motorcycle") }
        tapText("Blue hatchback, 2015, one owner")
        // the seller's page; back from one of its adverts, it still lists them
        tapText("View the seller's ads (2)")
        tapText("Smartphone 128 GB, black")
        waitFor { shownText("Two years old, screen without scratches, with charger.") }
        activity.onBackPressed()
        waitFor { shownText("Smartphone 128 GB, black") }
        // back on the landing page, its adverts are still listed
        activity.onBackPressed()
        activity.onBackPressed()
        waitFor { shownText("Blue hatchback, 2015, one owner") }
        waitFor { shownText("Red 150cc motorcycle") }
        // the same landing page linked as a page (/lp/<slug>.html) lists the same adverts
        val landing = viewModel<LandingViewModel>(DeepLink.parseDeepLink("https://market.test/lp/vehicles.html", DeepLinkSource.IN_APP_PAGE))
        val state = landing.uiState.observed()
        landing.onShow()
        val shown = waitFor { state.value?.takeIf { it.items.isNotEmpty() || it.isEmpty } }
        assertTrue(shown.items.any { it.ad.title == "Red 150cc motorcycle" })
    }

    // job 9: Recently viewed / view history
    @Test
    fun job9_recentlyViewed() {
        val activity = startMain()
        tapText("Red 150cc motorcycle")
        waitFor { shownText("Runs well, papers in order.") }
        activity.onBackPressed()
        tapText("Skip") // the home page's one-time dark-mode offer
        // the search page lists the adverts viewed, all of them on their own page
        tap(waitFor { JobRun.findShown { it.id == R.id.cvSearch } })
        waitFor { shownText("Recently viewed") }
        tapText("Show all")
        waitFor { shownText("Red 150cc motorcycle") }
        // clearing the history empties the page
        tap(waitFor { JobRun.findShown { it.id == R.id.bClear } })
        waitFor { shownText(activity.getString(R.string.browse_no_viewed_adverts)) }
    }

    // job 10: Mini game
    @Test
    fun job10_miniGame() {
        val activity = startMain()
        tapText("Play the rocket game and catch coins")
        val intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(RocketGameActivity::class.java.name, intent.component?.className)
        val game = Robolectric.buildActivity(RocketGameActivity::class.java, intent).setup().get()
        // the device hands the game its drawing surface; the count-down runs with its sounds
        val surface = game.findViewById<GameSurfaceView>(R.id.gameView)
        surface.surfaceCreated(surface.holder)
        surface.surfaceChanged(surface.holder, 0, 400, 800)
        waitFor(5) { game.findViewById<TextView>(R.id.tvCoins).text.takeIf { it.isNotEmpty() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600))
        assertEquals(game.getString(R.string.game_go), game.findViewById<TextView>(R.id.tvCountDown).text)
    }

    // job 11: Watch ad video / view photos full screen
    @Test
    fun job11_viewPhotosFullScreen() {
        val activity = startMain()
        signInThroughDialog(activity, "ben@example.test", "ben-pass-2")
        tap(activity.findViewById(R.id.tab_home))
        tapText("Blue hatchback, 2015, one owner")
        // the advert's photo strip opens its photos full screen, at the first of three
        tap(waitFor { JobRun.findShown { it.id == R.id.rvMedia }?.takeIf { JobRun.canTap(it) } })
        waitFor { activity.topbar()?.title?.takeIf { it == "1/3" } }
        val pager = waitFor { JobRun.findShown { it.id == R.id.vpGallery }?.takeIf { JobRun.canTap(it) } } as ViewPager2
        // the preview strip's second photo turns the pager to it
        val previews = JobRun.findShown { it.id == R.id.rvPreviews } as RecyclerView
        tap(waitFor { previews.getChildAt(1) })
        waitFor { activity.topbar()?.title?.takeIf { it == "2/3" } }
        assertEquals(1, pager.currentItem)
        // saving the advert from the gallery
        val favorite = JobRun.findShown { it.id == R.id.ivFavorite } as ImageView
        tap(favorite)
        waitFor { server.server().advert(101)!!["fav_count"].takeIf { it == 1 } }
        // the bookmark turns to the saved colour; the gallery hands the count back once the app has the answer
        waitFor { favorite.imageTintList?.defaultColor?.takeIf { it == activity.getColor(R.color.primary50) } }
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<AdvertGalleryFragment>().firstOrNull()?.viewModel?.takeIf { it.loading == BaseViewModel.Loading.NONE } }
        // back on the advert page, it counts the save
        activity.onBackPressed()
        waitFor { JobRun.findShown { it.id == R.id.tvFavoriteCount && (it as TextView).text == "1" } }
        // an advert with a video: its gallery opens at the video, which plays in the YouTube player
        activity.onBackPressed()
        tapText("14-inch laptop, 16 GB RAM")
        tap(waitFor { JobRun.findShown { it.id == R.id.rvMedia }?.takeIf { JobRun.canTap(it) } })
        waitFor { activity.topbar()?.title?.takeIf { it == "1/3" } }
        tap(waitFor { JobRun.findShown { it.id == R.id.vpGallery }?.takeIf { JobRun.canTap(it) } })
        assertEquals(YouTubeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // job 12: Text search with suggestions & history
    @Test
    fun job12_textSearchWithSuggestionsAndHistory() {
        val activity = startMain()
        tap(waitFor { JobRun.findShown { it.id == R.id.cvSearch } })
        val field = waitFor { JobRun.findShown { it.id == R.id.etSearch } } as TextView
        // the suggestions follow the typing: a first word's, then the next word's
        type(field, "motorcycle")
        waitFor { shownText("in Motorcycles") }
        type(field, "laptop")
        // the server's suggestion: the category holding laptops
        tapText("in Laptops")
        waitFor { shownText("14-inch laptop, 16 GB RAM") }
        assertNull(shownText("Red 150cc motorcycle"))
        // the results took the search page's place: back home, the search page lists it as recent
        activity.onBackPressed()
        tapText("Skip") // the home page's one-time dark-mode offer
        tap(waitFor { JobRun.findShown { it.id == R.id.cvSearch } })
        waitFor { shownText("Recent searches") }
        waitFor { JobRun.findShown { it is TextView && it.text == "laptop" && JobRun.canTap(it) } }
    }

    // job 13: Filter results
    @Test
    fun job13_filterResults() {
        val activity = startMain()
        tapText("Vehicles")
        tapText("Cars")
        waitFor { shownText("Blue hatchback, 2015, one owner") }
        // the listing's filters: the car's make (a page of its many values) and a ready price range keep the car
        tapSeen("Filters")
        tap(filterRow("Make"))
        tapText("Honda")
        tap(filterRow("Price"))
        JobRun.pickInActivity(activity, "1,000,000 - 10,000,000")
        tapText("Show 1 ads")
        waitFor { shownText("Blue hatchback, 2015, one owner") }
        // features it lacks, then a region where it is not, narrow the adverts
        tapSeen("Filters")
        tap(filterRow("Features"))
        JobRun.pickInActivity(activity, "Sunroof", "Apply")
        waitFor { shownText("Show 0 ads") }
        tap(filterRow("Location"))
        tapText("South Province")
        tapSeen("Bayview")
        tapText("Show", part = true)
        waitFor { shownText("Nothing found", part = true) }
    }

    // job 13: clearing the category on the Filters page keeps the words searched for
    @Test
    fun job13_clearingTheCategoryKeepsTheSearchWords() {
        val activity = startMain()
        tap(waitFor { JobRun.findShown { it.id == R.id.cvSearch } })
        type(waitFor { JobRun.findShown { it.id == R.id.etSearch } } as TextView, "laptop")
        tapText("in Laptops")
        waitFor { shownText("14-inch laptop, 16 GB RAM") }
        tapSeen("Filters")
        val category = generateSequence(filterRow("Laptops")) { it.parent as? View }.filterIsInstance<SelectButtonView>().first()
        tap(category.binding.ivArrow)
        tapText("Show", part = true)
        waitFor { activity.topbar()?.title?.takeIf { it.toString() == activity.getString(R.string.search_results) } }
        assertEquals("laptop", (JobRun.findShown { it.id == R.id.etSearch } as TextView).text.toString())
    }

    // job 14: Save a search / subscribe to new results
    @Test
    fun job14_saveASearch() {
        val activity = startMain()
        tapText("Vehicles")
        tapText("Cars")
        waitFor { shownText("Blue hatchback, 2015, one owner") }
        // a guest is asked to sign in first (over the home page, with its one-time dark-mode offer)
        tap(JobRun.findShown { it.id == R.id.ivFavorite }!!)
        waitFor { shownText("Try dark mode") }
        val email = waitFor { JobRun.findShown { it.id == R.id.etEmail || it.id == R.id.bByEmailOrPhone } }
        if (email.id == R.id.bByEmailOrPhone) tap(email)
        type(waitFor { JobRun.findShown { it.id == R.id.etEmail } } as TextView, "dana@example.test")
        type(JobRun.findShown { it.id == R.id.etPassword } as TextView, "dana-pass-3")
        tap(JobRun.findShown { it.id == R.id.bLogIn }!!)
        waitFor { JijiApp.app().getProfileManager().profile }
        // back on the listing (nothing left over it), the search is saved
        waitFor { JobRun.findShown { (it as? TextView)?.hint == "Search in Cars" } }
        assertEquals(activity.window.decorView, JobRun.windows().first())
        tap(waitFor { JobRun.findShown { it.id == R.id.ivFavorite } })
        tap(activity.findViewById(R.id.tab_saved))
        waitFor { shownText("Searches (1)") }
        waitFor { shownText("You have no saved ads yet", part = true) }
        tapText("Searches (1)")
        waitFor { shownText("Cars", part = true) }
    }

    // job 15: Free car price evaluation
    @Test
    fun job15_freeCarPriceEvaluation() {
        startMain()
        tapText("What is your car worth? Free price check")
        tapText("Condition")
        tapText("Foreign used")
        tapText("Get price range", part = true)
        waitFor { shownText("Your item's price range") }
        // the price of the cars in that condition
        waitFor { shownText("4,500,000", part = true) }
    }

    // job 16: Pick / detect region
    @Test
    fun job16_pickOrDetectRegion() {
        // the device: location on, the app allowed to read it
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java) as LocationManager)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val activity = startMain()
        tap(waitFor { JobRun.findShown { it.id == R.id.cvRegion } })
        // the region page looks for the device's place: the server matches no region to it
        waitFor { shownText(activity.getString(R.string.region_detecting_location)) }
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 10.1
            longitude = 7.2
            time = System.currentTimeMillis()
        })
        waitFor { shownText(activity.getString(R.string.region_location_not_found)) }
        // picked by hand: a province, then its town
        tapText("North Province")
        tapSeen("Hilltown")
        // home shows the region picked
        waitFor { JobRun.findShown { it.id == R.id.tvTopRegion && (it as TextView).text == "Hilltown" } }
    }

    // ---- helpers ----

    /**
     * Taps the shown text once it is in sight. Meanwhile time passes and the screen is drawn, as a
     * device draws its frames: a pager's slide to the next level moves on as it is drawn.
     */
    private fun tapSeen(text: String) {
        while (true) {
            val view = waitFor {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                JobRun.windows().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
                JobRun.findShown { it is TextView && it.text.toString() == text && it.getGlobalVisibleRect(Rect()) }
            }
            // hidden or redrawn in the moment before the touch (a listing that reloads): looked for again
            try {
                return tap(view)
            } catch (e: AssertionError) {
                if (JobRun.canTap(view)) throw e
            }
        }
    }

    /** The Filters page's row of a filter, by its name. */
    private fun filterRow(name: String) = waitFor { JobRun.findShown { it.id == R.id.tvValue && (it as TextView).text == name } }

    /** The seller, on their own device, closes an advert through the server's API. */
    private fun sellerClosesAdvert(login: String, password: String, advertId: Long) {
        val client = OkHttpClient()
        val api = "https://api.market.test/api/v1"
        val signIn = client.newCall(Request.Builder().url("$api/profile/login")
            .post(FormBody.Builder().add("login", login).add("password", password).build()).build()).execute()
        val cookies = signIn.headers("Set-Cookie").joinToString("; ") { it.substringBefore(";") }
        signIn.close()
        client.newCall(Request.Builder().url("$api/adverts/$advertId/close").header("Cookie", cookies)
            .post(FormBody.Builder().build()).build()).execute().use { assertTrue(it.isSuccessful) }
    }

    /** The remote config and the offline categories and regions, as the splash loads them on a first start. */
    private fun loadStartupState() {
        val thread = Thread {
            val config = JijiApp.app().getConfigProvider()
            config.createUpdateTask(config.prefs.configHash).run()
            for (manager in JijiApp.app().getDBUpdateManagers()) {
                manager.createUpdateDataTask().run()
            }
        }
        thread.start()
        waitFor { if (thread.isAlive) null else true }
    }

    /** The view model as a page's fragment gets it, with the request's arguments. */
    private inline fun <reified VM : BaseViewModel> viewModel(request: PageRequest? = null): VM {
        val vm = JijiApp.app().getViewModelFactory().create(VM::class.java)
        vm.setArguments(request?.arguments ?: HashMap())
        return vm
    }

    /** The state observed as its page does (the live data is only fed while observed). */
    private fun <T> LiveData<T>.observed(): LiveData<T> {
        observeForever { }
        return this
    }
}
