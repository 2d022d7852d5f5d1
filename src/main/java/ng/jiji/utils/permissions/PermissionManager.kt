/*
 * Checks and requests Android runtime permissions for media files, coarse location, audio
 * recording and the camera, keeping the pending request's state in one shared object. Each request
 * method first stores its listener and request code in the shared fields, then calls
 * ActivityCompat.requestPermissions. The host activity has to forward its permission result to
 * handlePermissionResult, which matches the code against the stored one and notifies a listener.
 * Only one request is tracked at a time, since each new request overwrites both fields.
 */
package ng.jiji.utils.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

@Deprecated("Use registerForActivityResult instead", ReplaceWith("Activity.registerForActivityResult(ActivityResultContract)"))
object PermissionManager {
    /**
     * Request codes tell results apart in handlePermissionResult; only the location code is
     * public, so callers can compare against it.
     */
    private const val FILE_READ_WRITE_PERMISSION_REQUEST_CODE = 1005
    const val LOCATION_PERMISSION_REQUEST_CODE = 1006
    private const val AUDIO_RECORD_PERMISSION_REQUEST_CODE = 1007
    private const val CAMERA_PERMISSION_REQUEST_CODE = 1008

    /**
     * Callback for the latest request; handlePermissionResult clears it after any result, and a
     * request with a null activity clears it too.
     */
    var listener: IPermissionListener? = null
    /**
     * Code of the latest request; results with any other code are ignored, and
     * handlePermissionResult does not reset it.
     */
    var requestedCode: Int? = null

    /**
     * From API 33 (TIRAMISU) on, no write permission is checked and this returns true; below that
     * it checks WRITE_EXTERNAL_STORAGE.
     */
    private fun hasFileWritePermissions(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

    /**
     * From API 33 on, read access means READ_MEDIA_IMAGES; below that it means
     * READ_EXTERNAL_STORAGE.
     */
    private fun hasFileReadPermissions(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * On API 33 and above this reduces to the READ_MEDIA_IMAGES check, because the write check is
     * already true.
     */
    fun hasFileReadWritePermissions(context: Context): Boolean =
        hasFileWritePermissions(context) && hasFileReadPermissions(context)

    fun requestFileReadWritePermissions(activity: Activity?, listener: IPermissionListener? = null) {
        if (activity != null) {
            PermissionManager.listener = listener
            requestedCode = FILE_READ_WRITE_PERMISSION_REQUEST_CODE

            // The requested set matches what hasFileReadWritePermissions checks for the same API
            // level.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            ActivityCompat.requestPermissions(activity, permissions, FILE_READ_WRITE_PERMISSION_REQUEST_CODE)
        } else {
            // With no activity nothing is requested, and the old listener is dropped so it cannot
            // fire later; requestedCode keeps its previous value.
            PermissionManager.listener = null
        }
    }

    fun hasCoarseLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    fun requestLocationPermission(activity: Activity?, listener: IPermissionListener? = null) {
        if (activity != null) {
            PermissionManager.listener = listener
            requestedCode = LOCATION_PERMISSION_REQUEST_CODE

            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
            PermissionManager.listener = null
        }
    }

    /**
     * Results are handled only when requestCode equals the stored code, and the stored listener is
     * cleared either way.
     */
    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        callback: IPermissionListener?
    ) {
        if (requestedCode != null && requestedCode == requestCode) {
            // Only the first result counts: for the pre-33 file request, [GRANTED, DENIED] gives
            // true, and an empty array gives false.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

            // An explicit callback takes priority; its call returns Unit rather than null, so the
            // stored listener runs only when callback is null.
            callback?.onRequestPermissionResult(requestCode, granted) ?: listener?.onRequestPermissionResult(requestCode, granted)
        }
        listener = null
    }

    fun hasAudioRecordPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    fun requestAudioRecordPermission(activity: Activity?, listener: IPermissionListener? = null) {
        if (activity != null) {
            PermissionManager.listener = listener
            requestedCode = AUDIO_RECORD_PERMISSION_REQUEST_CODE

            // This request asks for storage write access as well as RECORD_AUDIO, but
            // hasAudioRecordPermission checks RECORD_AUDIO alone.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                AUDIO_RECORD_PERMISSION_REQUEST_CODE
            )
        } else {
            PermissionManager.listener = null
        }
    }

    fun hasReadPhoneStatePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks ACCESS_COARSE_LOCATION only, so it gives the same answer as
     * hasCoarseLocationPermission.
     */
    fun hasAnyLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Unlike the other request methods, this takes a non-null activity and has no branch that
     * clears the listener.
     */
    fun requestCameraPermission(activity: Activity, listener: IPermissionListener? = null) {
        PermissionManager.listener = listener
        requestedCode = CAMERA_PERMISSION_REQUEST_CODE

        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }
}
