/*
 * Shows an ad's images full screen in a swipeable pager, with a thumbnail strip, previous and next
 * buttons, an optional call-to-action page at the end, and a button that saves the current image
 * to the device's media library. onCreate reads ImagePreviewData from the intent and passes it to
 * the view model, which then supplies the image list, the counts and tracking for the rest of the
 * screen. The pager is built before the thumbnails, and its page listener keeps the thumbnail
 * selection and the title in step with the current page. Call-to-action buttons either act on this
 * screen (dialling a number or revealing it) or finish with a result string for the caller that
 * launched it through start. Saving first checks file permissions, then downloads the image file
 * and inserts it by path, falling back to a decoded bitmap.
 */
package ng.jiji.app.windows.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjection
import java.io.File
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.ActivityImagePreviewBinding
import ng.jiji.app.helper.LocaleHelper
import ng.jiji.app.pages.fb.FbVideoActivity
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.utils.preloadBitmap
import ng.jiji.app.utils.preloadFile
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.contact.ContactButton
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.bl_entities.ad.image.CTAData
import ng.jiji.utils.permissions.PermissionManager
import ng.jiji.utils.texts.TextUtils

/**
 * Full-screen gallery launched for a result through start; the request code and the result extra
 * key are defined in the companion object.
 */
@Deprecated("use GalleryFragment")
class ImagePreviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImagePreviewBinding

    private lateinit var viewModel: ImagePreviewViewModel

    /**
     * Stays null until setupPager runs, so saveCurrentImageToDisk checks it and returns early when
     * it is null.
     */
    private var adapter: FullScreenImageAdapter? = null
    /**
     * Assigned in setupThumbs, which runs after setupPager, so the page listener reaches it
     * through a safe call.
     */
    private var thumbsAdapter: ThumbsAdapter? = null

    companion object {
        /**
         * Extra key in the result intent; its value is one of the three action strings below and
         * tells the caller what to do next.
         */
        const val IMAGE_PREVIEW_RESULT = "IMAGE_PREVIEW_RESULT"
        const val OPEN_WHATS_UP_ACTION = "OPEN_WHATS_UP_ACTION"
        const val OPEN_CHAT_ACTION = "OPEN_CHAT_ACTION"
        const val LOGIN_AND_SHOW_CONTACT_ACTION = "LOGIN_AND_SHOW_CONTACT_ACTION"
        const val ARG_IMAGES_DATA = "arg_data"
        /**
         * Request code the caller must compare against in its result handler to recognise this
         * screen's result.
         */
        const val RC_PREVIEW_IMAGES = 6567

        @JvmStatic
        fun start(activity: Activity, data: ImagePreviewData) {
            val intent = Intent(activity, ImagePreviewActivity::class.java)
            intent.putExtra(ARG_IMAGES_DATA, data)
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, RC_PREVIEW_IMAGES)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the app's chosen locale, so every string this screen loads
        // uses that language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)

        viewModel = ViewModelProvider(this, JijiApp.app().viewModelFactory).get(
            ImagePreviewViewModel::class.java
        )

        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity crashes if the extra is missing (because of the !!) or if it holds a
        // different Parcelable type (because of the cast on the next line).
        val data = intent.getParcelableExtra<Parcelable>(ARG_IMAGES_DATA)!!
        viewModel.setInitialData(data as ImagePreviewData)

        binding.menuSave.setOnClickListener {
            checkPermissionsAndSaveImage()
        }
        binding.menuPreviewNext.setOnClickListener {
            // The view model decides whether another page exists after the current index.
            if (viewModel.hasNextPage(binding.pager.currentItem))
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
        }

        binding.menuPreviewPrev.setOnClickListener {
            if (binding.pager.currentItem > 0)
                binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }

        binding.root.findViewById<View>(R.id.back)
            .setOnClickListener {
                finish()
            }

        var visibleImages = viewModel.images
        // The size check counts the call-to-action page, so the arrows also appear for one image
        // plus that page.
        binding.menuPreviewNext.visibility = if (visibleImages.size > 1) View.VISIBLE else View.GONE
        binding.menuPreviewPrev.visibility = if (visibleImages.size > 1) View.VISIBLE else View.GONE

        // The pager receives the full list, including any trailing call-to-action page.
        setupPager(visibleImages, viewModel.previewData.position)

        // Thumbnails leave out the trailing CTA page
        if (viewModel.ctaVisible) {
            // For example, five pages with a call-to-action page give thumbnails for indices 0 to
            // 3 only, so each thumbnail index still matches its pager index.
            visibleImages = visibleImages.subList(0, visibleImages.size - 1)
        }

        setupThumbs(visibleImages, viewModel.previewData.position)
    }

    private fun setupThumbs(images: List<AdImageInfo>, position: Int) {
        binding.thumbs.isNestedScrollingEnabled = true
        // Width estimate for centring: each thumbnail's dimension plus 3 px, so four 60 px
        // thumbnails give 252.
        binding.thumbs.layoutManager = CentredItemsLayoutManager(
            this, images.size * (3 + this.resources.getDimensionPixelSize(R.dimen.image_thumb_size))
        )

        // Each thumbnail view's tag holds its index, which is used directly as the pager page.
        thumbsAdapter = ThumbsAdapter(this, images, position) { v ->
            binding.pager.currentItem = v.tag as Int
        }
        binding.thumbs.adapter = thumbsAdapter
        try {
            (binding.thumbs.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Brings the initially selected thumbnail into view without animation.
        binding.thumbs.scrollToPosition(position)
    }

    private fun setupPager(images: List<AdImageInfo>, position: Int) {
        adapter = FullScreenImageAdapter(this,
            images,
            object : FullScreenImageAdapter.OnClickListener {
                override fun onImageClick(position: Int) {
                }

                override fun onVideoClick(videoSource: String?, fbVideo: Boolean) {
                    // The event is logged before the null check, so a null source is still logged,
                    // with the text null in its label.
                    JijiApp.app().getEventsManager().log(
                        Event.YoutubeVideoLaunched(
                            videoSource + "_" + viewModel.previewData.adId
                        )
                    )
                    // A null source plays nothing, and the fbVideo flag chooses between the
                    // Facebook player and the YouTube player.
                    if (videoSource != null) {
                        if (fbVideo) {
                            FbVideoActivity.start(this@ImagePreviewActivity, videoSource)
                        } else {
                            YouTubeActivity.start(
                                this@ImagePreviewActivity,
                                videoSource,
                                viewModel.previewData.adId
                            )
                        }
                    }
                }

                override fun onCTABtnClick(view: View, ctaData: CTAData?) {
                    when {
                        // Call button: once the phone number has been revealed it dials; otherwise
                        // a logged-in user gets the number revealed, and a logged-out user ends
                        // the screen so the caller can log in.
                        view.id == R.id.advert_call -> {
                            val contactButton = view as ContactButton
                            if (ctaData != null && ctaData.isPhoneVisible) {
                                viewModel.trackBtnClickEvent(
                                    "call_action"
                                )
                                viewModel.trackCallContact()
                                // Dials whatever text the button currently shows, which is the
                                // number revealed by an earlier tap.
                                callNumber(
                                    contactButton.textView.text.toString()
                                )
                            } else {
                                if (viewModel.isUserLoggedIn())
                                {
                                    viewModel.trackBtnClickEvent(
                                        "show_phone_action"
                                    )
                                    viewModel.trackShowContact()
                                    // Marks the number as revealed on the shared CTAData, so the
                                    // next tap takes the dialling branch.
                                    ctaData?.isPhoneVisible = (true)
                                    contactButton.setText(viewModel.getAdPhone())
                                } else {
                                    finishWithResult(
                                        LOGIN_AND_SHOW_CONTACT_ACTION
                                    )
                                }
                            }
                            return
                        }
                        view.id == R.id.bMessage -> {
                            // The chat action is used only when the ad has no WhatsApp URL; both
                            // branches finish the screen with their action string.
                            if (viewModel.previewData.whatsUpUrl == null) {
                                viewModel.trackBtnClickEvent(
                                    "open_chat_action"
                                )
                                ImagePreviewActivity.OPEN_CHAT_ACTION.also {
                                    finishWithResult(it)
                                }
                            } else {
                                viewModel.trackBtnClickEvent(
                                    "open_whats_up_action"
                                )
                                ImagePreviewActivity.OPEN_WHATS_UP_ACTION.also {
                                    finishWithResult(it)
                                }
                            }
                            return
                        }
                        else -> {}
                    }
                }
            }
        )

        binding.pager.adapter = adapter
        // The start page is set before the listener is added, so onPageSelected does not fire for
        // it; the showTitle call at the end covers the initial title.
        binding.pager.setCurrentItem(position)
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Indices below totalCount are images. With four images, the call-to-action page
                // sits at index 4 and takes the else branch.
                if (position < viewModel.totalCount()) {
                    thumbsAdapter?.setCurrentPosition(position)
                    binding.thumbs.smoothScrollToPosition(position)

                    showTitle(position)
                } else {
                    if (viewModel.ctaVisible) {
                        viewModel.trackEventСTAOpen(position)
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        showTitle(position)
    }

    /**
     * Returns RESULT_OK with the chosen action string and closes the screen; the caller acts on
     * the string.
     */
    private fun finishWithResult(action: String) {
        val resultIntent = Intent()
        resultIntent.putExtra(IMAGE_PREVIEW_RESULT, action)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun showTitle(position: Int) {
        val video = viewModel.previewData.video
        // When the ad has a video and the first page is shown, the title and the save button are
        // hidden, because that page is the video.
        if (video?.id != null && position == 0) {
            binding.title.visibility = View.INVISIBLE
            binding.menuSave.visibility = View.INVISIBLE
        } else {
            // Builds the title from a one-based index: position 2 out of 5 gives the arguments 3
            // and 5.
            binding.title.visibility = if ((viewModel.totalCount() > 1)) View.VISIBLE else View.GONE
            binding.title.text =
                TextUtils.parseHtml(
                    getString(R.string.image_of, position + 1, viewModel.totalCount())
                )
            binding.menuSave.visibility = if (viewModel.previewData.downloadEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun callNumber(inputPhoneNumber: String) {
        if (inputPhoneNumber.isNotEmpty()) {
            var phoneNumber = inputPhoneNumber

            try {
                // Only the first of several comma-separated numbers is dialled
                if (inputPhoneNumber.contains(",")) {
                    // Turns "0801, 0802" into "0801": the input is split on commas, trailing empty
                    // pieces are dropped, and spaces and control characters are trimmed from the
                    // first piece.
                    phoneNumber = inputPhoneNumber.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val intent = SystemActivityLauncher().createPhoneCallIntent(phoneNumber)
            startActivity(intent)
        }
    }

    private fun checkPermissionsAndSaveImage() {
        // Without permission it only sends the request; onRequestPermissionsResult starts the save
        // again once permission is granted.
        if (!PermissionManager.hasFileReadWritePermissions(this))
        {
            PermissionManager.requestFileReadWritePermissions(this, null)
        }
        else {
            saveCurrentImageToDisk()
        }
    }

    private fun saveCurrentImageToDisk() {
        // Skips saving when the screen is closing, because the result would be shown on a dead UI.
        if (adapter == null || (isFinishing)) return

        val imageInfo: AdImageInfo = try {
            // A failure to look up the image is reported to Crashlytics, and the save is abandoned
            // with no message to the user.
            adapter!!.getImageAt(binding.pager.currentItem)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }

        val imageUrl = imageInfo.imageUrl

        if (imageUrl != null && imageUrl.isNotEmpty()) {
            // The number and total are captured now, because the pager can move before the
            // download finishes; total is the adapter's page count.
            val n = binding.pager.currentItem + 1
            val total = adapter?.count ?: 0

            preloadFile(this, imageInfo.imageUrl) { fileLoaded, file ->
                Handler(Looper.getMainLooper()).post {
                    if (fileLoaded) {
                        // The bitmap path is used only when inserting the downloaded file fails;
                        // if the download itself fails, nothing is shown.
                        if (!saveImageFileToLibrary(file, n, total)) {
                            saveBitmapToLibrary(imageInfo, n, total)
                        }
                    }
                }
            }
        } else {
            // An entry without an image URL is treated as a video, which cannot be saved.
            val message = getString(R.string.cannot_save_video)
            showMessage(message)
        }
    }

    private fun saveBitmapToLibrary(
        imageInfo: AdImageInfo, n: Int, total: Int
    ) {
        preloadBitmap(this, imageInfo.imageUrl) { fileLoaded, bm ->
            Handler(Looper.getMainLooper()).post {
                if (fileLoaded && bm != null) {
                    try {
                        // Stores the image under a title of the form "adTitle (n/total)", for
                        // example "Sofa (2/5)".
                        MediaStore.Images.Media.insertImage(
                            this.contentResolver,
                            bm,
                            viewModel.previewData.adTitle + " (" + n + "/" + total + ")",
                            "Saved from Sample app"
                        )
                        val message = getString(R.string.image_saved)
                        showMessage(message)
                    } catch (e: OutOfMemoryError) {
                        val message = "Out of memory. Please stop unnecessary processes (or reboot your device) and try again..."
                        showMessage(message)
                    }
                } else {
                    val message = getString(R.string.image_not_saved)
                    showMessage(message)
                }
            }
        }
    }

    private fun saveImageFileToLibrary(
        cachedImage: File?, n: Int, total: Int
    ): Boolean {
        // A null or unreadable file returns false, so the caller falls back to the bitmap.
        if (cachedImage?.canRead() == true) {
            try {
                val absolutePath = cachedImage.absolutePath
                MediaStore.Images.Media.insertImage(
                    this.contentResolver,
                    absolutePath,
                    viewModel.previewData.adTitle + " (" + n + "/" + total + ")",
                    "Saved from Sample app"
                )
                val message = getString(R.string.image_saved)
                showMessage(message)
                return true

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted result retries the save; a denial does nothing.
        PermissionManager.handlePermissionResult(requestCode, permissions, grantResults)
        { _, granted ->
            if (granted) {
                saveCurrentImageToDisk()
            }
        }
    }

    fun showMessage(msg: String) {
        val content = binding.snackbarContainer.content
        // Shows the message for one second inside the screen's snackbar container.
        InstantMessageManager(content)
            .newMessage(msg)
            .duration(1000)
            .show()
    }

}
