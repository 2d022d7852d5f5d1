/*
 * Shows the discount steps screen: a toolbar and a list of steps whose two buttons call the view
 * model. The view model's uiState supplies the list items, and its events either open the premium
 * services web page or show a phone request dialog. The web page's outcome comes back through a
 * fragment result keyed "PREMIUM_WEB_PAGE", and a submitted phone goes back to the view model.
 */
package ng.jiji.app.ui.my_ads.discount.steps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentDiscountStepsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.app.ui.pro_sales.steps.StepsItemsAdapter
import ng.jiji.app.JijiApp
import androidx.lifecycle.ViewModelProvider

class DiscountStepsFragment : BaseViewModelFragment<DiscountStepsViewModel>(R.layout.fragment_discount_steps) {

	companion object {
		fun makePageRequest(): PageRequest {
			return PageRequest(R.layout.fragment_discount_steps, true)
		}
	}

	/**
	 * Scoped to the activity and keyed by the request's viewModelTag, or by the class's canonical
	 * name when there is none, so fragments with the same key share one view model.
	 */
	override val viewModel: DiscountStepsViewModel by lazy {
		ViewModelProvider(
			requireActivity(),
			JijiApp.app().viewModelFactory
		).get(
			request?.viewModelTag ?: DiscountStepsViewModel::class.java.canonicalName!!,
			DiscountStepsViewModel::class.java
		)
	}

	val binding: FragmentDiscountStepsBinding by FragmentViewBindingProperty(
		FragmentDiscountStepsBinding::bind
	)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initResults()
	}

	private fun initResults() {
		// A bundle without RESULT_SUCCESS is treated as no purchase (false).
		setFragmentResultListener("PREMIUM_WEB_PAGE") { _, bundle ->
			val premiumBought = bundle.getBoolean("RESULT_SUCCESS", false)
			viewModel.onBuyPremiumResult(premiumBought)
		}
	}

	override fun onInitView(view: View) {
		binding.apply {
			toolbarTvTitle.text = getString(R.string.discount_steps_title)
			toolbarTvSubtitle.text = getString(R.string.discount_steps_subtitle)

			rvSteps.apply {
				layoutManager = LinearLayoutManager(requireContext())
				adapter = StepsItemsAdapter(object : StepsItemsAdapter.OnClickListener {
					override fun onMainClick() {
						viewModel.onMainClick()
					}

					override fun onSecondClick() {
						viewModel.onSecondClick()
					}
				})
			}
		}
	}

	override fun onInitData(savedInstanceState: Bundle?) {
		viewModel.uiState.observe(viewLifecycleOwner, { state ->
			(binding.rvSteps.adapter as StepsItemsAdapter).submitList(state.items)
		})
	}

	override fun onEvent(event: BaseViewModel.Event) {
		when (event) {
			is DiscountStepsViewModel.ShowPremiumServices -> {
				open(
					RequestBuilder.makeWebPremiumServices(null).apply {
						// Sends the enum's ordinal, so reordering PickerOrigin changes the value
						// sent.
						fetchRegion = PickerOrigin.DISCOUNT.ordinal
					}
				)
			}
			is DiscountStepsViewModel.ShowPhoneDialog -> {
				RequestManagersHelpDialog(
					requireContext(),
					object : RequestManagersHelpDialog.IListener {
						// The phone string from the dialog goes straight to the view model.
						override fun onRequestSubmit(phone: String) {
							viewModel.onPhoneResult(phone)
						}
					}
				).show()
			}
		}
	}
}
