/*
 * Wraps an image-cropping screen as an Activity Result contract. createIntent turns an Input of
 * source and destination URIs plus size and aspect limits into the Crop library's launch intent,
 * and parseResult returns the cropped image's Uri.
 */
package ng.jiji.app.windows.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

import com.soundcloud.android.crop.Crop

class CropImageActivityContract : ActivityResultContract<CropImageActivityContract.Input, Uri?>() {

    data class Input(
        val srcUri: Uri,
        val dstUri: Uri,
        val minSize: Int,
        val aspectRatio: Pair<Int, Int>,
        val preferredSize: Pair<Int, Int>
    )

    override fun createIntent(context: Context, input: Input): Intent {
        return Crop.of(input.srcUri, input.dstUri)
            .withAspect(input.aspectRatio.first, input.aspectRatio.second)
            .withMinSize(input.minSize)
            .withMaxSize(input.preferredSize.first, input.preferredSize.second)
            .getIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled or failed result gives null, as do missing extras.
        if (resultCode != Activity.RESULT_OK) return null

        val extras = intent?.extras ?: return null

        // Any value under "output" that is not a Uri is treated like a missing one and yields
        // null.
        val output = extras["output"]
        return if (output != null && output is Uri) output else null
    }
}
