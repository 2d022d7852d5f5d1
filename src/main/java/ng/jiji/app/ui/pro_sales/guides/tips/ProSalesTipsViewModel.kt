package ng.jiji.app.ui.pro_sales.guides.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider

/**
 * The tips of one Pro Sales guide, handed over as JSON (ARG_TIPS) with the guide's title
 * (ARG_TITLE); "Next" turns the page and closes the page after the last tip.
 */
class ProSalesTipsViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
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
        // Tips that can't be read leave the page empty, with "Done" to close it.
        val tips = gsonProvider.listFromJson<Tip>(arguments?.get(ProSalesTipsFragment.ARG_TIPS)).orEmpty()
        _uiState.value = UiState(
            title = arguments?.get(ProSalesTipsFragment.ARG_TITLE),
            items = tips,
            lastTip = tips.size <= 1,
        )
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
