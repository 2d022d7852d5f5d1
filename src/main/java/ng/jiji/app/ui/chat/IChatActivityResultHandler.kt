/*
 * Wires a fragment's activity-result launchers into one flow for chat attachments and audio
 * permission, handing picked or captured images to the view model. The image flow starts with the
 * storage permission request, opens the custom gallery, and then goes either to the camera
 * permission and camera or to the system picker. Each launcher is a mutable property set by
 * initActivityResults, and some callbacks launch other launchers. AndroidX requires
 * registerForActivityResult to run before the fragment is created, so initActivityResults must be
 * called that early.
 */
package ng.jiji.app.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import ng.jiji.app.R
import ng.jiji.app.pages.gallery.CustomPhotoGalleryContract
import ng.jiji.app.ui.post_ad.CameraActivityContract
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.utils.files.SystemMediaUtils

interface IChatActivityResultHandler {

    val viewModel: ChatViewModel

    var audioRecordingPermissionLauncher: ActivityResultLauncher<Array<String>>

    var cameraPermissionLauncher: ActivityResultLauncher<String>
    var cameraLauncher: ActivityResultLauncher<Uri>

    var imageAttachPermissionsLauncher: ActivityResultLauncher<Array<String>>
    var imagePickerLauncher: ActivityResultLauncher<String>
    var galleryImagesPickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Copies the image behind uri into a local file using defaultFileName and returns its path, or
     * null; callers skip null paths.
     */
    fun fileFromSystemUri(context: Context, uri: Uri, defaultFileName: String): String? =
        SystemMediaUtils.imageFromLibraryWithUri(context, uri, defaultFileName)

    fun initActivityResults(fragment: Fragment) = with(fragment) {
        audioRecordingPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // The alert shows if any single permission was denied; when all are granted,
                // nothing more happens here.
                if (it.any { (_, granted) -> !granted }) {
                    SmallDialogs.alert(
                        context,
                        getString(R.string.permission_required_for_recording_audio),
                        0
                    )
                }
            }
        cameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                // A denial is silent; only a grant notifies the view model.
                if (it) {
                    viewModel.onCameraPermissionsGranted()
                }
            }
        cameraLauncher =
            registerForActivityResult(CameraActivityContract()) { output ->
                if (output == null)
                    return@registerForActivityResult
                // A multi-item result is copied item by item; an item's intent data takes
                // precedence over its own uri.
                val success = output.clipData?.takeIf { it.itemCount > 0 }?.let { data ->
                    buildList {
                        repeat(data.itemCount) {
                            val item = data.getItemAt(it)
                            val uri: Uri? = item.intent?.data ?: item.uri
                            if (uri != null) {
                                val fileName =
                                    "IMG_" + System.currentTimeMillis() + it + ".jpg"
                                context?.let { fileFromSystemUri(it, uri, fileName) }?.let {
                                    add(ImagePickerDelegate.removeFileSchemeFromPathOrUri(it, null))
                                }
                            }
                        }
                    }.let {
                        // Nothing could be copied from the clip data: fall back to the single photo
                        if (it.isEmpty()) {
                            viewModel.onAttachPhotoTaken(output.uri)
                        } else {
                            viewModel.onAttachMultipleImages(it)
                        }
                    }
                } != null
                // success is false only when clip data is missing or has zero items; then the
                // single output uri is used instead.
                if (!success) {
                    viewModel.onAttachPhotoTaken(output.uri)
                }
            }
        imageAttachPermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // An empty result map opens the picker the same way a full grant does.
                if (it.isNotEmpty()) {
                    val hasDeniedPermission = it.any { (_, granted) -> !granted }
                    if (hasDeniedPermission) {
                        SmallDialogs.alert(
                            context,
                            getString(R.string.permission_required_file_read_write),
                            0
                        )
                    } else {
                        imagePickerLauncher.launch("")
                    }
                } else {
                    imagePickerLauncher.launch("")
                }
            }
        imagePickerLauncher =
            registerForActivityResult(CustomPhotoGalleryContract()) {
                when (it) {
                    is CustomPhotoGalleryContract.Result.PickFromCamera -> {
                        // Choosing the camera asks for the camera permission first; the photo is
                        // taken only after onCameraPermissionsGranted.
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }

                    is CustomPhotoGalleryContract.Result.PickFromLibrary -> {
                        // Builds an image ACTION_PICK intent that allows multiple selection, shown
                        // through a chooser.
                        val intent = Intent()
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        intent.action = Intent.ACTION_PICK
                        galleryImagesPickerLauncher.launch(
                            Intent.createChooser(
                                intent,
                                getString(R.string.photo_with_app)
                            )
                        )
                    }

                    is CustomPhotoGalleryContract.Result.SelectedImages -> {
                        viewModel.onAttachMultipleImages(it.imagePaths)
                    }

                    // A null result, such as a dismissed gallery, is ignored.
                    null -> Unit
                }
            }
        galleryImagesPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Cancelled or failed picks are ignored.
            if (it.resultCode == Activity.RESULT_OK) {
                val success = it.data?.clipData?.takeIf { it.itemCount > 0 }?.let { data ->
                    buildList {
                        repeat(data.itemCount) {
                            val item = data.getItemAt(it)
                            val uri: Uri? = item.intent?.data ?: item.uri
                            if (uri != null) {
                                val fileName =
                                    "IMG_" + System.currentTimeMillis() + it + ".jpg"
                                context?.let { fileFromSystemUri(it, uri, fileName) }?.let {
                                    add(ImagePickerDelegate.removeFileSchemeFromPathOrUri(it, null))
                                }
                            }
                        }
                    }.let {
                        // Unlike the camera path, an empty list is still passed on here, so the
                        // single-uri fallback runs only when clip data is absent or empty.
                        viewModel.onAttachMultipleImages(it)
                    }
                } != null
                if (!success) {
                    // A single pick arrives as the intent's data uri, which may be null and is
                    // passed on as is.
                    viewModel.onAttachPhotoTaken(it.data?.data)
                }
            }
        }
    }
}
