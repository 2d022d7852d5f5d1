/*
 * Holds the form fields for one document type, builds their views, restores and exports their
 * values through a Bundle, and validates them. createFields must run first: until then fields is
 * null, so values is null and validate returns false. The field view factory calls back into
 * showDocumentExampleDialog when a field's info is tapped.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import ng.jiji.app.R
import ng.jiji.app.fields.DefaultFormFieldFactory
import ng.jiji.app.fields.delegates.IFieldViewFactory
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.utils.loadImage
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.fields.AttributeFieldParams
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.json.JSON

class KycForm constructor(private val activity: Activity) {

    var selectedDocType: Int? = null

    var fields: List<BaseFormField<*>>? = null

    private val fieldViewFactory: IFieldViewFactory by lazy { KycFormFieldViewFactory(this, activity) }

    /**
     * Writes the current field values into a new Bundle each time it is read, and is null while no
     * fields exist.
     */
    val values: Bundle?
        get() = fields?.let { fields ->
            Bundle().also { bundle ->
                MapSnapshotStream(JSON.wrap(bundle)).writeList(fields)
            }
        }

    fun createFields(
        docType: Int,
        formFieldParams: List<AttributeFieldParams>,
        formValues: Bundle?,
        validationErrors: Map<String, String>?
    ): List<View> {
        // fields are rebuilt only when there are none yet or the document type changed
        if (fields == null || selectedDocType == null || docType != selectedDocType) {
            fields = DefaultFormFieldFactory().createFieldsList(formFieldParams)
            selectedDocType = docType
        }

        // Saved values are applied even when the fields were kept, and they overwrite the fields'
        // current state.
        if (formValues != null) {
            MapSnapshotStream(JSON.wrap(formValues)).readList(fields)
        }

        val fieldViews = fieldViewFactory.createAndBindFieldViews(fields)
        // Validation errors are applied only after the views have been created and bound.
        validationErrors?.let {
            fields?.forEach { it.readValidationError(validationErrors) }
        }
        return fieldViews!!
    }

    /**
     * filterNot runs validateValue on every field instead of stopping at the first failure, and
     * the result is true only when none fail.
     */
    fun validate(): Boolean {
        return fields?.let { fields ->
            fields
                .filterNot { it.validateValue() }
                .isEmpty()
        } ?: false
    }

    internal fun showDocumentExampleDialog(title: String, url: String) {
        SmallDialogs.Builder(activity, R.layout.dialog_bottom_document_example, true)
            .withButtons(intArrayOf(R.id.dialog_document_example_iv_close), true) { }
            .withLabel(R.id.dialog_document_example_tv_title,
                activity.getString(R.string.documents_where_to_find, title.replace("*", "")))
            .setupView(R.id.dialog_document_example_iv_image, ImageView::class.java) { v ->
                v.loadImage(url, ImageLoadConfig()
                    .placeholder(0, ImageView.ScaleType.CENTER_CROP)
                    .scale(ImageView.ScaleType.FIT_CENTER))
            }
            .show()
    }
}
