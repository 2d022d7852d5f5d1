/*
 * Hosts the sell-online onboarding page, which shows a list of steps plus post-ad and log-in
 * buttons, all driven by SellOnlineViewModel. Button taps are passed to the view model, which
 * publishes uiState and events. The fragment redraws from uiState and turns the sign-in event into
 * a sign-in dialog that leads on to the post-ad page. Leaving the page, by the close button or by
 * requestLeavePage, opens the home page with history cleared.
 */
package ng.jiji.app.ui.info.sell_online

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentSellOnlineBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.util.ext.setOnClick

class SellOnlineFragment
    : BaseViewModelFragment<SellOnlineViewModel>(R.layout.fragment_sell_online)
        , ILeavePageHandler
{
    companion object {
        /**
         * The page request identifies this page by its layout id.
         */
        fun makePageRequest() = PageRequest(R.layout.fragment_sell_online)
    }

    val binding: FragmentSellOnlineBinding by FragmentViewBindingProperty(FragmentSellOnlineBinding::bind)

    // the layout's own close button and title head the page
    override fun getTopBarLayout() = 0

    // The view model is scoped to the activity and keyed by the request's view model tag, falling
    // back to the class name, so requests with different tags get separate instances and requests
    // with the same key share one.
    override val viewModel: SellOnlineViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )
            .get(
                request?.viewModelTag ?: SellOnlineViewModel::class.java.canonicalName!!,
                SellOnlineViewModel::class.java)
    }

    override fun onInitView(view: View) {
        binding.rvSteps.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSteps.adapter = StepItemsAdapter()
        binding.ivClose.setOnClick {
            router?.openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY())
        }
        binding.bLogIn.setOnClick {
            viewModel.onLogInClick()
        }
        binding.bPostAd.setOnClick {
            viewModel.onPostAdClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner, { state ->
            (binding.rvSteps.adapter as StepItemsAdapter).submitList(state.items)
            // While log-in is offered, the post-ad button shows the sign-up wording.
            binding.bPostAd.text = getString(
                if (state.showLogIn) R.string.post_ad_after_sign_up
                else R.string.post_ad
            )
            binding.llLogIn.visibility = if (state.showLogIn) View.VISIBLE else View.GONE
        })
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SellOnlineViewModel.ShowSignInDialog -> callbacks()?.showSignInDialog(PostAdFragment.makePageRequest(), UserAction.SELL_ONLINE_ONBOARDING)
        }
    }

    // Leaving takes the same route as the close button, opening home with history cleared from
    // here rather than letting the caller go back.
    override fun requestLeavePage(): Boolean {
        router?.openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY())
        return false
    }
}
