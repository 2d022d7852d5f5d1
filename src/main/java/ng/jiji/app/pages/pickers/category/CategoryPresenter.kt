/*
 * Drives a category picker on top of the generic tree picker, using intent extras to narrow which
 * categories show and whether they appear as a tree or as one flat list ranked by ad counts.
 * setInitialData must run before present, because present picks its mode from the sets filled
 * there: limitedIds, excludeIds and counts. Top-level items can be preceded by "recommended" and
 * "you posted here" sections, which two server calls fill in and then redraw. In post-ad mode,
 * typing a search starts a debounced server suggestion whose ids apiSuggestedItems adds to the
 * local results. finishWithItem logs each kept search with the chosen category, and onViewInactive
 * cancels the coroutine job behind pending suggestions.
 */
package ng.jiji.app.pages.pickers.category

import android.content.Intent
import android.os.Bundle

import com.annimon.stream.Stream

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.config.CategoriesPrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.TreePickerPresenter
import ng.jiji.app.mvp.view.ITreePickerView
import ng.jiji.categories.entities.Category
import ng.jiji.categories.entities.CategorySplitter
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.utils.interfaces.ITreeItemProvider
import ng.jiji.utils.json.JSON

import org.json.JSONArray

class CategoryPresenter(view: ITreePickerView<Category>) : TreePickerPresenter<Category>(view) {

    override fun itemProvider(): ITreeItemProvider<Category> = categoriesProvider

    private val categoriesProvider : ICategoriesProvider
        = (JijiApp.app().categoriesProvider)

    private val model: CategoryModel = CategoryModel()
    private val prefs = CategoriesPrefs()

    /**
     * Allow-list: a category passes if its own id or its direct parent's id is in the set.
     */
    private var limitedIds: Set<Int>? = null
    /**
     * Deny-list: a category is dropped if its own id or its direct parent's id is in the set; in
     * post-ad mode it holds the provider's read-only ids.
     */
    private var excludeIds: Set<Int>? = null
    /**
     * Category id to ad count, from the "counts" extra; key 0 holds the total used for the "All
     * Categories" entry. Null rather than empty when nothing was parsed.
     */
    private var counts: MutableMap<Int, Int>? = null
    private var isForPostAd: Boolean = false
    /**
     * Makes the search-start event fire at most once per presenter.
     */
    private var isSendEventAboutSearchStart = false

    /**
     * Last normalized query sent for server suggestions, so an identical query is not sent twice.
     */
    private var suggestQuery: String? = null

    private var postAdvertId: Long = 0
    private var adTitle: String? = null

    /**
     * Values of -1 or 0 mean no fixed parent; a positive id limits the picker to that parent's
     * children.
     */
    private var fixedParentCategoryId = -1
    /**
     * Search history where a query is dropped if an entry contains it; see addToHistoryIfUnique.
     */
    private val searches = mutableSetOf<String>()
    private val recommendedCategoriesIds = mutableListOf<Int>()
    private val additionalSearchCategoriesIds = mutableListOf<Int>()
    /**
     * Pending debounced suggestion request; cancelled whenever a newer query replaces it.
     */
    private var lastLoadSuggestionJob : Job? = null

    private val parentJob: CompletableJob = Job()
    /**
     * Built once from the getter, so every launched coroutine is a child of parentJob and runs on
     * the main thread.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    init {
        // Fetches the user's last-posted categories at construction; the callback redraws only if
        // the view is still alive.
        checkUserAdvertParamsGet()
    }

    override fun present() {
        // Limit and exclude sets take precedence: when either is non-empty, counts are ignored and
        // the normal tree is shown. In post-ad mode excludeIds is usually set, so the flat counted
        // list is skipped.
        if (excludeIds.isNullOrEmpty().not()) {
            super.present()
        } else if (limitedIds.isNullOrEmpty().not()) {
            super.present()
        } else if (counts.isNullOrEmpty().not()) {
            // Flat mode: every counted category, sectors included, is shown together on one page,
            // sorted by count.
            val allItems = getAllItemsWithCounts()
            // here we have no hierarchy, so show items in one "page" without paths
            view?.showItems(listOf(), allItems, null, true, true)
            currentItem?.let { currentItem ->
                view?.showPath(currentItem, listOf())
            }
        } else {
            super.present()
        }
    }

    private fun checkUserAdvertParamsGet() {
        if (!ProfileManager.getInstance().hasProfile()) {
            return
        }
        model.userAdvertParamsGet { response ->
            val result = response.result ?: return@userAdvertParamsGet
            if (!response.isSuccess) return@userAdvertParamsGet

            val userAdvertParams = result.result
            val userLastAdPostedCategoryIds = userAdvertParams.lastCategoryIds
            // Saves the server list and redraws so getTopLevelItems rebuilds the "you posted here"
            // section.
            if (userLastAdPostedCategoryIds !== prefs.userLastCategoryIds) {
                prefs.userLastCategoryIds = userLastAdPostedCategoryIds
                if (!isFinishing) {
                    present()
                }
            }
        }
    }

    public override fun search(searchStr: String) {
        // History is recorded even outside post-ad mode, but only finishWithItem reads it.
        addToHistoryIfUnique(searchStr)
        super.search(searchStr)
        if (!isForPostAd)
            return

        if (!isSendEventAboutSearchStart) {
            JijiApp.app().eventsManager.log(
                Event.SimpleTagEvent(
                    "postad_categories_search_start",
                    "${searchStr}_${postAdvertId}",
                    ""
                )
            )
            isSendEventAboutSearchStart = true
        }

        // An empty string clears the server suggestions. Non-empty text shorter than three
        // characters only cancels the pending request, so earlier suggestion ids stay.
        if (searchStr.isNotEmpty()) {
            loadAdditionalCategoriesForSearch(searchStr)
        } else {
            suggestQuery = null
            additionalSearchCategoriesIds.clear()
        }
    }

    /**
     * Keeps one entry per typing path. With {"car"}, typing "cars" replaces "car", since it is
     * longer and contains it. Typing "ca" afterwards is ignored because "cars" contains it. Only
     * the first shorter entry found is replaced.
     */
    private fun addToHistoryIfUnique(searchStr: String) {
        if(searchStr.isEmpty()) return
        if(searches.contains(searchStr)) return
        // The explicit iterator lets remove() delete the current entry; the method returns right
        // after adding, so iteration never continues over the changed set.
        with(searches.iterator()) {
            forEach {
                if(it.length >= searchStr.length) {
                    if(it.contains(searchStr)) {
                        return@addToHistoryIfUnique
                    }
                } else {
                    if(searchStr.contains(it)){
                        remove()
                        searches.add(searchStr)
                        return@addToHistoryIfUnique
                    }
                }
            }
            searches.add(searchStr)
        }
    }

    private fun getAllItemsWithCounts(): List<Category> {
        val counts = counts ?: return emptyList()

        val ids = IntArray(counts.size)
        var index = 0
        for (id in counts.keys) {
            ids[index++] = id
        }
        val allCategories = counts[0]
        // The list is changed in place below (remove, add, sort), so it relies on getItems
        // returning a mutable list.
        val items = getItems(*ids)

        val sectorCounters = mutableMapOf<Int, Int>()

        items.forEach {
            // Top-level sectors become selectable "All <name>" entries. Children are counted per
            // parent to decide which sectors stay.
            if (it.parentId <= 0) {
                it.setIsSelectableParent(true)
                it.name = "All " + it.name
            } else {
                sectorCounters[it.parentId] = sectorCounters[it.parentId]?.plus(1) ?: 1
            }
        }

        // drop top-level sectors that have fewer than 3 child categories in the list
        sectorCounters.forEach { (sectorId, count) ->
            if (count < 3) {
                // Example: sector 5 with children 51 and 52 has a count of 2, so sector 5 is
                // removed while 51 and 52 remain. A sector with no children in the list has no
                // counter entry and is kept.
                for (item in items) {
                    if (item.id == sectorId) {
                        items.remove(item)
                        break
                    }
                }
            }
        }

        // A synthetic id-0 entry carrying the total from counts[0] is added unless the provider
        // already returned id 0.
        if (allCategories != null) {
            var isAllCategoriesExists = false
            items.forEach {
                if(it.id == 0) {
                    isAllCategoriesExists = true
                    return@forEach
                }
            }

            if(!isAllCategoriesExists)
                items.add(Category(
                    0, 0,
                    "All Categories",
                    "", allCategories, 0.01f, ""
                ).apply {
                    setIsSelectableParent(true)
                })
        }

        // Called for its side effect: it writes counts into each item's totalAds. No filtering
        // happens here, because present reaches this path only when both limit sets are empty.
        postProcessItems(items)
        // Descending by totalAds, so the biggest categories and the "All" entries with large
        // totals come first.
        items.sortWith(Comparator { o1, o2 -> o2.totalAds - o1.totalAds })
        return items
    }

    override fun setInitialData(startIntent: Intent?, savedState: Bundle?) {
        // Limits are reset on each call; fixedParentCategoryId and adTitle are not.
        limitedIds = null
        excludeIds = null
        counts = null
        startIntent?.let {
            val categoryId = it.getIntExtra("id", 0)
            if (categoryId > 0) {
                setCurrentItem(getItem(categoryId))
            }

            setCanChooseParent(it.getBooleanExtra("allow_choose_parent", false))
            isForPostAd = it.getBooleanExtra("for_post_ad", false)
            // adTitle is read only in post-ad mode, so recommendations load only there.
            if (isForPostAd) {
                excludeIds = categoriesProvider.readOnlyCategoryIds
                postAdvertId = it.getLongExtra("post_advert_id", 0)
                adTitle = it.getStringExtra("ad_title")
            }

            val title = adTitle ?: ""
            // Trimming by code point up to ' ' also strips control characters, so a title of only
            // whitespace skips the request.
            if (title.trim { it <= ' ' }.isNotEmpty()) loadRecommended(title)
            try {
                // An explicit category_ids list takes priority; fixed_parent_id is considered only
                // when that extra is absent.
                if (it.hasExtra("category_ids")) {
                    val json = JSONArray(it.getStringExtra("category_ids"))
                    if (json.length() > 0) {
                        // limit categories
                        limitedIds = HashSet(Stream.of(JSON.wrap(json).intIterator()).toList())
                    }
                } else if (it.hasExtra("fixed_parent_id")) {
                    fixedParentCategoryId = it.getIntExtra("fixed_parent_id", -1)
                    if (fixedParentCategoryId > 0) {
                        // limit categories
                        val parent = itemProvider().getItem(fixedParentCategoryId)
                        if (parent != null) {
                            val categories = getChildItems(parent)
                            limitedIds =
                                categories.filterNotNull().map { category -> category.id }.toSet()
                        } else {
                            // An unknown parent id turns the fixed-parent mode off entirely.
                            fixedParentCategoryId = -1
                        }
                    }
                }
                if (it.hasExtra("counts")) {
                    val json = JSONArray(it.getStringExtra("counts"))
                    // Expects an array of [id, count] pairs, e.g. [[0,120],[5,30]] gives {0:120,
                    // 5:30}. Missing values default to 0.
                    counts = HashMap(json.length())
                    for (i in 0 until json.length()) {
                        val data = json.optJSONArray(i)
                        counts!![data.optInt(0, 0)] = data.optInt(1, 0)
                    }
                    if (counts!!.isEmpty()) {
                        counts = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } ?: setCanChooseParent(false)
    }

    private fun loadRecommended(adTitle: String) {
        view()?.showLoadingState(true)
        model.suggestCategories(adTitle) { response ->
            val result = response.result
            // A missing or empty result only hides the loader and keeps any earlier
            // recommendations.
            if(result == null || result.categories.isNullOrEmpty()) {
                view()?.showLoadingState(false)
                return@suggestCategories
            }

            recommendedCategoriesIds.clear()
            recommendedCategoriesIds.addAll(response.result?.categories?.map { it.id }
                .orEmpty())

            // Redrawing makes getTopLevelItems insert the "recommended" section.
            present()
            view()?.showLoadingState(false)
        }

    }

    private fun loadAdditionalCategoriesForSearch(searchStr: String) {
        // Collapses whitespace runs, e.g. "  red   car " becomes "red car". The three-character
        // minimum is applied to this normalized form.
        val query = searchStr.trim().replace("\\s\\s+".toRegex(), " ")
        if (query.length < 3) {
            lastLoadSuggestionJob?.cancel()
            suggestQuery = null
            return
        }

        if (suggestQuery == query) {
            return
        }
        suggestQuery = query

        lastLoadSuggestionJob?.cancel()
        lastLoadSuggestionJob = scope.launch {
            // Debounce: typing "abc" then "abcd" within one second cancels the first job, so only
            // "abcd" reaches the server.
            delay(1000)
            model.suggestCategories(query) { response ->
                val result = response.result

                if(result == null || result.categories.isNullOrEmpty()) {
                    additionalSearchCategoriesIds.clear()
                    // Calls the base search directly, rerunning the local filter with the new
                    // suggestion ids; this skips the history and events in the override above.
                    super.search(searchStr)
                    return@suggestCategories
                }

                additionalSearchCategoriesIds.clear()
                additionalSearchCategoriesIds.addAll(response.result?.categories?.map { it.id }
                    .orEmpty())

                super.search(searchStr)
            }
        }
    }

    /**
     * Turns server-suggested ids into categories and removes those the local search already found,
     * so nothing appears twice.
     */
    override fun apiSuggestedItems(items: List<Category>) : MutableList<Category> {
        return additionalSearchCategoriesIds
            .map { getItem(it) }
            .filter { item -> items.none { it.id == item.id } }
            .toMutableList()
    }

    override fun getChildItems(parent: Category?): List<Category> {
        // a selectable parent item ("All ...") has no children
        if(parent != null && parent.isSelectableParent) {
            return ArrayList()
        }

        return super.getChildItems(parent)
    }

    override fun getItemPath(toItem: Category?): List<Category> {
        // Hides breadcrumbs at and directly below the fixed parent, e.g. with fixed parent 10 an
        // item whose parentId is 10 gets an empty path.
        if (fixedParentCategoryId > 0) {
            if (toItem == null
                || toItem.id == fixedParentCategoryId
                || toItem.parentId == fixedParentCategoryId
            ) return ArrayList()
        }
        return super.getItemPath(toItem)
    }

    override fun getTopLevelItems(): List<Category> {
        // show only children of the fixed parent category
        if (fixedParentCategoryId > 0) {
            val parent = getItem(fixedParentCategoryId)
            if (parent != null) return getChildItems(parent)
        }

        val items: MutableList<Category> = super.getTopLevelItems()

        val userLastCategoryIds = prefs.userLastCategoryIds
        val userLastExists = mutableListOf<Category>()
        val recommendedExists = mutableListOf<Category>()
        // Takes at most five last-posted categories. Ids the provider no longer knows fail the !!
        // check, are caught, and are skipped.
        for (i in userLastCategoryIds.indices) {
            if (userLastExists.size == 5) break
            try {
                userLastExists.add(categoriesProvider.getCategory(userLastCategoryIds[i])!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        for (i in recommendedCategoriesIds.indices) {
            try {
                recommendedExists.add(categoriesProvider.getCategory(recommendedCategoriesIds[i])!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Each block inserts at index 0, so the final order is: recommended header and items, then
        // "you posted here" header and items, then the "all categories" header, then the normal
        // top-level items.
        if (userLastExists.isNotEmpty() || recommendedExists.isNotEmpty()) {
            items.add(0, CategorySplitter(R.string.all_categories, 0.01f))
            if (userLastExists.isNotEmpty()) {
                val sectorUserLast = CategorySplitter(R.string.you_posted_here, 0.01f)
                items.addAll(0, userLastExists)
                items.add(0, sectorUserLast)
            }
            if (recommendedExists.isNotEmpty()) {
                val recommendedSector = CategorySplitter(R.string.recommended, 0.01f)
                items.addAll(0, recommendedExists)
                items.add(0, recommendedSector)
            }
        }
        return items
    }

    override fun getSelectableParentItem(ofItem: Category?): Category {
        // With no item, returns a root "All Categories" entry with id 0 and zero ads. Otherwise
        // returns a copy of the item under the same id, renamed "All <name>".
        val parent: Category = if (ofItem == null) {
            Category(
                0, 0,
                "All Categories",
                "",
                0, 0.01f, ""
            )
        } else {
            Category(
                ofItem.id,
                ofItem.parentId,
                "All " + ofItem.name,
                ofItem.slug,
                ofItem.getTotalAds(),
                ofItem.targetPrice,
                ofItem.image
            )
        }
        parent.setIsSelectableParent(true)
        return parent
    }

    override fun finishWithItem(selectedItem: Category?) {
        var item = selectedItem
        // The selectable copy is swapped back to the real category with the same id before logging
        // and returning.
        if (item?.isSelectableParent == true) {
            item = getItem(item.id)
        }

        // One event per kept search string. The label is "null" when nothing was chosen.
        for (searchStr in searches) {
            JijiApp.app().eventsManager.log(
                Event.SimpleTagEvent(
                    "postad_categories_search",
                    "${searchStr}_$postAdvertId",
                    if (item == null) "null" else item.name
                )
            )
        }

        if (item != null) {
            val search = search
            if (isForPostAd && !search.isNullOrEmpty()) {
                // Attribution goes by id, so a category that matched locally and was also
                // suggested by the server is reported as a server suggestion.
                val isLocalStocked = additionalSearchCategoriesIds.contains(item.id)
                val categorySelectFrom = if (isLocalStocked)
                    "postad_categories_selected_from_server_suggestion"
                else
                    "postad_categories_selected_from_local_list"

                JijiApp.app().eventsManager.log(
                    Event.SimpleTagEvent(
                        categorySelectFrom,
                        "${search}_$postAdvertId",
                        item.name
                    )
                )
            }
        }


        super.finishWithItem(item)
    }

    private fun isCategoryAllowed(categoryId: Int, categoryParentId: Int): Boolean {
        limitedIds?.let {
            if (it.isNotEmpty()) {
                if (!it.contains(categoryId) && !it.contains(categoryParentId))
                    return false
            }
        }

        excludeIds?.let {
            if (it.isNotEmpty()) {
                if (it.contains(categoryId)) return false
                if (it.contains(categoryParentId)) return false
            }
        }

        return true
    }

    override fun onCheckedChanged(item: Category?, isChecked: Boolean) {
        // Splitters are section headers in getTopLevelItems and cannot be checked.
        if (item is CategorySplitter) {
            return
        }
        super.onCheckedChanged(item, isChecked)
    }

    /**
     * Removes nothing; it overwrites totalAds in place. With counts, each item gets its count or
     * 0. Without counts, totals become 0 only in post-ad mode.
     */
    private fun filterZeroCategories(itemList: List<Category>): List<Category> {
        val counts = counts

        if (counts.isNullOrEmpty()) {
            if (isForPostAd) {
                for (item in itemList) {
                    item.totalAds = 0
                }
            }
        } else {
            for (item in itemList) {
                if (counts.containsKey(item.id)) {
                    item.totalAds = counts[item.id]!!
                } else {
                    item.totalAds = 0
                }
            }
        }

        return itemList
    }

    override fun postProcessItems(itemList: List<Category?>): List<Category> {
        // Filtering is skipped when neither set has entries; nulls are dropped in both paths.
        if (limitedIds.isNullOrEmpty() && excludeIds.isNullOrEmpty()) {
            return filterZeroCategories(itemList.filterNotNull())
        }
        val items = itemList.filterNotNull()
            .filter { isCategoryAllowed(it.id, it.parentId) }
        return filterZeroCategories(items)
    }

    /**
     * Depth 0 uses the category title and deeper levels use the subcategory title. Without a view
     * or context, the title is empty.
     */
    override fun getCurrentTitleForDepth(position: Int): CharSequence =
        if (position == 0) {
            (view?.applicationContext?.getString(R.string.find_category) ?: "")
        } else {
            (view?.applicationContext?.getString(R.string.find_subcategory) ?: "")
        }

    override fun onNonFatalException(e: Exception) {
        JijiApp.app().eventsManager.log(Event.NonFatal(e))
    }

    override fun onViewInactive() {
        super.onViewInactive()
        // Cancels parentJob, which cancels any pending suggestion coroutine launched on scope.
        coroutineContext.cancel()
    }
}
