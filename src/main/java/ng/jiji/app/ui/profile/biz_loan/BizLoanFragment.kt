/*
 * Shows the business loan offer with an Apply button that the ViewModel enables only when an
 * application form can be opened. The button and the status dialog's apply answer both lead to the
 * ViewModel's onApplyClick. The status dialog is shown in the child fragment manager, where its
 * result listener is also registered. Unlike the Pro Sales pages, the ViewModel is scoped to this
 * fragment.
 */
package ng.jiji.app.ui.profile.biz_loan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.ui.dialog.BizLoanStatusDialog
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The business loan offer with the button that opens the application form.
 */
class BizLoanFragment : BaseViewModelFragment<BizLoanViewModel>(R.layout.fragment_biz_loan) {

    companion object {
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_biz_loan)
    }

    override val viewModel: BizLoanViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[BizLoanViewModel::class.java]
    }

    override fun onInitView(view: View) {
        view.findViewById<View>(R.id.bApply).setOnClick { viewModel.onApplyClick() }
        // The listener is tied to the view lifecycle, so it is dropped with the view and
        // registered again when the view is rebuilt. A result without RESULT_APPLY reads as false
        // and does nothing.
        childFragmentManager.setFragmentResultListener(
            BizLoanStatusDialog.BIZ_LOAN_STATUS_DIALOG, viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean(BizLoanStatusDialog.RESULT_APPLY)) viewModel.onApplyClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            view?.findViewById<View>(R.id.bApply)?.isEnabled = state.canApply
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BizLoanViewModel.ShowBizLoanStatusDialog ->
                BizLoanStatusDialog.show(childFragmentManager, event.status)
            else -> {}
        }
    }

    override fun getTitle(): CharSequence? = getString(R.string.browse_biz_loan_title)

    override fun getPageName(): String? = "Business loan"
}
