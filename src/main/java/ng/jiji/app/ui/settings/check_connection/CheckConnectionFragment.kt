/*
 * Shows the connection-check screen as a RecyclerView of CheckConnectionItem rows. Rows come from
 * the view model's uiState, and taps on them go back to the view model as actions. The view model
 * lives in the activity's store, so it outlives this fragment's view. When it emits SetResult, the
 * outcome is posted as a fragment result for whoever listens on CHECK_CONNECTION_FRAGMENT.
 */
package ng.jiji.app.ui.settings.check_connection

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentCheckConnectionBinding
import ng.jiji.app.JijiApp
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import androidx.lifecycle.ViewModelProvider

class CheckConnectionFragment :
    BaseViewModelFragment<CheckConnectionViewModel>(R.layout.fragment_check_connection) {

    override fun getPageName() = "CheckConnection"

    companion object {
        fun makePageRequest() = PageRequest(R.layout.fragment_check_connection)

        /**
         * These are the request key and bundle key a caller must use with a fragment result
         * listener to read the check outcome.
         */
        const val CHECK_CONNECTION_FRAGMENT = "CHECK_CONNECTION_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
    }

    /**
     * The view model is keyed by the request's viewModelTag, or by the class name when there is no
     * tag, so every untagged instance shares one view model in the activity.
     */
    private val viewModelHolder by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: CheckConnectionViewModel::class.java.canonicalName, CheckConnectionViewModel::class.java]
    }
    override val viewModel get() = viewModelHolder

    override fun getTitle() = getString(R.string.settings_check_connection)

    val binding by FragmentViewBindingProperty(FragmentCheckConnectionBinding::bind)

    override fun onInitView(view: View) {
        binding.rvList.setLayoutManager(LinearLayoutManager(requireContext()))
        // The adapter must be set here, because the observer in onInitData casts rvList.adapter to
        // this type.
        binding.rvList.adapter = CheckConnectionItemsAdapter(
            object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            },
        )
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as CheckConnectionItemsAdapter).submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Other events are ignored here.
        when (event) {
            is CheckConnectionViewModel.SetResult -> setFragmentResult(
                CHECK_CONNECTION_FRAGMENT,
                bundleOf(RESULT_SUCCESS to event.result)
            )
        }
    }
}
