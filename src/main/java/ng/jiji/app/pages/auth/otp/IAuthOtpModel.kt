package ng.jiji.app.pages.auth.otp

import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.networking.base.INetworkRequestCallback

interface IAuthOtpModel {

    /**
     * Sends the one-time code; the callback gets the server's answer (result "ok", or the field
     * errors) or the failure, on the main thread.
     */
    fun submitOtp(code: String, callback: INetworkRequestCallback<OtpAuthResponse>)
}
