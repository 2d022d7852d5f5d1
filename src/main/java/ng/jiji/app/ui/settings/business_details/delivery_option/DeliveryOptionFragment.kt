/*
 * Edits one delivery option in business settings: its name, region, a from–to range of delivery
 * days, whether delivery is charged, and a from–to fee range. Each edit is sent to a view model
 * scoped to the activity. The screen redraws every field from the view model's uiState, and its
 * events show errors, set field labels, open dialogs, start the region picker and finish the
 * screen. The screen's result goes back under the key "DeliveryOptionViewModel": a cancelled
 * bundle is set in onCreate and then overwritten by the view model's bundle on FinishWithResult. A
 * chosen region comes back under the key "RegionFragment".
 */
package ng.jiji.app.ui.settings.business_details.delivery_option

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.databinding.FragmentSettingsDeliveryOptionBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.getTextValue
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.util.ext.setEnable

class DeliveryOptionFragment : BaseViewModelFragment<DeliveryOptionViewModel>(R.layout.fragment_settings_delivery_option){
    /**
     * The view model is scoped to the activity, not the fragment. It is keyed by the request's
     * viewModelTag, or by the class's canonical name when there is none, so screens opened with
     * the same tag share one instance and its state. It is lazy, so it is created on first access.
     */
    private val viewModelDelegate: DeliveryOptionViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: DeliveryOptionViewModel::class.java.canonicalName!!, DeliveryOptionViewModel::class.java)
    }
    /**
     * Reading viewModel goes through the lazy delegate, so the first access anywhere creates or
     * looks up the shared instance.
     */
    override val viewModel: DeliveryOptionViewModel get() = viewModelDelegate

    override fun getTitle() = getText(R.string.business_details_delivety_option)

    val binding: FragmentSettingsDeliveryOptionBinding by FragmentViewBindingProperty(FragmentSettingsDeliveryOptionBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Report cancellation unless a result is set on finish
        setFragmentResult("DeliveryOptionViewModel", bundleOf("RESULT_CANCELLED" to true))
        // Takes the Region stored under "FIELD_REGION". On API 33 and up the typed getParcelable
        // overload is used, and older versions fall back to the untyped call plus a safe cast.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            val selectedRegion: Region? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable("FIELD_REGION", Region::class.java)
            else bundle.getParcelable("FIELD_REGION") as? Region
            // If the region is missing or of the wrong type, nothing happens, and the view model
            // keeps its current region.
            selectedRegion?.let(viewModel::onRegionResult)
        }
    }

    override fun onInitView(view: View) {
        binding.etName.addTextChangedListener(object : TextWatcher{
            // Each edit clears the field's error and sends the trimmed text. Setting text from the
            // uiState observer also runs this watcher, so that value is sent back to the view
            // model too.
            override fun afterTextChanged(s: Editable?) {
                binding.tilName.setError(null)
                viewModel.onNameChanged(s.getTextValue().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.vRegion.setOnClickListener{viewModel.onRegionClick()}
        binding.etEstimationDaysFrom.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Resets the shared "estimation days" label to the normal color after showErrors
                // turned it red. Either bound field does this.
                binding.tvEstimationDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilEstimationDaysFrom.setError(null)
                viewModel.onEstimationDaysFromChanged(s.getTextValue().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.etToEstimationDays.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                binding.tvEstimationDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilEstimationDaysTo.setError(null)
                viewModel.onEstimationDaysToChanged(s.getTextValue().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.vChargeDelivery.setOnClickListener{viewModel.onChargeDeliveryClick()}
        binding.etFeeFrom.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Same as the days label: an edit to either fee bound restores the fee label's
                // normal color.
                binding.tvFee.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilFeeFrom.setError(null)
                viewModel.onFeeFromChanged(s.getTextValue().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.etFeeTo.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                binding.tvFee.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilFeeTo.setError(null)
                viewModel.onFeeToChanged(s.getTextValue().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.bSave.setOnClickListener { viewModel.onSaveClick() }
        binding.bDelete.setOnClickListener { viewModel.onDeleteClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The observer is tied to the view's lifecycle and rewrites every field on each state. A
        // null number becomes empty text through setText(null).
        viewModel.uiState.observe(viewLifecycleOwner){
            binding.etName.setText(it.name)
            // After setText the cursor goes to the end of the text, so typing carries on after the
            // current value.
            binding.etName.setSelection(binding.etName.length())
            binding.vRegion.value = it.regionName
            binding.etEstimationDaysFrom.setText(it.estimationDaysFrom?.toString())
            binding.etEstimationDaysFrom.setSelection(binding.etEstimationDaysFrom.length())
            binding.etToEstimationDays.setText(it.estimationDaysTo?.toString())
            binding.etToEstimationDays.setSelection(binding.etToEstimationDays.length())
            binding.vChargeDelivery.value = it.chargeDeliveryValue
            // The fee label and the fee input row are shown or hidden together. Their inputs still
            // get their values even when hidden.
            binding.tvFee.visibility = if (it.showFee) View.VISIBLE else View.GONE
            binding.llFee.visibility = if (it.showFee) View.VISIBLE else View.GONE
            binding.etFeeFrom.setText(it.feeFrom?.toString())
            binding.etFeeFrom.setSelection(binding.etFeeFrom.length())
            binding.etFeeTo.setText(it.feeTo?.toString())
            binding.etFeeTo.setSelection(binding.etFeeTo.length())
            binding.bDelete.visibility = if (it.showDelete) View.VISIBLE else View.GONE
        }
    }

    override fun getPageName(): String  = "SettingsDeliveryOption"

    /**
     * Handles events declared in BusinessCompanyViewModel and StoreViewModel as well as in
     * DeliveryOptionViewModel. The when has no else branch, so any other event is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave -> binding.bSave.setEnable(event.enable)
            is DeliveryOptionViewModel.ShowConfirmDeleteDialog -> showConfirmDeleteDialog(event.title)
            is StoreViewModel.ShowFields -> showFields(event.fields)
            is DeliveryOptionViewModel.ShowErrors -> showErrors(event.errors)
            is DeliveryOptionViewModel.ShowChargeDeliveryDialog -> showChargeDeliveryDialog(event.title)
            is StoreViewModel.ShowChooseRegion -> showChooseRegion(event.regionId)
            is DeliveryOptionViewModel.FinishWithResult -> {
                // Overwrites the cancelled result set in onCreate before leaving, so the listener
                // gets the view model's bundle and not the cancellation.
                setFragmentResult("DeliveryOptionViewModel", event.bundle)
                back()
            }
        }
    }

    private fun showErrors(errors: Map<String, String>) {
        // Errors are matched by field key, and unknown keys are ignored. For "estimation_days" and
        // "fee", one message goes on both the from and to inputs and turns the group label red.
        // The text watchers clear these on the next edit.
        errors.forEach { (key, value) ->
            when(key){
                "name" -> binding.tilName.error = value
                "region_id" -> binding.vRegion.showError(value)
                "estimation_days" -> {
                    binding.tvEstimationDays.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.tilEstimationDaysFrom.error = value
                    binding.tilEstimationDaysTo.error = value
                }
                "charge_delivery" -> binding.vChargeDelivery.showError(value)
                "fee" -> {
                    binding.tvFee.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.tilFeeFrom.error = value
                    binding.tilFeeTo.error = value
                }
            }
        }
    }

    private fun showFields(fields: List<ProfileBusinessDetailsDeliveryResponse.Field>) {
        // Applies labels from the field titles sent in the response, matched by name. Fields with
        // other names are skipped, so controls with no matching field keep their layout labels.
        for (field in fields){
            when(field.name){
                "name" -> binding.tilName.setHint(field.titleFormatted)
                "region_id" -> binding.vRegion.label = field.titleFormatted
                "estimation_days" -> binding.tvEstimationDays.text = field.titleFormatted
                "charge_delivery" -> binding.vChargeDelivery.label = field.titleFormatted
                "fee" -> binding.tvFee.text = field.titleFormatted
            }
        }
    }

    private fun showChargeDeliveryDialog(title: String) {
        // Opens a bottom dialog asking whether delivery is charged. Yes sends 1 with the localized
        // "yes" label, and No sends 0 with "no". The close button also reaches this callback but
        // matches neither case, so no selection is sent.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_delivery_charge_fee, true)
            .setupView(R.id.delivery_charge_fee_tv_title, TextView::class.java) {
                it.text = title
            }
            .withButtons(intArrayOf(R.id.delivery_charge_fee_iv_close, R.id.delivery_charge_fee_b_yes, R.id.delivery_charge_fee_b_no)){
                when(it.id){
                    R.id.delivery_charge_fee_b_yes -> viewModel.onChargeDeliverySelected(1, getString(R.string.yes))
                    R.id.delivery_charge_fee_b_no -> viewModel.onChargeDeliverySelected(0, getString(R.string.no))
                }
            }
            .show()
    }

    private fun showConfirmDeleteDialog(title: String) {
        // The header is a fixed string. The passed title is used only as the format argument of
        // the description message.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_business_details_delete, true)
            .setupView(R.id.tvTitle, TextView::class.java) {
                it.text = getString(R.string.business_details_delete_delivery)
            }
            .setupView(R.id.tvDescription, TextView::class.java) {
                it.text = getString(R.string.business_details_delete_message, title)
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bDelete, R.id.bCancel)) {
                // Only the delete button confirms. Close and cancel just reach the callback
                // without any view model call.
                if (it.id == R.id.bDelete)
                    viewModel.onConfirmDeleteClick()
            }
            .show()
    }

    private fun showChooseRegion(regionId: Int) {
        // Opens the region picker preselected with the current regionId. The chosen region comes
        // back through the "RegionFragment" listener registered in onCreate.
        open(RegionFragment.makeRegionSelection(
            RegionViewModel.Input(
                regionId,
                0,
                true,
            )
        ))
    }
    companion object{
        /**
         * Builds the page request for this screen. Each argument is added only when it is
         * non-null, and the delivery id is stored as a string.
         */
        fun makePageRequest(deliveryId: Int? = null, defaultTitle: String? = null) : PageRequest =
            PageRequest(R.layout.fragment_settings_delivery_option).apply {
                deliveryId?.let { addArgument("ARG_DELIVERY_ID", it.toString()) }
                defaultTitle?.let { addArgument("ARG_DEFAULT_TITLE", it) }
            }
    }
}
