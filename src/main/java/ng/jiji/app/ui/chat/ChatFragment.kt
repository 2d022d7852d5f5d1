/*
 * Runs a chat screen. It gets a ChatViewModel from the activity's store and passes the view to a
 * ChatView, which renders uiState and sends user actions to viewModel.onAction. One-shot
 * view-model events become navigation, dialogs, permission and camera launches, or clipboard
 * copies. Results from child dialogs come back through string-keyed fragment-result listeners and
 * are handed back to the view model. Keyboard height is reported to the view model from window
 * insets on Android 11 and later, or from a KeyboardHeightListenerWindow that is started in
 * onResume and closed in onPause.
 */
package ng.jiji.app.ui.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.databinding.DialogBottomConfirmBinding
import ng.jiji.app.helper.AudioRecorder
import ng.jiji.app.helper.KeyboardHeightHelper
import ng.jiji.app.helper.KeyboardHeightListenerWindow
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.dialog.ContactSellerDialog
import ng.jiji.app.ui.dialog.MakeOfferDialog
import ng.jiji.app.ui.dialog.ReportAbuseDescriptionDialog
import ng.jiji.app.ui.dialog.ReportAbuseSentDialog
import ng.jiji.app.ui.dialog.ReportAbuseTypesDialog
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.app.ui.util.ext.call
import ng.jiji.app.ui.util.ext.copyTextToClip
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.image.ImagePreviewActivity
import ng.jiji.app.windows.image.ImagePreviewData
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.json.JSON

/**
 * Back presses go through ILeavePageHandler to the view model. IChatActivityResultHandler supplies
 * the launcher properties below and the default fileFromSystemUri and initActivityResults, which
 * this class calls explicitly.
 */
class ChatFragment : BaseViewModelFragment<ChatViewModel>(R.layout.fragment_chat),
    ILeavePageHandler,
    IChatActivityResultHandler {

    @Inject
    lateinit var stickerLoader: StickerLoader

    @Inject
    lateinit var audioRecorder: AudioRecorder
    /**
     * These launchers are lateinit, so they must be assigned before onEvent launches any of them;
     * the init block starts that registration through initActivityResults.
     */
    override lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    override lateinit var audioRecordingPermissionLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var cameraLauncher: ActivityResultLauncher<Uri>
    override lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    override lateinit var imageAttachPermissionsLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var galleryImagesPickerLauncher: ActivityResultLauncher<Intent>

    /**
     * The store belongs to the activity, so the instance outlives this fragment's view. The key is
     * the request's viewModelTag, or the class's canonical name when there is none, so pages with
     * the same tag share one instance. Being lazy, request and requireActivity() are read on first
     * access, not at construction.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: ChatViewModel::class.java.canonicalName, ChatViewModel::class.java]
    }
    override val viewModel: ChatViewModel by viewModelDelegate

    /**
     * Runs during construction, which satisfies the AndroidX rule that result launchers are
     * registered before the fragment is created.
     */
    init {
        initActivityResults(this)
    }

    /**
     * Exists only between onInitView and onDestroyView; each caller uses ?. so state or events
     * that arrive without a view are dropped.
     */
    private var chatView: ChatView? = null

    companion object {
        /**
         * Result key this fragment publishes to its parent; the bundle carries RESULT_CHANGED as a
         * Boolean.
         */
        const val CHAT_RESULT = "CHAT_RESULT"
        const val RESULT_CHANGED = "RESULT_CHANGED"

        /**
         * Passes null for every optional argument, so the request carries only the advert and user
         * ids.
         */
        fun makePageRequest(advertId: Long, userId: Int): PageRequest {
            return makePageRequest(advertId, userId, null, null, null, null, null, null, null, null, null, null)
        }

        /**
         * Both ids are always stored, converted to strings; each optional argument is added only
         * when it is non-null, so a missing key means "not given". For example,
         * makePageRequest(5L, 7, message = "Hi") stores ARG_ADVERT_ID "5", ARG_OTHER_USER_ID "7"
         * and ARG_MESSAGE "Hi".
         */
        fun makePageRequest(advertId: Long,
                            userId: Int,
                            userName: String? = null,
                            userAvatarUrl: String? = null,
                            advertTitle: String? = null,
                            advertPrice: String? = null,
                            advertImgUrl: String? = null,
                            advertOwnerId: Int? = null,
                            message: String? = null,
                            listingId: String? = null,
                            cpcCampaignParams: String? = null,
                            eventParams: String? = null
        ): PageRequest {
            val result = PageRequest(R.layout.fragment_chat)
            result.addArgument("ARG_ADVERT_ID", advertId.toString())
            result.addArgument("ARG_OTHER_USER_ID", userId.toString())

            if (userName != null) {
                result.addArgument("ARG_OTHER_USER_NAME", userName)
            }
            if (userAvatarUrl != null) {
                result.addArgument("ARG_OTHER_USER_AVATAR", userAvatarUrl)
            }
            if (advertTitle != null) {
                result.addArgument("ARG_ADVERT_TITLE", advertTitle)
            }
            if (advertPrice != null) {
                result.addArgument("ARG_ADVERT_PRICE", advertPrice)
            }
            if (advertImgUrl != null) {
                result.addArgument("ARG_ADVERT_IMG_URL", advertImgUrl)
            }
            if (advertOwnerId != null) {
                result.addArgument("ARG_ADVERT_OWNER_ID", advertOwnerId.toString())
            }
            if (listingId != null) {
                result.addArgument("ARG_LISTING_ID", listingId)
            }
            if (message != null) {
                result.addArgument("ARG_MESSAGE", message)
            }
            if (cpcCampaignParams != null) {
                result.addArgument("ARG_CPC_CAMPAIGN_PARAMS", cpcCampaignParams)
            }
            if (eventParams != null) {
                result.addArgument("ARG_EVENT_PARAMS", eventParams)
            }

            return result
        }
    }

    /**
     * Calls the IChatActivityResultHandler default implementation.
     */
    override fun fileFromSystemUri(context: Context, uri: Uri, name: String): String? {
        return super<IChatActivityResultHandler>.fileFromSystemUri(context, uri, name)
    }

    /**
     * Calls the IChatActivityResultHandler default, which the init block relies on.
     */
    override fun initActivityResults(fragment: Fragment) {
        super<IChatActivityResultHandler>.initActivityResults(fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the published result to false each time a view is created. A later
        // SetResultChatChanged event replaces it with true.
        setFragmentResult(CHAT_RESULT, bundleOf(RESULT_CHANGED to false))

        initResults()
    }

    private fun initResults() {
        // Both RESULT_SUGGEST and RESULT_VALUES are required; if either is missing or has another
        // type, the listener returns without telling the view model. On API 33 and later the typed
        // getParcelable is used; below that, the untyped call plus a safe cast.
        setChildFragmentResultListener("ChatSuggestFieldsBottomDialogFragment") { _, bundle ->
            val suggest: ChatSuggest = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("RESULT_SUGGEST", ChatSuggest::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("RESULT_SUGGEST") as? ChatSuggest
                }
            ) ?: return@setChildFragmentResultListener

            val values = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("RESULT_VALUES", FormValues::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("RESULT_VALUES") as? FormValues
                }
            ) ?: return@setChildFragmentResultListener

            // The currency symbol comes from resources, so the view model receives it instead of
            // reading it itself.
            val currency = getString(R.string.currency_symbol)
            viewModel.onQuickMessageFormFilled(suggest, values, currency)
        }

        // RESULT_BID arrives as a string and must parse as a Long: "1500" is formatted with the
        // currency symbol and sent on, while a missing or non-numeric value drops the result.
        setChildFragmentResultListener("MAKE_OFFER_DIALOG") { _, bundle ->
            val offerPrice = bundle.getString("RESULT_BID")?.toLongOrNull()?.let {
                formatPrice(it, requireContext().getString(R.string.currency_symbol))
            } ?: return@setChildFragmentResultListener

            viewModel.onQuickMessageMakeOfferResult(offerPrice)
        }

        // A phone to act on takes precedence over a phone to copy; if both are absent, nothing
        // happens.
        setChildFragmentResultListener("CONTACT_SELLER_DIALOG") { _, bundle ->
            val phone = bundle.getString("RESULT_PHONE")
            val copyPhone = bundle.getString("RESULT_PHONE_COPY")

            if (phone != null) {
                viewModel.onAction(ChatAction.ContactPhoneSelected(phone))
            } else if (copyPhone != null) {
                // The fragment may be detached when the result arrives; without a context the copy
                // is skipped.
                val ctx = context ?: return@setChildFragmentResultListener
                ctx.copyTextToClip(
                    "CLIP_PHONE", copyPhone
                ) {
                    showToastMessage(messageRes = R.string.copied)
                }
            }
        }

        // Last step of the report chain: both the abuse type and the message must be present
        // before the send action fires. isReportAdvert falls back to false.
        setChildFragmentResultListener("REPORT_ABUSE_DESCRIPTION_DIALOG") { _, result ->
            val type = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable("ARG_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
                } else {
                    result.getParcelable<Parcelable>("ARG_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
                }
            )
            val isReportAdvert = result.getBoolean("ARG_REPORT_ADVERT", false)
            val message = result.getString("ARG_MESSAGE")

            if (type != null && message != null) {
                viewModel.onAction(ChatAction.ReportAbuseSendClick(type, message, isReportAdvert))
            }
        }
        // If both flags are set, only the hide action is sent.
        setChildFragmentResultListener("REPORT_ABUSE_SENT_DIALOG") { _, result ->
            val hideSellerClicked = result.getBoolean("ARG_HIDE_SELLER_CLICKED", false)
            val blockSellerClicked = result.getBoolean("ARG_BLOCK_SELLER_CLICKED", false)

            if (hideSellerClicked) {
                viewModel.onAction(ChatAction.ReportAbuseHideSellerClick)
            } else if (blockSellerClicked) {
                viewModel.onAction(ChatAction.ReportAbuseBlockSellerClick)
            }
        }
        // The chosen type opens the description dialog on the same child manager, whose result is
        // then handled by the REPORT_ABUSE_DESCRIPTION_DIALOG listener above. A null type ends the
        // chain.
        setChildFragmentResultListener("REPORT_ABUSE_TYPES_DIALOG") { _, result ->
            val type = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable("RESULT_SELECTED_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
                } else {
                    result.getParcelable<Parcelable>("RESULT_SELECTED_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
                }
            )
            val isReportAdvert = result.getBoolean("ARG_REPORT_ADVERT", false)

            if (type != null) {
                ReportAbuseDescriptionDialog.show(childFragmentManager, type, isReportAdvert)
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        // The view receives viewModel::onAction as its callback, so its interactions go straight
        // to the view model. It also receives the fragment's lifecycleScope, not the view
        // lifecycle's scope.
        chatView = ChatView(
            view,
            lifecycleScope,
            audioRecorder,
            stickerLoader,
            viewModel::onAction
        )
    }

    override fun onDestroyView() {
        // The view is released before the reference is cleared and before super runs, while the
        // view hierarchy still exists.
        chatView?.onDeinitView()
        chatView = null
        super.onDestroyView()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even though
        // the view model lives on in the activity.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            chatView?.updateUiState(state)
        }
    }

    /**
     * Set only on the pre-Android 11 path in onResume; otherwise it stays null.
     */
    private var keyboardHeightProvider: KeyboardHeightListenerWindow? = null

    override fun onResume() {
        super.onResume()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11.0
            // The window is made edge to edge, so this view must apply the system-bar insets
            // itself (see setPadding below).
            activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
            view?.apply {
                fitsSystemWindows = false
                setOnApplyWindowInsetsListener { view, insets ->
                    val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                    val systemBarsInsets = insets.getInsets(WindowInsets.Type.systemBars())
                    // The keyboard counts as shown only above MIN_KB_HEIGHT. Its height excludes
                    // the navigation bar because that space is already padded. For example, an IME
                    // bottom of 900 with a system-bar bottom of 120 gives kbHeight 780, provided
                    // 900 exceeds the threshold.
                    if (imeInsets.bottom > KeyboardHeightHelper.MIN_KB_HEIGHT) {
                        val kbHeight = imeInsets.bottom - systemBarsInsets.bottom
                        viewModel.onAction(ChatAction.KeyboardShown(true, kbHeight, KeyboardHeightHelper.MIN_KB_HEIGHT))
                    } else {
                        viewModel.onAction(ChatAction.KeyboardShown(false, 0, KeyboardHeightHelper.MIN_KB_HEIGHT))
                    }
                    // Padding by the system-bar insets keeps content out from under the status and
                    // navigation bars.
                    view.setPadding(systemBarsInsets.left, systemBarsInsets.top,
                                    systemBarsInsets.right, systemBarsInsets.bottom)
                    // The listener returns the view's own inset handling, so normal inset dispatch
                    // still happens.
                    view.onApplyWindowInsets(insets)
                }
            }
        } else {
            // On older versions the listener window reports the raw keyboard height, and the same
            // threshold decides whether it counts as shown.
            keyboardHeightProvider = KeyboardHeightListenerWindow(requireActivity()) { keyboardHeight, _ ->
                viewModel.onAction(ChatAction.KeyboardShown(
                    keyboardHeight > KeyboardHeightHelper.MIN_KB_HEIGHT,
                    keyboardHeight,
                    KeyboardHeightHelper.MIN_KB_HEIGHT
                ))
            }.apply {
                start()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Tells the view model on every pause, whichever keyboard path is in use.
        viewModel.onHide()
        // Null on Android 11 and later, where the insets listener is used.
        keyboardHeightProvider?.close()
    }

    /**
     * The view model's answer decides whether leaving the page goes ahead.
     */
    override fun requestLeavePage(): Boolean = viewModel.onBackPressed()

    /**
     * Events matched here are handled by the fragment because they need navigation, dialogs,
     * launchers or a context; any other event goes to chatView.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ChatViewModel.OpenAdvertFragment -> {
                // A missing user name is passed on as an empty string.
                open(AdvertFragment.makePageRequest(event.advertId, event.otherUserName ?: ""))
            }
            is ChatViewModel.ShowAttachImageIntentChooser -> {
                // The requested set depends on the API level: READ_MEDIA_IMAGES from API 33, and
                // the external-storage pair below that.
                val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                imageAttachPermissionsLauncher.launch(permissions)
            }
            is ChatViewModel.ShowImagePreviewActivity -> {
                // Each image is wrapped in AdImageInfo and turned into JSON; the preview receives
                // the array as a string and position 0.
                val images = JSON.toArray(
                    event.images
                        .map { AdImageInfo(it).asJSON() }
                )

                ImagePreviewActivity.start(
                    requireActivity(),
                    ImagePreviewData(images.toString(), null, 0, null, null)
                )
            }
            is ChatViewModel.ShowQuickMessageFieldsForm -> {
                ChatSuggestFieldsBottomDialogFragment.show(childFragmentManager, event.suggest)
            }
            is ChatViewModel.CopyText -> {
                // Copied with an empty clip label, unlike the "CLIP_PHONE" label used for phone
                // copies.
                requireContext().copyTextToClip("", event.text) {
                    showToastMessage(messageRes = R.string.copied)
                }
            }
            is ChatViewModel.RequestRecordingPermission -> {
                audioRecordingPermissionLauncher.launch(arrayOf(
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))
            }
            is ChatViewModel.TakePhotoFromCamera -> {
                cameraLauncher.launch(event.uri)
            }
            is AdvertViewModel.ShowContactSellerDialog -> {
                ContactSellerDialog.show(this, event)
            }
            is AdvertViewModel.ShowMakeOfferDialog -> {
                // Price bounds travel as arguments. The dialog is shown with the same string the
                // MAKE_OFFER_DIALOG result listener uses.
                MakeOfferDialog().apply {
                    arguments = bundleOf(
                        "ARG_PRICE" to event.price,
                        "ARG_MIN_PRICE" to event.minPrice,
                        "ARG_MAX_PRICE" to event.maxPrice
                    )
                }
                .show(childFragmentManager, "MAKE_OFFER_DIALOG")
            }
            is SellerViewModel.OpenCallApp -> {
                val app = requireActivity()
                // call returns false when no app can place the call; the user then sees a message
                // with 2000 passed as its first argument.
                val result = call(app, event.phone)

                if (!result) {
                    showInstantMessage(2000, R.string.no_app_for_calls)
                }
            }
            is AdvertsViewModel.OpenDeeplink -> {
                // If the link parses into an in-app page, that page is opened; otherwise, or when
                // callbacks is null, the URL opens in WebFragment.
                val page = callbacks?.parseDeepLink(event.url, event.source)

                if (page != null) {
                    callbacks?.openDeeplinkRequest(page)
                } else {
                    open(WebFragment.makePageRequest(event.url))
                }
            }
            is ChatViewModel.OpenSellerFragment -> {
                open(SellerFragment.makePageRequest(event.userId))
            }
            is ChatViewModel.ShowChatRoomDeleted -> {
                // This dialog and the two below all run back() when closed, so the chat page is
                // left once the user acknowledges.
                showConfirmWithAction(
                    title = getString(R.string.chat_delete_chat),
                    message = getString(R.string.chat_deleted),
                    okButton = getString(R.string.ok),
                ) {
                    back()
                }
            }
            is ChatViewModel.ShowChatRoomMovedToSpam -> {
                showConfirmWithAction(
                    title = getString(R.string.chat_move_to_spam),
                    message = getString(R.string.chat_to_spam),
                    okButton = getString(R.string.ok),
                ) {
                    back()
                }
            }
            is ChatViewModel.ShowUserContentHidden -> {
                showConfirmWithAction(
                    title = getString(R.string.ad_menu_dont_show_seller),
                    message = getString(R.string.you_wont_see_ads_from_this_seller),
                    okButton = getString(R.string.ok),
                    icon = R.drawable.state_ok
                ) {
                    back()
                }
            }
            is ChatViewModel.ShowReportAbuseTypesDialog -> {
                ReportAbuseTypesDialog.show(
                    childFragmentManager, event.abuseTypes,
                    false, event.advertTitle
                )
            }
            is AdvertViewModel.ShowSellerReportSentDialog -> {
                ReportAbuseSentDialog.show(childFragmentManager)
            }
            is ChatViewModel.SetResultChatChanged -> {
                // Replaces the false published in onViewCreated, so the parent sees that the chat
                // changed.
                setFragmentResult(CHAT_RESULT, bundleOf(RESULT_CHANGED to true))
            }
            is BaseViewModel.ShowRateAppDialog -> {
                // Shown on the parent manager, unlike the other dialogs, so none of this
                // fragment's child result listeners receive its results.
                RateAppDialogFragment.show(
                    parentFragmentManager
                )
            }
            else -> {
                chatView?.onEvent(event)
            }
        }
    }

    /**
     * Both the close icon and the action button dismiss the dialog and then run onClose. A null
     * icon hides the image.
     */
    private fun showConfirmWithAction(
        title: String,
        message: String,
        okButton: String,
        @DrawableRes icon: Int? = null,
        onClose: () -> Unit,
    ) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_confirm, true)
            .withBinding(DialogBottomConfirmBinding::bind) { binding, dialog ->
                val close: (View) -> Unit = {
                    dialog.dismiss()
                    onClose()
                }
                binding.ivClose.setOnClick(block = close)
                if (icon == null) {
                    binding.ivImage.visibility = View.GONE
                } else {
                    binding.ivImage.visibility = View.VISIBLE
                    binding.ivImage.setImageResource(icon)
                }
                binding.tvTitle.text = title
                binding.tvMessage.text = message
                binding.mbAction.text = okButton
                binding.mbAction.setOnClick(block = close)
            }
            .show()
    }

    override fun getPageName(): String = "Chat"
    override fun getTitle(): String = ""
    /**
     * The window is not resized for the keyboard; the layout reacts to the KeyboardShown actions
     * sent from onResume instead.
     */
    override fun getAdjustWindowMode() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    /**
     * Reports the other user's id and the advert id from the view model under user_id and
     * advert_id.
     */
    override fun getPageParameters(): Map<String, Any>? {
        return listOf(
            "user_id" to viewModel.otherUserId,
            "advert_id" to viewModel.advertId,
        ).toMap()
    }
}
