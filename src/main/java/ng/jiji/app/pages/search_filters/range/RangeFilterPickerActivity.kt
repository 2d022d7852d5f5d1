/*
 * Shows a screen for picking a numeric range filter, either by typing bounds into a range input or
 * by tapping a suggested range, and returns the choice to the caller as an activity result. The
 * caller builds the launching intent with createIntent or start, passing filter parameters JSON,
 * an optional search request as JSON and an auction flag. onCreate hands these to
 * RangeFilterViewModel and observes its UI state and advert count. On apply or on a suggestion
 * tap, the view model's current request and field are written into the result intent and the
 * activity finishes. parseResultIntent reads the bounds and attribute id back out for callers
 * using the request-code flow.
 */
package ng.jiji.app.pages.search_filters.range

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.android.AndroidInjection
import ng.jiji.app.JijiApp
import ng.jiji.app.ProgressActivity
import ng.jiji.app.R
import ng.jiji.app.databinding.ActivityRangeFiltersBinding
import ng.jiji.app.fields.delegates.INumberRangePickerListener
import ng.jiji.app.fields.fields.NumbersRangeField
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.views.page.IPageContext
import ng.jiji.utils.texts.TextUtils

class RangeFilterPickerActivity : ProgressActivity(),
    View.OnClickListener,
    IPageContext,
    RangeFilterSuggestionListAdapter.OnClickListener {

    /* dependencies */

    private val viewModel by lazy {
        // Kept in this activity's ViewModel store, so the same instance is returned on every
        // access, including after a configuration change.
        ViewModelProvider(this, JijiApp.app().viewModelFactory)
            .get(RangeFilterViewModel::class.java)
    }

    /* fields */

    private lateinit var binding: ActivityRangeFiltersBinding

    private lateinit var adapter: RangeFilterSuggestionListAdapter

    /* overrides */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = ActivityRangeFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adapter = RangeFilterSuggestionListAdapter(this)
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(this)

        binding.toolbarIvBack.setOnClickListener(this)
        binding.tApplyFilter.setOnClickListener(this)
        binding.toolbarBClear.setOnClickListener(this)

        // Observers are attached before the view model receives the intent's data below, so the
        // state published after setData reaches the list, title and range input.
        observeViewsState(binding)

        viewModel.setForAuction(
            intent.getBooleanExtra(ARG_FOR_AUCTION, false)
        )

        // setData runs only when the filter params extra is present; the search request extra may
        // be null when the caller passed no request.
        intent.getStringExtra(FILTER_PARAMS)?.let {
            viewModel.setData(it, intent.getStringExtra(ARG_SEARCH_REQUEST))
        }
    }

    private fun observeViewsState(
        binding: ActivityRangeFiltersBinding
    ) {
        viewModel.uiState.observe(this) {
            it?.run {
                adapter.submitList(it.items)
                binding.toolbarTvTitle.text = title
                field?.attachView(binding.rangeInput)
            }
        }
        viewModel.advertCountState.observe(this) {
            binding.vLoadingCircle.visibility = if (it.isLoading) View.VISIBLE else View.GONE

            // While the count is loading or below zero, the generic label is shown, and zero shows
            // the nothing-found text; for example, an adCount of 12 renders "Show 12 adverts" with
            // the number in bold.
            when {
                it.isLoading -> binding.tApplyFilter.setText(R.string.show_adverts)

                it.adCount < 0 -> binding.tApplyFilter.setText(R.string.show_adverts)

                it.adCount == 0 -> binding.tApplyFilter.setText(R.string.nothing_found)

                else -> binding.tApplyFilter.text = TextUtils.htmlFormat(
                    "Show <b>%d</b> adverts",
                    it.adCount
                )
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.toolbarIvBack.id -> cancel()

            // Clear only empties the range input; the screen stays open and nothing is returned.
            binding.toolbarBClear.id -> binding.rangeInput.clear()

            binding.tApplyFilter.id -> applySearchFilters(
                    viewModel.getSearchRequest(), viewModel.getField()
            )
        }
    }

    /* listener implementation */

    override fun onSuggestionClick(item: RangeFilterSuggestionItem) {
        viewModel.onSuggestedItemSelected(item)
        // The suggestion is stored in the view model first, so the result written here reflects
        // the state after the selection, with no separate apply tap.
        applySearchFilters(viewModel.getSearchRequest(), viewModel.getField())
    }

    /* inner logic */

    private fun cancel() {
        // Cancelling sets RESULT_CANCELED with no data, which the contract turns into a null
        // output.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun applySearchFilters(
        request: SearchRequest?,
        field: NumbersRangeField?
    ) {
        // The search request JSON is always written. Attribute id and name are added only when a
        // field exists, and the bounds only when that field also has a value.
        val resultData = Intent().also { data ->
            data.putExtra(
                RESULT_SEARCH_REQUEST,
                SearchRequestConverter().toJSON(request).toString()
            )
            field?.run {
                value?.let {
                    // Bounds are converted with toInt before storing, because both result readers
                    // use getIntExtra.
                    data.putExtra(ATR_MIN_VALUE, it.first?.toInt())
                    data.putExtra(ATR_MAX_VALUE, it.second?.toInt())
                }
                data.putExtra(ATTR_ID, attribute.id)
                data.putExtra(RESULT_NAME, name)
            }
        }

        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /* companion */

    companion object {

        fun createIntent(
            context: Context,
            paramsJson: String,
            request: SearchRequest?,
            isForAuction: Boolean
        ) = Intent(context, RangeFilterPickerActivity::class.java).apply {
            putExtra(FILTER_PARAMS, paramsJson)
            putExtra(ARG_FOR_AUCTION, isForAuction)
            request?.let {
                val json = SearchRequestConverter().toJSON(it)
                putExtra(ARG_SEARCH_REQUEST, json.toString())
            }
        }

        @JvmStatic
        fun start(
            context: IPageContext,
            paramsJson: String,
            request: SearchRequest?,
            isForAuction: Boolean
        ) {
            // RANGE_REQUEST_CODE lets the caller recognise this screen's result in its result
            // callback.
            context.startActivityForResult(
                createIntent(context.activityContext, paramsJson, request, isForAuction),
                RANGE_REQUEST_CODE
            )
        }

        fun parseResultIntent(data: Intent?, listener: INumberRangePickerListener) {
            // A null intent, as after a cancel, returns without calling the listener.
            data?: return

            try {
                // Missing extras read as 0, so an unset bound reaches the listener as 0 rather
                // than null; for example, a result with only a max of 5000 gives
                // onNumberRangePicked(id, 0, 5000).
                val max = data.getIntExtra(ATR_MAX_VALUE, 0)
                val min = data.getIntExtra(ATR_MIN_VALUE, 0)
                val id = data.getIntExtra(ATTR_ID, 0)

                listener.onNumberRangePicked(id, min, max)
            } catch (e: Exception) {
                // Any exception from reading extras or from the listener is printed and swallowed,
                // so the caller gets no callback.
                e.printStackTrace()
            }
        }

        const val ARG_SEARCH_REQUEST = "search_request"

        const val ARG_FOR_AUCTION = "ARG_FOR_AUCTION"

        const val FILTER_PARAMS = "filter_params"

        const val RANGE_REQUEST_CODE = 23456

        const val RESULT_SEARCH_REQUEST = "RESULT_SEARCH_REQUEST"

        const val ATTR_ID = "attr_id"
        const val RESULT_NAME = "ATTR_NAME"
        const val ATR_MAX_VALUE = "atr_max_value"
        const val ATR_MIN_VALUE = "atr_min_value"
    }
}
