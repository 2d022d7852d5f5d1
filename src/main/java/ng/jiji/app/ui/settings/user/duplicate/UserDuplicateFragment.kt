/*
 * Shows the duplicate-account screen as a list of header and resolution rows, with a view model
 * taken from the activity scope. onInitView installs the adapter, which forwards row and link
 * actions to viewModel.onAction. onInitData then observes uiState and pushes each new item list
 * into that adapter. onEvent handles events by type: it opens the document-submission or
 * premium-services page, asks the view model to log out, or resets the router after a successful
 * logout.
 */
package ng.jiji.app.ui.settings.user.duplicate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentUserDuplicateBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel

class UserDuplicateFragment : BaseViewModelFragment<UserDuplicateViewModel>(
    R.layout.fragment_user_duplicate
) {

    // Shared with the activity, keyed by the request's tag or the view model class name
    private val lazyViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: UserDuplicateViewModel::class.java.canonicalName!!,
            UserDuplicateViewModel::class.java]
    }

    /**
     * Reading through the lazy property delays the ViewModelProvider lookup until first access,
     * when requireActivity can succeed; later reads return the same instance.
     */
    override val viewModel get() = lazyViewModel

    val binding: FragmentUserDuplicateBinding by FragmentViewBindingProperty(FragmentUserDuplicateBinding::bind)

    override fun getTitle(): CharSequence = getString(R.string.account_is_duplicate)

    override fun onInitView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = UserDuplicateItemsAdapter(object: OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The cast assumes onInitView has already installed a UserDuplicateItemsAdapter, otherwise
        // it throws; tying the observer to viewLifecycleOwner stops updates once the view is
        // destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) {
            (binding.rvList.adapter as UserDuplicateItemsAdapter).submitList(it.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when(event) {
            is UserBlockedViewModel.ShowSubmitDocumentsPage -> {
                open(
                    RequestBuilder.makeSubmitDocuments(event.reason)
                )
            }
            is SettingsViewModel.OpenBuyPremiumPackage -> {
                open(RequestBuilder.makeWebPremiumServices(null))
            }
            is UserDuplicateViewModel.LogOut -> {
                // The fragment's callbacks are handed to the view model so it can carry out the
                // logout.
                viewModel.onLogOut(callbacks())
            }
            is SettingsViewModel.LogoutSuccess -> {
                // With no router nothing happens; otherwise history is cleared before going home,
                // so the home page does not sit on top of this one.
                router?.let { router ->
                    router.clearHistory()
                    router.goHome()
                }
            }
            else -> {}
        }
    }

    override fun getPageName(): String = "Blocked"

    companion object {

        fun makePageRequest(): PageRequest = PageRequest(
            R.layout.fragment_user_duplicate
        )

    }

}
