/*
 * Shows the user's phone numbers in a list and sends everything the user does on this screen to a
 * PhoneNumbersViewModel. Data moves one way. The view model's uiState fills the adapter and the
 * premium banner. Its one-off events become page requests, or the bottom "more" dialog, in
 * onEvent. Child screens report back through fragment result listeners registered in initResults,
 * each under a fixed request key, and the view model decides what happens next. List clicks reach
 * viewModel.onAction through the adapter's OnActionListener.
 */
package ng.jiji.app.ui.settings.phone_numbers

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentPhoneNumbersBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.balance.BalanceViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs

class PhoneNumbersFragment : BaseViewModelFragment<PhoneNumbersViewModel>(
    R.layout.fragment_phone_numbers
) {

    companion object {

        const val ARG_PHONE = "ARG_PHONE"
        const val ARG_PHONE_ID = "ARG_PHONE_ID"

        fun makePageRequest(
            showPremiumServices: Boolean = false
        ): PageRequest {
            return PageRequest(
                R.layout.fragment_phone_numbers
            ).apply {
                // The flag is stored as text: "true" when requested, otherwise an empty string.
                // Whatever reads it must compare the text rather than expect a Boolean.
                this.addArgument("ARG_SHOW_PREMIUM_SERVICES", if (showPremiumServices) "true" else "")
            }
        }
    }

    override fun getPageName() = "SettingsPhoneNumbers"

    override val viewModel: PhoneNumbersViewModel by lazy {
        // The view model is scoped to the activity, so it outlives this fragment and is shared
        // with any fragment that asks for the same key. The key is the request's viewModelTag when
        // present, otherwise the class's canonical name. Pages with different tags therefore get
        // separate instances.
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: PhoneNumbersViewModel::class.java.canonicalName!!,
            PhoneNumbersViewModel::class.java
        )
    }

    val binding: FragmentPhoneNumbersBinding by FragmentViewBindingProperty(FragmentPhoneNumbersBinding::bind)

    override fun getTitle(): CharSequence? {
        return getText(R.string.phone_numbers)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // The listeners are registered again every time the view is created. Each key maps to
        // exactly one child screen's result.
        setFragmentResultListener(
            "PHONE_ADD_CONFIRM_SMS_FRAGMENT"
        ) { _, result ->
            val success = result.getBoolean(
                "RESULT_SUCCESS", false
            )
            // A result without the flag counts as a failure, because the default is false.
            viewModel.onAddConfirmSmsResult(success)
        }
        setFragmentResultListener(
            "PHONE_ADD_FRAGMENT"
        ) { _, result ->
            val phone = result.getString(
                "RESULT_PHONE", ""
            )
            // An empty phone means the add screen returned nothing usable, so the view model is
            // not told.
            if (phone.isNotEmpty()) {
                viewModel.onAddResult(phone)
            }
        }
        setFragmentResultListener(
            "PHONE_CHANGE_VARIANTS_FRAGMENT"
        ) { _, result ->
            val newPhone = result.getString(
                "RESULT_PHONE", ""
            )
            // Unlike the other listeners, this one forwards the value even when it is empty.
            // onChangeResult must therefore handle an empty string.
            viewModel.onChangeResult(newPhone)
        }
        setFragmentResultListener(
            "PHONE_CONFIRM_FRAGMENT"
        ) { _, result ->
            val phone = result.getString(
                "RESULT_PHONE",
                ""
            )
            if (phone.isNotEmpty()) {
                viewModel.onConfirmResult(phone)
            }
        }
    }

    override fun onInitView(view: View) {
        binding.run {
            rvList.layoutManager = LinearLayoutManager(requireContext())
            // The adapter only passes actions through, and the view model decides what each one
            // means.
            rvList.adapter = PhoneNumbersItemsAdapter(object : OnActionListener {

                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
            cvBuy.setOnClick {
                // This opens the same web premium-services request as the
                // OpenPremiumServicesFragment event below.
                val request = RequestBuilder.makeWebPremiumServices(null)
                open(request)
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as PhoneNumbersItemsAdapter).submitList(state.items)
            // The banner is hidden when there are no packages. Otherwise the package names are
            // joined into the description, so ["A", "B"] becomes "A, B".
            binding.llBuyPremium.isGone = state.multiplePhonePackages.isEmpty()
            binding.tvBuyPremiumDescription.text = getString(
                R.string.phone_add_second_description,
                state.multiplePhonePackages.joinToString(separator = ", ")
            )
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Events not listed here are ignored by this fragment. That includes the premium event
        // declared on BalanceViewModel, which reaches this fragment through the same event stream.
        when (event) {
            is PhoneNumbersViewModel.ShowChangeVariantsFragment -> {
                open(
                    PhoneChangeVariantsFragment.makePageRequest(
                        phoneId = event.phoneId,
                        phone = event.phone
                    )
                )
            }
            is PhoneNumbersViewModel.ShowChangePhoneFragment -> {
                open(
                    PhoneChangeFragment.makePageRequest(
                        phoneId = event.phoneId
                    )
                )
            }
            is PhoneNumbersViewModel.ShowConfirmConfirmedPhoneFragment -> {
                open(PhoneAddConfirmSmsFragment.makePageRequest(event.phone))
            }
            is PhoneNumbersViewModel.ShowAddPhoneNumberFragment -> {
                open(
                    PhoneAddFragment.makePageRequest()
                )
            }
            is PhoneNumbersViewModel.ShowMoreDialog -> showMoreDialog(event)
            is PhoneNumbersViewModel.ShowPhoneConfirmFragment -> {
                open(PhoneConfirmFragment.makePageRequest(event.phone))
            }
            is BalanceViewModel.OpenPremiumServicesFragment -> {
                val request = RequestBuilder.makeWebPremiumServices(null)
                open(request)
            }
        }
    }

    override fun onRetry() {
        // A retry only hides the loading indicator and requests no data again.
        onHideLoading()
    }

    private fun showMoreDialog(event: PhoneNumbersViewModel.ShowMoreDialog) {
        // The edit row is always visible, while make-preferred and delete follow the event's
        // flags. Each label is a string resource followed by the phone number, separated by a
        // space.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_phone_numbers_more, true)
            .setupView(R.id.llMakePreferred, LinearLayout::class.java) { llMakePreferred ->
                llMakePreferred.isVisible = event.showMakePreferred
            }
            .setupView(R.id.tvMakePreferred, TextView::class.java) { tvMakePreferred ->
                tvMakePreferred.text =
                    getString(R.string.make_phone_preferred, event.phone)
            }
            .setupView(R.id.llEdit, LinearLayout::class.java) { llMakePreferred ->
                llMakePreferred.isVisible = true
            }
            .setupView(R.id.tvEdit, TextView::class.java) { tvEdit ->
                tvEdit.text = "%s %s".format(
                    getString(R.string.edit),
                    event.phone
                )
            }
            .setupView(R.id.llDelete, LinearLayout::class.java) { llMakePreferred ->
                llMakePreferred.isVisible = event.showDelete
            }
            .setupView(R.id.tvDelete, TextView::class.java) { tvDelete ->
                tvDelete.text = "%s %s".format(
                    getString(R.string.delete),
                    event.phone
                )
            }
            .withButtons(
                intArrayOf(
                    R.id.llMakePreferred,
                    R.id.llEdit,
                    R.id.llDelete
                )
            ) { btn ->
                when (btn.id) {
                    // Every branch passes event.phoneId, so the action applies to the number the
                    // dialog was opened for. Any clicked id other than these three does nothing.
                    R.id.llMakePreferred -> viewModel.onMakePreferredClick(
                        event.phoneId
                    )
                    R.id.llEdit -> viewModel.onEditClick(
                        event.phoneId
                    )
                    R.id.llDelete -> viewModel.onDeleteClick(
                        event.phoneId
                    )
                }
            }.show()
    }

}
