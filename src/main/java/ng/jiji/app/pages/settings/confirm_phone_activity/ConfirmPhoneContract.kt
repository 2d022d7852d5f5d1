package ng.jiji.app.pages.settings.confirm_phone_activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the phone confirmation for the request's phone; the phone counts as confirmed when the
 * activity ends with RESULT_OK, which echoes the request's continue flag back.
 */
class ConfirmPhoneContract : ActivityResultContract<ConfirmPhoneRequest, ConfirmPhoneResult>() {

    override fun createIntent(context: Context, input: ConfirmPhoneRequest): Intent =
        Intent(context, ConfirmPhoneNumberActivity::class.java)
            .putExtra(ConfirmPhoneNumberActivity.EXTRA_PHONE, input.phone)
            .putExtra(ConfirmPhoneNumberActivity.EXTRA_CONTINUE_ON_CONFIRM, input.continueOnConfirm)
            .putExtra(ConfirmPhoneNumberActivity.EXTRA_AFTER_POST_AD, input.isAfterPostAd)

    override fun parseResult(resultCode: Int, intent: Intent?): ConfirmPhoneResult =
        ConfirmPhoneResult(
            resultCode == Activity.RESULT_OK,
            intent?.getBooleanExtra(ConfirmPhoneNumberActivity.EXTRA_CONTINUE_ON_CONFIRM, false) ?: false
        )
}
