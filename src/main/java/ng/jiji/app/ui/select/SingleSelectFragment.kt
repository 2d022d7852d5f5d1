/*
 * A full page that lets the user pick one value from a list, with a search field that narrows the
 * list. The field name, title and values (as JSON) travel as page arguments, which the
 * SingleSelectViewModel parses. onInitView wires the back arrow, the list and the search field.
 * onInitData then observes the view model's state to fill the title and the rows. A tap on a row
 * goes to the view model, which answers with a SelectResult event. onEvent posts that event as a
 * fragment result and goes back.
 */
package ng.jiji.app.ui.select

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.FrameLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentSingleSelectBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BarAppearance

/**
 * Full-page picker of one value out of many, with a search field. The pick is sent as the fragment
 * result "SingleSelectFragment" (field name and value id) and the page closes.
 */
class SingleSelectFragment : BaseViewModelFragment<SingleSelectViewModel>(R.layout.fragment_single_select) {

    companion object {
        const val ARG_FIELD_NAME = "ARG_FIELD_NAME"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_ITEMS = "ARG_ITEMS"

        /**
         * jsonItems has to be a JSON array of SelectItem.Single. The view model turns a blank or
         * malformed value into an empty list.
         */
        fun makePageRequest(fieldName: String, title: String, jsonItems: String): PageRequest =
            PageRequest(R.layout.fragment_single_select).apply {
                addArgument(ARG_FIELD_NAME, fieldName)
                addArgument(ARG_TITLE, title)
                addArgument(ARG_ITEMS, jsonItems)
            }
    }

    private val binding by FragmentViewBindingProperty(FragmentSingleSelectBinding::bind)

    /**
     * Keyed by the request's viewModelTag, or by the class name when there is none, in the
     * activity's ViewModelProvider. Pages with the same key therefore share one view model and its
     * items.
     */
    override val viewModel: SingleSelectViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: SingleSelectViewModel::class.java.canonicalName!!,
            SingleSelectViewModel::class.java
        ]
    }

    /**
     * One adapter is made per fragment instance and is attached to the list in onInitView.
     */
    private val adapter = ItemsAdapter()

    override fun getBottomBarAppearance() = BarAppearance.HIDDEN

    // the page has its own back arrow and title
    override fun getTopBarLayout() = 0

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.ivBack.setOnClick { back() }
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter
        // Every edit sends the whole current text, so the filter is always rebuilt from the full
        // list and never from the previous result.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onSearchChanged(s?.toString().orEmpty())
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // Each state replaces the title and the whole item list.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.tvTitle.text = state.title
            adapter.items = state.items
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SingleSelectViewModel.SelectResult -> {
                // The request key is fixed here, and it differs from SingleSelectDialog's default
                // key, so a caller must listen on "SingleSelectFragment". The bundle uses the
                // dialog's keys, so one result handler can read both.
                setFragmentResult(
                    "SingleSelectFragment",
                    bundleOf(
                        SingleSelectDialog.RESULT_FIELD_NAME to event.fieldName,
                        SingleSelectDialog.RESULT_SELECTED_ID to event.selectedId,
                    )
                )
                // The page is closed right after the result is posted.
                back()
            }
            else -> super.onEvent(event)
        }
    }

    override fun getPageName() = "SingleSelect"

    /**
     * Each holder's view is an empty FrameLayout, and the row inside it is built anew at bind time
     * from the shared addSelectRow.
     */
    private inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<SelectItem.Single> = emptyList()
            set(value) {
                // Every new list triggers a full rebind, since no difference between the old and
                // new lists is computed.
                field = value
                @Suppress("NotifyDataSetChanged")
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }) {}

        /**
         * Holders are reused, so the old row is removed first. Without this, rows would pile up in
         * the same holder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as ViewGroup).apply {
                removeAllViews()
                // The click goes to the view model, which looks up the field name and raises the
                // SelectResult event.
                addSelectRow(item, item.selected, multi = false) { viewModel.onItemClick(item) }
            }
        }
    }
}
