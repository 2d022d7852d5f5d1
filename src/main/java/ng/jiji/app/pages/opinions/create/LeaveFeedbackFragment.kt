/*
 * Shows a feedback form, lets the user attach photos and posts the feedback through
 * LeaveFeedbackViewModel, which holds the fields and attachments. The fragment rebuilds the form
 * each time the view model's uiState emits. It reacts to one-off events from the view model to
 * open value pickers, show upload progress, refresh the photo strip and show the success dialog.
 * Holders for uploads still in progress are kept in a map keyed by file path, and showAttachments
 * merges them with the view model's finished attachments. Picker results go first to the image
 * picker delegate, then to handleActivityResult, which passes the data to the view model.
 */
package ng.jiji.app.pages.opinions.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.adapters.cells.AttachmentViewHolder
import ng.jiji.app.common.page.form.view.BaseFormView
import ng.jiji.app.databinding.FragmentLeaveFeedbackBinding
import ng.jiji.app.fields.DefaultFieldViewFactory
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.IAttributedFormField
import ng.jiji.app.fields.fields.StaticSelectField
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.opinions.reply.AttachmentEvent
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity
import ng.jiji.app.pages.pickers.select.AttributeMultipleValuesPickerActivity
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.ICustomMarginView
import ng.jiji.app.views.fields.checkablelist.CheckableItem
import ng.jiji.app.views.fields.checkablelist.ICheckableItem
import ng.jiji.app.views.fields.checkablelist.ICheckableItemViewFactory
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.image.IImageUploadPage
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.app.windows.image.ImagePreviewActivity
import ng.jiji.app.windows.image.ImagePreviewData
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implementing IImageUploadPage gives the image picker delegate a page to report back to; a path
 * handed to onPhotoReadyToUpload goes straight to viewModel.uploadImage.
 */
class LeaveFeedbackFragment : BaseViewModelFragment<LeaveFeedbackViewModel>(R.layout.fragment_leave_feedback),
    IImageUploadPage {

    /**
     * The getter returns the lazy instance, so the view model is created on first use from the
     * app-wide factory and is scoped to this fragment.
     */
    override val viewModel: LeaveFeedbackViewModel
        get() = viewModelLazy

    val binding: FragmentLeaveFeedbackBinding by FragmentViewBindingProperty(FragmentLeaveFeedbackBinding::bind)
    /**
     * Tracks holders whose upload has not finished, keyed by file path; a null path is stored
     * under the empty-string key. An entry is dropped when the upload finishes, when progress
     * reports a positive image id, or on a 1-of-1 progress report.
     */
    private val uploadingAttachmentsViews: HashMap<String, AttachmentViewHolder> = LinkedHashMap()

    override fun getTitle(): CharSequence {
        return getString(R.string.leave_feedback)
    }

    override fun getTopBarLayout(): Int {
        return R.layout.menu_def_back
    }

    /**
     * Created on first use by getImagePickerHelper and reused for later picks and activity
     * results.
     */
    private var imagePickerHelper: ImagePickerDelegate? = null
    private val filePickerHelper = BaseFormView.FilePickerHelper()

    private val viewModelLazy: LeaveFeedbackViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)
            .get(LeaveFeedbackViewModel::class.java)
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        // The view model is seeded from the page request before any listener can fire; the !!
        // throws a NullPointerException if the page was opened without a request.
        viewModel.setInitialData(request!!)

        binding.leaveFeedback.setOnClickListener(this)
        binding.llAddPhoto.setOnClickListener(this)
        // Until attachments are shown, the photo strip is visible only when the view model has
        // photo attachments switched on.
        binding.attachmentsScroll.visibility = if (viewModel.isAttachmentPhotoActivated()) View.VISIBLE else View.GONE
    }

    override fun saveViewState() {
        super.saveViewState()

        // The view model writes its state back into the same request object, so it can be restored
        // from setInitialData later.
        viewModel.saveState(request!!)
    }

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.HIDDEN
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each emitted state rebuilds the whole form. Observing with viewLifecycleOwner stops
        // updates once the view is destroyed, so binding is not touched after that.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            showFields(state.fields)
        }
    }

    fun showFields(fields: List<BaseFormField<*>>?) {
        // Passes animated = true so that only fields whose view type changed, or new fields at the
        // end, play the load animation.
        showFieldsInLayout(fields, binding.formContainer, true)
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when {
            event is LeaveFeedbackViewModel.OpenFieldValuePicker -> {
                openFieldValuePicker(event.field)
            }

            event is LeaveFeedbackViewModel.ShowSuccessDialogAndClose -> {
                showSuccessDialogAndClose()

                // The rate-app dialog is shown on the parent fragment manager, so it is not tied
                // to this fragment after the page closes.
                if (event.needRateApp) {
                    RateAppDialogFragment.show(parentFragmentManager)
                }
            }

            event is AttachmentEvent.NewAttachmentUploadStarted -> {
                showNewAttachmentUploadStarted(
                    event.filePath,
                    binding.attachmentsContainer
                )
            }

            event is AttachmentEvent.AttachmentUploadFinished -> {
                // Only the tracking entry is dropped here; the view stays on screen until
                // showAttachments rebuilds the strip.
                uploadingAttachmentsViews.remove(event.filePath)
            }

            event is AttachmentEvent.OnAttachmentUploadProgress -> {
                val progress = event

                // Progress for a path that is not tracked (already finished or never started here)
                // is ignored.
                val attachmentViewHolder = uploadingAttachmentsViews[progress.filePath]
                if (attachmentViewHolder != null) {
                    attachmentViewHolder.updateProgress(progress.uploadedSize, progress.totalSize)
                    // A positive image id marks the holder as uploaded and ends tracking. With no
                    // id, a report of uploadedSize 1 and totalSize 1 also ends tracking but leaves
                    // the holder unmarked; for example, id 0 with sizes 1/1 removes the entry.
                    if (progress.uploadedImageId > 0L) {
                        attachmentViewHolder.setUploaded(progress.uploadedImageId)
                        uploadingAttachmentsViews.remove(progress.filePath)
                    } else if (progress.uploadedSize == 1 && progress.totalSize == 1) {
                        uploadingAttachmentsViews.remove(progress.filePath)
                    }
                }
            }

            event is LeaveFeedbackViewModel.ShowAttachments -> {
                showAttachments(event.attachments)
            }
        }
    }

    /**
     * The holder starts with id -1 and the local path. It is inflated against formContainer only
     * to get layout params (attachToRoot is false) and is then added to the given container.
     */
    private fun showNewAttachmentUploadStarted(imageFilePath: String?, container: ViewGroup) {
        val holder =
            AttachmentViewHolder(
                LayoutInflater.from(context)
                    .inflate(AttachmentViewHolder.LAYOUT, binding.formContainer as ViewGroup, false),
                this
            )

        try {
            holder.fill(
                ImageAttachment(
                    -1,
                    imageFilePath
                )
            )

            // An earlier holder for the same path is taken out first; other views stay until
            // showAttachments rebuilds the list.
            uploadingAttachmentsViews[imageFilePath ?: ""]?.let { container.removeView(it.itemView) }
            container.addView(holder.itemView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stored outside the try block, so later progress events can find the holder by its path.
        uploadingAttachmentsViews[imageFilePath ?: ""] = holder
    }

    fun showAttachments(
        attachments: ImageAttachments?
    ) {
        // The strip is rebuilt from scratch on every call: finished attachments first, then the
        // holders still uploading.
        binding.attachmentsContainer.removeAllViews()

        // The strip is filled when finished plus uploading attachments together are above zero; a
        // null attachments list counts as zero.
        if (
            (attachments?.count() ?: 0) + uploadingAttachmentsViews.size > 0
        ) {
            val layoutInflater = LayoutInflater.from(applicationContext)

            attachments?.forEach { attachment ->
                try {
                    val holder =
                        AttachmentViewHolder(
                            layoutInflater.inflate(AttachmentViewHolder.LAYOUT, binding.attachmentsContainer as ViewGroup, false),
                            this
                        )
                    holder.fill(attachment)
                    binding.attachmentsContainer.addView(holder.itemView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (uploadingAttachmentsViews.isNotEmpty()) {
                // The map's values are copied into a list so they can be sorted by the holders'
                // natural ordering before they are re-added.
                val holders: MutableList<AttachmentViewHolder> = ArrayList(uploadingAttachmentsViews.values)
                holders.sort()

                holders.forEach { holder ->
                    binding.attachmentsContainer.addView(holder.itemView)
                }
            }

            binding.attachmentsScroll.visibility = View.VISIBLE
        } else {
            // With nothing to show, visibility falls back to the same activation flag used in
            // onInitView.
            binding.attachmentsScroll.visibility = if (viewModel.isAttachmentPhotoActivated()) View.VISIBLE else View.GONE
        }
        // The "add photo" caption shows only while there is no attachment at all, finished or
        // uploading.
        binding.tvAddPhoto.visibility = if (
            (attachments?.count() ?: 0) + uploadingAttachmentsViews.size == 0
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The add button is hidden at five attachments in total; for example, 3 finished plus 2
        // uploading gives 5, so it is hidden, while 4 in total keeps it visible.
        binding.llAddPhoto.visibility = if (
            (attachments?.count() ?: 0) + uploadingAttachmentsViews.size >= 5
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun showSuccessDialogAndClose() {
        // Both dialog buttons have an empty handler, so any way of closing the dialog ends up in
        // the dismiss listener, which does the navigation.
        SmallDialogs.Builder(getActivityContext(), R.layout.dialog_leave_feedback_success)
            .withButtons(intArrayOf(R.id.but_ok, R.id.but_cancel)) { _ ->
            }
            .show().setOnDismissListener { _ ->
                val backRequest = callbacks?.router?.backRequest()
                // The previous page is reopened rather than popped. "arg_restored" is cleared so
                // it does not restore old state, its duplicates are removed from history, and it
                // replaces this page. Without a back request, a plain back() is used.
                if (backRequest != null) {
                    backRequest.arguments?.remove("arg_restored")
                    callbacks?.router?.removeSamePagesFromHistory(backRequest, 0)
                    callbacks?.router?.openWithAnim(backRequest, NavigationParams.REPLACE())
                } else {
                    back()
                }
            }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.leave_feedback -> {
                viewModel.onPostFeedback()
            }
            R.id.llAddPhoto -> {
                getImagePickerHelper()?.pickImage(requireActivity(), true)
            } R.id.attachment -> {
                // Expects the clicked attachment view's tag to hold its AttachmentViewHolder; the
                // cast throws if it does not.
                showPreviewPopup(v, v.tag as AttachmentViewHolder)
            }
            else -> super.onClick(v)
        }
    }

    private fun getImagePickerHelper(): ImagePickerDelegate? {
        if (imagePickerHelper == null) {
            imagePickerHelper = ImagePickerDelegate(this, ImagePickerDelegate.CropType.CHAT)
        }
        return imagePickerHelper
    }

    override fun onModalActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The checks short-circuit. The image picker delegate gets the result first, the form
        // pickers get it only if the delegate did not consume it, and super sees it only if
        // neither did.
        if (!getImagePickerHelper()!!.onActivityResult(
                context,
                requestCode,
                resultCode,
                intent
            ) && !handleActivityResult(
                requestCode,
                resultCode,
                intent,
                viewModel
            )
        ) {
            super.onModalActivityResult(requestCode, resultCode, intent)
        }
    }

    private fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        feedbackViewModel: LeaveFeedbackViewModel
    ): Boolean {
        // Every matched request code returns true even when the result code is not RESULT_OK, so
        // cancelled picker results are consumed here and never reach super.
        var result = true

        // request codes of the pickers that report back to the view model
        when (requestCode) {
            // Any result code other than RESULT_OK is ignored.
            RegionTreePickerActivity.PICK_REGION_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                RegionTreePickerActivity.parseIntent(
                    data,
                    feedbackViewModel
                )
            }

            3426 -> if (resultCode == Activity.RESULT_OK) {
                AttributeValuePickerActivity.parseResultIntent(data, feedbackViewModel)
            }

            3427 -> if (resultCode == Activity.RESULT_OK) {
                AttributeMultipleValuesPickerActivity.parseResultIntent(data, feedbackViewModel)
            }

            BaseFormView.FilePickerHelper.PICK_FILE_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                filePickerHelper.parseIntent(data, feedbackViewModel)
            }

            // The category result is parsed only when data is also non-null, unlike the other
            // pickers, which pass a possibly null intent on to their parsers.
            CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK && data != null) {
                CategoryTreePickerActivity.parseIntent(
                    data,
                    feedbackViewModel
                )
            }

            else -> result = false
        }

        return result
    }

    override fun onShowBlocking() {
        callbacks?.progressShow(R.string.loading)
    }

    override fun onHideLoading() {
        callbacks?.progressHide()
    }

    private var popupMenu: PopupMenu? = null

    /**
     * Wraps each URL string as an object with a "url" key and passes the array to the preview
     * screen as a JSON string. The start index is clamped; for example, -1 becomes 0, and 7 with
     * three URLs becomes 2.
     */
    private fun previewImages(images: JSONArray, currentIndex: Int) {
        val urls = JSONArray()
        for (i in 0 until images.length()) {
            try {
                urls.put(JSONObject().put("url", images.optString(i)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ImagePreviewActivity.start(
            requireActivity(),
            ImagePreviewData(
                urls.toString(),
                null,
                if (currentIndex < 0) 0 else if (currentIndex >= urls.length()) urls.length() - 1 else currentIndex,
                0L,
                "",
                false,
                null,
                null,
                false,
                false
            )
        )
    }

    private fun previewImage(path: String?) {
        // The holder's position in viewModel.attachments is used as the index into imageUrls. A
        // path that is not found gives -1, which previewImages turns into 0.
        previewImages(viewModel.attachments.imageUrls,
            (viewModel.attachments.attachments.indexOfFirst { it.path == path }))
    }

    private fun showPreviewPopup(v: View, holder: AttachmentViewHolder) {
        // Any popup that is still open is dismissed first, so only one attachment menu is shown at
        // a time.
        if (popupMenu != null) {
            try {
                popupMenu!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popupMenu = null
        }

        popupMenu =
            PopupMenu(requireContext(), v)
        popupMenu?.menu?.add(1, R.id.menu_view, 1, getString(R.string.view))
        popupMenu?.menu?.add(
            1,
            R.id.delete_photo,
            1,
            getString(R.string.chat_remove_image)
        )
        popupMenu?.menu?.add(
            1,
            R.id.delete_all_photos,
            1,
            getString(R.string.chat_remove_all_images)
        )

        // Each action works on the holder captured when the popup was built; the removals go
        // through the view model, which then sends a new ShowAttachments event.
        popupMenu?.setOnMenuItemClickListener { item: MenuItem ->
            val menuId = item.itemId

            when (menuId) {
                R.id.menu_view -> {
                    previewImage(holder.attachment.path)
                    return@setOnMenuItemClickListener true
                }
                R.id.delete_photo -> {
                    val attachment = holder.attachment
                    viewModel.removeAttachment(attachment)
                    return@setOnMenuItemClickListener true
                }
                R.id.delete_all_photos -> {
                    viewModel.removeAllAttachments()
                    return@setOnMenuItemClickListener true
                }
            }

            // Any other id reports the click as unhandled.
            false
        }

        popupMenu?.show()
    }

    override fun onPhotoReadyToUpload(path: String?) {
        viewModel.uploadImage(path)
    }

    fun openFieldValuePicker(field: BaseFormField<*>?) {
        // Only StaticSelectField gets a picker; other field types, and null, fall through and
        // nothing is shown.
        when (field) {
            is StaticSelectField -> {
                var value = field.value
                val attr = field.attribute
                val values = ArrayList((field).possibleValues)

                // Optional fields get a "Not selected" entry with id -1 at the top, preselected
                // when there is no value. The listener turns any id below 0, or a null selection,
                // into null, so choosing that entry clears the field.
                if (!field.isRequired) {
                    val placeHolder = FieldValue(
                        -1, "Not selected", "Not selected"
                    )
                    values.add(0, placeHolder)
                    if (value == null) {
                        value = placeHolder
                    }
                }

                val activityContext = getActivityContext()
                SingleSelectDialog<IFieldValue>(getActivityContext())
                    .withListener { selected: IFieldValue? -> field.onSelectValuePicked(attr.getId(), (if ((selected?.id
                            ?: -1) < 0
                    ) null else selected)) }
                    .withItemViewFactory(
                        object : ICheckableItemViewFactory<ICheckableItem> {
                            private val layoutInflater = LayoutInflater.from(activityContext)

                            @Suppress("UNCHECKED_CAST")
                            override fun createItemView(
                                itemData: CheckableItem<String?>,
                                isSelected: Boolean,
                                onClickListener: View.OnClickListener?
                            ): View {
                                val v: View =
                                    layoutInflater.inflate(
                                        R.layout.list_item_checkable,
                                        null,
                                        false
                                    )
                                // The tag carries the item's value. The caption casts the item to
                                // hold an IFieldValue, which holds because only IFieldValue items
                                // are passed in withValues.
                                v.tag = itemData.value
                                (v.findViewById<View>(R.id.checkbox) as Checkable).isChecked =
                                    isSelected
                                val textView = v.findViewById<TextView>(R.id.caption)
                                textView.text = ((itemData as CheckableItem<IFieldValue>).value as IFieldValue).name
                                textView.setTextColor(Color.BLACK)
                                v.setOnClickListener(onClickListener)
                                return v
                            }
                        }
                    )
                    .withTitle(attr.placeholder)
                    .withValues(values, value)
                    .show()
            }
        }
    }

    fun showFieldsInLayout(
        formFields: List<IAttributedFormField>?,
        container: LinearLayout,
        animated: Boolean
    ): List<View> {
        // Default margins come from dimension resources, so they can differ by screen
        // configuration; the companion overload takes them as raw pixels.
        val hMargin = container.resources.getDimensionPixelSize(R.dimen.dp_16_or_24)
        val vMargin = container.resources.getDimensionPixelSize(R.dimen.field_v_margin)

        return showFieldsInLayout(requireContext(), formFields, container, hMargin, vMargin, animated)
    }

    override fun getPageName(): String {
        return "LeaveFeedback"
    }

    companion object {
        // replace all views inside the container with views bound to the given fields
        fun showFieldsInLayout(context: Context,
            formFields: List<IAttributedFormField>?,
            container: LinearLayout,
            hMargin: Int,
            vMargin: Int,
            animated: Boolean
        ): List<View> {
            // convert fields to views
            val factory = DefaultFieldViewFactory(context)
            // Builds new views for all fields on every call; existing views are never reused, only
            // compared by class below.
            val views: List<View> = factory.createAndBindFieldViews(formFields)

            // compare current views with the updated set
            // to detect which of them can be replaced and which should be added
            var i = 0
            if (animated) {
                // Counts how many leading children keep the same view class at the same position.
                // For example, old views [A, B, C] and new views [A, B, D, E] give i = 2, so only
                // D and E are animated.
                val from = Math.min(views.size, container.childCount)
                while (i < from) {
                    if (container.getChildAt(i).javaClass !== views[i].javaClass) {
                        break
                    }
                    i++
                }
            }

            // replace all views with the updated set
            container.removeAllViews()

            for (view in views) {
                val lParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lParams.topMargin = vMargin
                lParams.leftMargin = hMargin
                lParams.rightMargin = hMargin
                // A view implementing ICustomMarginView can change the default margins on the same
                // params object before they are applied.
                if (view is ICustomMarginView) {
                    view.setupMargins(lParams)
                }
                view.layoutParams = lParams
                container.addView(view)
            }

            if (animated) {
                // i is 0 when animation is off, when the container was empty, or when the first
                // view changed type; in the last two cases all views animate. When every new view
                // matched (i equals views.size), nothing animates.
                if (i > 0) {
                    // animate the remaining views only
                    if (i <= views.size - 1) {
                        AnimUtils.animateBlocksLoaded(views.subList(i, views.size))
                    }
                } else {
                    // all views are new -> animate all
                    AnimUtils.animateBlocksLoaded(views)
                }
            }

            return views
        }
    }
}
