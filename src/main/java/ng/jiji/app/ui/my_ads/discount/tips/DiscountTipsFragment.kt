/*
 * Shows discount tips in a swipeable pager with a dot indicator, driven by a view model shared
 * across the activity. Swipes and the next button are passed to the view model. Each UI state it
 * emits rebinds the title, subtitle, tip list, current page, button label and an optional final
 * tip with an action button. View model events either reset to profile home and open my ads, or
 * open discount steps with the replace parameter.
 */
package ng.jiji.app.ui.my_ads.discount.tips

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentDiscountTipsBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment
import ng.jiji.app.ui.pro_sales.guides.tips.TipItemsAdapter
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.fromHtml

class DiscountTipsFragment : BaseViewModelFragment<DiscountTipsViewModel>(R.layout.fragment_discount_tips) {

    companion object {
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_discount_tips, true)
        }
    }

    // Activity-scoped view model, keyed by the request's tag when one is set
    override val viewModel: DiscountTipsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: DiscountTipsViewModel::class.java.canonicalName!!,
            DiscountTipsViewModel::class.java
        )
    }

    val binding by FragmentViewBindingProperty(FragmentDiscountTipsBinding::bind)

    override fun onInitView(view: View) {

        with(binding) {
            vpTips.adapter = TipItemsAdapter()

            // Each swipe reports its position to the view model, whose state then sets the same
            // page again in onInitData.
            vpTips.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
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
            binding.toolbarTvSubtitle.text = state.subtitle
            (binding.vpTips.adapter as TipItemsAdapter).submitList(state.items)
            binding.vpTips.setCurrentItem(state.position)

            // The lastTip flag chooses the label, so the last page reads "done" and earlier ones
            // "next tip".
            binding.tvNext.text = getString(if (state.lastTip) R.string.done else R.string.next_tip)

            // The final tip panel is visible only while the state carries tipWithButtons.
            binding.flLastTipWithButtons.visibility = if (state.tipWithButtons != null) View.VISIBLE else View.GONE
            state.tipWithButtons?.let { tipWithButtons ->

                val button = tipWithButtons.buttons?.firstOrNull()

                with(binding) {
                    tvLastTipTitle.text = tipWithButtons.title
                    tvLastTipBody.text = tipWithButtons.body.fromHtml()
                    bLastTipAction.text = button?.label
                    // The listener is set again on every state, so it captures that state's
                    // button, possibly null.
                    bLastTipAction.setOnClick {
                        viewModel.onLastTipActionClick(button)
                    }
                    bLastTipAction.visibility = if (button == null) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is DiscountTipsViewModel.ShowMyAdsFragment) {
            // History is cleared to profile home first, so my ads opens on top of it.
            router?.openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.CLEAR_HISTORY())

            val request = MyAdsFragment.makePageRequest()
            if (event.applyFilter) {
                // The flag is passed as the string "true" and is added only when the event asks
                // for the filter.
                request.addArgument("ARG_APPLY_DISCOUNT_FILTER", "true")
            }

            open(request)

        } else if (event is DiscountTipsViewModel.ShowDiscountStepsFragment) {
            val request = DiscountStepsFragment.makePageRequest()
            router?.openWithAnim(request, NavigationParams.REPLACE())
        }
    }
}
