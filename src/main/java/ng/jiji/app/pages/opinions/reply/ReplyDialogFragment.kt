/*
 * A bottom sheet that forwards every user action to ReplyDialogViewModel and only renders what the
 * view model publishes. uiState drives the photo preview, the upload bar and the attach button.
 * One-shot events set a field error or helper text, or close the dialog with its result. A picked
 * image is first copied into a temporary file, because the view model uploads by file path.
 */
package ng.jiji.app.pages.opinions.reply

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomOpinionReplyBinding
import ng.jiji.app.helper.FileHelper
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage

/**
 * Writes a reply to the feedback REPLY_OPINION_ID_KEY. The text, the photo's id and the feedback's
 * id go back under REPLY_DIALOG_REQUEST_KEY; the opener sends the reply.
 */
class ReplyDialogFragment : BottomSheetDialogFragment() {

    /**
     * Keys of the arguments and of the fragment result; the opinion id key is used in both.
     */
    companion object {
        const val REPLY_DIALOG_REQUEST_KEY = "REPLY_DIALOG_REQUES_KEY"
        const val REPLY_MESSAGE_KEY = "REPLY_MESSAGE_KEY"
        const val REPLY_IMAGE_ID_KEY = "REPLY_IMAGE_ID_KEY"
        const val REPLY_OPINION_ID_KEY = "REPLY_OPINION_ID_KEY"
    }

    /**
     * Created on first use and scoped to this fragment, so the text and the upload state survive a
     * configuration change.
     */
    private val viewModel: ReplyDialogViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory).get(ReplyDialogViewModel::class.java)
    }

    /**
     * The view callbacks use the local binding captured in onViewCreated; this field is only
     * cleared when the view is destroyed.
     */
    private var binding: DialogBottomOpinionReplyBinding? = null

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. A
     * cancelled picker gives a null uri and nothing happens.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        val helper = FileHelper(requireContext().applicationContext)
        // If the copy yields no file, null is passed, and the view model answers it with a
        // bad-image message.
        viewModel.onImagePicked(helper.transformUriToFile(uri, helper.getTempFile("reply", ".jpg"))?.path)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_opinion_reply, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 0 when the dialog was opened without arguments; the value is only echoed back in the
        // result.
        val opinionId = arguments?.getLong(REPLY_OPINION_ID_KEY) ?: 0L
        val binding = DialogBottomOpinionReplyBinding.bind(view).also { binding = it }
        binding.ivClose.setOnClick { dismiss() }
        // Typing clears a shown required-field error at once and keeps the view model's text
        // current for onSendClick.
        binding.etMessage.doAfterTextChanged {
            binding.tilMessage.error = null
            viewModel.onTextChanged(it?.toString().orEmpty())
        }
        binding.bAttachPhoto.setOnClick { pickImage.launch("image/*") }
        binding.ivRemovePhoto.setOnClick { viewModel.onRemoveImageClick() }
        binding.bSend.setOnClick { viewModel.onSendClick() }

        // The preview and the attach button are exclusive, one photo per reply. progress is a
        // percentage; for example, 512 of 2048 bytes sent gives 25.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.flPhoto.isVisible = state.imagePath != null
            binding.ivPhoto.loadImage(state.imagePath?.let { "file://$it" })
            binding.pbUpload.isVisible = state.uploading
            binding.pbUpload.progress = state.progress
            binding.bAttachPhoto.isVisible = state.imagePath == null
        }
        // Collection pauses below STARTED and restarts with the view's lifecycle, so the views are
        // touched only while the dialog is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { event ->
                    when (event) {
                        is ReplyDialogViewModel.ShowTextError -> binding.tilMessage.error = getString(event.messageRes)
                        is ReplyDialogViewModel.SendReply -> {
                            // The opinion id is returned with the reply so the listener knows
                            // which feedback it answers.
                            setFragmentResult(
                                REPLY_DIALOG_REQUEST_KEY,
                                bundleOf(
                                    REPLY_MESSAGE_KEY to event.message,
                                    REPLY_IMAGE_ID_KEY to event.imageId,
                                    REPLY_OPINION_ID_KEY to opinionId,
                                )
                            )
                            // The dialog closes only on SendReply; the errors and messages leave
                            // it open for another try.
                            dismiss()
                        }
                        is BaseViewModel.ShowMessageRes -> binding.tilMessage.helperText = getString(event.messageRes)
                        is BaseViewModel.ShowMessage -> binding.tilMessage.helperText = event.message
                    }
                }
        }
    }

    /**
     * Dropped before super so no reference to the destroyed view remains.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
