package ng.jiji.app.ui.region

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.model.Text
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.pickers.region.HeaderRegion
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.regions.entities.Region
import timber.log.Timber

/**
 * The region picker: the regions level by level (top level with "my location", "all" and the
 * popular/other groups; a level below with its "whole" entry), the search over all regions and the
 * region of the device's location. Picking a region without a level below ends with RegionSelected.
 */
class RegionViewModel @Inject constructor(
    private val converter: AdvertsConverter,
    private val regionsProvider: RegionsProvider,
    private val api: JijiApi,
    private val config: ConfigProvider,
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    /**
     * What the picker offers: the region chosen so far, the category whose regions are listed,
     * whether a parent region can be picked as a whole, the regions allowed (with their children),
     * whether regions below the second level are offered, the adverts found per region, whether
     * "all regions" is offered and whether the popular and other regions stand under headers.
     */
    data class Input(
        val selectedRegionId: Int = -1,
        val categoryId: Int = 0,
        val allowChooseParent: Boolean = true,
        val regionIds: List<Int>? = null,
        val areaAllowed: Boolean = false,
        val adsCounts: Map<Int, Int>? = null,
        val isAll: Boolean = false,
        val withHeader: Boolean = false,
    )

    data class UiState(
        val search: String? = null,
        val path: List<RegionLeaf> = emptyList(),
        val items: List<RegionLeaf> = emptyList(),
        val scrollTo: Boolean = false,
        val animateListChanges: Boolean = false,
    )

    class ShowPath(val checkedItem: RegionLeaf?, val path: List<RegionLeaf>) : Event
    class ScrollToEachItemOnEachLevel(val path: List<RegionLeaf>) : Event
    class RegionSelected(val selectedRegion: Region?) : Event
    class ShowLocationState(val text: Text?, val location: RegionLeaf) : Event
    object RequestLocationPermission : Event
    object RequestLocationServices : Event
    object DetectMyLocation : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var input = Input()
    private var limitedIds: Set<Int>? = null
    private val myLocationLeaf = RegionLeaf(MyLocation.MY_LOCATION)
    private var hasLocationPermission = false
    private var locationServicesOn = false
    private var detecting = false
    private var detectionRequested = false

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        input = arguments?.get("INPUT_DATA")?.let { json ->
            try {
                gsonProvider.gson.fromJson(json, Input::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        } ?: Input()
        limitedIds = input.regionIds?.takeIf { it.isNotEmpty() }?.toSet()
            ?: if (input.areaAllowed) null else regionsProvider.getChildItems(null).map { it.id }.toSet()

        val selected = input.selectedRegionId.takeIf { it > 0 }?.let { regionsProvider.getRegion(it) }
        val regionPath = selected?.let { regionsProvider.getItemPath(it) }.orEmpty()
        var level = topLevel()
        val path = ArrayList<RegionLeaf>()
        var chosen: RegionLeaf? = null
        for (region in regionPath) {
            val leaf = level.firstOrNull { it.region.id == region.id && !it.region.isSelectableParent } ?: break
            if (region.id == selected?.id && !leaf.hasChildRegions()) {
                chosen = leaf
                break
            }
            path += leaf
            level = leaf.childRegions.orEmpty()
        }
        _uiState.value = UiState(null, path, level, scrollTo = false, animateListChanges = false)
        if (path.isNotEmpty() || chosen != null) {
            event(ShowPath(chosen, path))
            event(ScrollToEachItemOnEachLevel(path + listOfNotNull(chosen)))
        }
    }

    fun search(text: String) {
        val query = text.trim()
        if (query.isEmpty()) {
            _uiState.value = UiState(null, emptyList(), topLevel(), scrollTo = true, animateListChanges = true)
            return
        }
        val found = regionsProvider.searchItems(query)
            .filter { isAllowed(it) }
            .map { region -> leafWithChildren(region) }
        _uiState.value = UiState(query, emptyList(), found, scrollTo = true, animateListChanges = true)
    }

    fun onRegionSelected(item: RegionLeaf, checked: Boolean) {
        val region = item.region
        when {
            region is HeaderRegion -> Unit
            region is MyLocation -> if (region.isFound()) {
                event(RegionSelected(regionsProvider.getRegion(region.id)))
            } else {
                detectionRequested = true
                requestLocation()
            }
            region.isSelectableParent ->
                event(RegionSelected(region.id.takeIf { it > 0 }?.let { regionsProvider.getRegion(it) }))
            item.hasChildRegions() -> {
                val path = generateSequence(item) { it.parent }.toList().reversed()
                val children = ArrayList<RegionLeaf>()
                if (input.allowChooseParent) {
                    children += RegionLeaf(wholeRegion(region.id, region.parentId, region.name, region.slug))
                }
                children += item.childRegions.orEmpty()
                _uiState.value = UiState(_uiState.value.search, path, children, scrollTo = true, animateListChanges = false)
                event(ShowPath(null, path))
            }
            else -> event(RegionSelected(regionsProvider.getRegion(region.id) ?: region))
        }
    }

    /**
     * Called on every return to the picker: with the permission and the location services on, a
     * pending (or first) look-up of the device's region starts.
     */
    fun setLocationAccess(hasPermission: Boolean, servicesOn: Boolean) {
        hasLocationPermission = hasPermission
        locationServicesOn = servicesOn
        if (MyLocation.MY_LOCATION.isFound() || detecting) return
        if (hasPermission && servicesOn) {
            detectionRequested = false
            startDetection()
        } else if (detectionRequested && hasPermission && !servicesOn) {
            detectionRequested = false
            event(RequestLocationServices)
        }
    }

    fun onLocationFound(location: Location?) {
        if (location == null) {
            showLocationNotFound()
            return
        }
        launch {
            val result = api.findRegion(location.latitude, location.longitude)
            val json = (result as? NetworkResult.Success)?.result
            val regionId = json?.takeIf { it.get("status")?.asString == "ok" }
                ?.get("region_id")?.asInt ?: 0
            val region = regionId.takeIf { it > 0 }?.let { regionsProvider.getRegion(it) }
            detecting = false
            if (region == null) {
                showLocationNotFound()
            } else {
                MyLocation.MY_LOCATION.setFound(region)
                event(ShowLocationState(null, myLocationLeaf))
            }
        }
    }

    private fun requestLocation() {
        when {
            !hasLocationPermission -> event(RequestLocationPermission)
            !locationServicesOn -> event(RequestLocationServices)
            else -> startDetection()
        }
    }

    private fun startDetection() {
        detecting = true
        event(ShowLocationState(Text(R.string.region_detecting_location), myLocationLeaf))
        event(DetectMyLocation)
    }

    private fun showLocationNotFound() {
        detecting = false
        event(ShowLocationState(Text(R.string.region_location_not_found), myLocationLeaf))
    }

    /**
     * The top level: "my location", "all regions" when offered, then the regions; with headers
     * asked for, the popular regions and the other regions under their headers (no headers when
     * all or none are popular).
     */
    private fun topLevel(): List<RegionLeaf> {
        val regions = regionsProvider.getChildItems(null).filter { isAllowed(it) }
        val popular = regions.filter { it.isPopular }
        val list = ArrayList<RegionLeaf>()
        list += myLocationLeaf
        if (input.isAll) {
            list += RegionLeaf(wholeRegion(0, 0, config.prefs.countryName, ""))
        }
        if (input.withHeader && popular.isNotEmpty() && popular.size < regions.size) {
            list += RegionLeaf(HeaderRegion.POPULAR)
            popular.mapTo(list) { leafWithChildren(it) }
            list += RegionLeaf(HeaderRegion.OTHER)
            regions.filterNot { it.isPopular }.mapTo(list) { leafWithChildren(it) }
        } else {
            regions.mapTo(list) { leafWithChildren(it) }
        }
        return list
    }

    /**
     * The region's leaf, linked to the leaves of its children when they are offered.
     */
    private fun leafWithChildren(region: Region): RegionLeaf {
        val leaf = RegionLeaf(withCount(region))
        if (input.areaAllowed || limitedIds?.contains(region.id) == true) {
            val children = regionsProvider.getChildItems(region)
                .filter { isAllowed(it) }
                .map { child -> leafWithChildren(child) }
            if (children.isNotEmpty()) leaf.link(children.toMutableList())
        }
        return leaf
    }

    /**
     * A region is offered when it (or its parent) is among the allowed ones and, when it names the
     * categories it serves, it serves the picker's category.
     */
    private fun isAllowed(region: Region): Boolean {
        val limited = limitedIds
        if (limited != null && !(limited.contains(region.id) || limited.contains(region.parentId))) return false
        val categories = region.categoryIds
        return input.categoryId <= 0 || categories == null || categories.isEmpty() || categories.contains(input.categoryId)
    }

    private fun withCount(region: Region): Region {
        val count = input.adsCounts?.get(region.id) ?: return region
        return Region(region.id, region.parentId, region.name, region.slug, region.isSelectableParent, region.isPopular, region.categoryIds)
            .apply { foundAds = count }
    }

    private fun wholeRegion(id: Int, parentId: Int, name: String?, slug: String?): Region =
        Region(id, parentId, "Whole ${name.orEmpty()}", slug ?: "")
            .apply {
                setIsSelectableParent(true)
                input.adsCounts?.get(id)?.let { foundAds = it }
            }
}
