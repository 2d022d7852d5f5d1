/*
 * Loads the subcategories of the category named in the page arguments, adds an auction entry in
 * one case, and exposes the rows as a state flow seen through LiveData. onCreateViewModel must run
 * before onShow, since showItems reads the categoryId it sets. Clicks come in through onAction and
 * leave as navigation events. A scroll position stored by setExactPosition is replayed once on the
 * next onShow.
 */
package ng.jiji.app.ui.home.sub_category

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.Prefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider

class SubCategoriesViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val categoriesProvider: ICategoriesProvider,
    private val hintsPrefs: HintsPrefs
) : BaseViewModel() {

    data class UiState(val items: List<SubCategoryItem> = emptyList()) {
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var initialListPosition: Pair<Int, Int>? = null
    private var categoryId: Int = -1

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // -1 marks a missing or non-numeric argument, and the page is closed in that case.
        categoryId = arguments?.get(SubCategoriesFragment.ARG_CATEGORY_ID)?.toIntOrNull() ?: -1
        if (categoryId == -1) {
            close()
        }
    }

    override fun onShow() {
        // Items are rebuilt on every show, while a stored position is posted once and then cleared
        // so later shows do not scroll again.
        showItems()
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    private fun showItems() {
        launch(Dispatchers.Default) {
            val categories = categoriesProvider.getCategories(categoryId)
            // Only category id 6, and only when the profile allows auctions, gets the extra entry;
            // its id 1073741823 is the marker that the hint check and onCategoryClick look for.
            if (categoryId == 6 && profileManager.isAuctionEnabled()) {
                // pseudo-category that opens auctions
                val category = Category(1073741823, 0, "", "", 0, 0.0f, "")
                // The entry goes second when the list has rows, so [A, B] becomes [A, auction, B],
                // and first when the list is empty; add is called on the list the provider
                // returned.
                categories.run { add(if (isNotEmpty()) 1 else 0, category) }
            }

            val items: ArrayList<SubCategoryItem> = arrayListOf()
            for (category in categories) {
                // Because && short-circuits, the hint prefs are only read for the auction row, and
                // also marks the hint as shown right after it is read, whatever the answer.
                val showAuctionHint = category.id == 1073741823 && hintsPrefs.shouldShowHint(AppHint.SUBCATEGORY_AUCTION).also {
                    hintsPrefs.setHintShown(AppHint.SUBCATEGORY_AUCTION)
                }
                items.add(SubCategoryItem(category, showHint = showAuctionHint))
            }

            _uiState.update { it.copy(items = items) }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is SubCategoryItemsAdapter.OnCategoryClick ->
                onCategoryClick(action.category)
            else -> { }
        }
    }

    private fun onCategoryClick(category: Category) {
        if (category.id == 1073741823) {
            event(SavedViewModel.ShowAuctionsFragment)

        } else {
            // The region is read from Prefs at click time, not when the list was built.
            val region = Prefs.getRegion()
            event(ShowAdvertsFragment(
                categoryId = category.id,
                regionId = region
            ))
        }
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    class ShowAdvertsFragment(val categoryId: Int, val regionId: Int) : BaseViewModel.Event

}
