/*
 * Shows one guide's tips in a horizontal pager with dot indicators and a Next button. The page
 * request carries the title and the tips JSON as arguments for the ViewModel to read. Swipes
 * report the selected page to the ViewModel, which works out whether it is the last tip. Its state
 * then sets the title, the pages, the current page and the button text. Next either advances the
 * state's position, which moves the pager, or closes the page on the last tip.
 */
package ng.jiji.app.ui.pro_sales.guides.tips

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesTipsBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The tips of a Pro Sales guide, one page each.
 */
class ProSalesTipsFragment : BaseViewModelFragment<ProSalesTipsViewModel>(R.layout.fragment_pro_sales_tips) {

    companion object {
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_TIPS = "ARG_TIPS"

        /**
         * @param tips the guide's tips as JSON (a list of Tip)
         */
        fun makePageRequest(title: String?, tips: String): PageRequest {
            val request = PageRequest(R.layout.fragment_pro_sales_tips)
            // A null title is not added, so the ViewModel finds no ARG_TITLE and the state's title
            // stays null.
            title?.let { request.addArgument(ARG_TITLE, it) }
            request.addArgument(ARG_TIPS, tips)
            return request
        }
    }

    override val viewModel: ProSalesTipsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: ProSalesTipsViewModel::class.java.canonicalName!!,
            ProSalesTipsViewModel::class.java
        ]
    }

    val binding by FragmentViewBindingProperty(FragmentProSalesTipsBinding::bind)

    override fun onInitView(view: View) {
        with(binding) {
            vpTips.adapter = TipItemsAdapter()
            vpTips.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the ViewModel's position and last-tip flag in step with swipes as well as
                // with Next taps.
                override fun onPageSelected(position: Int) {
                    viewModel.onPageSelected(position)
                }
            })
            wormDotsIndicator.attachTo(vpTips)
            cvNext.setOnClick {
                viewModel.onNextClick()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title)
            (binding.vpTips.adapter as TipItemsAdapter).submitList(state.items)
            // The pager follows the state's position. With three tips, Next on the second tip sets
            // position 2, the pager moves to the third page, and because 2 is the last index the
            // button reads "done".
            binding.vpTips.setCurrentItem(state.position)
            binding.tvNext.text = getString(if (state.lastTip) R.string.done else R.string.next_tip)
        }
    }
}
