package ng.jiji.app.net.retrofit

import okhttp3.Headers

/**
 * Outcome of a JijiApi call: the parsed body with the response headers, an HTTP error with its
 * status code and raw body, or no answer at all.
 */
sealed class NetworkResult<out T> {

    class Success<out T>(val result: T, val headers: Headers) : NetworkResult<T>()

    /**
     * @param error the raw error body, if any
     */
    class Error(val code: Int, val error: String?) : NetworkResult<Nothing>() {
        val result: String? get() = error
    }

    class NoConnection(val exception: Throwable) : NetworkResult<Nothing>()
}
