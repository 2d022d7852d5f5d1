/*
 * Shows a searchable list of FAQ entries driven by FaqViewModel. Typed text goes to
 * onSearchTextChanged, and the view model sends back uiState holding the query and matching items.
 * The fragment writes the query back into the field only when it differs, then submits the items
 * and calls onItemsShowed once the list is committed. Item clicks go to the view model, which
 * sends events to scroll the list or open a WebFragment. The view model is activity-scoped, so the
 * scroll position saved in onPause survives while the view is recreated.
 */
package ng.jiji.app.ui.faq

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFaqBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.utils.ext.getFirstVisiblePosition

class FaqFragment : BaseViewModelFragment<FaqViewModel>(R.layout.fragment_faq) {

    companion object {

        /**
         * The selected id is stored as a string argument.
         */
        const val ARG_SELECTED_ID = "ARG_SELECTED_ID"

        /**
         * With no selectedId the request carries no ARG_SELECTED_ID at all.
         */
        fun makePageRequest(
            selectedId: Int? = null
        ): PageRequest = PageRequest(R.layout.fragment_faq).apply {
            selectedId?.let {
                addArgument(ARG_SELECTED_ID, it.toString())
            }
        }

    }

    // Activity-scoped view model, keyed by the request's tag or the class name
    private val vm: FaqViewModel by lazy {
        // Fragments whose requests share a viewModelTag get the same view model instance and the
        // same state.
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: FaqViewModel::class.java.canonicalName,
            FaqViewModel::class.java
        )
    }

    /**
     * Gives the base class access to the lazily created activity-scoped instance.
     */
    override val viewModel: FaqViewModel get() = vm


    override fun getStatusBarColorRes(): Int = R.color.toolbar_primary

    override fun getTitle(): CharSequence = getString(R.string.profile_faq)


    val binding: FragmentFaqBinding by FragmentViewBindingProperty(FragmentFaqBinding::bind)


    override fun onPause() {
        // Saved into the view model before super.onPause(), while the binding still points at a
        // live RecyclerView.
        vm.firstVisiblePosition = binding.rvList.getFirstVisiblePosition()

        super.onPause()
    }


    override fun onInitView(view: View) {

        with(binding.rvList)
        {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            adapter = FaqItemsAdapter(
                object : FaqItemsAdapter.OnClickListener {

                    override fun onFaqClick(id: Int) {
                        viewModel.onFaqClick(id)
                    }

                })
        }

        with(binding.etSearch) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Null text becomes "", and "  abc " becomes "abc", so surrounding spaces
                    // never change the search.
                    val query = s?.toString()?.trim() ?: ""
                    // The clear icon shows only for a non-blank query.
                    binding.ivClear.isVisible = query.isNotEmpty()
                    viewModel.onSearchTextChanged(query)
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.ivClear.setOnClick {
            // Setting "" fires onTextChanged, which hides the icon and sends an empty query to the
            // view model.
            binding.etSearch.setText("")
            binding.etSearch.hideKeyboard()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {

        with(viewModel) {

            // The trimmed comparison below keeps a field reading "abc " from being reset to a
            // state query of "abc" while the user types.
            uiState.observe(viewLifecycleOwner, { state ->

                if (binding.etSearch.text.toString().trim() != state.query) {
                    // setText re-runs the watcher, which passes the same query back to the view
                    // model.
                    binding.etSearch.setText(state.query)
                    // Moves the cursor to the end of the restored query.
                    binding.etSearch.setSelection(binding.etSearch.length())
                }

                (binding.rvList.adapter as FaqItemsAdapter).submitList(state.items) {
                    // Runs after the adapter has committed the new list, so any follow-up from the
                    // view model acts on the items now shown.
                    viewModel.onItemsShowed()
                }

            })
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Other event types are not handled here and are ignored.
        when (event)
        {
            is BaseViewModel.ScrollToPosition -> {

                (binding.rvList.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(event.position, event.offset)

            }

            is FaqViewModel.ShowWebFragment -> {

                // The event's title and content are passed on to WebFragment, which shows the
                // chosen FAQ answer.
                open(WebFragment.makePageRequest(event.title, event.content))

            }
        }
    }
}
