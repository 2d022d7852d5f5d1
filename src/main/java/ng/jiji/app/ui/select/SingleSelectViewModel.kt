/*
 * Holds the select page's values and narrows them by the search text. onCreateViewModel reads the
 * field name, title and JSON items from the page arguments and resets the query, so the full list
 * shows first. onSearchChanged filters the full list by name, and onItemClick raises a
 * SelectResult for the fragment.
 */
package ng.jiji.app.ui.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import timber.log.Timber

/**
 * The values of the select page (given as JSON in the page arguments), narrowed by the search text;
 * a tap on a value hands its id back for the field.
 */
class SingleSelectViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    data class UiState(
        val title: String = "",
        val items: List<SelectItem.Single> = emptyList(),
    )

    class SelectResult(val fieldName: String, val selectedId: String) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var fieldName = ""
    private var allItems: List<SelectItem.Single> = emptyList()
    private var query = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        fieldName = arguments?.get(SingleSelectFragment.ARG_FIELD_NAME).orEmpty()
        // A missing, blank or unparseable value gives an empty list, and a parse error is logged
        // rather than thrown.
        allItems = arguments?.get(SingleSelectFragment.ARG_ITEMS)
            ?.takeIf { it.isNotBlank() }
            ?.let { json ->
                try {
                    // Gson returns null for the JSON literal null, and the safe call turns that
                    // into an empty list as well.
                    gsonProvider.gson.fromJson(json, Array<SelectItem.Single>::class.java)?.toList()
                } catch (e: JsonParseException) {
                    Timber.e(e)
                    null
                }
            }
            .orEmpty()
        query = ""
        _uiState.update {
            UiState(arguments?.get(SingleSelectFragment.ARG_TITLE).orEmpty(), allItems)
        }
    }

    fun onSearchChanged(text: String) {
        // The text is trimmed before use. For example, " sam " becomes "sam" and matches a value
        // named "Samsung", because case is ignored.
        query = text.trim()
        _uiState.update { state ->
            state.copy(items = if (query.isEmpty()) allItems else allItems.filter {
                it.name.contains(query, ignoreCase = true)
            })
        }
    }

    fun onItemClick(item: SelectItem) {
        // Any item can be passed here, and only its id is sent back with the stored field name.
        event(SelectResult(fieldName, item.id))
    }
}
