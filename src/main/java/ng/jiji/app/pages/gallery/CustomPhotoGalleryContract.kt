/*
 * Turns the gallery screen's result code into a typed Result: either the list of selected image
 * paths, or a request to take a photo with the camera or pick from the library instead.
 */
package ng.jiji.app.pages.gallery

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CustomPhotoGalleryContract : ActivityResultContract<String, CustomPhotoGalleryContract.Result?>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, CustomPhotoGalleryActivity::class.java)
    }

    /**
     * Any result code other than the three gallery codes gives null. For selected images, a "data"
     * extra of "a|b||c" splits into [a, b, "", c], and dropping blanks leaves [a, b, c]. A missing
     * "data" extra gives null rather than an empty list.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return when (resultCode) {
            CustomPhotoGalleryActivity.RESULT_SELECTED_IMAGES -> {
                var images: List<String>? = null
                val data = intent?.getStringExtra("data")
                if (data != null) {
                    val split = data.split('|')
                    images = split.filter { it.isNotBlank() }
                }
                images?.let { Result.SelectedImages(it) }
            }

            CustomPhotoGalleryActivity.RESULT_PICK_FROM_CAMERA -> Result.PickFromCamera
            CustomPhotoGalleryActivity.RESULT_PICK_FROM_LIBRARY -> Result.PickFromLibrary
            else -> null
        }
    }

    sealed class Result {
        class SelectedImages(val imagePaths: List<String>) : Result()
        object PickFromCamera : Result()
        object PickFromLibrary : Result()
    }
}
