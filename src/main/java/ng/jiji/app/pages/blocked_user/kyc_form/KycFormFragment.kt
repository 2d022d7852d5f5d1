/*
 * Drives a KYC form screen. The fragment watches the form state in the shared view model and shows
 * one of two things: a list of document types to pick from, or the input fields for the chosen
 * type. The state decides the branch: form data is requested when missing, the selection list
 * shows while no type is chosen, and fields are built by KycForm otherwise. Entered values go to
 * the view model on pause and on submit, and the view model state is saved to and restored from
 * the instance bundle. Selfie capture starts from a view model event, asks for camera permission,
 * then opens a preview page with the returned URI.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentKycFormBinding
import ng.jiji.app.databinding.ItemDocTypeBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_photos.CaptureSelfieContract
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.utils.ext.dpToPx

class KycFormFragment : BaseViewModelFragment<KycViewModel>(R.layout.fragment_kyc_form),
    ILeavePageHandler {

    // Shared with the activity so that all KYC pages use the same view model instance
    override val viewModel: KycViewModel by lazy {
        val tag: String? = null
        // The key is written onto the request before the lookup, so every lookup that builds the
        // same key from an activity-scoped provider gets the same instance.
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + tag?.let { ":$it" }
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request!!.viewModelTag, KycViewModel::class.java)
    }

    val binding: FragmentKycFormBinding by FragmentViewBindingProperty(FragmentKycFormBinding::bind)

    /**
     * Created lazily with the activity as its context; it builds and validates the field views
     * that showForm places in llFields.
     */
    private val form by lazy { KycForm(requireActivity()) }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Runs on every data init, before any saved state is restored.
        viewModel.onStartVerificationFlow()

        if (savedInstanceState != null) {
            viewModel.restoreState(savedInstanceState)
        }

        // Bound to the view lifecycle, so state updates stop reaching the fragment once its view
        // is destroyed.
        viewModel.formState.observe(viewLifecycleOwner, ::showFormState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        // Values can be null, for example while the doc type list is shown; only non-null values
        // are saved.
        val values = form.values
        if (values != null) {
            viewModel.saveFormValues(values)
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.bSend.setOnClickListener {
            validateAndSubmitForm()
        }
    }

    private fun validateAndSubmitForm() {
        val values = form.values
        // Submission needs both non-null values and a passing validate(); otherwise nothing is
        // sent to the view model.
        if (values != null && form.validate()) {
            viewModel.onFormValuesReadyAndValid(values)
        }
    }

    private fun showFormState(state: KycViewModel.FormState?) {
        if (state == null) {
            return
        }
        // Order matters: missing data triggers a load, a doc type of null or -1 counts as unchosen
        // and shows the selection list, and anything else builds fields for that type.
        if (state.formData == null) {
            viewModel.loadForm()
        } else if (state.docType == null || state.docType == -1) {
            // Only the first entry of main is used as the doc type field; a null or empty list
            // passes null.
            showDocIdSelection(state.formData.main?.getOrNull(0))
        } else {
            showForm(
                form.createFields(
                    state.docType,
                    state.formData.getFormFieldParams(state.docType),
                    state.formValues,
                    state.validationErrors,
                )
            )
        }
    }

    private fun showDocIdSelection(docIdField: KycFormResponse.Form.Field?) {
        callbacks()?.topbar()?.setTitle(getString(R.string.select_id_type))

        binding.bSend.visibility = View.GONE
        binding.tvHeader.visibility = View.VISIBLE
        binding.llFields.visibility = View.VISIBLE

        // When the field or its values are null, the old children of llFields are not removed.
        docIdField?.values?.let { values ->
            binding.llFields.removeAllViews()
            val views = values.map { value ->
                ItemDocTypeBinding.inflate(layoutInflater, binding.llFields, false).apply {
                    tvTitle.text = value.value
                    if (!value.description.isNullOrBlank()) {
                        tvDescription.visibility = View.VISIBLE
                        tvDescription.text = value.description
                    } else {
                        tvDescription.visibility = View.GONE
                    }
                    root.setOnClickListener {
                        // The current fields are dropped before the new type is chosen; value.id
                        // must be non-null or this throws.
                        form.fields = null
                        viewModel.chooseDocType(value.id!!)
                    }
                }.root.also {
                    binding.llFields.addView(it)
                }
            }
            AnimUtils.animateBlocksLoaded(views)
        }
    }

    private fun showForm(fieldViews: List<View>) {
        binding.tvHeader.visibility = View.GONE
        binding.bSend.visibility = View.VISIBLE
        binding.llFields.removeAllViews()

        // Each view gets fresh params: full width, 24dp side margins and a 4dp top margin.
        fieldViews.forEach { view ->
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = dpToPx(24)
                rightMargin = dpToPx(24)
                topMargin = dpToPx(4)
            }
            view.layoutParams = lp
            binding.llFields.addView(view)
        }
        AnimUtils.animateBlocksLoaded(fieldViews)
        callbacks()?.topbar()?.setTitle(getString(R.string.provide_id_info))
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is KycViewModel.OpenSelfiePicker) {
            requestPermissionsAndTakeSelfie()
        }
    }

    override fun onRetry() {
        viewModel.onRetryLoadingForm()
    }

    private val captureSelfie = registerForActivityResult(CaptureSelfieContract()) { fileUri ->
        if (fileUri == null) {
            return@registerForActivityResult
        }
        viewModel.submitSelfieImage(fileUri)
        open(RequestBuilder.makeKycSelfiePreview(fileUri.toString()))
    }

    private val requestCameraPermissionForSelfie =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Only after camera permission is granted is the capture contract launched.
                takeSelfie()
            } else {
                showInstantMessage(-1, R.string.permission_required_camera)
            }
        }

    private fun requestPermissionsAndTakeSelfie() {
        requestCameraPermissionForSelfie.launch(Manifest.permission.CAMERA)
    }

    private fun takeSelfie() {
        // The string is passed unchanged as the input of the capture contract.
        captureSelfie.launch("_jiji")
    }

    override fun getTopBarLayout(): Int = R.layout.menu_def_back

    override fun getTitle(): CharSequence? = getString(R.string.select_id_type)

    override fun requestLeavePage(): Boolean {
        // Returns false when the view model resets a chosen doc type, and true when there was
        // nothing to reset.
        return !viewModel.tryResetDocType()
    }
}
