/*
 * Shows a chat as a full-screen bottom dialog driven by a ChatViewModel that is shared at activity
 * scope and keyed by advert and other user. In onCreate the string arguments are copied into the
 * view model. ChatView then renders uiState and sends every user action back through
 * viewModel.onAction. View model events return through onEvent, which opens child dialogs,
 * permission or camera launchers, or pages through the parent BasePage. Child dialogs report back
 * through the result listeners set up in initResults, which turn bundle fields into view model
 * calls.
 */
package ng.jiji.app.ui.chat

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Insets
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import android.window.OnBackInvokedDispatcher

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.databinding.DialogBottomConfirmBinding
import ng.jiji.app.helper.AudioRecorder
import ng.jiji.app.helper.KeyboardHeightHelper
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelDialogFragment
import ng.jiji.app.pages.base.launch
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
import ng.jiji.app.ui.util.ext.copyPhoneToClip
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
 * Acts as its own IChatActivityResultHandler, so the launcher properties below are the ones that
 * handler's activity-result plumbing uses.
 */
class ChatDialogFragment : BaseViewModelDialogFragment<ChatViewModel>(R.layout.dialog_bottom_chat),
    IChatActivityResultHandler {

    @Inject
    lateinit var stickerLoader: StickerLoader

    /**
     * Scoped to the activity under viewModelKey, so reopening the chat for the same advert and
     * other user returns the same instance and its state while the activity lives; a different
     * pair gets a separate view model.
     */
    override val viewModel: ChatViewModel by lazy {
        ViewModelProvider(requireActivity(), this.viewModelFactory).get(
            this.viewModelKey(),
            ChatViewModel::class.java
        )
    }

    override lateinit var cameraLauncher: ActivityResultLauncher<Uri>
    override lateinit var galleryImagesPickerLauncher: ActivityResultLauncher<Intent>
    override lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    override lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    override lateinit var imageAttachPermissionsLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var audioRecordingPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Runs during construction, before any lifecycle callback; the Activity Result API only
     * accepts registrations made before the fragment is created, so the launcher setup cannot move
     * to onViewCreated or later.
     */
    init {
        this.initActivityResults(this)
    }

    @Inject
    lateinit var audioRecorder: AudioRecorder

    @Inject
    lateinit var keyboardService: KeyboardHeightHelper

    /**
     * Exists only between onInitView and onDestroyView; every caller goes through ?. so state
     * updates and events that arrive without a view are dropped.
     */
    private var chatView: ChatView? = null

    override fun getTheme(): Int = R.style.StaticBottomDialogTheme


    /**
     * Back handling depends on the API level. Below 33 the overridden onBackPressed asks
     * viewModel.onBackPressed() and only lets the dialog close when it returns true. From 33 the
     * override passes straight to super, and the dispatcher callback below makes the same check
     * before calling dismiss. A false result keeps the chat open, leaving the press to the view
     * model.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || viewModel.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if(viewModel.onBackPressed()) {
                    dismiss()
                }
            }
        }

        // Tapping outside or pressing back can cancel the dialog, but back presses are still
        // filtered through viewModel.onBackPressed above.
        dialog.setCanceledOnTouchOutside(true)

        dialog.setCancelable(true)

        // The same window setup is applied again in onViewCreated and onStart, so the full-size
        // bottom layout is set at each of these three points.
        setupWindow(dialog)

        return dialog

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only String values are kept: getString returns null for keys holding other types, and
        // mapNotNull drops them. Every argument written by getInstance is a string, including
        // ARG_IS_DIALOG "1". If the fragment has no arguments, null is passed to setArguments.
        viewModel.setArguments(
            this.arguments?.keySet()?.mapNotNull { key ->
                this.arguments?.getString(key)?.let {
                    key to it
                }
            }?.toMap()?.let { HashMap(it) }
        )

    }

    /**
     * Makes the dialog window fill the screen, anchored to the bottom with no margins.
     * SOFT_INPUT_ADJUST_NOTHING stops the system from resizing or panning for the keyboard. The
     * keyboard height is reported to the view model as ChatAction.KeyboardShown instead. A null
     * dialog or window leaves everything unchanged.
     */
    private fun setupWindow(dialog: Dialog?) {
        dialog?.window?.apply {
            val params = WindowManager.LayoutParams()
            params.copyFrom(this.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.horizontalMargin = 0f
            params.verticalMargin = 0f
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            params.gravity = Gravity.BOTTOM
            params.horizontalWeight = 1f
            this.attributes = params
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child result listeners are registered each time the view is created, before any
        // child dialog can deliver a result to this view.
        initResults()
        setupWindow(dialog)
    }

    override fun onStart() {
        super.onStart()
        setupWindow(dialog)
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        // viewModel::onAction is the single callback ChatView uses to send user actions.
        this.chatView = ChatView(
            view,
            lifecycleScope,
            audioRecorder,
            stickerLoader,
            this.viewModel::onAction
        )

        // Both the toolbar back arrow and the background view close the chat directly, without
        // asking viewModel.onBackPressed.
        view.findViewById<View?>(R.id.toolbar_iv_back)?.setOnClick { dismiss() }
        view.findViewById<View?>(R.id.vBackground)?.setOnClick { dismiss() }

        // From API 30 the decor no longer fits system windows, so this listener reads the keyboard
        // and system bar insets itself. The root view is padded by the system bar insets. The
        // reported keyboard height subtracts the bottom bar inset, because that part is already
        // covered by the padding. Example: IME bottom 900 and navigation bar 48 give
        // KeyboardShown(true, 852, MIN_KB_HEIGHT).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            dialog?.window?.let {
                WindowCompat.setDecorFitsSystemWindows(it, false)
            }
            view.fitsSystemWindows = false
            view.setOnApplyWindowInsetsListener { v, insets ->
                val imeInsets: Insets = insets.getInsets(WindowInsets.Type.ime())
                val systemBarsInsets: Insets = insets.getInsets(WindowInsets.Type.systemBars())
                // An IME inset at or below MIN_KB_HEIGHT counts as no keyboard and is reported as
                // hidden with height 0.
                if(
                    imeInsets.bottom > KeyboardHeightHelper.MIN_KB_HEIGHT
                ) {
                    viewModel.onAction(
                        ChatAction.KeyboardShown(true, imeInsets.bottom - systemBarsInsets.bottom, KeyboardHeightHelper.MIN_KB_HEIGHT)
                    )
                } else {
                    viewModel.onAction(
                        ChatAction.KeyboardShown(false, 0, KeyboardHeightHelper.MIN_KB_HEIGHT)
                    )
                }
                v.setPadding(
                    systemBarsInsets.left,
                    systemBarsInsets.top,
                    systemBarsInsets.right,
                    systemBarsInsets.bottom
                )
                v.onApplyWindowInsets(insets)
            }
        } else {
            // Below API 30 the height comes from KeyboardHeightHelper's flow, collected on
            // Dispatchers.IO in the view lifecycle scope so collection is cancelled with the view.
            // Each emission is an (isShown, height) pair forwarded as KeyboardShown.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                keyboardService.keyboardHeight.collect { (isShown, height) ->
                    viewModel.onAction(
                        ChatAction.KeyboardShown(isShown, height, KeyboardHeightHelper.MIN_KB_HEIGHT)
                    )
                }
            }
        }

    }

    override fun onDestroyView() {
        // ChatView is torn down and released before super.onDestroyView, so no stale view is kept
        // once the view hierarchy is gone.
        this.chatView?.onDeinitView()
        this.chatView = null
        super.onDestroyView()
    }

    override fun onInitData() {
        super.onInitData()
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and start
        // again on the next view.
        this.viewModel.uiState.observe(viewLifecycleOwner) {
            this.chatView?.updateUiState(it)
        }
    }

    override fun updateViewState(state: BaseViewModel.ViewState) {
        super.updateViewState(state)
        this.chatView?.updateViewState(state)
    }

    /**
     * Each listener is keyed by a request key that a child dialog reports under. From API 33 the
     * typed getParcelable overload is used; older versions use the untyped one with a safe cast.
     * If a required value is missing or has the wrong type, the listener returns without doing
     * anything.
     */
    private fun initResults() {
        // QUICK MESSAGE
        this.setChildFragmentResultListener(
            "ChatSuggestFieldsBottomDialogFragment"
        ) { _, bundle ->
            val suggest = if (
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
            ) {
                bundle.getParcelable("RESULT_SUGGEST", ChatSuggest::class.java)
            } else {
                bundle.getParcelable<Parcelable>("RESULT_SUGGEST") as? ChatSuggest
            } ?: return@setChildFragmentResultListener
            val values = if (
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
            ) {
                bundle.getParcelable("RESULT_VALUES", FormValues::class.java)
            } else {
                bundle.getParcelable<Parcelable>("RESULT_VALUES") as? FormValues
            } ?: return@setChildFragmentResultListener
            // The currency symbol is passed so the view model can format prices in the filled
            // quick message.
            this.viewModel.onQuickMessageFormFilled(
                suggest,
                values,
                getString(R.string.currency_symbol),
            )
        }
        // RESULT_BID must parse as a Long; a missing or non-numeric bid is ignored. Example:
        // "15000" becomes 15000, is formatted with the currency symbol, and the formatted text
        // goes to onQuickMessageMakeOfferResult. The key matches the tag MakeOfferDialog is shown
        // with in onEvent.
        this.setChildFragmentResultListener(
            "MAKE_OFFER_DIALOG"
        ) { _, bundle ->
            val price = bundle.getString("RESULT_BID")?.toLongOrNull()?.formatPrice(
                requireContext().getString(R.string.currency_symbol)
            ) ?: return@setChildFragmentResultListener
            this.viewModel.onQuickMessageMakeOfferResult(price)
        }
        this.setChildFragmentResultListener(
            "REPORT_ABUSE_DESCRIPTION_DIALOG"
        ) { _, bundle ->
            val abuseType = if (
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
            ) {
                bundle.getParcelable("ARG_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
            } else {
                bundle.getParcelable<Parcelable>("ARG_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
            } ?: return@setChildFragmentResultListener
            // The advert flag defaults to false. The message is required, so a missing message
            // sends no report.
            val reportAdvert = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            val message = bundle.getString("ARG_MESSAGE") ?: return@setChildFragmentResultListener
            this.viewModel.onAction(
                ChatAction.ReportAbuseSendClick(abuseType, message, reportAdvert)
            )
        }
        this.setChildFragmentResultListener(
            "REPORT_ABUSE_SENT_DIALOG"
        ) { _, bundle ->
            val hideSeller = bundle.getBoolean("ARG_HIDE_SELLER_CLICKED", false)
            val blockSeller = bundle.getBoolean("ARG_BLOCK_SELLER_CLICKED", false)
            // Hide wins if both flags are set; if neither is set, nothing happens.
            if(hideSeller) {
                this.viewModel.onAction(ChatAction.ReportAbuseHideSellerClick)
            } else if(blockSeller) {
                this.viewModel.onAction(ChatAction.ReportAbuseBlockSellerClick)
            }
        }
        this.setChildFragmentResultListener(
            "REPORT_ABUSE_TYPES_DIALOG"
        ) { _, bundle ->
            val abuseType = if (
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
            ) {
                bundle.getParcelable("RESULT_SELECTED_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
            } else {
                bundle.getParcelable<Parcelable>("RESULT_SELECTED_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
            } ?: return@setChildFragmentResultListener
            val reportAdvert = bundle.getBoolean("ARG_REPORT_ADVERT", false)
            // Picking an abuse type opens the description dialog as a child. Its result comes back
            // to the REPORT_ABUSE_DESCRIPTION_DIALOG listener above, which sends the report.
            ReportAbuseDescriptionDialog.show(
                this.childFragmentManager,
                abuseType,
                reportAdvert,
            )
        }
        this.setChildFragmentResultListener(
            "CONTACT_SELLER_DIALOG"
        ) { _, bundle ->
            val phone = bundle.getString("RESULT_PHONE")
            val phoneCopy = bundle.getString("RESULT_PHONE_COPY")
            // A phone to contact takes precedence over a phone to copy; if both are absent the
            // result is ignored. Copying shows the "copied" toast.
            when {
                phone != null -> {
                    this.viewModel.onAction(ChatAction.ContactPhoneSelected(phone))
                }
                phoneCopy != null -> {
                    this.context?.copyPhoneToClip(phoneCopy) {
                        showToastMessage(messageRes = R.string.copied)
                    }
                }
            }
        }
    }

    /**
     * super handles the base events first. Events known here open dialogs, launchers or pages, and
     * any other event is passed to ChatView.
     */
    override fun onEvent(e: BaseViewModel.Event) {
        super.onEvent(e)
        when (e) {
            is ChatViewModel.OpenAdvertFragment -> {
                this.open(
                    AdvertFragment.makePageRequest(
                        e.advertId, e.otherUserName.orEmpty()
                    )
                )
            }
            is ChatViewModel.ShowAttachImageIntentChooser -> {
                // From API 33 only the media-images permission is requested; older versions ask
                // for external storage read and write.
                val permissions: Array<String>
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    permissions = arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    permissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
                imageAttachPermissionsLauncher.launch(permissions)
            }
            is ChatViewModel.ShowImagePreviewActivity -> {
                // Each image is wrapped in AdImageInfo, turned into JSON, and collected into one
                // JSON array passed as a string.
                val imagesInfo = e.images.map { AdImageInfo(it).asJSON() }.let { JSON.toArray(it) }
                ImagePreviewActivity.start(
                    requireActivity(),
                    ImagePreviewData(
                        imagesInfo.toString(), null, 0, null, null
                    )
                )
            }
            is ChatViewModel.ShowQuickMessageFieldsForm -> {
                ChatSuggestFieldsBottomDialogFragment.show(
                    this.childFragmentManager, e.suggest
                )
            }
            is ChatViewModel.CopyText -> {
                this.context?.copyTextToClip(
                    "",
                    e.text,
                    { Toast.makeText(requireContext(), R.string.copied, Toast.LENGTH_SHORT).show() },
                )
            }
            is ChatViewModel.RequestRecordingPermission -> {
                this.audioRecordingPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
            is ChatViewModel.TakePhotoFromCamera -> {
                this.cameraLauncher.launch(e.uri)
            }
            is AdvertViewModel.ShowContactSellerDialog -> {
                ContactSellerDialog.show(this, e)
            }
            is AdvertViewModel.ShowMakeOfferDialog -> {
                // Shown with the tag "MAKE_OFFER_DIALOG", the same string the make-offer result
                // listener is registered under.
                MakeOfferDialog().apply {
                    arguments = bundleOf(
                        "ARG_PRICE" to e.price,
                        "ARG_MIN_PRICE" to e.minPrice,
                        "ARG_MAX_PRICE" to e.maxPrice,
                    )
                }.show(this.childFragmentManager, "MAKE_OFFER_DIALOG")
            }
            is SellerViewModel.OpenCallApp -> {
                // call returns false when it could not start a call, and an alert then says no
                // calling app is available.
                if (!requireActivity().call(e.phone)) {
                    SmallDialogs.alert(context, getString(R.string.no_app_for_calls), 0)
                }
            }
            is AdvertsViewModel.OpenDeeplink -> {
                ((parentFragment as? BasePage)?.callbacks?.parseDeepLink(e.url, e.source)?.also {
                    (parentFragment as? BasePage)?.callbacks?.openDeeplinkRequest(it)
                } ?: open(WebFragment.makePageRequest(e.url)))
            }
            is ChatViewModel.OpenSellerFragment -> {
                open(SellerFragment.makePageRequest(e.userId))
            }
            is ChatViewModel.ShowChatRoomDeleted -> {
                // These confirmations close the chat when dismissed, because the room was deleted,
                // moved to spam or the seller hidden.
                this.showConfirmWithAction(
                    title = this.getString(R.string.chat_delete_chat),
                    message = this.getString(R.string.chat_deleted),
                    okButton = this.getString(R.string.ok)
                ) {
                    this.dismiss()
                }
            }
            is ChatViewModel.ShowChatRoomMovedToSpam -> {
                this.showConfirmWithAction(
                    title = this.getString(R.string.chat_move_to_spam),
                    message = this.getString(R.string.chat_to_spam),
                    okButton = this.getString(R.string.ok),
                ) {
                    this.dismiss()
                }
            }
            is ChatViewModel.ShowUserContentHidden -> {
                this.showConfirmWithAction(
                    title = this.getString(R.string.ad_menu_dont_show_seller),
                    message = this.getString(R.string.you_wont_see_ads_from_this_seller),
                    okButton = this.getString(R.string.ok),
                    icon = R.drawable.state_ok
                ) {
                    this.dismiss()
                }
            }
            is ChatViewModel.ShowReportAbuseTypesDialog -> {
                ReportAbuseTypesDialog.show(
                    this.childFragmentManager,
                    e.abuseTypes,
                    false,
                    e.advertTitle
                )
            }
            is AdvertViewModel.ShowSellerReportSentDialog -> {
                ReportAbuseSentDialog.show(this.childFragmentManager)
            }
            is BaseViewModel.ShowRateAppDialog -> {
                // Uses the parent fragment manager, so the rate dialog is not a child of this chat
                // dialog.
                RateAppDialogFragment().show(
                    this.parentFragmentManager, RateAppDialogFragment::class.java.canonicalName
                )
            }
            else -> this.chatView?.onEvent(e)
        }
    }

    /**
     * The close icon and the action button share one handler that dismisses the confirm dialog and
     * then runs onClose. A null icon hides the image view.
     */
    private fun showConfirmWithAction(
        title: String,
        message: String,
        okButton: String,
        @DrawableRes icon: Int? = null,
        onClose: () -> Unit
    ) {
        SmallDialogs.Builder(
            context, R.layout.dialog_bottom_confirm, true
        ).withBinding(DialogBottomConfirmBinding::bind) { view, dialog ->
            val close: (View) -> Unit = {
                dialog.dismiss()
                onClose()
            }
            view.ivClose.setOnClick(close)
            if (icon == null) {
                view.ivImage.visibility = View.GONE
            } else {
                view.ivImage.visibility = View.VISIBLE
                view.ivImage.setImageResource(icon)
            }
            view.tvTitle.text = title
            view.tvMessage.text = message
            view.mbAction.text = okButton
            view.mbAction.setOnClick(close)
        }.show()
    }

    /**
     * Pages open through the parent BasePage; if the dialog is not hosted by one, the request is
     * dropped.
     */
    fun open(request: PageRequest) {
        (parentFragment as? BasePage)?.open(request)
    }

    private fun showToastMessage(
        message: String = "", @StringRes messageRes: Int? = null
    ) {
        // A resource id takes precedence over the plain message text.
        val msg = messageRes?.let { getString(it) } ?: message

        Toast.makeText(
            this.context,
            msg,
            Toast.LENGTH_SHORT
        ).show()
    }


    override fun onResume() {
        super.onResume()
        // onShow and onHide bracket the time the chat is resumed, so the view model knows when the
        // dialog is in the foreground.
        this.viewModel.onShow()
    }

    override fun onPause() {
        super.onPause()
        this.viewModel.onHide()
    }

    val pageName: String
        get() = "Chat"

    /**
     * The key combines the view model's canonical class name, the advert id and the other user id,
     * with missing values becoming empty. Example: advert "123" and user "45" give
     * "ng.jiji.app.ui.chat.ChatViewModel_123_45".
     */
    override fun viewModelKey(): String {

        val advertId = this.arguments?.getString("ARG_ADVERT_ID").orEmpty()
        val otherUserId = this.arguments?.getString("ARG_OTHER_USER_ID").orEmpty()

        return "${ChatViewModel::class.java.canonicalName}_${advertId}_$otherUserId"

    }

    companion object {

        /**
         * Stores every argument as a string, matching the string-only copy in onCreate. Optional
         * values are only written when non-null. The owner id is the advert's userId passed
         * through toInt and back to a string. ARG_IS_DIALOG is always "1".
         */
        fun getInstance(
            advert: AdvertResponse.Advert,
            message: String? = null,
            listingId: String? = null,
            cpcCampaignParams: String? = null,
            eventParams: String? = null,
        ): ChatDialogFragment {
            val dialog = ChatDialogFragment()
            dialog.arguments = Bundle().apply {
                putString("ARG_ADVERT_ID", advert.id.toString())
                putString("ARG_OTHER_USER_ID", advert.userId.toString())
                advert.userName?.let { putString("ARG_OTHER_USER_NAME", it) }
                advert.userAvatarUrl?.let { putString("ARG_OTHER_USER_AVATAR", it) }
                advert.title?.let { putString("ARG_ADVERT_TITLE", it) }
                advert.formattedPrice?.let { putString("ARG_ADVERT_PRICE", it) }
                advert.imgUrl?.let { putString("ARG_ADVERT_IMG_URL", it) }
                advert.userId?.toInt()?.let {
                    putString("ARG_ADVERT_OWNER_ID", it.toString())
                }

                message?.let { putString("ARG_MESSAGE", it) }

                listingId?.let { putString("ARG_LISTING_ID", it) }

                cpcCampaignParams?.let { putString("ARG_CPC_CAMPAIGN_PARAMS", it) }
                eventParams?.let { putString("ARG_EVENT_PARAMS", it) }

                putString("ARG_IS_DIALOG", "1")

            }

            return dialog
        }

    }
}
