/*
 * Shows the KYC selfie and lets the user either go on to the submit-result page or retake the
 * photo. Retaking first asks for camera permission and then launches the capture contract. A
 * returned Uri is stored in the activity-scoped KycViewModel and shown in the preview. The view
 * model's state is saved and restored with the fragment's instance state, and onInitData shows any
 * selfie the view model already holds.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentKycSelfieReviewBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.utils.loadImage

class KycSelfieReviewFragment : BaseViewModelFragment<KycViewModel>(R.layout.fragment_kyc_selfie_review) {

    // view model shared with the other pages of the activity, keyed by class name and tag
    override val viewModel: KycViewModel by lazy {
        val tag: String? = null
        // request must be non-null by the first access to viewModel.
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + tag?.let { ":$it" }
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request!!.viewModelTag, KycViewModel::class.java)
    }
    val binding: FragmentKycSelfieReviewBinding by FragmentViewBindingProperty(FragmentKycSelfieReviewBinding::bind)

    override fun getTitle(): CharSequence = getString(R.string.kyc_review_selfie)
    override fun getTopBarLayout(): Int = R.layout.menu_def_back

    /**
     * A null Uri means no photo came back, so the current selfie stays as it is.
     */
    private val captureSelfie = registerForActivityResult(CaptureSelfieContract()) { uri ->
        if (uri == null) return@registerForActivityResult
        viewModel.submitSelfieImage(uri)
        binding.tvPreview.loadImage(uri.toString())
    }

    /**
     * If permission is denied, a camera-permission message is shown instead of opening the camera.
     */
    private val requestCameraPermissionForSelfie = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) captureSelfie.launch("_jiji")
        else showInstantMessage(-1, R.string.permission_required_camera)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored only on recreation, so a fresh page keeps whatever the shared view
        // model already holds.
        if (savedInstanceState != null) viewModel.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    override fun onInitView(view: View) {
        binding.bUsePhoto.setOnClickListener {
            // If router is null, the click does nothing.
            router?.open(RequestBuilder.makeKycSubmitResult())
        }

        binding.bRedoPhoto.setOnClickListener {
            requestCameraPermissionForSelfie.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Shows a selfie kept from an earlier capture or from restored state; if there is none,
        // the preview stays as laid out.
        viewModel.selfieUri?.let {
            binding.tvPreview.loadImage(it.toString())
        }
    }
}
