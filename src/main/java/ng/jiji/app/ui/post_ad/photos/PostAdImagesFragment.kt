/*
 * Shows the ad's photos in a swipeable pager where the user can set a photo as the main one,
 * remove it, or crop it, while PostAdImagesViewModel makes every decision. Page swipes go to the
 * view model only while the fragment is resumed. uiState drives the pager's list and position.
 * One-shot events update the title and buttons, open a crop chooser, post the fragment result
 * under POST_AD_PHOTOS_FRAGMENT, or ask the user to confirm a deletion. The crop app's answer
 * comes back through cropImageLauncher and is passed to onCropResult.
 */
package ng.jiji.app.ui.post_ad.photos

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPostAdImagesBinding
import ng.jiji.app.model.PostAdPhoto
import ng.jiji.app.pages.base.BaseViewModel.Event
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.post_ad.PostAdViewModel.ShowConfirmDeletePhotoDialog
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel.SetResult
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel.ShowData
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel.StartCropIntent
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.launcherActivityResult
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs

class PostAdImagesFragment :
    BaseViewModelFragment<PostAdImagesViewModel>(R.layout.fragment_post_ad_images)
{
    companion object {
        const val POST_AD_PHOTOS_FRAGMENT = "POST_AD_PHOTOS_FRAGMENT"
        const val RESULT_PHOTOS = "RESULT_PHOTOS"
        const val RESULT_ACTION = "RESULT_ACTION"

        const val ARG_IMAGES = "ARG_IMAGES"
        const val ARG_POSITION = "ARG_POSITION"
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
        const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"

        /**
         * Every argument is stored as a string, so the numbers are converted with toString and
         * photosStr is passed on unchanged.
         */
        fun makePageRequest(
            photosStr: String,
            position: Int,
            advertId: Long,
            categoryId: Int
        ): PageRequest {
            return PageRequest(R.layout.fragment_post_ad_images).apply {
                addArgument(ARG_IMAGES, photosStr)
                addArgument(ARG_POSITION, position.toString())
                addArgument(ARG_ADVERT_ID, advertId.toString())
                addArgument(ARG_CATEGORY_ID, categoryId.toString())
            }
        }

        const val ACTION_SELECT_FROM_GALLERY = "ACTION_SELECT_FROM_GALLERY"
        const val ACTION_TAKE_PHOTO = "ACTION_TAKE_PHOTO"
        private const val ACTION_CROP = "com.android.camera.action.CROP"
    }

    @Inject
    lateinit var gsonProvider: GsonProvider

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, falling
     * back to the class's canonical name when there is no request or tag. Fragments that use the
     * same key therefore share one instance.
     */
    override val viewModel: PostAdImagesViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: PostAdImagesViewModel::class.java.canonicalName!!,
            PostAdImagesViewModel::class.java
        )
    }

    val binding by FragmentViewBindingProperty(FragmentPostAdImagesBinding::bind)

    override fun onResume() {
        super.onResume()
        // The callback is registered here and removed in onPause, so swipes are reported only
        // while the fragment is resumed. The two calls must stay paired, or the callback could be
        // registered twice.
        binding.vpPhotos.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onPause() {
        binding.vpPhotos.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onPause()
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.onPositionChanged(position)
        }
    }

    /**
     * Only an OK result that carries a non-null data URI reaches the view model. Cancelled or
     * empty results are dropped without notice.
     */
    private val cropImageLauncher = launcherActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultUri = result.data?.data
            if (resultUri != null) {
                viewModel.onCropResult(resultUri)
            }
        }
    }

    override fun onInitView(view: View) {
        // onInitData casts the adapter back to PostAdImagesItemsAdapter, so setting an adapter of
        // another type here would cause a ClassCastException there.
        binding.vpPhotos.adapter = PostAdImagesItemsAdapter { action ->
            viewModel.onAction(action)
        }

        binding.bMain.setOnClick {
            viewModel.onMainClick()
        }

        binding.bRemove.setOnClick {
            viewModel.onRemoveClick()
        }

        binding.bEdit.setOnClick {
            viewModel.onEditClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(
            viewLifecycleOwner,
            {
                with(binding.vpPhotos) {
                    (adapter as PostAdImagesItemsAdapter).submitList(it.items) {
                        // The position is applied inside submitList's commit callback, so the
                        // pager already holds the new items when it moves. The check skips moves
                        // that aren't needed, and smooth scrolling is off. For example, if the
                        // list grows to 4 items with position 3 while currentItem is 1, the pager
                        // jumps straight to page 3 after the commit.
                        if (currentItem != it.position) {
                            setCurrentItem(it.position, false)
                        }
                    }
                }
            }
        )

    }

    override fun onEvent(event: Event) {
        // For SetResult, the photos and the action are placed under RESULT_PHOTOS and
        // RESULT_ACTION for whichever listener is registered on POST_AD_PHOTOS_FRAGMENT.
        when (event) {
            is ShowData -> showData(event)
            is StartCropIntent -> startCropIntent(event.originalFileUri, event.outputFileUri)
            is SetResult -> setFragmentResult(
                POST_AD_PHOTOS_FRAGMENT,
                bundleOf(
                    RESULT_PHOTOS to event.photos,
                    RESULT_ACTION to event.action
                )
            )
            is ShowConfirmDeletePhotoDialog -> showConfirmDeletePhotoDialog(event.photo)
        }
    }

    private fun showData(showData: ShowData) {
        // On the add-image page the title is the add-photo string and all three action buttons are
        // hidden. On any other page the title is the image string followed by current/total, so
        // current 2 and total 5 give "2/5" after that word.
        if (showData.showAddImage) {
            setTitle(getString(R.string.add_photo))
        } else {
            setTitle(String.format("%s %d/%d", getString(R.string.image), showData.current, showData.total))
        }

        binding.bMain.apply {
            // When the shown photo is already the main one, the button can't be clicked and
            // switches to the secondary colour and the current-title text.
            isClickable = !showData.isMain
            if (showData.isMain) {
                text = getString(R.string.post_ad_current_title_image)
                setTextColor(requireContext().getColorCompat(R.color.text_secondary))
            } else {
                text = getString(R.string.post_ad_set_as_title_image)
                setTextColor(requireContext().getColorCompat(R.color.primary50))
            }
        }

        binding.bMain.isVisible = !showData.showAddImage
        binding.bEdit.isVisible = !showData.showAddImage
        binding.bRemove.isVisible = !showData.showAddImage
    }

    private fun startCropIntent(originalFileUri: Uri, outputFileUri: Uri) {
        val cropIntent = Intent().apply {
            type = "image/*"
            action = ACTION_CROP
        }

        // one explicit intent per activity that can handle the crop action
        val listGalleryCamera = requireContext().packageManager.queryIntentActivities(cropIntent, 0)
        val cropIntents = mutableListOf<Intent>()
        listGalleryCamera.forEach {
            val packageName = it.activityInfo.packageName
            // Each handler's package gets read and write access to both URIs, because the crop app
            // reads the original and writes to the output.
            requireContext().grantUriPermission(
                packageName,
                originalFileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            requireContext().grantUriPermission(
                packageName,
                outputFileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            val intent = Intent(cropIntent)
            intent.setData(originalFileUri)
            intent.component = ComponentName(packageName, it.activityInfo.name)
            intent.putExtra("crop", "true")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cropIntents.add(intent)
        }

        if (cropIntents.isNotEmpty()) {
            // The last intent becomes the chooser's target and the rest are added as initial
            // intents, so each handler appears once. For example, three handlers give one target
            // and two initial intents. If no activity handles the crop action, nothing is launched
            // and no crop result ever arrives.
            val chooserIntent = Intent.createChooser(cropIntents.removeAt(cropIntents.lastIndex), null)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cropIntents.toTypedArray())
            cropImageLauncher.launch(chooserIntent)
        }
    }

    private fun showConfirmDeletePhotoDialog(photo: PostAdPhoto) {
        SmallDialogs
            .Builder(
                context,
                R.layout.dialog_bottom_remove_photo,
                true
            ).withButtons(intArrayOf(R.id.bRemove)) {
                // Only the remove button deletes the photo, by its id. Close and cancel just
                // dismiss the dialog.
                viewModel.onDeletePhotoConfirmed(photo.id)
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bCancel)) {
                // nothing
            }
            .show()
    }
}
