/*
 * Builds the launch intent for taking a photo into a Uri the caller supplies. It asks the package
 * manager for every activity that handles image capture and makes one explicit intent for each,
 * carrying the output Uri and read/write grants. It launches the only match directly, a chooser
 * when there are several, or a multi-image gallery pick when there are none. parseResult gives
 * null unless the result is RESULT_OK.
 */
package ng.jiji.app.ui.post_ad

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.R

class CameraActivityContract : ActivityResultContract<Uri, CameraActivityContract.Output?>() {

    data class Output(val clipData: ClipData?, val uri: Uri?)

    override fun createIntent(context: Context, input: Uri): Intent {
        val candidates = mutableListOf<Intent>()

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )

        val pm = context.packageManager
        /**
         * Flags 0 return every matching activity; an empty list leads to the gallery fallback
         * below.
         */
        val cameraActivities = pm.queryIntentActivities(cameraIntent, 0)
        for (resInfo: ResolveInfo in cameraActivities) {
            // Each candidate is a copy of the base intent, so it keeps its flags but gets its own
            // component and package.
            val candidateIntent = Intent(cameraIntent)
            candidateIntent.component = ComponentName(
                resInfo.activityInfo.packageName,
                resInfo.activityInfo.name
            )
            candidateIntent.setPackage(resInfo.activityInfo.packageName)

            candidateIntent.putExtra(MediaStore.EXTRA_OUTPUT, input)

            candidateIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            // The grant is made to each package by name, so every camera app that may be picked
            // can write to the Uri.
            context.grantUriPermission(
                resInfo.activityInfo.packageName,
                input,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            candidates.add(candidateIntent)
        }

        /**
         * With three camera apps, the first becomes the chooser's target and the other two go into
         * EXTRA_INITIAL_INTENTS.
         */
        val targetIntent = when (candidates.size) {
            // Gallery pick intent if no camera apps found.
            0 -> {
                // The gallery fallback does not carry the output Uri; the picked images come back
                // through clip data or the data Uri instead.
                Intent(Intent.ACTION_PICK).run {
                    type = "image/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    this
                }
            }
            // Single which is in fact a camera intent.
            1 -> {
                candidates.first()
            }
            // Chooser with camera app options.
            else -> {
                // removeAt(0) takes the target out of the list, so it is not listed twice in the
                // chooser.
                val first = candidates.removeAt(0)
                Intent.createChooser(
                    first,
                    context.getString(R.string.photo_with_app)
                ).run {
                    addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        candidates.toTypedArray()
                    )
                    this
                }
            }
        }

        return targetIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? =
        if (resultCode == Activity.RESULT_OK)
            /**
             * Clip data with no items becomes null, so a non-null clipData always holds at least
             * one item.
             */
            Output(intent?.clipData?.takeIf { it.itemCount > 0 }, intent?.data)
        else
            null
}
