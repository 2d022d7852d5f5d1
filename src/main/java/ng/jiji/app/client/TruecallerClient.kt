/*
 * Wraps the Truecaller SDK so a screen can request the user's signed profile and receive the
 * outcome through its own Callback. onStart registers a Callback, builds the SDK scope around the
 * internal ITrueCallback and initializes the SDK; startAuthorization then asks it for the profile,
 * and onActivityResult hands the activity result back to it. The internal ITrueCallback relays
 * success and failure to whichever Callback is registered, and onStop clears both. isAvailable and
 * onActivityResult fall back to a temporary init and clear when getting the SDK instance throws.
 */
package ng.jiji.app.client

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.app.JijiApp
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.utils.di.AppContext
import timber.log.Timber

@Singleton
class TruecallerClient @Inject constructor(
    @AppContext private val context: Context
) {

    interface Callback {
        fun onProfile(payload: String, signature: String, signatureAlgorithm: String)

        fun onError(errorCode: Int, errorMessage: String)
    }

    /**
     * Set by onStart and cleared by onStop; while null, every SDK outcome is dropped.
     */
    private var callback: Callback? = null

    private val tcOAuthCallback: ITrueCallback = object : ITrueCallback {

        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            callback?.onProfile(trueProfile.payload, trueProfile.signature, trueProfile.signatureAlgorithm)
        }

        override fun onFailureProfileShared(trueError: TrueError) {
            callback?.onError(trueError.errorType, trueError.toString())
        }

        // A null error here produces no report at all.
        override fun onVerificationRequired(trueError: TrueError?) {
            if (trueError != null) {
                callback?.onError(trueError.errorType, trueError.toString())
            }
        }
    }

    /**
     * True only between onStart and onStop; the temporary fallback in withTruecallerSDK leaves it
     * false.
     */
    var isInitialized: Boolean = false

    /**
     * Must run before startAuthorization. The fallback calls it with no argument, which replaces
     * any registered callback with null.
     */
    fun onStart(callback: Callback? = null) {
        this.callback = callback
        val sdkScope = TruecallerSdkScope.Builder(context, tcOAuthCallback)
            .consentMode(128)
            .loginTextPrefix(1)
            .loginTextSuffix(3)
            .ctaTextPrefix(0)
            .buttonShapeOptions(2048)
            .privacyPolicyUrl(JijiApp.app().getConfigProvider().prefs.privacyPolicyWebLink)
            .termsOfServiceUrl(JijiApp.app().getConfigProvider().prefs.termsAndConditionsWebLink)
            .footerType(64)
            .consentTitleOption(0)
            .sdkOptions(16)
            .build()
        TruecallerSDK.init(sdkScope)
        isInitialized = true
    }

    fun onStop() {
        callback = null
        isInitialized = false
        TruecallerSDK.clear()
    }

    /**
     * Sets the theme before requesting the profile, passing 1 when dark mode is active and 0
     * otherwise.
     */
    fun startAuthorization(activity: FragmentActivity) {
        TruecallerSDK.getInstance().setTheme(if (activity.isDarkModeActive()) {
            1
        } else {
            0
        })
        val trueClient = TruecallerSDK.getInstance()
        trueClient.getUserProfile(activity)
    }

    val isAvailable: Boolean get() {
        return withTruecallerSDK {
            it.isUsable
        }
    }

    /**
     * Returns true whenever the block runs without throwing.
     */
    fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return withTruecallerSDK {
            it.onActivityResultObtained(activity, requestCode, resultCode, data)
            return@withTruecallerSDK true
        }
    }

    /**
     * If getInstance throws, the block runs once more against a temporary init that is cleared
     * again straight after.
     */
    private fun <T> withTruecallerSDK(block: (TruecallerSDK) -> T): T {
        return try {
            val truecallerSDK = TruecallerSDK.getInstance()
            block(truecallerSDK)
        } catch (e: Exception) {
            Timber.e("Truecaller not initialized. Falling back to temp init.")
            onStart()
            val res = block(TruecallerSDK.getInstance())
            onStop()
            return res
        }
    }
}
