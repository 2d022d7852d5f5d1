/*
 * Drives a multi-step alert setup for auctions: picking makes by search, then grades, then selling
 * condition. The view forwards search text, item taps and the apply button to a view model shared
 * through the activity, and redraws header, button label and list from each UI state. When the
 * view model reports success, the resulting search id is published as a fragment result and the
 * page closes.
 */
package ng.jiji.app.ui.auctions.notify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAuctionsNotifyBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.ui_theme.UITheme
import ng.jiji.utils.ext.getTextValue
import java.util.Locale

class AuctionsNotifyFragment: BaseViewModelFragment<AuctionsNotifyViewModel>(R.layout.fragment_auctions_notify) {

    companion object {
        const val AUCTIONS_NOTIFY_FRAGMENT = "AUCTIONS_NOTIFY_FRAGMENT"
        const val RESULT_ID = "RESULT_ID"
        /**
         * Lists are joined with commas into single arguments, for example makes ["A", "B"] becomes
         * "A,B", so the receiving side must split them again.
         */
        fun makePageRequest(filter: String, makes: List<String>, grades: List<String>, condition: String): PageRequest {
            val request = PageRequest(R.layout.fragment_auctions_notify)
            request.addArgument("ARG_CURRENT", filter)
            request.addArgument("ARG_MAKES", makes.joinToString(","))
            request.addArgument("ARG_GRADES", grades.joinToString(","))
            request.addArgument("ARG_CONDITION", condition)
            return request
        }
    }

    // Shared with the activity; keyed by the request's tag when one is set
    override val viewModel: AuctionsNotifyViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: AuctionsNotifyViewModel::class.java.canonicalName!!,
            AuctionsNotifyViewModel::class.java
        )
    }

    val binding: FragmentAuctionsNotifyBinding by FragmentViewBindingProperty(FragmentAuctionsNotifyBinding::bind)

    override fun getPageName(): String = "AuctionsNotify"

    override fun onInitView(view: View) {
        binding.ivSearchBack.setOnClick { back() }
        binding.ivTitleBack.setOnClick { back() }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming means whitespace-only input hides the clear button and is sent to the
                // view model the same way as no input.
                val text = s.getTextValue().trim().toString()
                binding.ivClear.visibility = if (text.isNotEmpty()) { View.VISIBLE } else { View.GONE }
                viewModel.onSearchMark(text)
            }
        })
        binding.rvList.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            // Each row tap passes the row's name and value straight to the view model, which owns
            // the selection state; the list itself is refreshed only through the observed UI
            // state.
            adapter = NotifyItemsAdapter(object : NotifyItemsAdapter.OnClickListener {
                override fun onClick(name: String, value: String) {
                    viewModel.onFilterClick(name, value)
                }
            })
        }
        // Apply only asks the view model to move on; the next stage or the final result arrives
        // later as a state change or event.
        binding.bApply.setOnClick { viewModel.onNextClick() }
        // Clearing the field fires the watcher above, which hides this button and sends the
        // now-empty query to the view model.
        binding.ivClear.setOnClick { binding.etSearch.setText("") }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The flags are checked in order, so the marks stage wins if several are set; if none is
        // set, only the list is replaced and the header keeps its previous look.
        viewModel.getUiState().observe(viewLifecycleOwner) { state ->
            if (state.showMarks) {
                // The last argument is the inverse of the current dark-mode setting.
                UITheme.configureStatusBar(requireActivity(), R.color.toolbar_primary, !requireContext().isDarkModeActive())
                binding.llSearch.visibility = View.VISIBLE
                binding.llTitle.visibility = View.GONE
                binding.etSearch.hint = getString(R.string.find_str, getString(R.string.auction_notify_me_make).lowercase(Locale.ROOT))
                binding.bApply.text = getString(R.string.apply)
            } else if (state.showGrades) {
                UITheme.configureStatusBar(requireActivity(), R.color.toolbar_secondary, !requireContext().isDarkModeActive())
                binding.llSearch.visibility = View.GONE
                binding.llTitle.visibility = View.VISIBLE
                binding.tvTitle.text = getString(R.string.select_str, getString(R.string.auction_notify_me_grades).lowercase(Locale.ROOT))
                binding.bApply.text = getString(R.string.apply)
            } else if (state.showConditions) {
                UITheme.configureStatusBar(requireActivity(), R.color.toolbar_secondary, !requireContext().isDarkModeActive())
                binding.llSearch.visibility = View.GONE
                binding.llTitle.visibility = View.VISIBLE
                binding.tvTitle.text = getString(
                    R.string.select_str,
                    getString(R.string.auction_notify_me_selling_condition).lowercase(Locale.ROOT)
                )
                // Only the final condition stage labels the button as finish rather than apply.
                binding.bApply.text = getString(R.string.finish)
            }
            (binding.rvList.adapter as NotifyItemsAdapter).submitList(state.items)
        }
    }

    /**
     * All other events are ignored here.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        if (event is AuctionsNotifyViewModel.ShowSuccess) {
            // The result is set before leaving so that a listener registered under this key
            // receives the search id once this page is popped.
            setFragmentResult(AUCTIONS_NOTIFY_FRAGMENT, bundleOf(RESULT_ID to event.searchId))
            back()
        }
    }
}
