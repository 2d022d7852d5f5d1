/*
 * Holds the state and flow of the one-time-code sign-in step: one code field, an optional page to
 * open after login, and the submit path. The field's listener keeps the submit button enabled only
 * while the field is non-empty. submit validates the code, sends it through the model, and on
 * success checks the session before routing on.
 */
package ng.jiji.app.pages.auth.otp

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.views.fields.inputs.IInputFieldView
import ng.jiji.bl_entities.fields.ValidatorNew

class AuthOtpPresenter @Inject constructor(
    view: IAuthOtpView,
    private val model: IAuthOtpModel
) : BasePresenter<IAuthOtpView>(view) {

    private var redirectRequest: PageRequest? = null

    /**
     * Starts empty; all its validators share one error message, and the pattern describes six
     * digits.
     */
    private val codeField: InputStringField<IInputFieldView> =
        InputStringField(
            CustomAttributesProvider.strField(
                "code",
                view.getString(R.string.otp_enter_code),
                view.getString(R.string.otp_enter_code),
                ValidatorNew.Required(view.getString(R.string.invalid_code)),
                ValidatorNew.Min(view.getString(R.string.invalid_code), 6),
                ValidatorNew.Max(view.getString(R.string.invalid_code), 6),
                ValidatorNew.RegExp(view.getString(R.string.invalid_code), "[0-9]{6}")
            ),
            ""
        )

    private var hasCodeError = false

    init {
        codeField.setInputListener(object : InputStringField.IInputFieldValueChangedListener {
            override fun onFieldValueChanged(field: InputStringField<*>, value: String?, isValid: Boolean) {
                // Any edit clears the flag set by a server error. The button follows only
                // emptiness, so typing "12" already enables it, and full validation waits for
                // submit().
                hasCodeError = false
                view.showFormCompleted(!codeField.value.isNullOrEmpty())
            }
        })
    }

    fun present() {
        view.showCodeField(codeField)
        view.showFormCompleted(false)
    }

    fun submit() {
        if (!codeField.validateValue())
            return

        val code = codeField.value ?: return
        model.submitOtp(code) { status ->
            if (handleError(status.status, status.errorBody)) return@submitOtp

            // Field errors returned by the server are shown on the field, and the button stays
            // disabled until the next edit; isFinishing keeps a closing page from being touched.
            if (!status.result?.errors.isNullOrEmpty()) {
                if (!isFinishing) {
                    codeField.readValidationError(status.result.errors)
                    hasCodeError = true
                    view.showFormCompleted(false)
                }
            } else if (status.isSuccess) {
                if (!isFinishing) {
                    val callbacks = view.callbacks() ?: return@submitOtp
                    // Routing happens only after the session check passes handleError; the
                    // router's history is cleared first, then the stored redirect is opened, or
                    // the profile home when there is none.
                    ProfileManager.getInstance().checkSession(callbacks) { result, sessionStatus ->
                        if (handleError(sessionStatus, result)) return@checkSession

                        with (callbacks.router) {
                            clearHistoryAfterLogin()
                            open(
                                redirectRequest ?: RequestBuilder.makeProfileHome()
                            )
                        }
                    }
                }
            }
        }
    }

    fun setInitialData(request: PageRequest?) {
        // Only an extra of type PageRequest is kept; a null request or any other extra leaves no
        // redirect.
        redirectRequest = if (request?.getExtraData<Any>() is PageRequest) request.getExtraData<PageRequest>() else null
    }

}
