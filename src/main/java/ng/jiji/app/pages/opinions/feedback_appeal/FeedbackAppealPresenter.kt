/*
 * Drives an appeal form with a required reason text and a growing list of optional file
 * attachments, then uploads the files and submits the appeal for one feedback id. setInitialData
 * reads page parameters, present builds the fields, and saveState writes everything back so the
 * page can be rebuilt. Choosing or removing a file changes filesAdded, which sets how many
 * attachment slots createFormParams makes, and each such change rebuilds every field between view
 * saveToState and loadFromState so entered values survive. Submission uploads each new file first,
 * records the returned ids in uploadedDocs, and sends them as "doc_ids" once every upload has
 * succeeded.
 */
package ng.jiji.app.pages.opinions.feedback_appeal

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.annimon.stream.IntPair
import com.annimon.stream.Stream

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter
import ng.jiji.app.common.page.form.view.IBaseFormView
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.DefaultFormFieldFactory
import ng.jiji.app.fields.fields.AttachedDocumentField
import ng.jiji.app.fields.fields.AttachedFileField
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.mvp.view.IBaseView
import ng.jiji.app.pages.auction_docs.model.SubmitDocFormParams
import ng.jiji.app.pages.auction_docs.model.SubmitDocRequestSnapshot
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealAttachFileResponse
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealSubmitFormResponse
import ng.jiji.bl_entities.fields.FieldParams
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.bl_entities.opinion.OpinionListConverter
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.collections.Lists
import ng.jiji.utils.files.FileContentSource
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.IMap
import ng.jiji.utils.json.IReadableMap
import ng.jiji.utils.json.IWritableMap
import ng.jiji.utils.json.JSON

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the form presenter and also listens for field value changes and attachment removals,
 * registering itself on every field after each rebuild.
 */
class FeedbackAppealPresenter @Inject constructor(
        view: IFeedbackAppealView, model: IFeedbackAppealModel) :
        BaseFormPresenter<FeedbackAppealPresenter.IFeedbackAppealView>(view), BaseFormField.IFieldChangedListener,
        AttachedFileField.IFieldRemovedListener {

    /**
     * Set in setInitialData from "doc_name", defaulting to "Appeal"; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var docName: String

    private var feedbackId: Long = 0

    private var model: IFeedbackAppealModel

    private var formParams: SubmitDocFormParams? = null
    private var opinionItem: OpinionItem? = null

    private val appContext: Context

    /**
     * Turns each IFieldParams into a BaseFormField in setFormParams.
     */
    private val fieldFactory = DefaultFormFieldFactory().withPickerFields(this)

    /**
     * Holds every built field in form order: the reason field first, then attach_id_1, attach_id_2
     * and so on, so an attachment's number normally equals its index here.
     */
    private val staticFields: MutableList<BaseFormField<*>> = mutableListOf()

    private val fields: MutableList<BaseFormField<*>> = mutableListOf()

    private val attachmentFields: MutableList<IFieldParams> = mutableListOf()
    /**
     * Maps a file URI string to the id returned by the upload; it is kept between submit attempts,
     * so a file already uploaded is not sent again.
     */
    private val uploadedDocs = mutableMapOf<String, String>()
    /**
     * Cached result of the last whole-form check; the change handlers compare against it to act
     * only when validity flips.
     */
    private var isFormValid: Boolean = false
    /**
     * Counts uploads started in the current submit; compared with the success and failure counters
     * to find the last response and to decide when to submit.
     */
    private val uploadCurrent = AtomicInteger(0)
    private val uploadSuccessTotal = AtomicInteger(0)
    private val uploadFailureTotal = AtomicInteger(0)
    /**
     * Set while uploads or the submit request are in flight; both validateAndSubmitForm and
     * submitForm return early while it is true.
     */
    private var uploading: Boolean = false
    private var reasonFirstInteraction = true
    private var opinionItemType: Int? = null
    private var isLoading = false

    /**
     * Number of attachments chosen; the form always offers one more empty slot than this, up to
     * MAX_ATTACH_LIMIT.
     */
    private var filesAdded = 0
    private var currentAttachmentNumber = 1


    init {
        this.view = view
        this.model = model
        this.appContext = view.getApplicationContext()
    }

    fun setInitialData(request: PageRequest, state: Bundle? = null) {
        // When request.params is null, the fallback map supplies the defaults, so each value keeps
        // its default or current value.
        docName = JSON.optString(request.params ?: JSON.mapToJSON(mapOf("doc_name" to "Appeal")), "doc_name", "Appeal")
        feedbackId = JSON.optLong(request.params ?: JSON.mapToJSON(mapOf(FEEDBACK_ID_KEY to feedbackId)), FEEDBACK_ID_KEY)
        filesAdded = JSON.optInteger(request.params ?: JSON.mapToJSON(mapOf(FILES_ADDED_KEY to filesAdded)), FILES_ADDED_KEY)
        reasonFirstInteraction = request.params?.optBoolean(REASON_FIELD_FIRST_INTERACTION_KEY, reasonFirstInteraction)
                ?: reasonFirstInteraction
        // For example, 2 files already added gives attachment number 3.
        currentAttachmentNumber = filesAdded + 1
        opinionItemType = JSON.optInteger(request.params, OPINION_ITEM_TYPE_KEY)
        // The opinion item is stored as a nested JSON object and parsed back only when present.
        var opinionItemParams: JSONObject? = request.params?.let { it.opt(OPINION_ITEM_KEY) as JSONObject? }
        opinionItem = opinionItemParams?.let { OpinionListConverter().parseItem(it) }

        when {
            // A saved Bundle takes precedence over the page parameters as the source of field
            // values.
            state != null -> loadValues(JSON.wrap(state), staticFields)
            request.params != null -> loadValues(JSON.wrap(request.params ?: JSONObject()), staticFields)
        }
    }


    fun present() {
        loadFormFields()
        view?.loadFromState(null)
        view?.showFields(staticFields + fields)
    }

    fun saveState(request: PageRequest, state: Bundle? = null) {

        val params = JSONObject()

        // Keeps the reason field's first-interaction flag so a rebuilt form does not show errors
        // before the user has typed; defaults to true when the field is missing.
        reasonFirstInteraction = (formParams?.main?.find { it.name == REASON_FIELD_NAME } as? FieldParams)?.isFirstInteraction
                ?: true

        request.params = params
                .put("doc_name", docName)
                .put(FEEDBACK_ID_KEY, feedbackId)
                .put(FILES_ADDED_KEY, filesAdded)
                .put(CURRENT_ATTACHMENT_NUMBER_KEY, currentAttachmentNumber)
                .put(OPINION_ITEM_KEY, opinionItem?.toJSON())
                .put(OPINION_ITEM_TYPE_KEY, opinionItem?.type)
                .put(REASON_FIELD_FIRST_INTERACTION_KEY, reasonFirstInteraction)

        // Field values go into the Bundle when one is given; otherwise they are written into
        // request.params, which is params here, beside the keys put above.
        when {
            state != null ->
                saveValues(JSON.wrap(state), staticFields + fields)
            request.params != null ->
                saveValues(JSON.wrap(request.params), staticFields + fields)
        }

        request.params = params
    }

    fun saveValues(map: IWritableMap?, fields: Collection<BaseFormField<*>?>) {
        MapSnapshotStream(map as IMap?).writeList(fields)
    }

    fun loadValues(map: IReadableMap?, fields: Collection<BaseFormField<*>?>) {
        MapSnapshotStream(map as IMap?).readList(fields)
    }

    /**
     * Only a change in validity matters: a field with an error marks the form invalid at once,
     * while a clean field needs a full check because other fields may still fail.
     */
    override fun onFieldValueChanged(field: BaseFormField<*>?) {
        val noError = field?.findFirstValidationError() == null
        if (noError != isFormValid) {
            if (!noError) {
                isFormValid = false
                view?.showFormValid(false)
            } else {
                validateForm()
            }
        }
    }

    /**
     * Rebuilds every field from scratch, so listeners and clear delegates are attached again to
     * the new field objects and the form is revalidated.
     */
    fun loadFormFields() {
        if (!isFinishing) view?.showLoadingState(true)

        val formParams = this.createFormParams()

        if (!isFinishing) view?.showLoadingState(false)

        try {
            this.setFormParams(formParams)
        } catch (e: Exception) {
            this.handleError(Status.S_ERROR, JSONObject())
        }

        if (!isFinishing) view?.showFields(staticFields + fields)

        staticFields.forEach{it.setValueChangedListener(this)}
        fields.forEach{it.setValueChangedListener(this)}

        staticFields.forEach{if (it is AttachedFileField) it.setClearValueDelegate(this)}
        fields.forEach{if (it is AttachedFileField) it.setClearValueDelegate(this)}

        validateForm()
    }

    override fun onFileChosen(attributeName: String?, fileUri: Uri?) {
        // index is the position among attachment fields only, so attach_id_1 is 0; it is set on
        // each match attempt and holds the matching position when one is found.
        var index = -1
        getFieldsStream()
                .filter { it is AttachedFileField }
                .map { it as AttachedFileField }
                .findIndexed { i, field ->
                    index = i
                    attributeName == field.name
                }
                .executeIfPresent { pair: IntPair<AttachedFileField> ->
                    if (
                            index >= filesAdded
                    ) {
                        pair.first
                        pair.second
                        filesAdded++
                    }
                }


        // Values are saved before the rebuild and restored after it, because loadFormFields
        // replaces every field object.
        view?.saveToState(null)
        this.loadFormFields()
        view?.loadFromState(null)
        view?.showFields(staticFields + fields)

        super.onFileChosen(attributeName, fileUri)
    }

    /**An attachment field is being removed; each following field takes over the name of the field before it*/
    override fun onFieldRemoved(field: BaseFormField<*>?) {
        // Reads the number from the name suffix, e.g. "attach_id_2" gives 2; a name without the
        // prefix falls back to staticFields.size, which skips the renaming and removal below.
        var fieldNumber = (field?.name?.substringAfterLast(ATTACH_FIELD_NAME_PREFIX, staticFields.size.toString())?.toInt()
                ?: staticFields.size)
        (field as AttachedFileField).setViewHidden(true)
        // Example: with [comment, attach_id_1, attach_id_2, attach_id_3] (size 4), removing
        // attach_id_2 gives fieldNumber 2, the loop renames the last field to attach_id_2, and
        // removeAt(2) drops the removed one; removing the last field skips the renaming.
        if (fieldNumber <= staticFields.size - 2){
            for (i in staticFields.size-2 downTo fieldNumber){
                (staticFields[i + 1] as AttachedFileField).name = (staticFields[i] as AttachedFileField).name
            }
        }
        if (fieldNumber < staticFields.size) staticFields.removeAt(fieldNumber)
        // One fewer file means the rebuild creates one fewer slot.
        filesAdded--

        view?.saveToState(null)
        this.loadFormFields()
        view?.loadFromState(null)
        view?.showFields(staticFields + fields)
    }

    private fun createFormParams(): SubmitDocFormParams {

        val mainParams = mutableListOf<IFieldParams>()
        // The reason must be 20 to 250 characters and is required.
        val reasonValidators = arrayOf<ValidatorNew>(
                ValidatorNew.Min(
                        appContext.getString(R.string.field_min_length_error, 20),
                        20),
                ValidatorNew.Max(
                        appContext.getString(R.string.field_max_length_error, 250),
                        250),
                ValidatorNew.Required(
                        appContext.getString(R.string.field_required)))
        mainParams.add(
                CustomAttributesProvider.textAreaField(REASON_FIELD_NAME,
                        appContext.getString(R.string.specify_your_reason),
                        null,
                        *reasonValidators
                ).setFirstInteraction(reasonFirstInteraction)
        )

        attachmentFields.clear()
        // The inclusive range makes filesAdded + 1 slots, capped at MAX_ATTACH_LIMIT: filesAdded 2
        // gives attach_id_1 to attach_id_3, while filesAdded 7 gives only five.
        for (i in 0..(Math.min(filesAdded, MAX_ATTACH_LIMIT - 1))) {
            attachmentFields.add(
                    CustomAttributesProvider.attachedFile(
                            "$ATTACH_FIELD_NAME_PREFIX${i + 1}",
                            appContext.getString(R.string.attach_an_evidence),
                            appContext.getString(R.string.attach_an_evidence),
                            false,
                            listOf(
                                    ValidatorNew.FileTypes(
                                            "FileExt",
                                            appContext.getString(R.string.document_upload_error),
                                            JSONArray("[\".pdf\", \".svg\", \".jpg\", \".jpeg\", \".png\", \".webp\", \".heic\", \".heif\"]").toString()
                                    )
                            ),
                            Lists.newArrayList(appContext.getString(R.string.feedback_appeal_attachment_description_1))
                    )
            )
            currentAttachmentNumber = filesAdded + 1
        }
        mainParams.addAll(attachmentFields)
        return SubmitDocFormParams(mainParams, emptyMap())
    }

    /**
     * Every built field goes into staticFields and fields is left empty; params the factory cannot
     * build are skipped.
     */
    private fun setFormParams(formParams: SubmitDocFormParams) {
        this.formParams = formParams
        this.fields.clear()
        this.staticFields.clear()

        val fields = mutableListOf<BaseFormField<*>>()
        for (field in formParams.main) {
            fieldFactory.createFormField(field)?.let { fields += it }
        }
        this.staticFields.addAll(fields)

        view?.loadFromState(null)
    }


    fun validateAndSubmitForm() {
        // Any invalid field stops submission, as does an upload or submit already in progress.
        val invalidFields = (staticFields + fields).filter { !it.validateValue() }
        if (invalidFields.isNotEmpty()) {
            return
        }

        if (uploading) {
            return
        }
        uploadCurrent.set(0)
        uploadSuccessTotal.set(0)
        uploadFailureTotal.set(0)
        uploading = false

        (staticFields + fields).forEach {
            when (it) {
                is AttachedDocumentField -> when {
                    // A document field needs a real URI, or a URI with no file info; otherwise it
                    // shows an error.
                    it.uri != null && (it.uri != Uri.EMPTY || it.fileInfo == null) -> {
                        // Only files not yet uploaded and with file info start an upload, each
                        // raising uploadCurrent.
                        if (!uploadedDocs.containsKey(it.uri.toString()) && it.fileInfo != null) {
                            uploadFile(it.fileInfo!!)
                        }
                    }
                    else -> it.showFieldError(view?.getString(R.string.attach_file_error))
                }
                is AttachedFileField -> when {
                    it.uri != null && (it.uri != Uri.EMPTY || it.fileInfo == null) -> {
                        if (!uploadedDocs.containsKey(it.uri.toString()) && it.fileInfo != null) {
                            uploadFile(it.fileInfo!!)
                        }
                    }
                    // An empty attachment slot is optional and skipped.
                    it.uri == null -> Unit
                    else -> it.showFieldError(view?.getString(R.string.attach_file_error))
                }
            }
        }

        // When no upload started, both counters are 0 and the form is sent now; otherwise the last
        // successful upload callback sends it.
        if (uploadCurrent.get() == uploadSuccessTotal.get()) {
            submitForm()
        }
    }

    private fun uploadFile(file: FileUtils.FileUriInfo) {
        // The flag and counter are set before the request so the response callback can tell
        // whether it is the last one outstanding.
        uploading = true
        uploadCurrent.incrementAndGet()

        view?.callbacks()?.progressShow(R.string.uploading_document)

        val fileParams = FileContentSource(view?.getApplicationContext(), file)

        model.uploadDocFile(fileParams) { response ->
            if (uploadCurrent.get() == uploadSuccessTotal.get() + uploadFailureTotal.get() + 1) {
                uploading = false
                if(!isFinishing) view?.callbacks()?.progressHide()
            }
            when {
                response.isSuccess -> when {
                    // A successful response without a file id counts as a failure, which keeps the
                    // success count below uploadCurrent and so prevents submission.
                    response.result?.fileId == null -> {
                        uploadFailureTotal.incrementAndGet()
                        if (!isFinishing) view?.showInstantMessage(2000, R.string.document_upload_error)
                    }
                    else -> {
                        uploadedDocs[file.fileUri.toString()] = response.result.fileId!!
                        if (!isFinishing) validateForm()
                        val currentUploadSuccessTotal = uploadSuccessTotal.incrementAndGet()
                        // Submits only when every upload in this round succeeded and the form is
                        // still valid.
                        if (isFormValid && uploadCurrent.get() == currentUploadSuccessTotal) {
                            submitForm()
                        }
                    }
                }
                else -> {
                    uploadFailureTotal.incrementAndGet()
                    handleError(response.status, response.errorBody)
                }
            }
        }
    }

    private fun submitForm() {
        // Guards against sending twice while a request is in flight.
        if (uploading) {
            return
        }

        uploading = true
        view?.callbacks()?.progressShow(R.string.uploading_document)
        val params = JSONObject()
        val snapshot = SubmitDocRequestSnapshot(JSON.wrap(params))
        // Only the reason field's value is written as form data; attachments are sent as ids
        // below.
        snapshot.writeList((staticFields.filter { it.name == REASON_FIELD_NAME } + fields))

        val docFields = mutableListOf<String>()
        val fileUris = staticFields
                .mapNotNull {
                    when (it) {
                        is AttachedDocumentField -> when {
                            it.uri != null -> it.name to it.uri
                            else -> null
                        }
                        is AttachedFileField -> when {
                            it.uri != null -> it.name to it.uri
                            else -> null
                        }
                        else -> null
                    }
                }
        // Keeps only attachments whose URI has an uploaded id and sends those ids as the "doc_ids"
        // array.
        fileUris
                .filter {
                    it.second != null && uploadedDocs.containsKey(it.second.toString())
                }
                .mapTo(docFields) {
                    uploadedDocs[it.second.toString()]!!
                }

        val docIds = JSONArray(docFields)
        params.put("doc_ids", docIds)

        model.submitForm(params, feedbackId) { response ->
            uploading = false
            if(!isFinishing) view?.callbacks()?.progressHide()
            when {
                response.isSuccess -> when {
                    // A successful response can still carry status "error": a non-empty result map
                    // becomes field errors, an empty one a generic retry message.
                    response.result.status == "error" -> when {
                        !isFinishing ->
                            when (!response.result?.result.isNullOrEmpty()) {
                                true -> showValidationErrors(response.result?.result!!)
                                else -> view?.showInstantMessage(2000, R.string.error_please_try_again_later)
                            }
                    }
                    else -> if (!isFinishing) view?.showDocumentSubmittedSuccessfully()
                }
                else -> handleError(response.status, response.errorBody)
            }
        }
    }

    private fun showValidationErrors(errors: Map<String, String>?) {
        // Each field reads its own error from the server map and reports whether it has one.
        val invalidFields = (fields + staticFields).filter { it.readValidationError(errors!!) }
        val invalidAttachFields = (fields + staticFields).filter {
            when {
                // A "doc_ids" error is shown on every attachment field that has a value, since it
                // is not tied to one slot.
                errors.orEmpty().containsKey("doc_ids") -> when {
                    it.name.startsWith(ATTACH_FIELD_NAME_PREFIX) -> when (it.userReadableValue().isNullOrEmpty()) {
                        false -> true
                        else -> false
                    }
                    else -> false
                }
                else -> false
            }.apply {
                if (this) {
                    it.showFieldError(errors!!["doc_ids"])
                }
            }
        }
        val allInvalid = invalidFields + invalidAttachFields
        if (!allInvalid.isEmpty()) {
            view?.showInvalidFields(allInvalid)
        }
    }

    override fun getFieldsStream(): Stream<BaseFormField<*>> {
        return Stream.concat(Stream.of(staticFields), Stream.of(fields))
    }

    /**
     * When validity flips, only the valid state is updated; when it stays the same, the errors of
     * the currently failing fields are shown by name.
     */
    private fun validateForm() {
        val invalidFields = (staticFields + fields).filter {
            it.findFirstValidationError() != null
        }
        val formValid = invalidFields.isEmpty()
        when (formValid != isFormValid) {
            true -> {
                isFormValid = formValid
                if(!isFinishing) view?.showFormValid(isFormValid)
            }
            else -> {
                if (!isFinishing)
                    showValidationErrors(invalidFields
                            .associate { it.name to it.findFirstValidationError().toString() })
            }
        }
    }

    /**
     * Screen operations the presenter calls; saveToState and loadFromState keep values across
     * field rebuilds.
     */
    interface IFeedbackAppealView : IBaseFormView, IBaseView {
        fun showHint(hint: String?)

        fun showFields(fields: List<BaseFormField<*>>)

        fun showInvalidFields(invalidFields: List<BaseFormField<*>>)

        fun showFormValid(valid: Boolean)

        fun showDocumentSubmittedSuccessfully()

        fun showLoadingState(loading: Boolean)

        fun loadFromState(state: Bundle?)

        fun saveToState(outState: Bundle?)
    }

    /**
     * Network operations; results come back through the callbacks.
     */
    interface IFeedbackAppealModel {
        fun uploadDocFile(fileContentSource: IFileSource, callback: INetworkRequestCallback<FeedbackAppealAttachFileResponse>)

        fun submitForm(params: JSONObject, feedbackId: Long, callback: INetworkRequestCallback<FeedbackAppealSubmitFormResponse>)
    }

    /**
     * Keys used in request.params by setInitialData and saveState, field names, and the attachment
     * slot cap.
     */
    companion object {
        const val REASON_FIELD_NAME = "comment"
        const val FEEDBACK_ID_KEY = "feedback_id"
        const val OPINION_ITEM_KEY = "opinion_item"
        const val OPINION_ITEM_TYPE_KEY = "opinion_item_type"
        const val FILES_ADDED_KEY = "files_added"
        const val CURRENT_ATTACHMENT_NUMBER_KEY = "current_attachment_number"
        const val REASON_FIELD_FIRST_INTERACTION_KEY = "reason_field_first_interaction"
        const val ATTACH_FIELD_NAME_PREFIX = "attach_id_"
        const val MAX_ATTACH_LIMIT = 5
    }
}
