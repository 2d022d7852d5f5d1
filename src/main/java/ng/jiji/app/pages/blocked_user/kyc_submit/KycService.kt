/*
 * Builds a verification job and uploads it as a multipart form to the app API's KYC upload. The
 * form carries a JSON "info" part from Config, the selfie held by the capture library, and, when a
 * uri is given, the photo of the ID. A caller makes a NetworkRequest, sets the listeners it needs
 * and then calls submit. Missing inputs are thrown from submit at once. The upload runs on its own
 * thread, and every callback is posted to the main looper: first the result or the error, then
 * onComplete.
 */
package ng.jiji.app.pages.blocked_user.kyc_submit

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.melvadex.libsmileid.core.LanreNixSingleton
import com.melvadex.libsmileid.core.SIDResponse
import com.melvadex.libsmileid.exception.SIDException
import java.io.IOException
import javax.inject.Inject
import ng.jiji.app.provider.DomainsProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sends a verification job (the ID data, the selfie the capture library holds and the photo of
 * the ID) to the verification upload of the app's API, and reports the job's result.
 */
class KycService @Inject constructor(
    private val context: Context,
    private val domainsProvider: DomainsProvider,
) {

    /**
     * Every value is nullable. A null value becomes a key missing from the info JSON, because
     * JSONObject.put with a null value removes the key.
     */
    data class Config(
        val countryCode: String?,
        val idType: String?,
        val idNumber: String?,
        val firstName: String?,
        val lastName: String?,
        val dateOfBirth: String?,
        val jobType: Int?,
        val jobId: String?,
        val userId: String?,
        val callbackUrl: String?,
        val idPhotoUri: Uri?,
        val entered: Boolean?,
    )

    /**
     * The arguments are passed to Config by position, in the order they are declared here.
     */
    fun makeConfig(
        countryCode: String?,
        idType: String?,
        idNumber: String?,
        firstName: String?,
        lastName: String?,
        dateOfBirth: String?,
        jobType: Int?,
        jobId: String?,
        userId: String?,
        callbackUrl: String?,
        idPhotoUri: Uri?,
        entered: Boolean?,
    ) = Config(
        countryCode, idType, idNumber, firstName, lastName, dateOfBirth,
        jobType, jobId, userId, callbackUrl, idPhotoUri, entered
    )

    /**
     * Each call makes a new request with its own listeners.
     */
    fun makeNetworkRequest() = NetworkRequest()

    /**
     * Listeners are optional and can be set at any time before the upload's result is posted. A
     * listener that is still null when its callback comes is skipped.
     */
    inner class NetworkRequest {
        private var onComplete: (() -> Unit)? = null
        private var onEnrolled: ((SIDResponse) -> Unit)? = null
        private var onAuthenticated: ((SIDResponse) -> Unit)? = null
        private var onDocVerification: ((SIDResponse) -> Unit)? = null
        private var onError: ((SIDException) -> Unit)? = null
        private val mainHandler = Handler(Looper.getMainLooper())

        fun setOnCompleteListener(listener: () -> Unit) {
            onComplete = listener
        }

        fun setOnEnrolledListener(listener: (SIDResponse) -> Unit) {
            onEnrolled = listener
        }

        fun setOnAuthenticatedListener(listener: (SIDResponse) -> Unit) {
            onAuthenticated = listener
        }

        fun setOnDocVerificationListener(listener: (SIDResponse) -> Unit) {
            onDocVerification = listener
        }

        fun setOnErrorListener(listener: (SIDException) -> Unit) {
            onError = listener
        }

        /**
         * Starts the upload; the result comes on the main thread. Throws when there is no selfie
         * to send (nothing was captured).
         */
        @Throws(SIDException::class)
        fun submit(config: Config) {
            // The selfie is read from the capture library's singleton, not from Config. Without
            // one, submit throws at once and no thread starts.
            val selfie = LanreNixSingleton.getInstance().selfieImageUI
                ?: throw SIDException("No selfie was captured", ERROR_NO_SELFIE)
            val info = JSONObject()
                .put("country", config.countryCode)
                .put("id_type", config.idType)
                .put("id_number", config.idNumber)
                .put("first_name", config.firstName)
                .put("last_name", config.lastName)
                .put("dob", config.dateOfBirth)
                .put("job_type", config.jobType)
                .put("job_id", config.jobId)
                .put("user_id", config.userId)
                .put("callback_url", config.callbackUrl)
                .put("entered", config.entered)
            // The form has an "info" part holding the JSON text and a "selfie" file part typed as
            // JPEG.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("info", info.toString())
                .addFormDataPart("selfie", "selfie.jpg", selfie.toRequestBody(JPEG))
            // With no uri, the form has no id_card part. A uri whose stream can't be opened makes
            // submit throw before anything is sent.
            config.idPhotoUri?.let { uri ->
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: throw SIDException("The photo of the ID can't be read", ERROR_NO_ID_PHOTO)
                body.addFormDataPart("id_card", "id_card.jpg", bytes.toRequestBody(JPEG))
            }
            val request = Request.Builder()
                .url(domainsProvider.getApiV1() + "/kyc/upload")
                .post(body.build())
                .build()
            // execute blocks, so the call runs on a new thread.
            Thread {
                try {
                    // The body is read before the status check, and use closes the response on
                    // both paths.
                    client.newCall(request).execute().use { response ->
                        val text = response.body?.string().orEmpty()
                        // A non-2xx status becomes an IOException, which the catch below reports
                        // as ERROR_NETWORK.
                        if (!response.isSuccessful) {
                            throw IOException("HTTP " + response.code)
                        }
                        // A body that isn't JSON throws here and is also reported as
                        // ERROR_NETWORK. Missing keys read as false, 0 and null (an empty
                        // result_text becomes null).
                        val json = JSONObject(text)
                        val result = SIDResponse(
                            json.optBoolean("success"),
                            json.optString("result_text").takeIf { it.isNotEmpty() },
                            json.optInt("result_code"),
                            text
                        )
                        post { deliver(config.jobType, result) }
                    }
                } catch (e: Exception) {
                    // Any failure of the call, the status or the parsing arrives as one
                    // SIDException with code ERROR_NETWORK and the original exception as its
                    // cause.
                    post { onError?.invoke(SIDException(e.message, ERROR_NETWORK, e)) }
                }
                // The handler runs posts in order, so onComplete always comes after the result or
                // error callback, on both paths.
                post { onComplete?.invoke() }
            }.start()
        }

        /**
         * The listener is chosen by job type. For example, 2 goes to onAuthenticated, 6 to
         * onDocVerification, and any other value, null included, to onEnrolled.
         */
        private fun deliver(jobType: Int?, result: SIDResponse) {
            when (jobType) {
                JOB_AUTHENTICATION -> onAuthenticated?.invoke(result)
                JOB_DOCUMENT_VERIFICATION -> onDocVerification?.invoke(result)
                else -> onEnrolled?.invoke(result)
            }
        }

        private fun post(action: () -> Unit) {
            mainHandler.post(action)
        }
    }

    companion object {
        const val JOB_AUTHENTICATION = 2
        const val JOB_DOCUMENT_VERIFICATION = 6

        const val ERROR_NO_SELFIE = 1
        const val ERROR_NO_ID_PHOTO = 2
        const val ERROR_NETWORK = 3

        private val JPEG = "image/jpeg".toMediaType()
        /**
         * One client, made on first use, is shared by every request.
         */
        private val client by lazy { OkHttpClient() }
    }
}
