/*
 * Holds the help-centre state. onShow loads the question list once into allItems, and showItems
 * publishes the part that matches the current query into uiState. A question tap, or a question id
 * passed in the arguments, fetches that question and emits ShowWebFragment. Both requests check
 * the shared loading state, so a new one is refused while another is running.
 */
package ng.jiji.app.ui.faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * The help centre: the list of questions, filtered by the search text; a question opens its
 * answer (HTML) in the web page. Opened with a question id, that answer is shown at once.
 */
class FaqViewModel @Inject constructor(
    private val jijiApi: JijiApi,
) : BaseViewModel() {

    /**
     * query is the current search text and items is the filtered list that the screen shows.
     */
    data class UiState(
        val query: String = "",
        val items: List<FaqItem> = emptyList(),
    )

    /**
     * content is HTML; missing parts show empty.
     */
    class ShowWebFragment(title: String?, content: String?) : Event {
        val title: String = title.orEmpty()
        val content: String = content.orEmpty()
    }

    /**
     * The StateFlow holds the state and is exposed to the screen as LiveData.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The list position the screen had when it was left; restored once the list is shown again.
     */
    var firstVisiblePosition = 0

    /**
     * The unfiltered list from the server; showItems filters it on every change of the query.
     */
    private var allItems: List<FaqItem> = emptyList()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing or non-numeric id opens nothing.
        arguments?.get(FaqFragment.ARG_SELECTED_ID)?.toIntOrNull()?.let { onFaqClick(it) }
    }

    override fun onShow() {
        // The list loads only while it is empty, so an empty or failed result is requested again
        // on the next onShow.
        if (allItems.isEmpty()) loadData()
    }

    private fun loadData() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.faqList()
            showLoading(Loading.NONE)
            // Any result that is not a Success ends here and leaves allItems unchanged.
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            // Entries that are not objects or have no primitive id are skipped, and a missing
            // title becomes empty: [{"id":3,"title":"Fees"},{"title":"x"}] yields one item (3,
            // "Fees").
            allItems = response.getAsJsonArray("results")?.mapNotNull { element ->
                val faq = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                val id = faq.get("id")?.takeIf { it.isJsonPrimitive }?.asInt ?: return@mapNotNull null
                FaqItem(id, faq.get("title")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty())
            }.orEmpty()
            showItems()
        }
    }

    fun onSearchTextChanged(query: String) {
        // Repeating the same query does not filter the list again.
        if (query == _uiState.value.query) return
        _uiState.update { it.copy(query = query) }
        showItems()
    }

    private fun showItems() {
        val query = _uiState.value.query
        // Matching is a case-insensitive substring test, so "PAY" matches "How to pay".
        val items = if (query.isEmpty()) allItems else allItems.filter { it.title.contains(query, ignoreCase = true) }
        _uiState.update { it.copy(items = items) }
        // "Nothing found" appears only when a search leaves no items, not when the full list
        // itself is empty.
        if (items.isEmpty() && query.isNotEmpty()) showMessage(R.string.nothing_found)
    }

    fun onItemsShowed() {
        // The saved position is restored once and then reset, so later refreshes do not scroll
        // again.
        if (firstVisiblePosition > 0) {
            event(ScrollToPosition(firstVisiblePosition))
            firstVisiblePosition = 0
        }
    }

    fun onFaqClick(id: Int) {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.faq(id)
            showLoading(Loading.NONE)
            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                val faq = success.result.result
                event(ShowWebFragment(faq.title, faq.content))
            }
        }
    }
}
