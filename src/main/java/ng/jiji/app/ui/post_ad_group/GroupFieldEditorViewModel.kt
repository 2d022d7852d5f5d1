/*
 * Edits one group of ad fields. The view model rebuilds a form from a Bundle, taking fields as
 * JSON, values as a Parcelable and errors as a JSON map, and hands them to FieldsManager. It then
 * renders each field plus an action-buttons row into uiState. FieldsManager calls back into
 * onFieldValueChanged, which keeps a set of invalid field names so validationState reports whether
 * every field passes. Save revalidates all fields off the main thread and either emits
 * SaveValuesAndFinish or shows the errors, while delete emits DeleteValuesAndFinish.
 * onCreateViewModel has to run before onShow or any action, because groupName, title and the
 * fields are set only there.
 */
package ng.jiji.app.ui.post_ad_group

import android.os.Bundle
import androidx.lifecycle.asLiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.FieldsOrValueDeserializer
import ng.jiji.app.api.model.ValueDeserializer
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.FieldsManager

class GroupFieldEditorViewModel @Inject constructor(
    private val fieldsManager: FieldsManager
) : BaseViewModel(), OnActionListener {

    private lateinit var groupName: String
    /**
     * Null marks a new group. It is set from EXTRA_INDEX only when that value is non-negative.
     */
    private var index: Int? = null

    private lateinit var title: String

    data class UiState(
        val pageTitle: Text,
        val items: List<Item> = emptyList()
    )

    private val _uiState = MutableStateFlow(UiState(pageTitle = Text("")))
    val uiState = _uiState.asLiveData()

    private val _validationState = MutableStateFlow(true)
    val validationState = _validationState.asLiveData()

    /**
     * Names of the fields that currently fail validateField. Each change replaces the whole set
     * instead of mutating it.
     */
    private var invalidFields: Set<String> = emptySet()

    /**
     * Registers deserializers for Field.PossibleValue and Field.FieldsOrValue. The same instance
     * writes the fields in onSaveState and parses them back in onCreateViewModel.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Field.PossibleValue::class.java, ValueDeserializer())
        .registerTypeAdapter(Field.FieldsOrValue::class.java, FieldsOrValueDeserializer())
        .create()

    data class SaveValuesAndFinish(
        val name: String,
        val index: Int?,
        val values: FormValues
    ) : BaseViewModel.Event

    data class DeleteValuesAndFinish(
        val name: String,
        val index: Int?
    ) : BaseViewModel.Event

    init {
        // Wiring the callbacks here routes FieldsManager's value changes and events through this
        // view model for its whole life.
        fieldsManager.onFieldValueChanged = ::onFieldValueChanged
        fieldsManager.onEvent = { event(it) }
    }

    fun onCreateViewModel(args: Bundle) {
        // A missing key reads as -1, so 0 stays 0 while -1 becomes null, which means a new group.
        index = args.getInt(EXTRA_INDEX, -1).takeIf { it >= 0 }

        // Throws when the name or title extra is absent.
        groupName = args.getString(EXTRA_NAME)!!
        title = args.getString(EXTRA_TITLE)!!

        // EXTRA_FIELDS holds a JSON array of Field. The TypeToken keeps the List<Field> element
        // type for Gson.
        val fields: List<Field>? = args.getString(EXTRA_FIELDS)?.let {
            val type = TypeToken.getParameterized(List::class.java, Field::class.java).type
            gson.fromJson<List<Field>>(it, type)
        }

        fieldsManager.setFields(fields!!)
        fieldsManager.setFormValues(args.getParcelable(EXTRA_VALUES) ?: FormValues())

        // Errors arrive as a JSON object mapping field name to message text, and each message is
        // wrapped as FieldError.Message. An absent extra yields no errors.
        val errors: Map<String, FieldError> = args.getString(EXTRA_ERRORS)?.let {
            val type = TypeToken.getParameterized(
                Map::class.java,
                String::class.java,
                String::class.java
            ).type
            val map: Map<String, String> = gson.fromJson(it, type)
            map.mapValues { e -> FieldError.Message(e.value) }
        } ?: emptyMap()

        fieldsManager.setErrors(errors)

        // Sets the starting validity. For example, if two of five fields fail, the set holds their
        // two names and validationState becomes false.
        invalidFields = fieldsManager.fields.filter { f ->
            fieldsManager.validateField(
                f,
                fieldsManager.formValues
            ) != null
        }.map { it.name }.toSet()
        _validationState.update { invalidFields.isEmpty() }

        showItems()
    }

    fun onFieldValueChanged(name: String, uiChanged: Boolean) {
        val field = fieldsManager.findField(name)
        if (field != null) {
            // State changes only on a transition. A field that was already invalid and still
            // fails, or a valid field that was never in the set, leaves everything as it was.
            when (fieldsManager.validateField(field, fieldsManager.formValues)) {
                null -> if (invalidFields.contains(name)) {
                    invalidFields = invalidFields.toMutableSet().apply { remove(name) }
                    _validationState.update { invalidFields.isEmpty() }
                }
                else -> if (!invalidFields.contains(name)) {
                    invalidFields = invalidFields.toMutableSet().apply { add(name) }
                    _validationState.update { invalidFields.isEmpty() }
                }
            }
        }

        // The list is rebuilt only when the caller says the change should alter what is shown.
        if (uiChanged) showItems()
    }

    override fun onAction(action: Action) {
        when (action) {
            is FieldAction -> {
                fieldsManager.onAction(action)
            }
            is GroupAction.DeleteGroupClicked -> {
                event(DeleteValuesAndFinish(groupName, index))
            }
            is GroupAction.SaveGroupClicked -> {
                onSaveClicked()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        showItems()
    }

    /**
     * Writes the keys that onCreateViewModel reads. The index is written only when present, so a
     * new group restores with a null index.
     */
    fun onSaveState(args: Bundle) {
        args.putString(EXTRA_NAME, groupName)
        args.putString(EXTRA_TITLE, title)
        args.putString(EXTRA_FIELDS, gson.toJson(fieldsManager.fields))
        args.putParcelable(EXTRA_VALUES, fieldsManager.formValues)
        index?.let { args.putInt(EXTRA_INDEX, it) }
    }

    private fun onSaveClicked() {
        // The blocking loader stays up until the background coroutine starts.
        showLoading(Loading.BLOCKING)

        // Captures the values and fields before switching threads, so validation sees this
        // moment's form.
        val values = fieldsManager.formValues
        val fields = fieldsManager.fields

        launch(Dispatchers.Default) {
            showLoading(Loading.NONE)

            // Pairs each failing field with its error. An empty list means every field passed.
            val errors = fields.mapNotNull {
                val error = fieldsManager.validateField(it, values)
                if (error != null) it to error
                else null
            }

            if (errors.isEmpty()) {
                event(SaveValuesAndFinish(groupName, index, values))
            } else {
                // Errors keyed by field name replace FieldsManager's current error map.
                fieldsManager.setErrors(errors.associate { e -> e.first.name to e.second })
                showItems() // to show errors
            }
        }
    }

    private fun showItems() {
        // Takes local copies so the background build works from one consistent snapshot.
        val values = fieldsManager.formValues
        val items = fieldsManager.errors
        val fields = fieldsManager.fields
        val invalidFields = invalidFields

        launch(Dispatchers.Default) {
            val content = mutableListOf<Item>()

            // toModel can return null, and such a field gets no row.
            fields.forEach { field ->
                field.toModel(values, items, enabled = true)?.let { content += it }
            }

            // The buttons row always comes last. isNew is true when there is no index, and save is
            // enabled only while no field is invalid.
            content += GroupFieldEditorItem.ActionButtons(isNew = index == null, invalidFields.isEmpty())

            _uiState.value = UiState(
                pageTitle = Text(title),
                items = content
            )
        }
    }

    /**
     * These Bundle keys are shared by onCreateViewModel and onSaveState.
     */
    companion object {
        private const val EXTRA_NAME = "name"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_FIELDS = "fields"
        private const val EXTRA_VALUES = "values"
        private const val EXTRA_ERRORS = "errors"
        private const val EXTRA_INDEX = "index"
    }
}
