/*
 * Shows a full-screen image gallery: a ViewPager2 of images above a horizontal strip of previews,
 * both driven by a GalleryViewModel held at activity scope. Swiping a page or tapping a preview
 * reports a position to the view model, and each ui state it publishes refills both adapters and
 * moves the pager and the strip to that position. A SetResult event is turned into a fragment
 * result under GALLERY_FRAGMENT carrying its type and position. makePageRequest builds the request
 * that opens this screen with its type, images JSON and start position.
 */
package ng.jiji.app.ui.gallery

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentGalleryBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action

class GalleryFragment :
    BaseViewModelFragment<GalleryViewModel>(R.layout.fragment_gallery) {

    val binding by FragmentViewBindingProperty(FragmentGalleryBinding::bind)

    // Scoped to the activity, keyed by the request's view model tag or the class name
    override val viewModel by lazy {
        return@lazy ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get((request?.viewModelTag ?: GalleryViewModel::class.java.canonicalName)!!, GalleryViewModel::class.java)
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.black
    }

    override fun isStatusBarLightTheme(): Boolean {
        return false
    }

    override fun onInitView(view: View) {
        binding.apply {
            // Item actions are not handled here; each one is forwarded to the view model as is.
            vpGallery.adapter = GalleryItemsAdapter { action: Action -> viewModel.onAction(action) }
            vpGallery.isNestedScrollingEnabled = true
            vpGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Swipes and preview taps go through the same onPositionChanged call.
                    viewModel.onPositionChanged(position)
                }
            })

            rvPreviews.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = GalleryPreviewsItemsAdapter(object : GalleryPreviewsItemsAdapter.OnClickListener {
                    override fun onClick(position: Int) {
                        viewModel.onPositionChanged(position)
                    }
                })
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner, { state ->
            setTitle(state.title)
            // An empty adapter means this is the first fill, so that case jumps straight to the
            // position without animation, opening on the chosen image; later states animate the
            // move.
            if ((binding.vpGallery.adapter as GalleryItemsAdapter).itemCount > 0) {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position, true)
            } else {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position, false)
            }
            (binding.rvPreviews.adapter as GalleryPreviewsItemsAdapter).submitList(state.previewItems) {
                binding.rvPreviews.scrollToPosition(state.position)
            }
        })
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Any other event type is ignored here.
        if (event is GalleryViewModel.SetResult) {
            val bundle = bundleOf(
                RESULT_TYPE to event.type,
                RESULT_POSITION to event.position,
            )
            setFragmentResult(GALLERY_FRAGMENT, bundle)
        }
    }

    companion object {
        const val GALLERY_FRAGMENT = "GALLERY_FRAGMENT"

        const val RESULT_TYPE = "RESULT_TYPE"
        const val RESULT_POSITION = "RESULT_POSITION"

        /**
         * The position is stored as text, so position 3 becomes "3"; leaving it out stores "0".
         */
        fun makePageRequest(type: String, imagesJson: String, position: Int = 0): PageRequest {
            val request = PageRequest(R.layout.fragment_gallery)
            request.addArgument("ARG_TYPE", type)
            request.addArgument("ARG_IMAGES", imagesJson)
            request.addArgument("ARG_POSITION", "$position")
            return request
        }
    }

}
