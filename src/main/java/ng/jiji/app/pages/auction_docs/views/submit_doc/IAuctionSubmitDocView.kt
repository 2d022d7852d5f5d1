/*
 * The form page of one verification document: its fields, whether the form is complete, the
 * invalid fields, loading and a successful submit.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc

import ng.jiji.app.common.page.form.view.IBaseFormView
import ng.jiji.app.fields.fields.BaseFormField

interface IAuctionSubmitDocView : IBaseFormView {

    fun showFields(fields: List<BaseFormField<*>>)

    fun showFormValid(valid: Boolean)

    fun showDocumentSubmittedSuccessfully()

    fun showInvalidFields(invalidFields: List<BaseFormField<*>>)

    fun showLoadingState(isLoading: Boolean)
}
