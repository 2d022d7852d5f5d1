/*
 * Shows the loan application for one advert: a title, an optional intro text and a list of form
 * fields, with an apply button. makeAdvertLoan puts the advert id in the request. The view model
 * loads and validates the form. The fragment renders its UiState and passes field actions and the
 * apply tap to it. On ShowApplied the fragment shows a message and leaves the page.
 */
package ng.jiji.app.ui.loan

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The loan application for buying an advert.
 */
class AdvertLoanFragment : BaseViewModelFragment<AdvertLoanViewModel>(R.layout.fragment_advert_loan) {

    companion object {
        fun makeAdvertLoan(advertId: Long): PageRequest {
            val request = PageRequest(R.layout.fragment_advert_loan)
            // The id travels as a string argument; the view model parses it back and uses 0 when
            // parsing fails.
            request.addArgument(AdvertLoanViewModel.ARG_ADVERT_ID, advertId.toString())
            return request
        }
    }

    @Inject
    lateinit var gsonProvider: GsonProvider

    override val viewModel: AdvertLoanViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[AdvertLoanViewModel::class.java]
    }

    override fun onInitView(view: View) {
        view.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context)
            // Field rows send their actions straight to the view model, which passes them on to
            // the fields manager.
            adapter = FieldsItemsListAdapter(object : OnActionListener {
                override fun onAction(action: Action) = viewModel.onAction(action)
            })
        }
        view.findViewById<View>(R.id.bApply).setOnClick { viewModel.onApplyClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val view = view ?: return@observe
            // A null title from the server leaves the current title unchanged.
            state.title?.let { setTitle(it) }
            view.findViewById<TextView>(R.id.tvText).apply {
                text = state.text
                // The intro text is hidden when the server sends none or an empty one.
                isVisible = !state.text.isNullOrEmpty()
            }
            (view.findViewById<RecyclerView>(R.id.rvList).adapter as FieldsItemsListAdapter).submitList(state.fields)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertLoanViewModel.ShowApplied -> {
                // The server's message is preferred, with the local applied text used when it
                // sends none. After showing it, the page goes back.
                showInstantMessage(2000, event.message ?: getString(R.string.browse_advert_loan_applied))
                back()
            }
            else -> {}
        }
    }

    override fun getTitle(): CharSequence? = getString(R.string.browse_advert_loan_title)

    override fun getPageName(): String? = "Advert loan"
}
