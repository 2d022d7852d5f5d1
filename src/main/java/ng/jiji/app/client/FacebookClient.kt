/*
 * Gets a Facebook access token string and reports it through one IFacebookLoginCallback. login
 * returns an unexpired current token at once; otherwise it logs out, registers a result callback
 * on this instance's CallbackManager and starts a read-permission login. onActivityResult feeds
 * activity results to that same manager, which routes them to the registered callback.
 */
package ng.jiji.app.client

import android.content.Intent
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import javax.inject.Inject

class FacebookClient @Inject constructor() {

    /**
     * A single manager per instance links the callback registered in login with the results passed
     * to onActivityResult.
     */
    private val callbackManager = CallbackManager.Factory.create()
    private val facebookLoginManager: LoginManager by lazy { LoginManager.getInstance() }
    private val permissions = listOf("public_profile", "email")

    fun login(activity: ActivityResultRegistryOwner, callback: IFacebookLoginCallback) {
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null && !accessToken.isExpired) {
            // A reused token is reported with no error and not cancelled, and no login UI is
            // shown.
            callback.onResult(accessToken.token, null, false)
            return
        }
        // Logging out first clears the stale or expired session before a new login starts.
        facebookLoginManager.logOut()
        facebookLoginManager.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    callback.onResult(null, null, true)
                }

                override fun onError(error: FacebookException) {
                    callback.onResult(null, error, false)
                }

                override fun onSuccess(result: LoginResult) {
                    // A token that is blank after trimming is reported as all-null and not
                    // cancelled, so callers must handle this case separately from an error.
                    val token = result.accessToken.token.trim()
                    if (token.isNotEmpty()) {
                        callback.onResult(token, null, false)
                    } else {
                        callback.onResult(null, null, false)
                    }
                }
            }
        )
        facebookLoginManager.logInWithReadPermissions(activity, callbackManager, permissions)
    }

    fun logout() {
        facebookLoginManager.logOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each call carries exactly one outcome: a token, an error, cancellation, or none of these for
     * a blank token.
     */
    interface IFacebookLoginCallback {
        fun onResult(token: String?, error: Exception?, isCancelled: Boolean)
    }

}
