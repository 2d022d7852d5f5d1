/*
 * Shows the Pro Sales guides as a vertical list and passes taps on to the ViewModel, which opens a
 * guide's tips. The ViewModel lives in the activity's ViewModel store under the request's tag, or
 * the class name when there is none, so pages with the same tag share one instance and its loaded
 * list. The list flows from the ViewModel's state into the adapter set up in onInitView.
 */
package ng.jiji.app.ui.pro_sales.guides

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesGuidesBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.SupportButtonsHelper

/**
 * The list of Pro Sales guides; a guide opens its tips.
 */
class ProSalesGuidesFragment : BaseViewModelFragment<ProSalesGuidesViewModel>(R.layout.fragment_pro_sales_guides) {

    companion object {
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_pro_sales_guides)
    }

    override val viewModel: ProSalesGuidesViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: ProSalesGuidesViewModel::class.java.canonicalName!!,
            ProSalesGuidesViewModel::class.java
        ]
    }

    val binding by FragmentViewBindingProperty(FragmentProSalesGuidesBinding::bind)

    override fun getTitle(): CharSequence = getText(R.string.pro_sales_guides)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The help buttons pass the phone number they produce to onRequestCallClick, which asks
        // for a call back.
        SupportButtonsHelper.configFabButtons(this, binding.fabLayout) { viewModel.onRequestCallClick(it) }
    }

    override fun onInitView(view: View) {
        binding.rvGuides.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGuides.adapter = GuideItemsAdapter(viewModel::onGuideClick)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each state replaces the adapter's whole list; the cast relies on onInitView having
        // installed a GuideItemsAdapter.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvGuides.adapter as GuideItemsAdapter).submitList(state.guides)
        }
    }
}
