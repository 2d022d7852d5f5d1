/*
 * Shows the steps that come before Pro Sales as a list of a title, the steps and up to two
 * buttons, and forwards button taps to the ViewModel. It reports its outcome to the page below
 * through a fragment result under PRO_SALES_STEPS_FRAGMENT. The result is false as soon as the
 * view is created and is replaced by true when the ViewModel sends Success, after which the page
 * goes back. The ViewModel comes from the activity's store under the request's tag or the class
 * name.
 */
package ng.jiji.app.ui.pro_sales.steps

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesStepsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty

/**
 * The steps before Pro Sales starts. The page answers under PRO_SALES_STEPS_FRAGMENT: false until
 * the steps are done, so leaving it early tells the campaign page to close.
 */
class ProSalesStepsFragment : BaseViewModelFragment<ProSalesStepsViewModel>(R.layout.fragment_pro_sales_steps) {

    companion object {
        const val PRO_SALES_STEPS_FRAGMENT = "PRO_SALES_STEPS_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_pro_sales_steps)
    }

    override val viewModel: ProSalesStepsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: ProSalesStepsViewModel::class.java.canonicalName!!,
            ProSalesStepsViewModel::class.java
        ]
    }

    val binding by FragmentViewBindingProperty(FragmentProSalesStepsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set first, so leaving without finishing leaves false behind; the true sent on success is
        // set later under the same key and replaces it.
        setFragmentResult(PRO_SALES_STEPS_FRAGMENT, bundleOf(RESULT_SUCCESS to false))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onInitView(view: View) {
        binding.toolbarTvTitle.text = getString(R.string.profile_pro_sales)
        binding.rvSteps.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter's two button callbacks map to the ViewModel's main and second button
            // handlers, which open that button's URL.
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

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvSteps.adapter as StepsItemsAdapter).submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Only Success is handled here.
        when (event) {
            is ProSalesStepsViewModel.Success -> {
                // The true result is set before back(), so the page below finds true rather than
                // the false set when the view was created.
                setFragmentResult(PRO_SALES_STEPS_FRAGMENT, bundleOf(RESULT_SUCCESS to true))
                back()
            }
        }
    }
}
