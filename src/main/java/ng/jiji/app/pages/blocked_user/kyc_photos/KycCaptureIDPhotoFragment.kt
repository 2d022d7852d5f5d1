/*
 * Takes the photo of the ID document and then the selfie, sharing one KycViewModel with the other
 * KYC pages of the activity. Button taps go to the view model, and the view model answers with
 * events. onEvent runs each event behind a camera permission request and launches the matching
 * capture. Each result is saved and handed back to the view model, and docIdState then drives the
 * preview and the buttons.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.io.FileOutputStream
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentKycCaptureIdPhotoBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.images.FileCache

/**
 * The photo of the ID document: taken with the camera, shown for review, then the flow goes on
 * to the selfie.
 */
class KycCaptureIDPhotoFragment : BaseViewModelFragment<KycViewModel>(R.layout.fragment_kyc_capture_id_photo) {

    // Shared with the other KYC pages of the activity
    override val viewModel: KycViewModel by lazy {
        // The key is built the same way in the other KYC pages, so the activity-scoped provider
        // returns the same instance to each of them.
        val tag: String? = null
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + tag?.let { ":$it" }
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request!!.viewModelTag, KycViewModel::class.java)
    }

    val binding: FragmentKycCaptureIdPhotoBinding by FragmentViewBindingProperty(FragmentKycCaptureIdPhotoBinding::bind)

    override fun getTitle(): CharSequence = getString(R.string.kyc_id_photo)

    /**
     * A null bitmap means the camera was closed without a photo; the previous photo stays.
     */
    private val takeIdPhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap ?: return@registerForActivityResult
        // The preview bitmap is written to the image cache under a name with the current time in
        // milliseconds, so a retake gets a new file.
        val outFile = File(FileCache.imageDir(requireContext().applicationContext), "kyc_id_" + System.currentTimeMillis() + ".jpg")
        // The file is written as JPEG at quality 95, and use closes the stream even if compress
        // throws.
        FileOutputStream(outFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        viewModel.submitDocIDImage(Uri.fromFile(outFile))
    }

    /**
     * A null uri means the selfie capture was cancelled, and nothing changes. Otherwise the selfie
     * goes to the view model before its preview page opens.
     */
    private val captureSelfie = registerForActivityResult(CaptureSelfieContract()) { uri ->
        uri ?: return@registerForActivityResult
        viewModel.submitSelfieImage(uri)
        open(RequestBuilder.makeKycSelfiePreview(uri.toString()))
    }

    /**
     * The action waiting for the permission result; only one can wait at a time.
     */
    private var afterPermission: (() -> Unit)? = null

    /**
     * The pending action is cleared after either answer, so a later result can never run an old
     * action.
     */
    private val requestCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            afterPermission?.invoke()
        } else {
            showInstantMessage(-1, R.string.permission_required_camera)
        }
        afterPermission = null
    }

    /**
     * The permission is requested on every call; when it is already granted, the result arrives as
     * granted without a dialog. A second call before the result replaces the first call's action.
     */
    private fun withCamera(action: () -> Unit) {
        afterPermission = action
        requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        // The taps only reach the view model, which decides what to open by sending events back to
        // onEvent.
        binding.bTakePhoto.setOnClickListener { viewModel.onTakeIdPhotoClick() }
        binding.bUsePhoto.setOnClickListener { viewModel.onUseIdPhotoClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        viewModel.docIdState.observe(viewLifecycleOwner) { state ->
            val uri = state.docIdUri
            binding.bUsePhoto.visibility = if (uri != null) View.VISIBLE else View.GONE
            binding.bTakePhoto.setText(if (uri != null) R.string.kyc_retake_photo else R.string.kyc_take_id_photo)
            // The image is loaded only when there is a uri; with none, the view keeps whatever it
            // already shows.
            if (uri != null) {
                binding.ivPhoto.loadImage(uri.toString())
            }
        }
    }

    /**
     * Any other event is ignored here.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is KycViewModel.CaptureIdPhoto -> withCamera { takeIdPhoto.launch(null) }
            is KycViewModel.TakeSelfie -> withCamera { captureSelfie.launch("_jiji") }
        }
    }
}
