/*
 * Parses the logout reply's "result" string.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class LogoutResponse(
    @SerializedName("result")
    val result: String?
) {

    /**
     * Exact, case-sensitive match with "ok"; a null or any other result gives false.
     */
    val isSuccess: Boolean
        get() = result == RESULT_OK

    companion object {

        const val RESULT_OK = "ok"

    }

}
