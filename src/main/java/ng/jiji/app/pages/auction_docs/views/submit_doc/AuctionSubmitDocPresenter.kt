/*
 * Drives the form for submitting one verification document. It loads the form definitions for the
 * accepted kinds of document, then builds the main fields and the fields of the kind chosen in the
 * first main field, and it refreshes the view's valid flag as values change. The field values and
 * the upload names are kept as JSON: saveState writes them into the page request and
 * setInitialData reads them back, so the form survives the page being recreated. On submit every
 * field is validated, then each attached file that has no upload name yet is sent, one at a time.
 * Only after that does the form go out, with the upload names in place of the files.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc

import android.net.Uri
import com.annimon.stream.Stream
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter
import ng.jiji.app.fields.DefaultFormFieldFactory
import ng.jiji.app.fields.fields.AttachedFileField
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel
import ng.jiji.app.pages.auction_docs.model.SubmitDocFormParams
import ng.jiji.app.pages.auction_docs.model.SubmitDocRequestSnapshot
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPresenter
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.FileContentSource
import ng.jiji.utils.json.JSON
import org.json.JSONArray
import org.json.JSONObject

/**
 * The form of one document of the business verification. Its first field chooses the kind of
 * document (of those the document accepts), which brings the fields of that kind. Attached files
 * are uploaded first (each once); the form is sent with the names the uploads got.
 */
class AuctionSubmitDocPresenter @Inject constructor(
    view: IAuctionSubmitDocView,
    private val model: IAuctionVerifyDocsModel,
) : BaseFormPresenter<IAuctionSubmitDocView>(view), BaseFormField.IFieldChangedListener {

    var docName: String = ""
        private set

    /**
     * The kinds of document sent with the forms request; empty when the request params have no
     * such array.
     */
    private var validDocTypes: Set<Int> = emptySet()
    /**
     * Null until a forms load succeeds; present() uses it to tell the first load from a redisplay.
     */
    private var formParams: SubmitDocFormParams? = null
    /**
     * The last saved values by field name. New fields read them back when built, so a change of
     * kind or a recreated page keeps what the user entered.
     */
    private var values: JSONObject = JSONObject()
    private val mainFields = mutableListOf<BaseFormField<*>>()
    private val typeFields = mutableListOf<BaseFormField<*>>()
    /**
     * Null when the first main field holds no positive number, e.g. 0 or no value.
     */
    private var docType: Int? = null
    /**
     * Maps a chosen file's URI string to the name its upload returned; a file already present here
     * is not uploaded again.
     */
    private val uploadedFiles = mutableMapOf<String, String>()
    private var loading = false
    private var sending = false
    private val fieldFactory = DefaultFormFieldFactory().withPickerFields(this)

    /**
     * Built anew on each read, main fields first, so it always matches the current kind.
     */
    private val fields: List<BaseFormField<*>>
        get() = mainFields + typeFields

    override fun getFieldsStream(): Stream<out BaseFormField<*>> = Stream.of(fields)

    /**
     * Keys missing from the params leave the current values untouched.
     */
    fun setInitialData(request: PageRequest) {
        val params = request.params ?: JSONObject()
        docName = params.optString(AuctionVerifyDocsPresenter.PARAM_DOC_NAME, docName)
        params.optJSONArray(AuctionVerifyDocsPresenter.PARAM_DOC_TYPES)?.let { array ->
            validDocTypes = (0 until array.length()).map { array.optInt(it) }.toSet()
        }
        params.optJSONObject(STATE_VALUES)?.let { values = it }
        params.optJSONObject(STATE_UPLOADED)?.let { uploaded ->
            uploaded.keys().forEach { key -> uploadedFiles[key] = uploaded.optString(key) }
        }
    }

    /**
     * Captures the fields' values first, then writes the same keys setInitialData reads.
     */
    fun saveState(request: PageRequest) {
        saveValues()
        val params = request.params ?: JSONObject()
        request.params = params
            .put(AuctionVerifyDocsPresenter.PARAM_DOC_NAME, docName)
            .put(AuctionVerifyDocsPresenter.PARAM_DOC_TYPES, JSONArray(validDocTypes.toList()))
            .put(STATE_VALUES, values)
            .put(STATE_UPLOADED, JSONObject(uploadedFiles as Map<*, *>))
    }

    private fun saveValues() {
        // With no fields built yet, e.g. before the forms load, the restored values are kept
        // rather than wiped.
        if (fields.isNotEmpty()) {
            values = JSONObject()
            SubmitDocRequestSnapshot(JSON.wrap(values)).writeList(fields)
        }
    }

    /**
     * A repeat call once the forms are loaded only reshows the fields; a call during the load does
     * nothing.
     */
    fun present() {
        if (formParams != null) {
            view.showFields(fields)
            validateForm()
            return
        }
        if (loading) return
        loading = true
        view.showLoadingState(true)
        model.loadSubmitDocForms(validDocTypes, INetworkRequestCallback { response ->
            loading = false
            if (isFinishing) return@INetworkRequestCallback
            view.showLoadingState(false)
            val params = response.result
            if (response.isSuccess && params != null) {
                formParams = params
                buildFields()
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    /**
     * The main fields, then those of the chosen kind of document; saved values are read back in.
     */
    private fun buildFields() {
        val params = formParams ?: return
        mainFields.clear()
        mainFields += fieldFactory.createFieldsList<BaseFormField<*>>(params.main)
        SubmitDocRequestSnapshot(JSON.wrap(values)).readList(mainFields)
        // The first main field chooses the kind. A saved value of 3 gives docType 3; 0 or a
        // missing value gives null, so no kind fields are built.
        docType = mainFields.firstOrNull()?.let { first -> values.optInt(first.name, 0).takeIf { it > 0 } }
        buildTypeFields()
    }

    private fun buildTypeFields() {
        typeFields.clear()
        // A kind missing from the loaded forms leaves only the main fields.
        docType?.let { type -> formParams?.forms?.get(type) }?.let { typeParams ->
            typeFields += fieldFactory.createFieldsList<BaseFormField<*>>(typeParams)
            SubmitDocRequestSnapshot(JSON.wrap(values)).readList(typeFields)
        }
        fields.forEach { it.setValueChangedListener(this) }
        view.showFields(fields)
        validateForm()
    }

    override fun onFieldValueChanged(sender: BaseFormField<*>?) {
        // Its value is saved first so it can be read as a number; the other fields' entries are
        // saved with it and are read back by the rebuilt fields.
        if (sender != null && sender === mainFields.firstOrNull()) {
            saveValues()
            val newType = values.optInt(sender.name, 0).takeIf { it > 0 }
            // Choosing the same kind again rebuilds nothing, so the kind fields keep their state.
            if (newType != docType) {
                docType = newType
                buildTypeFields()
                return
            }
        }
        validateForm()
    }

    // a chosen file may complete the form
    override fun onFileChosen(attributeName: String?, fileUri: Uri?) {
        super.onFileChosen(attributeName, fileUri)
        validateForm()
    }

    private fun validateForm() {
        if (!isFinishing) {
            // An empty form is never valid, so the form counts as incomplete until its fields are
            // loaded.
            view.showFormValid(fields.isNotEmpty() && fields.all { it.findFirstValidationError() == null })
        }
    }

    fun validateAndSubmitForm() {
        if (sending) return
        // Checks every field, not just up to the first failure, so all invalid fields are shown
        // together.
        val invalidFields = fields.filter { !it.validateValue() }
        if (invalidFields.isNotEmpty()) {
            view.showInvalidFields(invalidFields)
            return
        }
        uploadFilesThenSubmit()
    }

    /**
     * Files not uploaded yet go one by one; the form is sent once all of them are.
     */
    private fun uploadFilesThenSubmit() {
        // The first file field with a chosen file whose URI has no upload name yet. Each
        // successful upload calls back here, so files go one by one until none remain.
        val pending = fields.filterIsInstance<AttachedFileField>()
            .firstOrNull { it.fileInfo != null && !uploadedFiles.containsKey(it.fileInfo!!.fileUri.toString()) }
        if (pending == null) {
            submitForm()
            return
        }
        val file = pending.fileInfo!!
        sending = true
        view.callbacks()?.progressShow(R.string.uploading_document)
        model.uploadDocFile(FileContentSource(view.getApplicationContext(), file), INetworkRequestCallback { response ->
            sending = false
            if (!isFinishing) view.callbacks()?.progressHide()
            val image = response.result?.image
            when {
                response.isSuccess && image != null -> {
                    uploadedFiles[file.fileUri.toString()] = image
                    uploadFilesThenSubmit()
                }
                // A success with no upload name stops the chain with a message. Files uploaded so
                // far stay in the map, so a retry skips them.
                response.isSuccess -> if (!isFinishing) view.showInstantMessage(2000, R.string.document_upload_error)
                else -> handleError(response.status, response.errorBody)
            }
        })
    }

    private fun submitForm() {
        val params = JSONObject()
        // File fields are left out here; their values are the upload names, looked up by each
        // file's URI.
        SubmitDocRequestSnapshot(JSON.wrap(params)).writeList(fields.filter { it !is AttachedFileField })
        fields.filterIsInstance<AttachedFileField>().forEach { field ->
            field.fileInfo?.let { uploadedFiles[it.fileUri.toString()] }?.let { params.put(field.name, it) }
        }
        sending = true
        view.callbacks()?.progressShow(R.string.loading)
        model.submitForm(params, INetworkRequestCallback { response ->
            sending = false
            if (isFinishing) return@INetworkRequestCallback
            view.callbacks()?.progressHide()
            val result = response.result
            when {
                !response.isSuccess || result == null -> handleError(response.status, response.errorBody)
                // Any status other than "ok" carries field errors in result; each field reads its
                // own error, and those that find one are shown as invalid.
                result.status == "ok" -> view.showDocumentSubmittedSuccessfully()
                else -> {
                    val errors = result.result.orEmpty()
                    val invalid = fields.filter { it.readValidationError(errors) }
                    view.showInvalidFields(invalid)
                }
            }
        })
    }

    companion object {
        /**
         * Keys of the saved state, next to the two parameter names shared with the documents list
         * presenter.
         */
        private const val STATE_VALUES = "values"
        private const val STATE_UPLOADED = "uploaded"
    }
}
