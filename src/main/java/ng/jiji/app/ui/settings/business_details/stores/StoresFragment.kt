/*
 * Shows the seller's stores from StoresViewModel in a list and passes taps on to it: a row tap
 * calls onStoreClick with the store id, and the add card calls onAddClick. The view model answers
 * with ShowStoreFragment, which opens the store page for that id. Its state supplies the list
 * contents and decides whether the add card shows.
 */
package ng.jiji.app.ui.settings.business_details.stores

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentSettingsStoresBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.store.StoreFragment

/**
 * The seller's stores; a tap opens a store, the add button a new one while the limit allows.
 */
class StoresFragment : BaseViewModelFragment<StoresViewModel>(R.layout.fragment_settings_stores) {

    companion object {
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_settings_stores)
    }

    /**
     * Kept in the activity's ViewModelProvider under the request's tag, or else the class name, so
     * pages using the same key share one instance.
     */
    override val viewModel: StoresViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: StoresViewModel::class.java.canonicalName!!, StoresViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentSettingsStoresBinding::bind)

    override fun getPageName(): String = "BusinessStores"

    override fun getTitle(): CharSequence = getText(R.string.business_details_store)

    override fun onInitView(view: View) {
        binding.rvStores.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStores.adapter = StoresItemsAdapter(object : StoresItemsAdapter.OnClickListener {
            override fun onStoreClick(id: Int) = viewModel.onStoreClick(id)
        })
        binding.cvAdd.setOnClickListener { viewModel.onAddClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            (binding.rvStores.adapter as StoresItemsAdapter).submitList(it.storesItems)
            binding.cvAdd.visibility = if (it.showAdd) View.VISIBLE else View.GONE
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is StoresViewModel.ShowStoreFragment -> open(StoreFragment.makePageRequest(event.id))
        }
    }
}
