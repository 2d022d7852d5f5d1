/*
 * Connects the Activity Result API to the image editor: createIntent passes the images, current
 * index and category id to ImageEditActivity, and parseResult turns the returned "images" JSON
 * extra back into a list of images.
 */
package ng.jiji.app.windows.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.utils.mapObjects
import ng.jiji.bl_entities.ad.image.AdImageInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ImagesEditorActivityContract: ActivityResultContract<ImagesEditorInput, List<AdImageInfo>?>() {

    override fun createIntent(context: Context, input: ImagesEditorInput): Intent {
        return ImageEditActivity.createIntent(
            context,
            input.images,
            input.currentIndex,
            input.categoryId
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<AdImageInfo>? {
        // Returns null for a cancelled result, a missing intent or a missing images extra, so
        // callers can tell "no result" apart from an empty list.
        return if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("images")) {
            // Non-strict parsing keeps entries that have no url; malformed JSON throws
            // JSONException out of parseResult.
            JSONArray(intent.getStringExtra("images")).mapObjects { it.asImage(strict = false) }
        } else {
            null
        }
    }

}

/**
 * The image of a JSON entry; strict refuses an entry without a url.
 */
private fun JSONObject.asImage(strict: Boolean): AdImageInfo {
    if (strict && optString("url").isEmpty()) throw JSONException("image without url: $this")
    return AdImageInfo(this)
}
