/*
 * Backs an image gallery screen. On creation it parses a JSON list of image strings, a start
 * position and a type tag from string arguments, then publishes a UiState holding photo items,
 * previews flagged selected where their index matches the position, and a counter title. Position
 * changes from the view update the stored index, emit a SetResult event with it and the type, and
 * republish the state. onShow closes the screen when no images were parsed.
 */
package ng.jiji.app.ui.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import timber.log.Timber

class GalleryViewModel @Inject constructor(
    private val gsonProvider: GsonProvider
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var images: List<String> = emptyList()
    private var imagePosition: Int = 0
    private var type: String = ""


    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val list: List<String>? = try {
            val listType: Type = object : TypeToken<List<String>>() {}.type
            // A missing images argument passes null to Gson, which returns null, so images ends up
            // empty.
            gsonProvider.gson.fromJson<List<String>>(arguments?.get(ARG_IMAGES), listType)
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        images = list.orEmpty()

        // A missing or non-numeric position falls back to 0; it is not checked against the list
        // size here.
        imagePosition = arguments?.get(ARG_POSITION)?.toIntOrNull() ?: 0
        type = arguments?.get(ARG_TYPE).orEmpty()

        showData()
    }

    override fun onShow() {
        if (images.isEmpty())
            close()
    }

    private fun showData() {
        _uiState.update {
            // The title is one-based: position 2 of 5 images reads "3/5".
            val title: String = String.format("%d/%d", imagePosition + 1, images.size)
            it.copy(
                items = images.map { GalleryItem.Photo(it) },
                previewItems = images.mapIndexed { index, img ->
                    GalleryItem.Preview(img, selected = index == imagePosition)
                },
                position = imagePosition,
                title = title
            )
        }
    }

    fun onPositionChanged(position: Int) {
        val count = images.size
        // Only the upper bound is clamped: with 5 images, a position of 7 becomes 4, while smaller
        // values pass unchanged.
        imagePosition = if (position + 1 > count) count - 1 else position
        event(SetResult(imagePosition, type))
        showData()
    }

    fun onAction(action: Action) {

    }

    data class UiState(
        val items: List<GalleryItem> = emptyList(),
        val previewItems: List<GalleryItem.Preview> = emptyList(),
        var position: Int = 0,
        var title: String = ""
    )

    data class SetResult(val position: Int, val type: String = "") : Event

    companion object {
        const val ARG_IMAGES = "ARG_IMAGES"
        const val ARG_POSITION = "ARG_POSITION"
        const val ARG_TYPE = "ARG_TYPE"
    }

}
