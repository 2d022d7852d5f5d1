/*
 * Uploads each picked ad photo that has no server id yet: it is scaled off the main thread, saved
 * as a temporary WebP at the configured quality, given the original's EXIF, and posted as a
 * multipart form with the category id. Each photo's progress and errors fields drive the list:
 * both are reset before the loop, then progress becomes 100 with the server id and URL on success,
 * or -1 with an error text on failure. Photos are sent one after another, and showItems runs after
 * each one.
 */
package ng.jiji.app.ui.post_ad

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertImageResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import timber.log.Timber

internal suspend fun PostAdViewModel.uploadImages() {
    showLoading(BaseViewModel.Loading.NON_BLOCKING)

    // Photos with a non-zero id already have a server image, so running this again only retries
    // those still missing one.
    val photosToUpload = photos.filter { it.id == 0L && it.path.isNotEmpty() }
    photosToUpload.forEach {
        it.progress = 0
        it.errors = listOf()
    }
    showItems()

    photosToUpload.forEach { dto ->
        val original = File(dto.path)
        Timber.e("original photo: " + dto.path + ", size " + original.length())
        // resize
        val bitmap = withContext(Dispatchers.IO) {
            scaledBitmap(dto)
        }

        val file =
            fileHelper.getTempFile("POST_AD_UPLOAD_${System.currentTimeMillis()}", ".webp")
        // If scaling or creating the temp file fails, the photo keeps progress 0 and no error, and
        // the loop moves on.
        if (bitmap == null || file == null) {
            showMessage(R.string.error_unknown)
        } else {
            val quality = configProvider.prefs.uploadQuality
            val lossless = quality < 100
            withContext(Dispatchers.IO) {
                saveBitmap(bitmap, file, quality)
            }
            fileHelper.copyExif(original, file)

            // update
            val requestBody: MultipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("category_id", category?.id!!.toString())
                .addFormDataPart(
                    "image", file.name,
                    file.asRequestBody()
                )
                .build()
            val update = api.addAdvertImage(advertId!!, lossless, requestBody)
            if (update is NetworkResult.NoConnection) {
                showMessage(R.string.no_internet_connection)
                dto.errors = listOf("no connection")
                dto.progress = -1
            }
            if (update is NetworkResult.Error) {
                showMessage(R.string.bad_request)
                dto.errors = listOf("bad request")
                dto.progress = -1
            }
            if (update is NetworkResult.Success) {
                val result: AdvertImageResponse = update.result!!
                if (result.isSuccess) {
                    dto.id = result.imageId
                    dto.url = result.imageUrl.orEmpty()
                    dto.progress = 100
                } else {
                    // A failed response with no text shows the generic bad-request message, while
                    // the errors list still holds the empty string.
                    val error = result.result ?: ""
                    if (error.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(error)
                    }
                    dto.errors = listOf(error)
                    dto.progress = -1
                }
            }
            showItems()
        }
    }
    // The non-blocking loader stays on until every photo has been handled.
    showLoading(BaseViewModel.Loading.NONE)
}
