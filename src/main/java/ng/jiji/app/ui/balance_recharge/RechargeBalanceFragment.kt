/*
 * Runs a balance recharge screen that shows either the main-balance layout or the cars45-balance
 * layout, depending on the view model's UI state. List actions and button clicks go to
 * RechargeBalanceViewModel. The invoice buttons first ask for storage or media permissions, and
 * the invoice then comes back as an OpenPdf event, which is opened in an external viewer. Card
 * payments go through PaymentFragment, whose outcome returns under the "PaymentViewModel" result
 * key. When the view model reports success, the screen shows a dialog, publishes the origin and
 * amount under "RechargeBalanceViewModel" and navigates back.
 */
package ng.jiji.app.ui.balance_recharge

import android.content.ActivityNotFoundException
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.databinding.FragmentRechargeBalanceBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.dialogs.DetailedConfirmDialog
import ng.jiji.utils.files.MimeType

class RechargeBalanceFragment : BaseViewModelFragment<RechargeBalanceViewModel>(
    R.layout.fragment_recharge_balance
) {
    /**
     * Used only in onEvent, to serialize the selected package into JSON for the payment page
     * request.
     */
    @Inject
    lateinit var gson: GsonProvider

    // Activity-scoped view model, keyed by the request's view model tag when present
    override val viewModel: RechargeBalanceViewModel by lazy {
        val app = JijiApp.app()
        ViewModelProvider(
            requireActivity(),
            app.viewModelFactory
        ).get(
            request?.viewModelTag ?: RechargeBalanceViewModel::class.java.canonicalName!!,
            RechargeBalanceViewModel::class.java
        )
    }

    val binding: FragmentRechargeBalanceBinding by FragmentViewBindingProperty(
        FragmentRechargeBalanceBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The payment result listener is registered each time the view is created, so results that
        // arrive after the view is recreated still reach the view model.
        initResults()
    }

    private fun initResults() {
        setFragmentResultListener("PaymentViewModel") { _, data ->
            when {
                // Success is checked before error, so a bundle with both flags counts as success.
                // A bundle with neither flag is ignored.
                data.getBoolean("RESULT_SUCCESS", false) -> {
                    val pkg: Package? = when {
                        // API 33 and later use the typed getParcelable. Older versions use the
                        // untyped call with a safe cast, so a stored value that is not a Package
                        // becomes null and is still passed on.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> data.getParcelable(
                            "RESULT_PACKAGE",
                            Package::class.java
                        )
                        else -> data.getParcelable<Parcelable>("RESULT_PACKAGE") as? Package
                    }

                    viewModel.onBalanceRechargeSuccess(pkg)
                }
                data.getBoolean("RESULT_ERROR", false) -> {
                    showInstantMessage(
                        1000,
                        R.string.payment_error
                    )
                }
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.rvList.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty and only forwards row actions. The rows come from the uiState
        // observer in onInitData.
        binding.rvList.adapter = FieldsItemsListAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })

        binding.bRechargeBalance.setOnClick {
            viewModel.onRechargeBalanceClick()
        }

        binding.bRechargeViaBank.setOnClick {
            // On API 33 and later only READ_MEDIA_IMAGES is requested; older versions request both
            // external storage permissions. Both bank buttons build the same array and differ only
            // in which launcher they use.
            val perms = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    arrayOf("android.permission.READ_MEDIA_IMAGES")
                else -> arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            }
            requestJijiInvoiceWritePermission.launch(perms)
        }

        binding.bRechargeCars45ViaBank.setOnClick {
            val perms = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    arrayOf("android.permission.READ_MEDIA_IMAGES")
                else -> arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            }
            requestCars45InvoiceWritePermission.launch(perms)
        }
    }

    /**
     * Registered as a property initializer because activity result launchers must exist before the
     * fragment reaches STARTED. If any permission is denied, for example {READ: true, WRITE:
     * false}, a message is shown; otherwise the main-balance invoice is requested. An empty result
     * map counts as granted.
     */
    private val requestJijiInvoiceWritePermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.any { !it.value }) {
            showInstantMessage(
                -1,
                R.string.permission_required_write
            )
        } else {
            viewModel.onRechargeByInvoiceClick(false)
        }
    }

    /**
     * Same permission handling as the main-balance launcher, but it passes true so the view model
     * builds the cars45 invoice.
     */
    private val requestCars45InvoiceWritePermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.any { !it.value }) {
            showInstantMessage(
                -1,
                R.string.permission_required_write
            )
        } else {
            viewModel.onRechargeByInvoiceClick(true)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The view model is restored only when the fragment is being recreated; on a first launch
        // it keeps its own initial state.
        if (savedInstanceState != null) {
            viewModel.onRestoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model writes its state into the same bundle that onViewStateRestored later
        // hands back to it.
        viewModel.onSaveState(outState)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Every emission resubmits the field list. The header and button texts are overwritten
        // only when pageParams supplies them, so a null value leaves the previous text in place.
        viewModel.uiState.observe(this) {
            (binding.rvList.adapter as? FieldsItemsListAdapter)?.submitList(it.fields)

            it.pageParams?.message?.let { binding.tvHeader.text = it }
            it.pageParams?.buttonText?.let { binding.bRechargeBalance.text = it }
            it.pageParams?.buttonInvoiceText?.let { binding.bRechargeViaBank.text = it }

            // Compared with true because the flag is nullable: both null and false fall to the
            // main-balance branch.
            if (it.cars45Balance == true) {
                setTitle(
                    it.pageParams?.title
                        ?: getString(R.string.recharge_cars45_balance_title)
                )

                // The cars45 variant offers only the bank invoice button and hides both
                // main-balance actions.
                binding.bRechargeCars45ViaBank.visibility = View.VISIBLE
                binding.bRechargeViaBank.visibility = View.GONE
                binding.bRechargeBalance.visibility = View.GONE
            } else {
                setTitle(
                    it.pageParams?.title
                        ?: getString(R.string.recharge_jiji_balance_title)
                )

                binding.bRechargeCars45ViaBank.visibility = View.GONE
                binding.bRechargeViaBank.visibility = View.VISIBLE
                binding.bRechargeBalance.visibility = View.VISIBLE
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // OpenPdf is declared on AdvertViewModel, but it is handled here because this view model
        // emits it for invoices.
        when (event) {
            is AdvertViewModel.OpenPdf ->  openPdf(event.pdfFile)

            is RechargeBalanceViewModel.OpenWebPaymentFragment ->  open(
                PaymentFragment.makePageRequest(
                    event.pkg?.let { gson.gson.toJson(it, Package::class.java) }!!,
                    event.pkg.paymentUrl,
                    getString(
                        when {
                            // The payment page title follows the event's cars45 flag, matching the
                            // titles set in onInitData.
                            event.cars45 -> R.string.recharge_cars45_balance_title
                            else -> R.string.recharge_jiji_balance_title
                        }
                    )
                )
            )

            is RechargeBalanceViewModel.FinishWithRechargeSuccessResult -> {
                // Each text falls back to a default string when successParams or that field is
                // null. The OK button only dismisses the dialog.
                DetailedConfirmDialog.Builder(context, false)
                    .title(event.successParams?.title ?: getString(R.string.recharge_balance_title))
                    .text(
                        event.successParams?.message
                            ?: getString(R.string.balance_recharged_text)
                    )
                    .yesButton(getString(R.string.ok_upper)) { }
                    .show()

                // The origin is always included. The amount is added only when present, so
                // receivers must treat a missing RESULT_RECHARGE_AMOUNT key as no amount.
                val res = Bundle()
                res.putString("RESULT_ORIGIN", event.origin.name)
                event.rechargeAmount?.let { res.putLong("RESULT_RECHARGE_AMOUNT", it) }
                setFragmentResult("RechargeBalanceViewModel", res)

                // The result is published before back(), so the listening screen can receive it
                // once it becomes active again.
                back()
            }
        }
    }

    private fun openPdf(pdfFile: File) {
        // If no installed app can display a PDF, a short message is shown instead of letting the
        // exception escape.
        try {
            SystemActivityLauncher()
                .viewFile(this, MimeType.PDF, pdfFile.path)
        } catch (e: ActivityNotFoundException) {
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.VISIBLE
    /**
     * This is only the default title; onInitData replaces it with the pageParams title or the
     * variant-specific title.
     */
    override fun getTitle(): String = getString(R.string.recharge_balance_title)

    companion object {
        // Every argument is stored as a string: the origin by its enum name, the flag as "true" or
        // "false", and the amount only when given. For example, cars45Balance=false and
        // rechargeAmount=500 store "false" and "500".
        fun makePageRequest(
            origin: PickerOrigin,
            cars45Balance: Boolean,
            rechargeAmount: Long? = null
        ): PageRequest {
            val request = PageRequest(R.layout.fragment_recharge_balance)
            request.addArgument("ARG_ORIGIN", origin.name)
            request.addArgument("ARG_CARS45_BALANCE", cars45Balance.toString())

            rechargeAmount?.let { request.addArgument("ARG_RECHARGE_AMOUNT", it.toString()) }

            return request
        }
    }

    override fun getPageName(): String = "RechargeBalance"
}
