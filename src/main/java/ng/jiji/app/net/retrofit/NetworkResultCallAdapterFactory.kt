/*
 * Lets Retrofit hand back NetworkResult<X> from Call<NetworkResult<X>> methods. get() accepts only
 * that return shape and tells Retrofit to parse the body as X. The adapter wraps the real call in
 * NetworkResultCall, which maps each reply to Success or Error through toResult and each failure
 * to NoConnection. Every outcome is delivered as a successful Response, so callers always get a
 * value instead of a failure. The other Call methods pass straight through to the wrapped call.
 */
package ng.jiji.app.net.retrofit

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets JijiApi's suspend functions return NetworkResult<T>: a call never throws, HTTP errors and
 * connection failures come back as NetworkResult.Error and NetworkResult.NoConnection.
 */
class NetworkResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory does not handle the method, so it tries the
        // next factory. A raw Call with no type argument is refused here.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        // NetworkResult must carry its type argument, because bodyType is read from it on the next
        // line.
        if (getRawType(resultType) != NetworkResult::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<NetworkResult<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<NetworkResult<Any>> = NetworkResultCall(call)
        }
    }

    private class NetworkResultCall<T : Any>(private val delegate: Call<T>) : Call<NetworkResult<T>> {

        override fun enqueue(callback: Callback<NetworkResult<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Even an HTTP error becomes a successful Response whose body is an Error
                    // result.
                    callback.onResponse(this@NetworkResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Any Throwable from the delegate becomes NoConnection here, not only network
                    // errors.
                    callback.onResponse(this@NetworkResultCall, Response.success(NetworkResult.NoConnection(t)))
                }
            })
        }

        /**
         * Only IOException is turned into NoConnection here. Any other exception from execute()
         * still reaches the caller, whereas enqueue maps every Throwable.
         */
        override fun execute(): Response<NetworkResult<T>> = try {
            Response.success(toResult(delegate.execute()))
        } catch (e: IOException) {
            Response.success(NetworkResult.NoConnection(e))
        }

        /**
         * The copy wraps a clone of the delegate, so it keeps the same result mapping.
         */
        override fun clone(): Call<NetworkResult<T>> = NetworkResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        /**
         * A successful response without a body (e.g. 204) counts as an error: every caller reads
         * the body.
         */
        fun <T : Any> toResult(response: Response<T>): NetworkResult<T> {
            val body = response.body()
            return if (response.isSuccessful && body != null) {
                NetworkResult.Success(body, response.headers())
            } else {
                // For a 2xx reply with no body, errorBody() is null, so a 204 gives Error(204,
                // null).
                NetworkResult.Error(response.code(), response.errorBody()?.string())
            }
        }
    }
}
