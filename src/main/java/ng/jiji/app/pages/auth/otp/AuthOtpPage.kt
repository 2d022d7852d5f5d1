/*
 * Shows the one-time-code form and hands every user action to the injected presenter, which owns
 * the code field and decides when the submit button is enabled. On view creation the page passes
 * its request to the presenter, binds its views, then asks the presenter to present, which calls
 * back into showCodeField and showFormCompleted.
 */
package ng.jiji.app.pages.auth.otp

import android.os.Bundle
import android.view.View

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.views.fields.inputs.IInputFieldView
import ng.jiji.app.views.fields.inputs.TextInputView

class AuthOtpPage : BasePage(R.layout.fragment_signin_otp), IAuthOtpView {

    @Inject
    lateinit var presenter: AuthOtpPresenter

    lateinit var codeInputView: TextInputView
    lateinit var submitButton: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.setInitialData(request)

        // Must run before present(), because present() calls showCodeField, which reads
        // codeInputView; an unset lateinit would throw at that point.
        setupUI(view)
        presenter.present()
    }

    private fun setupUI(view: View) {
        codeInputView = view.findViewById(R.id.otpCode)
        submitButton = view.findViewById(R.id.otpSubmitButton)

        submitButton.setOnClickListener {
            presenter().submit()
        }
    }

    override fun presenter(): AuthOtpPresenter =
            presenter

    override fun getPageName(): String = "SignInOtp"

    override fun getTitle(): String = getString(R.string.otp_page_title)

    override fun showFormCompleted(valid: Boolean) {
        submitButton.isEnabled = valid
    }

    override fun showCodeField(codeField: InputStringField<IInputFieldView>) {
        codeField.attachView(codeInputView)
    }
}
