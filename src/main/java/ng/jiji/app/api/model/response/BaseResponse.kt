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

    /**
     * isSuccess() as a property, the form most Kotlin callers read it in (a member, so it needs no
     * import). Java callers use isSuccess().
     */
    @get:JvmName("isSuccessProperty")
    val isSuccess: Boolean
        get() = status == STATUS_OK

}
