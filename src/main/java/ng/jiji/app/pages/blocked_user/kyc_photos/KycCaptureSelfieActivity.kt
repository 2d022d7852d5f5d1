/*
 * Runs a front-camera selfie capture and returns the picture to the caller as a JPEG file Uri.
 * onCreate sets the theme, styles the preview, prompt and tips from a lazily built look-and-feel
 * config, then creates a SmartSelfieManager and starts capture. The manager sends back face
 * states, which become prompt text, and then either a finished bitmap or an error. The bitmap is
 * written to the image cache and returned with RESULT_OK, while errors, write failures and the
 * back arrow all end with RESULT_CANCELED.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.lanrenix.smileidui.SIDSelfieCaptureConfig
import com.melvadex.libsmileid.core.SelfieCaptureConfig
import com.melvadex.libsmileid.core.SmartSelfieManager
import com.melvadex.libsmileid.core.captureCallback.FaceState
import com.melvadex.libsmileid.core.captureCallback.OnFaceStateChangeListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import ng.jiji.app.R
import ng.jiji.app.databinding.ActivityKycSelfieCaptureBinding
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.toHexARGB
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.images.FileCache

class KycCaptureSelfieActivity : AppCompatActivity(),
    OnFaceStateChangeListener,
    SmartSelfieManager.OnCompleteListener {

    private lateinit var binding: ActivityKycSelfieCaptureBinding
    private lateinit var smartSelfieManager: SmartSelfieManager

    /**
     * Built on first use, which is in initView once the activity can read its resources. Only the
     * manual-capture and flash-screen flags reach the capture manager; the rest styles the
     * preview, prompts and tips.
     */
    private val config by lazy {
        val primaryColor = toHexARGB(getColorCompat(R.color.primary50))
        val neutralColor = toHexARGB(getColorCompat(R.color.neutral30))
        SIDSelfieCaptureConfig.Builder()
            .setCapturingProgressColor(primaryColor)
            .setCapturedProgressColor(primaryColor)
            .setReviewConfirmButtonColor(primaryColor)
            .setReviewRetakeButtonStyle(primaryColor)
            .setReviewRetakeButtonColor(neutralColor)
            .setOverlayThickness(overlayThickness.dpToPx())
            .setCaptureTitle(getString(R.string.take_a_selfie))
            .setCameraFace(SIDSelfieCaptureConfig.CameraFace.FRONT)
            .setManualCapture(true)
            .setFlashScreen(true)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that it applies to the inflated layout.
        setTheme(R.style.SmileTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        // This forces light mode for the whole app process, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        binding = ActivityKycSelfieCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView runs first, but its button only calls the manager on click, after
        // initSmartSelfieCamera has created it.
        initView()
        initSmartSelfieCamera()
    }

    private fun initSmartSelfieCamera() {
        val captureConfig = SelfieCaptureConfig.Builder(this)
            .setCameraType(SelfieCaptureConfig.FRONT_CAMERA)
            .setPreview(binding.vCameraPreview)
            .setManualSelfieCapture(this.config.isManualCapture)
            .setFlashScreenOnShutter(this.config.isFlashScreen)
            .setSetSmileRequired(false)
            .build()
        smartSelfieManager = SmartSelfieManager(captureConfig)
        smartSelfieManager.setOnCompleteListener(this)
        smartSelfieManager.setOnFaceStateChangeListener(this)
        // Full brightness and keep-screen-on are set on this activity's window only.
        setBrightnessToMax(this)
        smartSelfieManager.captureSelfie("_jiji")
    }

    private fun initView() {
        binding.tlHeader.visibility = View.VISIBLE
        binding.tlHeader.setNavigationOnClickListener {
            cancel()
        }
        val primaryColor = toHexARGB(getColorCompat(R.color.primary50))
        // The overlay sizes are dp constants converted to pixels, so the 250 by 300 dp frame and
        // the 4 dp ring keep the same physical size on every screen density.
        binding.vCameraPreview.overlayHeight = overlayHeight.dpToPx()
        binding.vCameraPreview.overlayWidth = overlayWidth.dpToPx()
        binding.vCameraPreview.capturedProgressStateColor = primaryColor
        binding.vCameraPreview.capturingProgressStateColor = primaryColor
        binding.vCameraPreview.progressWidth = overlayThickness.dpToPx()
        binding.vCameraPreview.overlayAlpha = config.overlayAlpha
        binding.vCameraPreview.setOverlayDotted(config.isOverlayDotted)
        binding.tvPrompt.text = config.promptDefault
        binding.tvTips.text = config.captureTip
        binding.bTakeSelfie.setOnClickListener {
            smartSelfieManager.takePicture()
        }

        // hide the library's built-in image inside the camera preview
        binding.vCameraPreview.findViewById<View?>(R.id.imageView)?.visibility = View.GONE
    }

    /**
     * Writes the bitmap at JPEG quality 100 to a new cache file named like kyc_selfie_<current
     * millis>.jpg. use closes the stream even if compress throws.
     */
    override fun onComplete(fullPreview: Bitmap) {
        val outFile = File(
            FileCache.imageDir(applicationContext),
            "kyc_selfie_" + System.currentTimeMillis() + ".jpg"
        )
        try {
            BufferedOutputStream(FileOutputStream(outFile)).use { out ->
                fullPreview.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: IOException) {
            // A failed write gives the caller no file, the same result as a cancel.
            cancel()
            return
        }
        // The caller reads the saved file's Uri from the result intent's data.
        setResult(RESULT_OK, Intent().setData(Uri.fromFile(outFile)))
        finish()
    }

    companion object {
        const val overlayHeight = 300
        const val overlayWidth = 250
        const val overlayThickness = 4
    }

    override fun onError(throwable: Throwable) {
        cancel()
    }

    /**
     * This is the shared exit for the back arrow, manager errors and failed writes.
     */
    fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onFaceStateChange(status: FaceState) {
        // Both smile states share one prompt, and any state not listed falls back to the default
        // prompt.
        binding.tvPrompt.text = when (status) {
            FaceState.NO_FACE_FOUND -> config.promptFaceNotFound
            FaceState.BLURRY -> config.promptBlurry
            FaceState.IDLE -> config.promptIdle
            FaceState.COMPATIBILITY_MODE -> config.promptCompatibilityMode
            FaceState.CAPTURING -> config.promptCapturing
            FaceState.DO_MOVE_CLOSER -> config.promptMoveCloser
            FaceState.DO_SMILE_MORE -> config.promptDoSmile
            FaceState.DO_SMILE -> config.promptDoSmile
            FaceState.FACE_TOO_CLOSE -> config.promptFaceTooClose
            FaceState.TOO_DARK -> config.promptTooDark
            else -> config.promptDefault
        }
    }

    override fun onResume() {
        super.onResume()
        // smartSelfieManager is lateinit and is set in onCreate, which always runs before
        // onResume.
        smartSelfieManager.resume()
    }

    override fun onPause() {
        super.onPause()
        smartSelfieManager.pause()
    }

    private fun setBrightnessToMax(activity: Activity) {
        val layout = activity.window.attributes
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        activity.window.attributes = layout
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
