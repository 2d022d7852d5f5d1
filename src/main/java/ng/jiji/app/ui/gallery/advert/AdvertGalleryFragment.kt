/*
 * Shows an advert's media in a swipeable pager with a horizontal strip of thumbnails, both driven
 * by a view model scoped to the activity. Favorite, share, gallery-item and thumbnail clicks are
 * forwarded to the view model. Each observed uiState then redraws the title, the bookmark icon,
 * the pager and the thumbnails. View model events either open a video screen or publish a fragment
 * result under ADVERT_GALLERY_FRAGMENT, so the caller can react to call, chat, WhatsApp and
 * favorite changes.
 */
package ng.jiji.app.ui.gallery.advert

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAdvertGalleryBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.fb.FbVideoFragment
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import ng.jiji.app.ui.gallery.GalleryPreviewsItemsAdapter
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class AdvertGalleryFragment :
    BaseViewModelFragment<AdvertGalleryViewModel>(R.layout.fragment_advert_gallery) {

    companion object {

        const val RESULT_ACTION = "RESULT_ACTION"
        const val RESULT_FAV_COUNT = "RESULT_FAV_COUNT"
        const val RESULT_IS_FAV = "RESULT_IS_FAV"

        const val ACTION_ADVERT_WHATS_APP = "ACTION_ADVERT_WHATS_APP"
        const val ACTION_ADVERT_CALL = "ACTION_ADVERT_CALL"
        const val ACTION_ADVERT_CHAT = "ACTION_ADVERT_CHAT"

        const val ADVERT_GALLERY_FRAGMENT = "ADVERT_GALLERY_FRAGMENT"

        /**
         * The position is stored as a string argument, like the advert JSON, so whatever reads
         * ARG_POSITION must parse it back to an Int; both arguments default to null and 0.
         */
        fun makePageRequest(advertJson: String? = null, position: Int = 0): PageRequest {
            return PageRequest(R.layout.fragment_advert_gallery).apply {
                addArgument("ARG_ADVERT", advertJson)
                addArgument("ARG_POSITION", position.toString())
            }
        }
    }

    val binding: FragmentAdvertGalleryBinding by FragmentViewBindingProperty(FragmentAdvertGalleryBinding::bind)

    // Shared with the activity; keyed by the request's tag so each gallery page gets its own instance
    override val viewModel: AdvertGalleryViewModel by lazy {
        (ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: AdvertGalleryViewModel::class.java.canonicalName!!,
            AdvertGalleryViewModel::class.java
        ))
    }

    override fun isStatusBarLightTheme(): Boolean = false
    override fun getStatusBarColorRes(): Int = R.color.black

    override fun onInitView(view: View) {
        binding.ivFavorite.setOnClick { viewModel.onFavoriteClick() }
        binding.ivShare.setOnClick { viewModel.onShareClick() }

        binding.vpGallery.adapter =
            GalleryItemsAdapter { action -> viewModel.onAction(action) }
        binding.vpGallery.isNestedScrollingEnabled = true

        // Swipes do not move the thumbnails directly; they report the page to the view model, and
        // the next uiState scrolls the preview strip.
        binding.vpGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.onPositionChanged(position)
            }
        })
        binding.rvPreviews.setHasFixedSize(true)
        binding.rvPreviews.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rvPreviews.adapter = GalleryPreviewsItemsAdapter(object :
            GalleryPreviewsItemsAdapter.OnClickListener {
            // A thumbnail tap follows the same route as a swipe, so the pager and the previews
            // stay in step through uiState.position.
            override fun onClick(position: Int) {
                viewModel.onPositionChanged(position)
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            setTitle(uiState.title)
            // isFavorite is tri-state: null hides the bookmark, true shows the filled icon tinted
            // primary50, and false shows the outline icon in white.
            binding.ivFavorite.isVisible = uiState.isFavorite != null
            binding.ivFavorite.imageTintList =
                requireContext().getColorStateListCompat(if (uiState.isFavorite == true) R.color.primary50 else R.color.white)
            binding.ivFavorite.setImageResource(if (uiState.isFavorite == true) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
            // If the pager has no items yet, this is the first content, so it jumps to the start
            // position without animation. Once items exist, later position changes scroll
            // smoothly.
            if ((binding.vpGallery.adapter as GalleryItemsAdapter).itemCount > 0) {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(uiState.items)
                binding.vpGallery.setCurrentItem(uiState.position)
            } else {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(uiState.items)
                binding.vpGallery.setCurrentItem(uiState.position, false)
            }
            (binding.rvPreviews.adapter as GalleryPreviewsItemsAdapter).submitList(
                uiState.previewItems
            ) {
                // The scroll runs in the commit callback so the target position exists in the
                // previews list before scrolling. Otherwise it could aim past the old, shorter
                // list.
                binding.rvPreviews.scrollToPosition(uiState.position)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is BaseViewModel.ShowYouTubeActivity) {
            YouTubeActivity.start(requireContext(), event.videoId)
        } else if (event is BaseViewModel.ShowFbVideo) {
            open(FbVideoFragment.makeFbVideoRequest(event.videoUrl, false))
        } else if (event is AdvertGalleryViewModel.SetResult) {
            // RESULT_POSITION is a literal key rather than a companion constant, so the result
            // listener must read it by that exact string.
            val bundle = bundleOf(
                RESULT_ACTION to event.action,
                "RESULT_POSITION" to event.position,
                RESULT_IS_FAV to event.isFav,
                RESULT_FAV_COUNT to event.favCount
            )
            // Delivered to whichever listener registered for ADVERT_GALLERY_FRAGMENT on this
            // fragment's parent fragment manager.
            setFragmentResult(ADVERT_GALLERY_FRAGMENT, bundle)
        }
    }
}
