/*
 * Runs the photo gallery and advert gallery view models against the server rule, without any
 * screen. The page helper creates the given view model from the app's factory, sets its arguments
 * and collects its events into a copy-on-write list. Each test then uses waitFor to poll that list
 * for the event showing that its rule held.
 */
package ng.jiji.app.ui.gallery

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The galleries' rules: a gallery with nothing to show closes, a position past the last photo
 * stays on the last one, and a guest's heart in the advert gallery asks for sign-in and keeps the
 * advert unsaved.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryRulesTest {

    @get:Rule
    val server = MarketServerRule()

    /**
     * The helper is reified, so it can create any BaseViewModel subclass by its class. The
     * arguments are set before event collection starts.
     */
    private inline fun <reified VM : BaseViewModel> page(arguments: HashMap<String, String>): Pair<VM, MutableList<BaseViewModel.Event>> {
        val vm = JijiApp.app().getViewModelFactory().create(VM::class.java)
        vm.setArguments(arguments)
        val events = CopyOnWriteArrayList<BaseViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        return vm to events
    }

    @Test
    fun aGalleryWithoutPhotosCloses() {
        // An empty photo string with the damages type. Calling onShow then leads the view model to
        // emit Close.
        val (vm, events) = page<GalleryViewModel>(GalleryFragment.makePageRequest("TYPE_DAMAGES", "", 0).arguments)
        vm.onShow()
        waitFor { events.filterIsInstance<BaseViewModel.Close>().firstOrNull() }
    }

    @Test
    fun aPositionPastTheEndStaysOnTheLastPhoto() {
        val (vm, events) = page<GalleryViewModel>(GalleryFragment.makePageRequest("TYPE_DAMAGES", "[\"a.png\",\"b.png\"]", 0).arguments)
        // With two photos, only indexes 0 and 1 exist. Position 5 is reported in SetResult as 1,
        // the last index.
        vm.onPositionChanged(5)
        val result = waitFor { events.filterIsInstance<GalleryViewModel.SetResult>().firstOrNull() }
        assertEquals(1, result.position)
    }

    @Test
    fun aGuestsHeartAsksForSignIn() {
        // Advert JSON with is_fav false and fav_count 0, handed to the gallery through its page
        // request.
        val advert = "{\"id\":101,\"title\":\"Blue hatchback, 2015, one owner\",\"is_fav\":false,\"fav_count\":0}"
        val (vm, events) = page<AdvertGalleryViewModel>(AdvertGalleryFragment.makePageRequest(advert, 0).arguments)
        val state = vm.uiState.also { it.observeForever { } }
        vm.onFavoriteClick()
        waitFor { events.filterIsInstance<BaseViewModel.ResolveAuthErrorForRequest>().firstOrNull() }
        // After the sign-in request, the heart still shows the advert as not a favourite.
        assertFalse(state.value!!.isFavorite!!)
    }
}
