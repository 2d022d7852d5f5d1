package ng.jiji.app.api.model.response

open class BaseResponse {

    companion object {
        const val STATUS_OK = "ok"
        const val STATUS_ERROR = "error"
    }

    val status: String = ""

    var message: String? = null
        private set

    /**
     * Case-sensitive exact match; a missing status stays "" and counts as failure.
     */
    fun isSuccess(): Boolean {
        return status == STATUS_OK
    }

}

/**
 * isSuccess() as a property, the form most callers read it in.
 */
val BaseResponse.isSuccess: Boolean
    get() = isSuccess()
