/*
 * Backs a full-screen pager that shows the photos of an ad being posted. It reads the photos from
 * JSON arguments and builds one image item per photo plus a trailing add-image item. It reports
 * the page position to the view through ShowData events. Making a photo main, deleting, and
 * cropping each go through JijiApi, and on success they update the private photos list and send
 * SetResult with the new list. Cropping takes two steps: onEditClick prepares source and output
 * file URIs, stores the output file and photo id, and emits StartCropIntent, and onCropResult
 * later re-encodes that output file and uploads it. Most actions return early while any loading
 * indicator is active, so they cannot overlap.
 */
package ng.jiji.app.ui.post_ad.photos

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ReorderImagesRequest
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.helper.FileHelper
import ng.jiji.app.model.PostAdPhoto
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.post_ad.PostAdViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class PostAdImagesViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
    private val eventLogger: IEventsLogger,
    val fileHelper: FileHelper,
    val configProvider: ConfigProvider,
    private val api: JijiApi,
) : BaseViewModel() {

    /**
     * Carries the whole current list back to the caller. The action is empty for plain updates, or
     * is the marker set in onAction that tells the caller which picker to open next.
     */
    data class SetResult(
        val photos: List<PostAdPhoto>,
        val action: String = ""
    ) : Event
    /**
     * current is 1-based and total counts only photos, so on the add-image page current is total +
     * 1.
     */
    class ShowData(
        val current: Int,
        val total: Int,
        val isMain: Boolean,
        val showAddImage: Boolean = false
    ) : Event
    /**
     * Content URIs from fileHelper for the crop source and for the file the crop writes into.
     */
    data class StartCropIntent(
        val originalFileUri: Uri,
        val outputFileUri: Uri,
    ) : Event

    /**
     * position is a var and is assigned in place in several methods without emitting; the next
     * update or showItems call publishes it.
     */
    data class UiState(
        val items: List<PostAdImagesItem> = emptyList(),
        var position: Int = 0,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The source of truth: items in the UI state are always rebuilt from this list.
     */
    private var photos = listOf<PostAdPhoto>()
    private var advertId = 0L
    private var categoryId = 0
    /**
     * The photo being edited between onEditClick and onCropResult; reset to 0 after a successful
     * upload.
     */
    private var cropPhotoId = 0L
    /**
     * Crop output file, stored only when StartCropIntent is emitted.
     */
    private var tempFile: File? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // Missing or malformed ARG_IMAGES ends as an empty list: Gson returns null for a null
        // string, and parse errors are logged and mapped to null.
        photos = try {
            gsonProvider.gson.fromJson<List<PostAdPhoto>>(
                arguments?.get("ARG_IMAGES"),
                object : TypeToken<List<PostAdPhoto>>() {}.type
            )
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        } ?: emptyList()

        advertId = arguments?.get("ARG_ADVERT_ID")?.toLongOrNull() ?: 0L
        categoryId = arguments?.get("ARG_CATEGORY_ID")?.toIntOrNull() ?: 0

        // Written into the current state before showItems runs, so the first emitted state keeps
        // this page.
        _uiState.value.position = arguments?.get("ARG_POSITION")?.toIntOrNull() ?: 0
    }

    override fun onShow() {
        // Nothing to show, so the screen closes at once.
        if (photos.isEmpty()) {
            close()
        } else {
            showItems()
        }
    }

    private fun showItems() {
        launch {
            val items = photos.map { photo ->
                val path = photo.url.takeIf { it.isNotEmpty() } ?: photo.path
                PostAdImagesItem.Image(photos.size, path, photo.rotation)
            } + PostAdImagesItem.AddImage()
            _uiState.update { it.copy(items = items) }
            showData()
        }
    }


    fun onPositionChanged(position: Int) {
        if (_uiState.value.position != position) {
            _uiState.update {
                it.copy(position = position)
            }
            showData()
        }
    }

    /**
     * Example: with 3 photos and position 3, current is 4, total is 3, isMain is false and
     * showAddImage is true.
     */
    private fun showData() {
        val position = _uiState.value.position
        val current = position + 1
        val total = photos.size
        // getOrNull keeps the add-image page, which has no photo, from throwing.
        val isMainPhoto = photos.getOrNull(position)?.isMain == true
        val showAddImage = position == photos.size
        event(ShowData(current, total, isMainPhoto, showAddImage))
    }

    fun onMainClick() {
        if (loading != Loading.NONE) return
        launch {
            val position = _uiState.value.position
            val photo = photos[position]
            // The photo is already main, so no request is sent.
            if (photo.isMain) return@launch
            showLoading(Loading.NON_BLOCKING)

            // Moves the chosen id to the front, e.g. ids [5, 7, 9] with photo 9 become [9, 5, 7].
            val ids = photos.map { it.id }.toMutableList()
            ids.removeAll { it == photo.id }
            ids.add(0, photo.id)
            val request = ReorderImagesRequest(ids)

            val result = api.advertChangeImagesOrder(advertId, request)
            showLoading(Loading.NONE)
            // Each failure kind shows its own message; only Success changes any state.
            if (result is NetworkResult.NoConnection) {
                showMessage(R.string.connection_error)
            }
            if (result is NetworkResult.Error) {
                showMessage(R.string.bad_request)
            }
            if (result is NetworkResult.Success) {
                @Suppress("UNUSED_VARIABLE")
                val response = result.result
                // Mirrors the server order locally, and marks as main only the photos with the
                // chosen id.
                photos = listOf(photo) + photos.filter { it.id != photo.id }
                for (p in photos) {
                    p.isMain = p.id == photo.id
                }
                event(SetResult(photos))
                // The chosen photo is now at index 0, so the pager returns to the first page.
                _uiState.value.position = 0
                showItems()
            }
        }
    }

    fun onRemoveClick() {
        if (loading != Loading.NONE) return
        val position = _uiState.value.position
        val photo = photos[position]
        // Uploaded photos without errors need confirmation first; a photo with id 0 or with errors
        // goes straight to deletion.
        if (photo.id != 0L && photo.errors.isEmpty()) {
            event(PostAdViewModel.ShowConfirmDeletePhotoDialog(photo))
        } else {
            onDeletePhotoConfirmed(photo.id)
        }
    }

    fun onDeletePhotoConfirmed(photoId: Long) {
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.deleteAdvertImage(photoId)
            showLoading(Loading.NONE)
            if (result is NetworkResult.NoConnection) {
                showMessage(R.string.connection_error)
            }
            if (result is NetworkResult.Error) {
                showMessage(R.string.bad_request)
            }
            if (result is NetworkResult.Success) {
                @Suppress("UNUSED_VARIABLE")
                val response = result.result
                photos = photos.filter { it.id != photoId }
                event(SetResult(photos))
                // Clamps the page after removal, e.g. 3 photos at position 2, one deleted, leaves
                // position 1. An empty list gives -1, but the screen then closes.
                if (_uiState.value.position >= photos.size) {
                    _uiState.value.position = photos.size - 1
                }
                if (photos.isEmpty()) {
                    close()
                } else {
                    showItems()
                }
            }
        }
    }

    fun onEditClick() {
        if (loading != Loading.NONE) return
        launch {
            val photo = photos.getOrNull(_uiState.value.position) ?: return@launch
            // A local file with the flag active is cropped directly; otherwise a remote url is
            // first downloaded into a local file.
            if (photo.path.isNotEmpty() && Flags.isActive("app_23873")) {
                cropPhotoId = photo.id
                val originalFile = File(photo.path)
                Timber.e("originalFile path: ${originalFile.path}, size: ${originalFile.length()}")
                // The output file is named after the photo id.
                val tempFile = fileHelper.getTempFile("POST_AD_IMG_${photo.id}", ".jpeg")
                if (tempFile == null) {
                    showMessage(R.string.error_unknown)
                    eventLogger.log(ng.jiji.analytics.events.Event.NonFatal(Exception("tempFile is null")))
                    return@launch
                }
                val originalFileUri = fileHelper.getProviderUriForFile(originalFile)
                val outputFileUri = fileHelper.getProviderUriForFile(tempFile)
                // If either URI is null, nothing is emitted and no message is shown.
                if (originalFileUri != null && outputFileUri != null) {
                    this@PostAdImagesViewModel.tempFile = tempFile
                    event(StartCropIntent(originalFileUri, outputFileUri))
                }
            } else if (photo.url.isNotEmpty()) {
                // Remote photo: download it into a local file before cropping
                cropPhotoId = photo.id
                Timber.e("photo url: ${photo.url}")
                // The downloaded source is named by photo id and the crop output by time, so the
                // two files differ.
                val originalFile = fileHelper.getTempFile("POST_AD_IMG_${photo.id}", ".jpeg")
                val tempFile =
                    fileHelper.getTempFile("POST_AD_IMG_${System.currentTimeMillis()}", ".jpeg")
                if (originalFile == null || tempFile == null) {
                    showMessage(R.string.error_unknown)
                    eventLogger.log(ng.jiji.analytics.events.Event.NonFatal(Exception("tempFile is null")))
                    return@launch
                }
                showLoading(Loading.BLOCKING)
                val url = photo.url
                val result = api.downloadByUrl(url)
                showLoading(Loading.NONE)
                val response = result.handleErrors {
                    showMessage(R.string.connection_error)
                }
                // Only a Success result leads to writing the body to disk and starting the crop.
                if (response is NetworkResult.Success) {
                    fileHelper.transformResponseBodyToFile(response.result, originalFile)
                    Timber.e("originalFile path: ${originalFile.path}, size: ${originalFile.length()}")
                    val originalFileUri = fileHelper.getProviderUriForFile(originalFile)
                    val outputFileUri = fileHelper.getProviderUriForFile(tempFile)
                    if (originalFileUri != null && outputFileUri != null) {
                        this@PostAdImagesViewModel.tempFile = tempFile
                        Timber.e("onCropClick tempFile: ${tempFile.path}")
                        event(StartCropIntent(originalFileUri, outputFileUri))
                    }
                }
            }
        }
    }

    fun onCropResult(uri: Uri) {
        // The crop output is read from the file stored by onEditClick, not from the argument;
        // without one this returns quietly.
        val tempFile = tempFile ?: return
        Timber.e("onCropResult path: ${tempFile.path}, ${tempFile.length()}")
        if (loading != Loading.NONE) return
        launch {
            // Decoding and scaling run on the IO dispatcher, and a null bitmap ends with an error
            // message.
            val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                tempFile.scaledBitmap(this@PostAdImagesViewModel)
            }
            // A fresh time-named webp file receives the re-encoded image that is uploaded.
            val file = fileHelper.getTempFile("POST_AD_UPLOAD_${System.currentTimeMillis()}", ".webp")
            if (bitmap == null || file == null) {
                showMessage(R.string.error_unknown)
                return@launch
            }
            showLoading(Loading.BLOCKING)
            // quality comes from prefs, and any value below 100 asks the server to compress, e.g.
            // 80 gives needCompress true.
            val quality = configProvider.prefs.uploadQuality
            withContext(Dispatchers.IO) {
                bitmap.saveBitmap(this@PostAdImagesViewModel, file, quality)
            }
            // Carries the EXIF data from the crop output over to the re-encoded file.
            fileHelper.copyExif(tempFile, file)
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("category_id", categoryId.toString())
                .addFormDataPart("image", file.name, file.asRequestBody())
                .build()
            val needCompress = quality < 100
            val result = api.editAdvertImage(cropPhotoId, needCompress, requestBody)
            if (result is NetworkResult.NoConnection) {
                showMessage(R.string.no_internet_connection)
            }
            if (result is NetworkResult.Error) {
                showMessage(R.string.bad_request)
            }
            // The loading indicator is cleared after any failure message and before success
            // handling.
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                val ok = result.result.isSuccess
                if (ok) {
                    val photo = photos.find { it.id == cropPhotoId }
                    if (photo != null) {
                        // The same PostAdPhoto object is updated in place, and the list holds it,
                        // so SetResult carries the new id and url. The path points at the crop
                        // output, which is shown only when the url is empty.
                        photo.id = result.result.imageId
                        photo.url = result.result.imageUrl.orEmpty()
                        photo.path = tempFile.path
                        cropPhotoId = 0
                        showItems()
                        event(SetResult(photos))
                    }
                } else {
                    // The server's text is shown when present; otherwise the generic bad request
                    // message appears.
                    val message = result.result.result ?: ""
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            }
        }
    }

    /**
     * Both picker actions hand back the current list with a marker and close; other actions are
     * ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is PostAdAction.OnTakePhotoClick -> {
                event(SetResult(photos, "ACTION_TAKE_PHOTO"))
                close()
            }
            is PostAdAction.OnSelectPhotoClick -> {
                event(SetResult(photos, "ACTION_SELECT_FROM_GALLERY"))
                close()
            }
        }
    }
}
