/*
 * Hosts the search page by wiring the search field, a suggestions popup and a list of last
 * searches, viewed adverts and top searches to a SearchViewModel kept at activity level. Each text
 * change goes to onSearchChanged, which answers with ShowSuggestions or HideSuggestions events
 * that are handled in onEvent. The keyboard's search key or a picked suggestion calls onSearch.
 * The list is redrawn from the UiState LiveData observed in onInitData. The popup is dismissed on
 * pause and when a search is submitted from the keyboard.
 */
package ng.jiji.app.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentSearchBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.auctions.SearchSuggestPopupWindow
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.app.views.bars.BarAppearance

/**
 * The search page: a search field with suggestions, and the last searches, viewed adverts and top
 * searches to pick from.
 */
class SearchFragment : BaseViewModelFragment<SearchViewModel>(R.layout.fragment_search) {

    companion object {
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_search)
    }

    /**
     * The view model lives in the activity's store, keyed by the page request's tag when there is
     * one and by the class name otherwise, so different tags get separate instances. Because it is
     * lazy, first use must come after the fragment is attached, or requireActivity throws.
     */
    override val viewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: SearchViewModel::class.java.canonicalName!!,
            SearchViewModel::class.java
        ]
    }

    private val binding by FragmentViewBindingProperty(FragmentSearchBinding::bind)

    /**
     * The popup is created together with the fragment, before any view exists. Its callbacks touch
     * binding only when something is clicked.
     */
    private val suggestPopupWindow = SearchSuggestPopupWindow(null, object : SearchSuggestPopupWindow.OnClickListener {
        override fun onSearchClick(text: String, categoryId: Int?) {
            binding.etSearch.hideKeyboard()
            // A category id of zero or below is sent as null, meaning no category.
            viewModel.onSearch(text, categoryId?.takeIf { it > 0 })
        }

        override fun onDeleteSearchClick(text: String) {
            viewModel.onDeleteLastSearch(text)
        }
    })

    override fun getBottomBarAppearance() = BarAppearance.HIDDEN

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.ivBack.setOnClick { back() }
        // Setting empty text also fires the watcher below, which hides this button and sends an
        // empty query that hides the suggestions.
        binding.ivClearSearch.setOnClick { binding.etSearch.setText("") }
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = SearchItemsAdapter(OnActionListener { viewModel.onAction(it) })
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // Visibility follows non-blank text. The view model trims the text itself before
                // deciding on suggestions.
                binding.ivClearSearch.visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
                viewModel.onSearchChanged(text)
            }
        })
        // Only the IME search action is consumed. Returning false leaves every other action to its
        // default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.etSearch.hideKeyboard()
                suggestPopupWindow.dismiss()
                viewModel.onSearch(binding.etSearch.text?.toString().orEmpty())
                true
            } else false
        }
        binding.etSearch.requestFocus()
        binding.etSearch.showKeyboard()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // Observing with the view's lifecycle owner stops updates once the view is destroyed. The
        // safe cast skips the update if the adapter is not a SearchItemsAdapter.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as? SearchItemsAdapter)?.submitList(state.items)
        }
    }

    override fun onPause() {
        // The popup is dismissed here so it is not left showing while the page is paused.
        suggestPopupWindow.dismiss()
        super.onPause()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SearchViewModel.ShowSuggestions -> suggestPopupWindow.show(binding.cvSearch, event.suggestions)
            is SearchViewModel.HideSuggestions -> suggestPopupWindow.dismiss()
            else -> super.onEvent(event)
        }
    }

    override fun getPageName() = "Search"
}
