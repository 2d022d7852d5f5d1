/*
 * Shows a list of search filters backed by a FiltersViewModel shared at activity scope, and turns
 * that view model's events into pickers, dialogs and a final fragment result. Row actions go to
 * viewModel.onAction, and the clear and show-ads buttons call their own handlers. Picker results
 * come back through three activity contracts, two parent fragment-result keys and one child dialog
 * key, and each is handed to the matching view model method. Observing uiState refills the list
 * and switches the button between a loading label and an ad count. FinishWithResult publishes its
 * bundle under REQUEST_KEY and then leaves the screen.
 */
package ng.jiji.app.ui.filters

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFiltersBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.select.SingleSelectFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.regions.entities.Region

class FiltersFragment :
    BaseViewModelFragment<FiltersViewModel>(R.layout.fragment_filters) {

    companion object {
        /**
         * Key under which the finished filter bundle is published with setFragmentResult.
         */
        const val REQUEST_KEY = "FiltersFragment"

        /**
         * The search request is stored as JSON text under ARG_REQUEST, and
         * ARG_FIXED_TOP_CATEGORY_ID is added only when an id is given, as its decimal string, so 5
         * becomes "5".
         */
        fun makePageRequest(
            request: SearchRequest,
            fixedTopCategoryId: Int? = null
        ): PageRequest {
            return PageRequest(R.layout.fragment_filters)
                .apply {
                    addArgument("ARG_REQUEST", SearchRequestConverter().toJSON(request).toString())
                    if (fixedTopCategoryId != null) {
                        addArgument("ARG_FIXED_TOP_CATEGORY_ID", fixedTopCategoryId.toString())
                    }
                }
        }
    }

    /**
     * Scoped to the activity, so it outlives this fragment, and any screen using the same key gets
     * the same instance. The key is the request's viewModelTag, or the class's canonical name when
     * there is no request or no tag. Being lazy, it is created on first access, when an activity
     * must be attached.
     */
    override val viewModel: FiltersViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[request?.viewModelTag
            ?: FiltersViewModel::class.java.canonicalName!!, FiltersViewModel::class.java]
    }

    val binding: FragmentFiltersBinding by FragmentViewBindingProperty(FragmentFiltersBinding::bind)

    /**
     * Launchers are registered as field initialisers because the Activity Result API needs
     * registration before the fragment is created. A null result is ignored.
     */
    private val multiSelectPickerLauncher =
        registerForActivityResult(MultiSelectFilterActivityContract()) { pair ->
            if (pair != null) {
                viewModel.onMultiSelectFilterPicked(pair.first, pair.second)
            }
        }

    private val rangePickerLauncher =
        registerForActivityResult(RangeFilterPickerActivityContract()) {
            // A result without a request is dropped, the same as a null result.
            if (it != null && it.request != null) {
                viewModel.onRangeFilterPicked(it.filterName, it.min, it.max, it.request)
            }
        }

    private val categoryPickerLauncher =
        registerForActivityResult(CategoryPickerContract()) {
            if (it != null) {
                viewModel.onCategorySelected(it)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    /**
     * Runs from onViewCreated, so each new view registers again. The first two listeners use the
     * parent fragment manager under the keys "RegionFragment" and "SingleSelectFragment".
     */
    private fun initResults() {
        setFragmentResultListener("RegionFragment") { _, b ->
            val region = when {
                // The typed getParcelable only exists from API 33. Older releases use the
                // deprecated untyped call with a safe cast, so a value of another type becomes
                // null and is skipped.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    b.getParcelable("FIELD_REGION", Region::class.java)
                }
                else -> {
                    @Suppress("DEPRECATION")
                    (b.getParcelable("FIELD_REGION") as? Region)
                }
            }
            if (region != null) {
                viewModel.onRegionSelected(region)
            }
        }

        setFragmentResultListener("SingleSelectFragment") { _, b ->
            val fieldName = b.getString("RESULT_FIELD_NAME") ?: ""
            val resultId = b.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onSelectResult(fieldName, resultId)
        }

        // SingleSelectDialog is shown on childFragmentManager, so its result arrives here. Tying
        // the listener to viewLifecycleOwner removes it when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "SingleSelectDialog", viewLifecycleOwner
        ) { _, b ->
            val fieldName = b.getString("RESULT_FIELD_NAME") ?: ""
            val value = b.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onSelectResult(fieldName, value)
        }
    }


    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.vList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Every row action is forwarded to viewModel.onAction.
        binding.vList.adapter = FiltersItemListAdapter(viewModel::onAction)

        binding.bClear.setOnClick {
            viewModel.onClearClick()
        }
        binding.bShowAds.setOnClick {
            viewModel.onShowAdsClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // The observer is bound to the view lifecycle, so no updates arrive after the view is
        // destroyed. If the adapter is not an ItemsListAdapter, the list update is skipped.
        viewModel.uiState.observe(viewLifecycleOwner) { data ->
            val adapter = binding.vList.adapter as? ItemsListAdapter
            adapter?.submitList(data.items)

            // A null adsCount shows the spinner and the generic label. A value such as 42 hides
            // the spinner and fills show_n_ads with "42".
            if (data.adsCount == null) {
                binding.vLoading.isVisible = true
                binding.bShowAds.setText(R.string.show_ads)
            } else {
                binding.vLoading.isVisible = false
                binding.bShowAds.text = getString(R.string.show_n_ads, data.adsCount.toString())
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is FiltersViewModel.FinishWithResult -> {
                // The result is set before back(), so it is already stored under REQUEST_KEY when
                // this screen leaves.
                setFragmentResult(REQUEST_KEY, event.bundle)
                back()
            }
            is FiltersViewModel.OpenRangeFilterActivity -> {
                rangePickerLauncher.launch(event.input)
            }
            is FiltersViewModel.OpenMultiSelectionPicker -> {
                multiSelectPickerLauncher.launch(event.input)
            }
            is FieldsManager.ShowSingleSelectFragment -> {
                // Lower-casing uses Locale.ROOT, so the header does not depend on the device
                // language; a title of "Brand" becomes "brand" inside find_str.
                val header = getString(R.string.find_str, event.title.lowercase(Locale.ROOT))
                // Optional fields get a leading "nothing selected" entry, selected when no item is
                val items =
                    if (event.required) event.items
                    else (
                                listOf(
                                    SelectItem.Single(
                                        id = "",
                                        name = getString(R.string.nothing_selected_value),
                                        selected = event.items.orEmpty().all { !it.selected }
                                    )
                                )
                                        + event.items.orEmpty()
                                )
                // items is null only when the field is required and the event has no items, and
                // then an empty string is passed. Otherwise Gson serialises the list as a plain
                // List.
                val jsonItems = items?.let { JijiApp.app().gsonProvider.gson.toJson(it, List::class.java) } ?: ""
                open(SingleSelectFragment.makePageRequest(event.fieldName, header, jsonItems))
            }
            is FieldsManager.OpenCategoryPicker -> {
                categoryPickerLauncher.launch(event.params)
            }
            is FieldsManager.OpenRegionPicker -> {
                open(RegionFragment.makeRegionSelection(event.params))
            }
            is FiltersViewModel.ShowSortOrderDialog -> {
                val title = getString(R.string.sort_order)
                SingleSelectDialog.show(childFragmentManager, event.fieldName, title, event.items)
            }
            is FieldsManager.ShowSingleSelectDialog -> {
                // This follows the same optional-field rule as the fragment branch, but the item
                // list here is never null. For example, an optional field with nothing selected
                // gets the empty-id entry, marked as selected.
                val items =
                    if (event.required) event.items
                    else (
                                listOf(
                                    SelectItem.Single(
                                        id = "",
                                        name = getString(R.string.nothing_selected_value),
                                        selected = event.items.all { !it.selected }
                                    )
                                )
                                        + event.items
                                )
                SingleSelectDialog.show(childFragmentManager, event.fieldName, event.title, items)
            }
            else -> {
                // Events not handled here go to the base fragment.
                super.onEvent(event)
            }
        }
    }

    override fun getPageName() = "Filters"
    override fun getBottomBarAppearance() = BarAppearance.HIDDEN
    override fun getTitle() = getString(R.string.filter_results)
    /**
     * Analytics parameters come from the view model.
     */
    override fun getPageParameters() = viewModel.getAnalyticsParams()
}
