package ng.jiji.app.pages.blocked_user.kyc_photos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Takes a selfie with KycCaptureSelfieActivity (which names its capture itself, so the input tag
 * is not passed on); the output is the file of the selfie, null when cancelled or nothing was
 * captured.
 */
class CaptureSelfieContract : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, KycCaptureSelfieActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data.takeIf { resultCode == Activity.RESULT_OK }
}
