/*
 * Runs a feedback form: it fetches field definitions through OpinionsModel, builds form fields
 * from them, fills them from saved page data, validates them and posts them as a new or edited
 * opinion. It also manages image attachments that are uploaded through Api and reported back
 * through the upload callbacks. The shared state is the fields list, the opinionFieldValues
 * snapshot, the attachments and the set of uploads in progress. setInitialData should run before
 * onShow, because onShow reads opinionFieldValues to fill the new fields, and saveState writes
 * everything back into the request so it can be restored later.
 */
package ng.jiji.app.pages.opinions.create

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.annimon.stream.Stream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.common.page.form.presenter.IFileChosenListener
import ng.jiji.app.config.Flags
import ng.jiji.app.fields.DefaultFilterFieldsFactory
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.fields.delegates.IMultiSelectPickerListener
import ng.jiji.app.fields.delegates.IMultiSelectValuesPickerListener
import ng.jiji.app.fields.delegates.ISelectPickerListener
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.BaseFormFieldFactory
import ng.jiji.app.fields.fields.BaseRadioGroupField
import ng.jiji.app.fields.fields.IFormFieldFactory
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.opinions.base.OpinionsModel
import ng.jiji.app.pages.opinions.reply.AttachmentEvent
import ng.jiji.app.pages.opinions.reply.ReplyImageUploadHandler
import ng.jiji.app.pages.pickers.region.IRegionChosenListener
import ng.jiji.app.pages.user.chat.IAttachmentUploadCallbacks
import ng.jiji.app.utils.mapObjects
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.opinion.OpinionImage
import ng.jiji.app.pages.pickers.category.ICategoryChosenListener
import ng.jiji.categories.entities.Category
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.OnFinish
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.regions.entities.Region
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import ng.jiji.utils.json.stringOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers itself as the picker delegate and the upload callback, so picked values and upload
 * progress for the fields and images all come back here.
 */
class LeaveFeedbackViewModel @Inject constructor(
    private val api: Api,
    private val apiService: IApiHttpService,
    private val rateAppManager: RateAppManager
) : BaseViewModel(), IFormFieldPickerDelegate, IAttachmentUploadCallbacks,
    ICategoryChosenListener, IRegionChosenListener, IFileChosenListener,
    ISelectPickerListener, IMultiSelectValuesPickerListener {
    companion object {
        /**
         * Copies the ids into the array in list order, and an empty list gives an empty array.
         */
        fun toJSONArray(imagesIds: List<Long>): JSONArray {
            val jsonArray = JSONArray()
            for (imageId in imagesIds) {
                jsonArray.put(imageId)
            }
            return jsonArray
        }

        /**
         * Key used when seeding the form with existing text taken from the opinion_text request
         * param.
         */
        const val FIELD_TEXT = "text"
    }

    /**
     * Stays -1 until setInitialData copies request.id into it, and a value above 0 makes
     * attachment removal go through the server.
     */
    private var opinionUserId = -1
    /**
     * A value above 0 makes onPostFeedback call editOpinion instead of createOpinion.
     */
    private var editOpinionId = -1
    private var editOpinionText: String? = null
    private var opinionAdvertId = -1

    /**
     * Snapshot of form values that is null until setInitialData runs, is read into the fields in
     * onShow, and is rewritten by saveState.
     */
    private var opinionFieldValues: JSONObject? = null
    val attachments = ImageAttachments(mutableListOf())
    /**
     * Paths of uploads that have started but not yet finished or failed, which count toward the
     * attachment limit in uploadImage.
     */
    private val uploadingInProgress = mutableListOf<String>()
    /**
     * Holds the first value name of the user_rating attribute, set as a side effect of building
     * the fields and compared after posting to decide whether to ask for an app rating.
     */
    private var ratingPositiveValue: String = ""


    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()
    private val model = OpinionsModel(apiService)
    private val fields = mutableListOf<BaseFormField<*>>()

    /**
     * Uses only the first data object, or a fresh empty one when there is none. Absent params fall
     * back to -1, and opinion_text, when present, overrides the text value. Image entries without
     * an id get 0 as their id.
     */
    fun setInitialData(request: PageRequest) {
        if (!request.data.isNullOrEmpty()) {
            opinionFieldValues = request.data[0]
        }

        if (opinionFieldValues == null) {
            opinionFieldValues = JSONObject()
        }

        if (request.params != null) {
            editOpinionId = request.params.optInt("opinion_id", -1)
            opinionAdvertId = request.params.optInt("advert_id", -1)
            editOpinionText = JSON.optString(request.params, "opinion_text")
            if(editOpinionText != null) {
                opinionFieldValues?.put(FIELD_TEXT, editOpinionText)
            }
        }

        opinionUserId = request.id
        if (isAttachmentPhotoActivated()) {
            // Clears the list first so that calling this again does not duplicate images restored
            // from the data.
            attachments.clear()
            opinionFieldValues?.optJSONArray("images")
                ?.mapObjects {
                    OpinionImage(
                        this.optLong("id"),
                        this.optString("url"),
                        null
                    )
                }?.forEach { attachments.add(it.id ?: 0L, it.url) }
            event(ShowAttachments(attachments))
        }
    }

    /**
     * Turns user_rating attributes into a radio group and single_select attributes into a select
     * field, both with static values from the attribute, and returns null for every other input
     * type.
     */
    private val fieldFactory: IFormFieldFactory = DefaultFilterFieldsFactory()
        .withPickerFields(this)
        .withSingletonFields { attribute ->
            if (attribute.inputType == "user_rating") {
                ratingPositiveValue = attribute.valueList.firstOrNull()?.name ?: ""
                BaseFormFieldFactory.createRadioFieldWithStaticValues(attribute, attribute.valueList)
            } else if (attribute.inputType == "single_select") {
                BaseFormFieldFactory.createSelectFieldWithStaticValues(attribute, attribute.valueList, this)
            } else null
        }


    /**
     * Requests the field definitions only while no fields exist. An empty or missing response
     * leaves the list empty, so the next onShow tries again.
     */
    override fun onShow() {
        super.onShow()
        if (fields.isEmpty()) {
            model.loadOpinionFields { response ->
                response?.result?.opinions?.let { attributes ->
                    if (attributes.isNotEmpty()) {
                        fields.clear()
                        fields.addAll(fieldFactory.createFieldsList(attributes))
                        // Fills the newly built fields from the saved snapshot, including any edit
                        // text and restored values.
                        MapSnapshotStream(JSON.wrap(opinionFieldValues)).readList(fields)
                        // Retries the compare-and-set until a new UiState wrapping the current
                        // fields list replaces the state that was read.
                        while (true) {
                            val oldState = _uiState.value
                            val newState = UiState(fields)
                            if (_uiState.compareAndSet(oldState, newState)) {
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the current field values and attachments back into opinionFieldValues so a later
     * setInitialData can rebuild the form. Each image stores its url, or its local file path when
     * the url is null.
     */
    fun saveState(request: PageRequest) {
        request.id = opinionUserId
        opinionFieldValues?.let { values ->
            MapSnapshotStream(JSON.wrap(values)).writeList(fields)
            if (isAttachmentPhotoActivated()) {
                val images = JSONArray()
                attachments.attachments.forEach { attachment ->
                    images.put(JSONObject().put("id", attachment.id).put("url", attachment.url ?: attachment.filePath))
                }
                values.put("images", images)
            }
        }
        request.setData(opinionFieldValues)
        // Params are replaced only when an edit or advert id is set, and otherwise the request
        // keeps its existing params.
        if (editOpinionId > 0 || opinionAdvertId > 0) {
            val params = JSONObject()
            try {
                if (editOpinionId > 0) {
                    params.put("opinion_id", editOpinionId)
                }
                if (opinionAdvertId > 0) {
                    params.put("advert_id", opinionAdvertId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            request.params = params
        }
    }

    /**
     * Wraps the live fields list rather than a snapshot of it.
     */
    fun getFieldsStream(): Stream<BaseFormField<*>> {
        return Stream.of<BaseFormField<*>>(fields)
    }


    /**
     * Returns without feedback when the fields have not loaded or validation fails. Otherwise it
     * builds a fresh JSON object from the fields and adds image_ids only when at least one
     * attachment exists.
     */
    fun onPostFeedback() {
        if (fields.isEmpty()) {
            return
        }
        if (!validateFields())
            return

        val jsonObject = JSONObject()
        MapSnapshotStream(JSON.wrap(jsonObject)).writeList(fields)
        if (isAttachmentPhotoActivated()) {
            val imagesIdsArray = JSONArray()
            attachments.attachments.map { it -> it.id }
                .forEach { imagesIdsArray.put(it) }


            if (attachments.attachments.isNotEmpty()) {
                jsonObject.put("image_ids", imagesIdsArray)
            }
        }

        // Clears the loading state first, then treats a result whose status is "ok" as success. A
        // network error status shows the connection message, and any other result spreads the
        // messages in its result object over the fields by key.
        val finishCallback = OnFinish { result, status ->
            _viewState.update { oldState -> oldState.copy(loading = BaseViewModel.Loading.NONE) }
            val isSuccess = "ok" == result?.optString("status", "")
            if (isSuccess) {
                var needRateApp = false
                // Stops at the first radio group whose value equals the positive rating value,
                // whether or not the app is ready for rating, so only that field decides.
                for (field in fields) {
                    if (field is BaseRadioGroupField) {
                        if (field.value?.name == ratingPositiveValue) {
                            if (rateAppManager.isAppReadyForRating(2))
                                needRateApp = true
                            break
                        }
                    }
                }

                event(ShowSuccessDialogAndClose(needRateApp))
            } else if (status == Status.S_ERROR) {
                _viewState.update { oldState -> oldState.copy(error = BaseViewModel.Error.NO_CONNECTION) }
                showMessage(R.string.connection_error)
            } else if (result != null) {
                val errors_result = result.optJSONObject("result")
                if (errors_result != null) {
                    val errors = mutableMapOf<String, String>()
                    for (key in errors_result.keys()) {
                        errors_result.stringOrNull(key)?.let { message -> errors[key] = message }
                    }
                    for (field in fields) {
                        field.readValidationError(errors)
                    }
                }
            }
        }

        // Blocking loading is set before the request is sent, and the callback resets it.
        _viewState.update { oldState -> oldState.copy(loading = BaseViewModel.Loading.BLOCKING) }
        if (editOpinionId > 0) {
            model.editOpinion(editOpinionId, opinionAdvertId, jsonObject, finishCallback)
        } else {
            model.createOpinion(opinionUserId, opinionAdvertId, jsonObject, finishCallback)
        }

    }

    /**
     * Returns false at the first invalid field, so fields after it are not checked.
     */
    private fun validateFields(): Boolean {
        for (field in fields) {
            if (!field.validateValue()) {
                return false
            }
        }
        return true
    }


    /**
     * A null path shows an error. The limit counts pending uploads, current attachments and this
     * one: for example, 2 uploading plus 3 attached plus 1 gives 6, which is over 5, so the upload
     * is refused.
     */
    fun uploadImage(filePath: String?) {
        if (filePath == null) {
            showMessage(R.string.bad_image_chosen, 2000)
            return
        }

        if (uploadingInProgress.size + attachments.attachments.size + 1 > 5) {
            showMessage(R.string.max_photo_is_five_for_feedback, 2000)
            return
        }

        val request = api.uploadFeedbackImage(filePath)
        // The handler receives this view model as its callbacks, so progress, completion and
        // errors arrive in the overrides below.
        val imageUploadHandler = ReplyImageUploadHandler(filePath, this)
        val imageUploadTask = api.createTask(request, imageUploadHandler)

        // Recorded before the task is launched so that another upload started right away already
        // counts this one against the limit.
        uploadingInProgress.add(filePath)
        launch(Dispatchers.IO) {
            event(AttachmentEvent.NewAttachmentUploadStarted(filePath))
            imageUploadTask.run()
            event(ShowAttachments(attachments))
        }
    }


    /**
     * Removes the images locally only when the response passes checkResponseSuccess and both the
     * response and its result report success. When the success check passes but either flag
     * reports failure, it asks the user to retry.
     */
    private fun removeImagesFromServer(imagesIds: List<Long>) {
        showLoading(Loading.BLOCKING)

        api.removeFeedbackImage(
            toJSONArray(imagesIds),
            INetworkRequestCallback<BaseResponse> { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response)) {
                    if (response.isSuccess && response.result.isSuccess) {
                        attachments.attachments.removeAll { imagesIds.contains(it.id) }
                        event(ShowAttachments(attachments))
                    } else {
                        showMessage(R.string.error_please_try_again_later)
                    }
                }
            })
    }

    override fun openFieldValuePicker(data: BaseFormField<*>) {
        event(OpenFieldValuePicker(data))
    }

    /**
     * Forwards progress for the file and refreshes the attachment list.
     */
    override fun onAttachmentUploadProgress(filePath: String, uploadedSize: Int, totalSize: Int) {
        event(AttachmentEvent.OnAttachmentUploadProgress(filePath, uploadedSize, totalSize))
        event(ShowAttachments(attachments))
    }

    /**
     * Moves the file from in-progress into the attachments under the id the server returned.
     */
    override fun onAttachmentUploadFinished(filePath: String, imageId: Long) {
        uploadingInProgress.remove(filePath)
        attachments.add(imageId, filePath)
        event(AttachmentEvent.AttachmentUploadFinished(filePath, imageId))
        event(ShowAttachments(attachments))
    }

    /**
     * Drops the file from in-progress without adding an attachment, so it no longer counts against
     * the limit.
     */
    override fun onAttachmentUploadError(filePath: String, errorMessage: String?) {
        uploadingInProgress.remove(filePath)
        event(AttachmentEvent.AttachmentUploadError(filePath, errorMessage))
        event(ShowAttachments(attachments))
    }

    /**
     * With a known user id above 0, the image is deleted on the server by id. Otherwise it is
     * removed locally from every attachment matching its file path or url.
     */
    fun removeAttachment(attachment: ImageAttachment?) {

        attachment?.let {
            if (opinionUserId > 0) {
                removeImagesFromServer(mutableListOf(attachment.id))
            } else {
                attachments.attachments.removeAll { imageAttachment ->
                    imageAttachment.filePath.equals(attachment.filePath)
                            || imageAttachment.url.equals(attachment.url)
                }
                event(ShowAttachments(attachments))
            }
        }
    }

    /**
     * Same split as removeAttachment, but applied to every attachment id at once.
     */
    fun removeAllAttachments() {
        if (opinionUserId > 0) {
            val imagesIds = attachments.attachments.map { it -> it.id }
            removeImagesFromServer(imagesIds)
        } else {
            attachments.attachments.clear()
            event(ShowAttachments(attachments))
        }
    }

    fun getImageIds(): List<Long>? {
        return attachments.attachments?.map { imageAttachment -> imageAttachment.id }
    }

    /**
     * Image attachments are read, written and posted only while this flag is active.
     */
    fun isAttachmentPhotoActivated(): Boolean {
        return Flags.isActive("app_11159")
    }

     /**
      * Routes the picked value to the field whose attribute id matches, casting it to the picker
      * listener, and does nothing when no field matches.
      */
     override fun onSelectValuePicked(attrId: Int, chosenValue: IFieldValue?) {
        fields.find { field -> field.getAttribute().id == attrId }
            ?.let { field -> (field as ISelectPickerListener).onSelectValuePicked(attrId, chosenValue) }
    }

    /**
     * Same routing by attribute id, but passes the field's own attribute along with the chosen
     * ids.
     */
    override fun onMultiSelectValuesPicked(attrId: Int, chosenValueIds: Set<Int>) {
        fields.find { filterableField -> filterableField.getAttribute().id == attrId }
            ?.let { field ->
                (field as IMultiSelectPickerListener).onMultiSelectValuesPicked(field.getAttribute(), chosenValueIds)
            }
    }


    // Unused listener callbacks, required by the implemented interfaces
    override fun onCategoryChosen(category: Category) {
    }

    override fun onRegionChosen(region: Region) {
    }

    override fun onFileChosen(attributeName: String?, uri: Uri?) {
    }

    /**
     * Defaults to an empty list until onShow replaces it with the loaded fields.
     */
    data class UiState(val fields: List<BaseFormField<*>>? = ArrayList())

    /**
     * Sent when a field needs its value picker opened.
     */
    class OpenFieldValuePicker(val field: BaseFormField<*>) : Event

    /**
     * Sent after every change to the attachments or upload progress so the view can redraw them.
     */
    class ShowAttachments(val attachments: ImageAttachments) : Event
    /**
     * Sent after a successful post, and needRateApp is true when the positive rating was chosen
     * and the rating manager reports the app ready.
     */
    class ShowSuccessDialogAndClose(val needRateApp: Boolean) : Event
}
