/*
 * Shows the auction explainer screen, whose buyer or seller text comes from an activity-scoped
 * AuctionInfoViewModel. makePageRequest passes the close-button label in as an argument.
 * onInitView wires the close and change buttons, and onInitData then redraws the image, the HTML
 * text and both buttons whenever uiState emits.
 */
package ng.jiji.app.ui.auction.info

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAuctionInfoBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.fromHtml

class AuctionInfoFragment : BaseViewModelFragment<AuctionInfoViewModel>(R.layout.fragment_auction_info) {
    companion object {
        /**
         * An empty closeText (the default) leaves the close button hidden, because of the
         * visibility check in onInitData.
         */
        fun makePageRequest(closeText: String = ""): PageRequest {
            return PageRequest(R.layout.fragment_auction_info).also {
                it.addArgument(AuctionInfoViewModel.ARG_CLOSE_TEXT, closeText)
            }
        }
    }

    override val viewModel by lazy {
        // Scoped to the activity rather than the fragment, and keyed by the request's viewModelTag
        // or else the class name, so requests with the same key reuse one instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: AuctionInfoViewModel::class.java.canonicalName!!,
                AuctionInfoViewModel::class.java
            )
    }

    val binding: FragmentAuctionInfoBinding by FragmentViewBindingProperty(FragmentAuctionInfoBinding::bind)

    override fun getTitle(): String = getString(R.string.what_is_auction)

    override fun onInitView(view: View) {
        binding.bClose.setOnClick {
            back()
        }
        binding.bChangeInfo.setOnClick {
            viewModel.onChangeInfoClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.ivImage.setImageResource(
                when (it.page) {
                    // Any page other than PAGE_BUYER gets the seller image.
                    AuctionInfoViewModel.PAGE_BUYER -> R.drawable.im_auction_info_buyer
                    else -> R.drawable.im_auction_info_seller
                }
            )

            binding.tvInfo.text = it.info.fromHtml()

            binding.bClose.text = it.closeText
            binding.bClose.visibility = if (it.closeText.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // A changeResId of 0 (the UiState default before the first showData) hides the button,
            // and the next block skips getString, which would fail for resource id 0.
            binding.bChangeInfo.visibility = when (it.changeResId) {
                0 -> View.GONE
                else -> View.VISIBLE
            }

            when (it.changeResId) {
                0 -> { }
                else -> { binding.bChangeInfo.text = getString(it.changeResId) }
            }
        }
    }

    override fun getPageName(): String = "AuctionInfo"
}
