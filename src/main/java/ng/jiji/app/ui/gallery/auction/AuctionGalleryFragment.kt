/*
 * Shows an auction's images as a full-screen pager with a horizontal strip of previews below it,
 * both driven by one activity-scoped view model. Swiping the pager or tapping a preview sends the
 * new position to the view model. Each UI state it emits is drawn into the pager, the previews,
 * the title and a label. A SetResult event from the view model is passed to the caller as a
 * fragment result. makePageRequest builds the navigation request, carrying the auction JSON, start
 * position and CTA flag as string arguments.
 */
package ng.jiji.app.ui.gallery.auction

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
import ng.jiji.app.databinding.FragmentAuctionGalleryBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import ng.jiji.app.ui.gallery.GalleryPreviewsItemsAdapter

class AuctionGalleryFragment : BaseViewModelFragment<AuctionGalleryViewModel>(R.layout.fragment_auction_gallery) {

    override fun getStatusBarColorRes(): Int = R.color.black

    /**
     * Scoped to the activity, so the instance outlives this fragment's view; the request's
     * viewModelTag is the store key, falling back to the class's canonical name, so distinct tags
     * get distinct instances.
     */
    private val viewModelHolder: AuctionGalleryViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: AuctionGalleryViewModel::class.java.canonicalName!!,
            AuctionGalleryViewModel::class.java
        )
    }
    override val viewModel: AuctionGalleryViewModel get() = viewModelHolder

    val binding: FragmentAuctionGalleryBinding by FragmentViewBindingProperty(FragmentAuctionGalleryBinding::bind)

    override fun onInitView(view: View) {
        binding.vpGallery.adapter = GalleryItemsAdapter { viewModel.onAction(it) }
        binding.vpGallery.isNestedScrollingEnabled = true
        // Swipes and preview taps both go through onPositionChanged, so the position shown comes
        // back only through uiState.
        binding.vpGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.onPositionChanged(position)
            }
        })

        val rvPreviews = binding.rvPreviews
        rvPreviews.setHasFixedSize(true)
        rvPreviews.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvPreviews.adapter =
            GalleryPreviewsItemsAdapter(object : GalleryPreviewsItemsAdapter.OnClickListener {
                override fun onClick(position: Int) {
                    viewModel.onPositionChanged(position)
                }
            })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // itemCount is read before submitList, so it reflects the previously shown list; an empty
        // previous list takes the non-animated branch.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title)

            // Scroll smoothly once items are shown; jump directly on the first fill
            if ((binding.vpGallery.adapter as GalleryItemsAdapter).itemCount > 0) {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position)
            } else {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position, false)
            }

            binding.tvLabel.text = state.reAuctioningLabel
            // GONE rather than INVISIBLE, so an empty label takes no space.
            binding.tvLabel.visibility = if (state.reAuctioningLabel.isNotEmpty()) View.VISIBLE else View.GONE

            (binding.rvPreviews.adapter as GalleryPreviewsItemsAdapter).submitList(state.previewItems) {
                // Runs in submitList's commit callback, after the new list is applied, so the
                // target position exists in the strip.
                binding.rvPreviews.scrollToPosition(state.position)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) = when (event) {
        is AuctionGalleryViewModel.SetResult -> {
            // The position key is a bare literal with no constant, so receivers must spell
            // "RESULT_POSITION" exactly.
            val bundle = bundleOf(
                RESULT_ACTION to event.action,
                "RESULT_POSITION" to event.position
            )
            // Delivered to whichever listener is registered under this key.
            setFragmentResult(AUCTION_GALLERY_FRAGMENT, bundle)
        }
        else -> Unit
    }

    override fun isStatusBarLightTheme(): Boolean = false

    companion object {
        const val AUCTION_GALLERY_FRAGMENT = "AUCTION_GALLERY_FRAGMENT"
        const val RESULT_ACTION = "RESULT_ACTION"

        const val ACTION_AUCTION_PLACE_BID = "ACTION_AUCTION_PLACE_BID"
        const val ACTION_CHANGE_POSITION = "ACTION_CHANGE_POSITION"

        fun makePageRequest(
            auctionJson: String? = null,
            position: Int = 0,
            showCTA: Boolean = false
        ): PageRequest {
            return PageRequest(
                R.layout.fragment_auction_gallery
            ).apply {
                addArgument("ARG_AUCTION", auctionJson)
                // Arguments are strings, so position 3 becomes "3" and showCTA true becomes
                // "true".
                addArgument("ARG_POSITION", position.toString())
                addArgument("ARG_SHOW_CTA", showCTA.toString())
            }
        }

    }
}
