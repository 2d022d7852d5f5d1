/*
 * Picks the view for each form field by its attribute's input type. File fields get an attachment
 * view, and info inputs get the default view wired to open the form's example dialog. All other
 * fields fall back to the default factory.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.app.Activity
import ng.jiji.app.fields.DefaultFieldViewFactory
import ng.jiji.app.fields.fields.IAttributedFormField
import ng.jiji.app.views.fields.IFieldView
import ng.jiji.app.views.fields.file.AttachFileViewV2
import ng.jiji.app.views.fields.inputs.TextInputWithInfoView

class KycFormFieldViewFactory(private val form: KycForm, activity: Activity) : DefaultFieldViewFactory(activity) {

    override fun createFieldView(field: IAttributedFormField): IFieldView {
        val attr = field.attribute
        val view: IFieldView
        view = if ("file" == attr.inputType) {
            AttachFileViewV2(context)
        } else if ("input_info" == attr.inputType) {
            // The default view for this input type is cast to TextInputWithInfoView so the info
            // link and click listener can be attached.
            with(super.createFieldView(field) as TextInputWithInfoView) {
                showInfo(field.attribute.url)
                setListener(object : TextInputWithInfoView.OnClickListener {
                    override fun onInfoClick() {
                        form.showDocumentExampleDialog(field.attribute.title, field.attribute.url)
                    }
                })
                this
            }
        } else {
            super.createFieldView(field)
        }
        return view
    }
}
