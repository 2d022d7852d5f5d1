/*
 * Shows the delivery options list and an add button, wiring both to DeliveryOptionsViewModel.
 * onInitView creates the adapter and click handlers, then onInitData observes uiState to submit
 * the item list and toggle the add button. deliveriesAdapter depends on that order, because it
 * casts whatever adapter the RecyclerView holds.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentSettingsDeliveryOptionsBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty

class DeliveryOptionsFragment :
    BaseViewModelFragment<DeliveryOptionsViewModel>(R.layout.fragment_settings_delivery_options) {

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, falling back to the class's
     * canonical name, so fragments using the same key share one instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: DeliveryOptionsViewModel::class.java.canonicalName!!,
            DeliveryOptionsViewModel::class.java]
    }

    override val viewModel get() = viewModelLazy.value

    val binding by FragmentViewBindingProperty(FragmentSettingsDeliveryOptionsBinding::bind)
    override fun getPageName(): String = "BusinessDelivery"

    override fun getTitle(): CharSequence = getText(R.string.delivery)

    override fun onInitView(view: View) {
        binding.rvDeliveries.run {
            layoutManager = LinearLayoutManager(context)

            adapter = DeliveriesItemsAdapter(object : DeliveriesItemsAdapter.OnClickListener {

                override fun onDeliveryOptionClick(id: Int) =
                    viewModel.onDeliveryOptionClick(id)
            })
        }

        binding.cvAdd.setOnClickListener { viewModel.onAddClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched after that.
        viewModel.uiState.observe(viewLifecycleOwner) {
            deliveriesAdapter.submitList(it.deliveriesItems)

            binding.cvAdd.visibility = if (it.showAdd) View.VISIBLE else View.GONE
        }
    }

    private val deliveriesAdapter
        get() = (binding.rvDeliveries.adapter) as DeliveriesItemsAdapter
}
