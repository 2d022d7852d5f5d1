/*
 * Posts the one-time code as a JSON object with a single "code" key to the agent OTP sign-in
 * address, and parses the reply with Gson into OtpAuthResponse for the callback.
 */
package ng.jiji.app.pages.auth.otp

import com.google.gson.Gson
import javax.inject.Inject
import ng.jiji.app.api.URL
import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.app.net.ApiService
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import org.json.JSONObject

class AuthOtpModel @Inject constructor(
    private val apiService: ApiService,
    private val gson: Gson
) : IAuthOtpModel {

    override fun submitOtp(code: String, callback: INetworkRequestCallback<OtpAuthResponse>) {
        HttpObjectRequest.withGsonResponse(OtpAuthResponse::class.java, gson)
            .url("/" + URL.AGENT_OTP_AUTH)
            .postJson(JSONObject().put("code", code))
            .start(apiService, callback)
    }
}
