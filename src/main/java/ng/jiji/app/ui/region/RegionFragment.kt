/*
 * Shows a drill-down region picker as a horizontal pager of list pages: one page per level of the
 * current path, plus a last page holding the current items. RegionViewModel drives it. uiState
 * adds, trims or refills pages, and one-off events recolor or scroll pages, request location
 * permission or settings, start a single location fix, or return the chosen region as a fragment
 * result under RESULT_KEY. Text from the search field reaches the view model on every edit and
 * again on the done or search key. Back navigation steps one page left until the first page is
 * reached or a region has been checked.
 */
package ng.jiji.app.ui.region

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import io.nlopez.smartlocation.SmartLocation
import ng.jiji.app.JijiApp
import ng.jiji.app.R.color
import ng.jiji.app.R.layout
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentRegionBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.region.MyLocation.Companion.MY_LOCATION
import ng.jiji.app.ui.region.RegionViewModel.DetectMyLocation
import ng.jiji.app.ui.region.RegionViewModel.Input
import ng.jiji.app.ui.region.RegionViewModel.RegionSelected
import ng.jiji.app.ui.region.RegionViewModel.RequestLocationPermission
import ng.jiji.app.ui.region.RegionViewModel.RequestLocationServices
import ng.jiji.app.ui.region.RegionViewModel.ScrollToEachItemOnEachLevel
import ng.jiji.app.ui.region.RegionViewModel.ShowLocationState
import ng.jiji.app.ui.region.RegionViewModel.ShowPath
import ng.jiji.app.ui.region.RegionViewModel.UiState
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.views.fields.checkablelist.multiselect.OnItemCheckedListener
import ng.jiji.app.views.recyclerview.CheckableTextViewHolder
import ng.jiji.app.views.recyclerview.RecyclerViewPagerPage

class RegionFragment :
    BaseViewModelFragment<RegionViewModel>(layout.fragment_region),
    OnItemCheckedListener<RegionLeaf>, ILeavePageHandler {

    /**
     * Scoped to the activity and keyed by the request's viewModelTag when present, else by the
     * class name. Fragments in the same activity that use the same key share one RegionViewModel
     * and its state.
     */
    override val viewModel: RegionViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            (request?.viewModelTag ?: RegionViewModel::class.java.canonicalName)!!,
            RegionViewModel::class.java
        )
    }

    override fun isStatusBarLightTheme(): Boolean = false

    @ColorRes
    override fun getStatusBarColorRes(): Int = color.toolbar_primary

    override fun getTitle(): CharSequence = getString(ng.jiji.app.R.string.region_picker_title)

    val binding by FragmentViewBindingProperty(FragmentRegionBinding::bind)

    private var itemViewFactory: RegionViewFactory? = null

    /**
     * Registered as a field so the launcher exists before the fragment starts. A denied permission
     * produces no call, so the view model keeps its previous access state.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.setLocationAccess(
                hasLocationPermission(requireContext()),
                isGpsAvailable(requireContext())
            )
        }
    }

    /**
     * Runs on every resume, so coming back from system settings with location switched on or off
     * updates the view model's permission and GPS flags.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setLocationAccess(
            hasLocationPermission(requireContext()),
            isGpsAvailable(requireContext())
        )
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.pager.setup(context, true)

        // Only the done and search keys are consumed (true). For them, the current text is
        // searched, focus is cleared and the keyboard hidden; other actions return false and fall
        // through to default handling.
        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == IME_ACTION_DONE || actionId == IME_ACTION_SEARCH) {
                v.clearFocus()
                try {
                    val search = v.text?.toString() ?: ""
                    viewModel.search(search)
                    v.hideKeyboard()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                true
            } else {
                false
            }
        }

        binding.etSearch.addTextChangedListener(
            object : TextWatcher {

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                // When the text drops to one character or none, the first page scrolls to the top.
                // search is still called on every edit, so a search submitted with the done key
                // runs twice.
                override fun afterTextChanged(editable: Editable) {
                    if (editable.length <= 1) {
                        try {
                            (getPage(0) as RecyclerViewPagerPage<*, *>).scrollToTop()
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    }
                    viewModel.search(editable.toString())
                }
            }
        )
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // Pages already in the pager are kept and only missing ones are added from pageCount up to
        // pages. Example: path size 2 and pageCount 1 after truncation gives i = 1, which adds a
        // page with path[1]. Then i = 2 adds a page with state.items, scrolled per scrollTo, and
        // returns, so setItems and setCurrentItem below are skipped. With pageCount already 3 the
        // loop is empty, and page 2 is refilled and selected.
        viewModel.uiState.observe(viewLifecycleOwner) { state: UiState ->
            itemViewFactory().setSearchedText(state.search)
            val pages = state.path.size
            binding.pager.truncatePagesTo(pages + 1)
            for (i in binding.pager.pageCount..pages) {
                val pageItems = when {
                    // A level before the last shows only the path node chosen at that level.
                    i < state.path.size -> listOf(state.path[i])
                    i == pages -> {
                        // we will have to scroll
                        binding.pager.addView(createPageWithItems(state.items), state.scrollTo)
                        return@observe
                    }
                    else -> emptyList()
                }

                binding.pager.addView(createPageWithItems(pageItems), false)
            }
            (getPage(pages) as RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>)
                .setItems(state.items, state.animateListChanges)
            binding.pager.setCurrentItem(pages, state.scrollTo)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ShowPath -> showPath(event.checkedItem, event.path)
            is ScrollToEachItemOnEachLevel -> scrollToEachItemOnEachLevel(event.path)
            is RequestLocationPermission -> locationPermissionLauncher.launch(ACCESS_COARSE_LOCATION)
            is RequestLocationServices -> makeEnableLocationRequest()
            is DetectMyLocation -> findMyLocation()
            is ShowLocationState -> {
                // Renames the shared MY_LOCATION item (a missing string becomes empty) and rebinds
                // the location row on the first page only, if a page exists.
                event.text?.let { MY_LOCATION.name = getString(it) ?: "" }
                getPage(0)
                    ?.let {
                        (it as RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>)
                            .updateItems(mutableSetOf(event.location))
                    }
            }
            is RegionSelected -> {
                // The result is set before back() so the listener receives the region under
                // FIELD_REGION.
                setFragmentResult(RESULT_KEY, bundleOf().apply {
                    putParcelable(FIELD_REGION, event.selectedRegion)
                })
                back()
            }
            else -> Unit
        }
    }

    /**
     * Holds the running one-fix request so that a new request or destruction of the view can stop
     * it.
     */
    private var lastLocationRequest: SmartLocation.LocationControl? = null

    private fun findMyLocation() {
        // The previous request is stopped first so that only one fix at a time reports to
        // onLocationFound.
        lastLocationRequest?.stop()
        lastLocationRequest = SmartLocation.with(context)
            .location()
            .oneFix()
        lastLocationRequest?.start { location ->
            viewModel.onLocationFound(location)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastLocationRequest?.stop()
    }

    private fun showPath(checkedItem: RegionLeaf?, path: List<RegionLeaf>?) {
        // The previous path is copied before being replaced. Each page's updateItems then gets the
        // old path nodes, so rows that lose their path highlight are rebound along with the
        // recolored ones.
        val oldItemViewItems = LinkedHashSet<RegionLeaf>()
        itemViewFactory().currentPath?.let { oldItemViewItems.addAll(it) }

        itemViewFactory().currentPath = path
        itemViewFactory().setChosenItem(checkedItem)

        // An empty or null path still updates the factory's path and chosen item, but no page is
        // refreshed.
        if (!path.isNullOrEmpty()) {
            // we will update adapters to recolor items
            for (i in 0 until binding.pager.pageCount) {
                (getPage(i) as RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>)
                    .updateItems(oldItemViewItems)
            }
        }
    }

    /**
     * Page i scrolls to path[i]. The loop stops at the pager's page count, and an exception on one
     * page is logged without skipping the later ones.
     */
    private fun scrollToEachItemOnEachLevel(path: List<RegionLeaf>?) {
        if (path == null) return
        for (i in path.indices) {
            try {
                if (i >= binding.pager.pageCount) {
                    return
                }
                (getPage(i) as RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>)
                    .scrollTo(path[i])
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    // selecting page
    private fun getPage(i: Int) =
        if (binding.pager.pageCount > 0) {
            // Null only when the pager has no pages; only the ShowLocationState branch checks for
            // null.
            binding.pager.getPageAt(i)
        } else null

    /**
     * Created once per fragment and shared by every page, so search text, current path and chosen
     * item apply to all pages together.
     */
    private fun itemViewFactory(): RegionViewFactory {
        if (itemViewFactory == null) {
            itemViewFactory = RegionViewFactory(requireActivity())
        }
        return itemViewFactory!!
    }

    private fun createPageWithItems(items: List<RegionLeaf>): View =
        RecyclerViewPagerPage<RegionLeaf, CheckableTextViewHolder>(requireContext()).apply {
            // Each page binds rows through the shared factory and reports checks to this
            // fragment's onCheckedChanged.
            setup(itemViewFactory(), this@RegionFragment)
            setItems(items, true)
        }

    /**
     * Set on any check change and never reset in this class. From then on requestLeavePage allows
     * leaving from any page.
     */
    private var regionJustSelected: Boolean = false

    override fun onCheckedChanged(item: RegionLeaf, checked: Boolean) {
        regionJustSelected = true
        viewModel.onRegionSelected(item, checked)
    }

    // permissions and GPS
    private fun makeEnableLocationRequest() {
        // High-accuracy request with a 30 s interval and a 5 s minimum, used only to check whether
        // device settings satisfy it; setAlwaysShow forces the enable-location dialog.
        val locationRequest: LocationRequest =
            LocationRequest.Builder(PRIORITY_HIGH_ACCURACY, 30000L)
                .setMinUpdateIntervalMillis(5000)
                .build()
        val settingsRequest: LocationSettingsRequest =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                .setAlwaysShow(true).build()
        val client = LocationServices.getSettingsClient(requireActivity())
        val request: Task<LocationSettingsResponse> = client.checkLocationSettings(settingsRequest)
        request.addOnCompleteListener { task ->
            try {
                val response = task.exception
                if (response != null && response is ApiException) {
                    // Only a resolvable RESOLUTION_REQUIRED failure opens the system dialog, with
                    // request code 100. Success and other failures do nothing here, and onResume
                    // reports any resulting settings change.
                    if (response.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        if (response is ResolvableApiException) {
                            response.startResolutionForResult(requireActivity(), 100)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Only coarse location permission is checked, matching what the launcher requests.
     */
    private fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    override fun onBackClick() {
        // Without a router, an empty bundle is posted under RESULT_KEY, so the listener sees no
        // FIELD_REGION.
        if (router == null) {
            setFragmentResult(RESULT_KEY, bundleOf())
        } else {
            back()
        }
    }

    /**
     * Example: on page 2 with nothing checked, the pager moves to page 1 and false keeps the
     * fragment open. On page 0, or after a check, true lets it close.
     */
    override fun requestLeavePage(): Boolean =
        if (regionJustSelected || binding.pager.currentItem == 0) {
            true
        } else {
            binding.pager.currentItem = binding.pager.currentItem - 1
            false
        }

    companion object {
        const val RESULT_KEY = "RegionFragment"
        const val FIELD_REGION = "FIELD_REGION"

        /**
         * Returns false when the context is null or no LocationManager is available; otherwise it
         * reports whether system location is enabled.
         */
        fun isGpsAvailable(context: Context?): Boolean {
            val locationManager = context?.let {
                ContextCompat.getSystemService(
                    it,
                    LocationManager::class.java
                )
            }
            return locationManager?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false
        }

        fun makeRegionSelection(input: Input) = PageRequest(
            layout.fragment_region,
            true
        ).apply {
            // The input is stored as JSON under "INPUT_DATA" using Input's declared type.
            addArgument(
                "INPUT_DATA",
                GsonProvider(
                    Gson()
                ).gson.toJson(
                    input,
                    Input::class.java
                )
            )
        }
    }
}
