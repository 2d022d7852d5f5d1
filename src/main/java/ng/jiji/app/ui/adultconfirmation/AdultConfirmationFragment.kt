/*
 * Shows the adult confirmation page and returns its answer to the page that opened it. Button
 * clicks and back go to AdultConfirmationViewModel. The view model replies with a Confirmed event,
 * and onEvent() turns that into a fragment result under RESULT_KEY, then closes the page. Back
 * counts as a decline, so every way out of the page sends a result.
 */
package ng.jiji.app.ui.adultconfirmation

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The age question in front of adult listings; the answer goes back to the listing as the
 * ADULT_CONFIRMATION_FRAGMENT result (ARG_ADULT_CONFIRMED), which leaves the listing on a no.
 */
class AdultConfirmationFragment :
    BaseViewModelFragment<AdultConfirmationViewModel>(R.layout.fragment_adult_confirmation) {

    companion object {
        const val RESULT_KEY = "ADULT_CONFIRMATION_FRAGMENT"
        const val ARG_ADULT_CONFIRMED = "ARG_ADULT_CONFIRMED"

        /**
         * The page is identified by its layout id.
         */
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_adult_confirmation)
    }

    override val viewModel: AdultConfirmationViewModel by lazy {
        // Built on first use through the app's shared view model factory.
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[AdultConfirmationViewModel::class.java]
    }

    override fun onInitView(view: View) {
        view.findViewById<View>(R.id.bConfirm).setOnClick { viewModel.onConfirmClick() }
        view.findViewById<View>(R.id.bDecline).setOnClick { viewModel.onDeclineClick() }
    }

    override fun onBackClick() {
        // Back sends a false result, the same as the decline button.
        viewModel.onDeclineClick()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdultConfirmationViewModel.Confirmed -> {
                // The result is set before back(), so it is queued for the listener of the page
                // underneath when this one closes.
                setFragmentResult(RESULT_KEY, bundleOf(ARG_ADULT_CONFIRMED to event.confirmed))
                back()
            }
            else -> {}
        }
    }

    override fun getTitle(): CharSequence? = getString(R.string.browse_adult_confirmation_title)

    override fun getPageName(): String? = "Adult confirmation"
}
