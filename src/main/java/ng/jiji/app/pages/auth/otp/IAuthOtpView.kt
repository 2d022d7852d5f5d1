package ng.jiji.app.pages.auth.otp

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.views.fields.inputs.IInputFieldView

/**
 * The sign-in page that takes the one-time code sent by SMS.
 */
interface IAuthOtpView : IBasePageView {

    /**
     * Enables the submit button while the code field holds a value.
     */
    fun showFormCompleted(valid: Boolean)

    fun showCodeField(codeField: InputStringField<IInputFieldView>)
}
