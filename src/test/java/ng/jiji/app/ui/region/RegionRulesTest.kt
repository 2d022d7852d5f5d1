package ng.jiji.app.ui.region

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * "My location" in the region picker: without the location permission the picker asks for it;
 * with it, but with the location services off, it asks to turn them on.
 */
@RunWith(RobolectricTestRunner::class)
class RegionRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun myLocationAsksForThePermissionThenForTheLocationServices() {
        val vm = JijiApp.app().getViewModelFactory().create(RegionViewModel::class.java)
        vm.setArguments(RegionFragment.makeRegionSelection(RegionViewModel.Input()).arguments)
        val events = CopyOnWriteArrayList<BaseViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        val state = vm.uiState.also { it.observeForever { } }
        val myLocation = waitFor { state.value?.items?.firstOrNull { it.region is MyLocation } }

        vm.onRegionSelected(myLocation, true)
        waitFor { events.firstOrNull { it === RegionViewModel.RequestLocationPermission } }
        // back from the permission prompt with the permission granted, the services still off
        vm.setLocationAccess(hasPermission = true, servicesOn = false)
        waitFor { events.firstOrNull { it === RegionViewModel.RequestLocationServices } }
    }
}
