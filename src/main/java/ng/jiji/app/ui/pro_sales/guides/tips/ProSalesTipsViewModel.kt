package ng.jiji.app.ui.pro_sales.guides.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.pages.base.BaseViewModel

/**
 * The tips of one Pro Sales guide, handed over as JSON (ARG_TIPS) with the guide's title
 * (ARG_TITLE); "Next" turns the page and closes the page after the last tip.
 */
class ProSalesTipsViewModel @Inject constructor(
    private val gson: Gson,
) : BaseViewModel() {

    data class UiState(
        val title: String? = null,
        val items: List<Tip> = emptyList(),
        val position: Int = 0,
        val lastTip: Boolean = true,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val tips = parseTips(arguments?.get(ProSalesTipsFragment.ARG_TIPS))
        _uiState.value = UiState(
            title = arguments?.get(ProSalesTipsFragment.ARG_TITLE),
            items = tips,
            lastTip = tips.size <= 1,
        )
    }

    private fun parseTips(json: String?): List<Tip> {
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            gson.fromJson<List<Tip>>(json, object : TypeToken<List<Tip>>() {}.type).orEmpty()
        } catch (e: JsonParseException) {
            emptyList()
        }
    }

    fun onPageSelected(position: Int) {
        _uiState.update { it.copy(position = position, lastTip = position >= it.items.lastIndex) }
    }

    fun onNextClick() {
        val state = _uiState.value
        if (state.lastTip) {
            close()
        } else {
            onPageSelected(state.position + 1)
        }
    }
}
