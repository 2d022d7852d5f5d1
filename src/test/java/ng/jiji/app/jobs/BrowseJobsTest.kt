package ng.jiji.app.jobs

import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.PostAdResponse
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.jobs.JobRun.findText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.advert.MediaItemsAdapter
import ng.jiji.app.ui.adverts.AdvertsFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.SearchRequestResponse
import ng.jiji.app.ui.filters.FiltersFragment
import ng.jiji.app.ui.filters.FiltersItem
import ng.jiji.app.ui.filters.FiltersViewModel
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel
import ng.jiji.app.ui.gallery.GalleryFragment
import ng.jiji.app.ui.gallery.GalleryViewModel
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment
import ng.jiji.app.ui.landing.LandingViewModel
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.saved.SavedItem
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.SearchItem
import ng.jiji.app.ui.search.SearchViewModel
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.similar.SimilarViewModel
import ng.jiji.app.ui.splash.SplashViewModel
import ng.jiji.app.windows.RocketGameActivity
import ng.jiji.game.GameSurfaceView
import ng.jiji.server.MarketServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Section A (start / home / browse, jobs 2 and 4-11) and section B (search and filters, jobs
 * 12-16) of the jobs list, each through the app's own screens or view models against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class BrowseJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // job 2: Choose app language
    @Test
    fun job2_chooseAppLanguage() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val settings = viewModel<SettingsViewModel>()
        val events = settings.collectEvents()
        settings.onSettingClick(SettingsViewModel.MENU_CHANGE_LANGUAGE)
        val dialog = waitFor { events.filterIsInstance<SettingsViewModel.ShowChangeLanguageDialog>().firstOrNull() }
        // the server's languages, the current one checked
        assertEquals(listOf("en"), dialog.items.map { it.id })
        assertTrue(dialog.items.single().selected)

        // the splash's picker: the language in use goes on to the main screen
        val splash = SplashViewModel()
        val splashEvents = splash.collectEvents()
        splash.onLanguageSelected("en")
        waitFor { splashEvents.firstOrNull { it === SplashViewModel.ShowMainActivity } }
        assertEquals("en", JijiApp.app().getProfileManager().getLanguage())
    }

    // job 4: Browse category -> sub-categories
    @Test
    fun job4_browseCategoryToSubCategories() {
        loadStartupState()
        val activity = startMain()
        // a home category tile opens its sub-categories
        activity.getRouter().open(SubCategoriesFragment.makePageRequest(6))
        waitFor { findText(activity, "Motorcycles") }
        clickableOf(waitFor { findText(activity, "Cars") }).performClick()
        // the sub-category's advert list
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AdvertsFragment } }
        waitFor { findText(activity, "Blue hatchback, 2015, one owner") }
        assertNull(findText(activity, "Red 150cc motorcycle"))
    }

    // job 5: Browse an advert listing
    @Test
    fun job5_browseAnAdvertListing() {
        loadStartupState()
        val activity = startMain()
        activity.getRouter().open(RequestBuilder.makeAdvertList(6, 0, null as String?))
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AdvertsFragment } }
        // the category's adverts as the server listed them
        waitFor { findText(activity, "Blue hatchback, 2015, one owner") }
        waitFor { findText(activity, "Red 150cc motorcycle") }
        assertNull(findText(activity, "Smartphone 128 GB, black"))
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

    // job 7: Similar ads
    @Test
    fun job7_similarAds() {
        loadStartupState()
        // another seller posts a second car, as the post-ad form sends it
        signIn("ben@example.test", "ben-pass-2")
        var posted = false
        val api = JijiApp.app().getApi()
        api.userAdvertPost(
            JSONObject().put("category_id", 29).put("region_id", 5).put("title", "Grey estate car, 2012")
                .put("price", 3100000).put("description", "Roof rails, towbar."),
            api.createParser(PostAdResponse::class.java)
        ) { posted = it.isSuccess }
        waitFor { posted.takeIf { it } }

        val link = DeepLink.parseDeepLink("https://market.test/similar/blue-hatchback-101.html", DeepLinkSource.IN_APP_PAGE)
        assertEquals(R.layout.fragment_similar, link.layout)
        val vm = viewModel<SimilarViewModel>(link)
        val events = vm.collectEvents()
        val state = vm.uiState.observed()
        vm.onShow()
        // the other active adverts of the advert's category
        val items = waitFor { state.value?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Grey estate car, 2012"), items.map { it.ad.title })
        vm.onAdClick(items.single())
        val open = waitFor { events.filterIsInstance<BaseViewModel.OpenPage>().firstOrNull() }
        assertEquals(R.layout.fragment_advert, open.pageRequest.layout)
    }

    // job 8: Landing pages
    @Test
    fun job8_landingPages() {
        loadStartupState()
        val link = DeepLink.parseDeepLink("https://market.test/lp/cars", DeepLinkSource.IN_APP_PAGE)
        assertEquals(R.layout.fragment_landing, link.layout)
        val vm = viewModel<LandingViewModel>(link)
        val state = vm.uiState.observed()
        vm.onShow()
        val items = waitFor { state.value?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Blue hatchback, 2015, one owner"), items.map { it.ad.title })
        // a push opening the discounts landing
        val push = Intent("open_link").putExtra("link", "https://market.test/lp-discount")
        assertEquals(R.layout.fragment_landing_discount, DeepLink.requestFromIntent(push).layout)
    }

    // job 9: Recently viewed / view history
    @Test
    fun job9_recentlyViewed() {
        loadStartupState()
        openAdvert(105)
        val vm = viewModel<RecentlyViewedViewModel>()
        val state = vm.uiState.observed()
        vm.onShow()
        val items = waitFor { state.value?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Red 150cc motorcycle"), items.map { it.ad.title })

        vm.onClearClick()
        waitFor { state.value?.takeIf { it.isEmpty } }
    }

    // job 10: Mini game
    @Test
    fun job10_miniGame() {
        loadStartupState()
        val activity = startMain()
        activity.getRouter().open(DeepLink.parseDeepLink("https://market.test/game", DeepLinkSource.IN_APP_PAGE))
        val intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(RocketGameActivity::class.java.name, intent.component?.className)
        val game = Robolectric.buildActivity(RocketGameActivity::class.java, intent).setup().get()
        // the device hands the game its drawing surface
        val surface = game.findViewById<GameSurfaceView>(R.id.gameView)
        surface.surfaceCreated(surface.holder)
        surface.surfaceChanged(surface.holder, 0, 400, 800)
        waitFor(5) { game.findViewById<TextView>(R.id.tvCoins).text.takeIf { it.isNotEmpty() } }
    }

    // job 11: Watch ad video / view photos full screen
    @Test
    fun job11_viewPhotosFullScreen() {
        loadStartupState()
        startMain()
        signIn("ben@example.test", "ben-pass-2")
        // the advert's media opens the advert gallery with the advert
        val advert = openAdvert(101)
        val events = advert.collectEvents()
        advert.onAction(MediaItemsAdapter.OnMediaClick)
        val open = waitFor { events.filterIsInstance<AdvertViewModel.ShowAdvertGalleryFragment>().firstOrNull() }
        val gallery = viewModel<AdvertGalleryViewModel>(
            AdvertGalleryFragment.makePageRequest(
                JijiApp.app().getGsonProvider().gson.toJson(open.advert), open.position
            )
        )
        val galleryEvents = gallery.collectEvents()
        val state = gallery.uiState.observed()
        gallery.onShow()
        waitFor { state.value?.title?.takeIf { it.isNotEmpty() } }
        // saving the advert from the gallery
        gallery.onFavoriteClick()
        val result = waitFor { galleryEvents.filterIsInstance<AdvertGalleryViewModel.SetResult>().firstOrNull() }
        assertTrue(result.isFav)
        assertEquals(1, result.favCount)

        // the photo gallery pages through the photos
        val photos = viewModel<GalleryViewModel>(GalleryFragment.makePageRequest("TYPE_DAMAGES", "[\"a.png\",\"b.png\",\"c.png\"]", 0))
        val photoEvents = photos.collectEvents()
        val photoState = photos.uiState.observed()
        photos.onPositionChanged(1)
        waitFor { photoEvents.filterIsInstance<GalleryViewModel.SetResult>().firstOrNull() }
        waitFor { photoState.value?.takeIf { it.title == "2/3" } }
    }

    // job 12: Text search with suggestions & history
    @Test
    fun job12_textSearchWithSuggestionsAndHistory() {
        loadStartupState()
        val vm = viewModel<SearchViewModel>()
        val events = vm.collectEvents()
        val state = vm.uiState.observed()
        vm.onShow()
        // top searches from the server
        waitFor { state.value?.items?.firstOrNull { it is SearchItem.TopSearches } }

        vm.onSearchChanged("laptop")
        val suggestions = waitFor { events.filterIsInstance<SearchViewModel.ShowSuggestions>().firstOrNull() }
        assertEquals(32, suggestions.suggestions.single().categoryId)

        vm.onSearch("laptop")
        val open = waitFor { events.filterIsInstance<BaseViewModel.OpenPageWithAnim>().firstOrNull() }
        assertEquals(R.layout.fragment_adverts, open.pageRequest.layout)
        vm.onShow()
        waitFor { state.value?.items?.firstOrNull { it == SearchItem.LastSearch("laptop") } }
    }

    // job 13: Filter results
    @Test
    fun job13_filterResults() {
        loadStartupState()
        val listing = viewModel<AdvertsViewModel>(RequestBuilder.makeAdvertList(6, 0, null as String?))
        val listingEvents = listing.collectEvents()
        listing.onAllFiltersClick()
        val open = waitFor { listingEvents.filterIsInstance<AdvertsViewModel.OpenFilters>().firstOrNull() }

        val filters = viewModel<FiltersViewModel>(FiltersFragment.makePageRequest(open.request, open.fixedTopCategoryId))
        val events = filters.collectEvents()
        val state = filters.uiState.observed()
        // the two vehicles
        waitFor { state.value?.takeIf { it.adsCount == 2 } }
        filters.onRegionSelected(JijiApp.app().getRegionsProvider().getRegion(5)!!)
        // the motorcycle is in Bayview
        waitFor { state.value?.takeIf { it.adsCount == 1 } }
        val region = state.value!!.items.filterIsInstance<FiltersItem>().first { it.name == FiltersViewModel.FIELD_REGION }
        assertEquals("Bayview", region.value)

        filters.onShowAdsClick()
        val result = waitFor { events.filterIsInstance<FiltersViewModel.FinishWithResult>().firstOrNull() }
        // the listing takes the filters' search as its page does
        val listingState = listing.uiState.observed()
        listing.onNewSearchRequest(
            JijiApp.app().getGsonProvider().gson.fromJson(
                result.bundle.getString(FiltersViewModel.RESULT_REQUEST), SearchRequestResponse::class.java
            )
        )
        val ads = waitFor {
            listingState.value?.items?.filterIsInstance<AdvertItem>()
                ?.takeIf { items -> items.none { it.ad.title == "Blue hatchback, 2015, one owner" } && items.isNotEmpty() }
        }
        assertEquals(listOf("Red 150cc motorcycle"), ads.map { it.ad.title })
    }

    // job 14: Save a search / subscribe to new results
    @Test
    fun job14_saveASearch() {
        loadStartupState()
        startMain()
        signIn("dana@example.test", "dana-pass-3")
        val listing = viewModel<AdvertsViewModel>(RequestBuilder.makeAdvertList(29, 0, null as String?))
        val events = listing.collectEvents()
        listing.toggleSubscribeClicked()
        val subscribed = waitFor { events.filterIsInstance<AdvertsViewModel.ShowSubscribed>().firstOrNull() }
        assertTrue(subscribed.added)
        assertEquals(1, subscribed.count)

        // the saved searches tab lists it
        val saved = viewModel<SavedViewModel>()
        val state = saved.uiState.observed()
        val view = saved.viewState.observed()
        saved.onShow()
        // the tabs answer once the saved adverts have loaded
        waitFor { state.value?.takeIf { it.totalAds >= 0 && view.value?.loading == BaseViewModel.Loading.NONE } }
        saved.onTabSearchesClick()
        val search = waitFor { state.value?.items?.filterIsInstance<SavedItem.Search>()?.firstOrNull() }
        assertEquals("Cars", search.categoryName)
    }

    // job 15: Free car price evaluation
    @Test
    fun job15_freeCarPriceEvaluation() {
        loadStartupState()
        val link = DeepLink.parseDeepLink("https://market.test/price-valuation?categoryId=29", DeepLinkSource.IN_APP_PAGE)
        assertEquals(R.layout.fragment_free_evaluation, link.layout)
        val vm = viewModel<FreeEvaluationViewModel>(link)
        val events = vm.collectEvents()
        val state = vm.uiState.observed()
        waitFor { state.value?.fieldItems?.takeIf { it.isNotEmpty() } }
        vm.onFieldSelected("condition", "1")
        waitFor { state.value?.takeIf { it.enableGetPriceRange } }
        vm.onGetPriceRangeClick()
        val result = waitFor { state.value?.evaluations?.takeIf { it.isNotEmpty() } }
        assertEquals("Used", state.value!!.values)
        assertTrue(result.isNotEmpty())

        vm.onSellClick()
        val sell = waitFor { events.filterIsInstance<FreeEvaluationViewModel.OpenSell>().firstOrNull() }
        assertEquals(29, sell.categoryId)
    }

    // job 16: Pick / detect region
    @Test
    fun job16_pickOrDetectRegion() {
        loadStartupState()
        val vm = viewModel<RegionViewModel>(RegionFragment.makeRegionSelection(RegionViewModel.Input()))
        val events = vm.collectEvents()
        val state = vm.uiState.observed()
        waitFor { state.value?.items?.takeIf { it.isNotEmpty() } }
        val north = state.value!!.items.first { it.region.name == "North Province" }
        vm.onRegionSelected(north, true)
        // the province's level: the whole province, then its towns
        val level = waitFor { state.value?.items?.takeIf { items -> items.any { it.region.name == "Hilltown" } } }
        vm.onRegionSelected(level.first { it.region.name == "Hilltown" }, true)
        val picked = waitFor { events.filterIsInstance<RegionViewModel.RegionSelected>().firstOrNull() }
        assertEquals(3, picked.selectedRegion?.id)

        // detecting: the server matches no region to the place
        vm.setLocationAccess(hasPermission = true, servicesOn = true)
        waitFor { events.firstOrNull { it === RegionViewModel.DetectMyLocation } }
        vm.onLocationFound(Location("test").apply { latitude = 10.1; longitude = 7.2 })
        waitFor {
            events.filterIsInstance<RegionViewModel.ShowLocationState>()
                .firstOrNull { it.text == Text(R.string.region_location_not_found) }
        }
    }

    // ---- helpers ----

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

    /** The view that takes the clicks for [view] (a row's text sits inside its row). */
    private fun clickableOf(view: View): View {
        var v = view
        while (!v.isClickable) v = v.parent as View
        return v
    }

    /** The view model as a page's fragment gets it, with the request's arguments. */
    private inline fun <reified VM : BaseViewModel> viewModel(request: PageRequest? = null): VM {
        val vm = JijiApp.app().getViewModelFactory().create(VM::class.java)
        vm.setArguments(request?.arguments ?: HashMap())
        return vm
    }

    /** The events the view model emits, collected as its page does. */
    private fun BaseViewModel.collectEvents(): MutableList<BaseViewModel.Event> {
        val list = CopyOnWriteArrayList<BaseViewModel.Event>()
        viewModelScope.launch { events.collect { list += it } }
        return list
    }

    /** The state observed as its page does (the live data is only fed while observed). */
    private fun <T> LiveData<T>.observed(): LiveData<T> {
        observeForever { }
        return this
    }

    /** The advert page's view model (arguments as PageFactory gives them), once the advert is shown. */
    private fun openAdvert(id: Long): AdvertViewModel {
        val vm = JijiApp.app().getViewModelFactory().create(AdvertViewModel::class.java)
        vm.setArguments(hashMapOf(AdvertViewModel.ARG_ADVERT_ID to id.toString()))
        vm.onShow()
        waitFor { UserHistory.getLastViews(JijiApp.app(), 1).orEmpty().firstOrNull { it.adID == id } }
        return vm
    }
}
