package ng.jiji.app.api.model.response

/**
 * Answer to the install attribution the app sends once.
 */
class InstallParamsResponse : BaseResponse() {

    val isStatusOk: Boolean
        get() = isSuccess()
}
