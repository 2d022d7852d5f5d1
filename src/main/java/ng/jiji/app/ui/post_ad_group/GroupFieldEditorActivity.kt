/*
 * Hosts an editor screen for one group of form fields: it shows the view model's items in a list
 * and passes every user action back to the view model. The view model drives the screen through
 * LiveData (title, items, validity, loading) and a one-shot event flow. Events either open pickers
 * or dialogs, whose results return as FieldAction calls, or close the screen. The caller gets an
 * Intent keyed by the companion constants, with RESULT_OK for saved values, RESULT_CODE_DELETED
 * for a deletion and RESULT_CANCELED from the back button.
 */
package ng.jiji.app.ui.post_ad_group

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.ProgressActivity
import ng.jiji.app.databinding.ActivityPostAdGroupBinding
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.region.RegionPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.post_ad.PostAdViewModel
import ng.jiji.app.ui.post_ad.showDateRangePicker
import ng.jiji.app.ui.post_ad.showMultiSelectDialog
import ng.jiji.app.ui.post_ad.showSingleSelectDialog
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.ext.setSmoothPosition

class GroupFieldEditorActivity : ProgressActivity() {

    lateinit var binding: ActivityPostAdGroupBinding

    /**
     * Scoped to this activity through the app-wide factory, so the same instance survives
     * configuration changes; it is created on first access.
     */
    val viewModel: GroupFieldEditorViewModel by lazy {
        ViewModelProvider(
            this,
            JijiApp.app().viewModelFactory
        )[GroupFieldEditorViewModel::class.java]
    }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must run
     * before the activity is started; a null category, as from a cancelled picker, is ignored.
     */
    private val categoryPickerLauncher =
        registerForActivityResult(CategoryPickerContract()) { category ->
            if (category != null) {
                viewModel.onAction(FieldAction.CategoryChanged(category))
            }
        }

    private val regionPickerLauncher =
        registerForActivityResult(RegionPickerContract()) { region ->
            if (region != null) {
                viewModel.onAction(FieldAction.RegionChanged(region))
            }
        }

    private val selectPickerLauncher =
        registerForActivityResult(SingleSelectPickerContract()) { result ->
            result ?: return@registerForActivityResult
            val (fieldName, value) = result
            // A null value is still forwarded, as a null SelectValue, so the field can be cleared.
            val selectValue = value?.let {
                // Wraps the picked item's id and name, with both flags set to false.
                SelectValue(it.id, Text(it.name), false, false)
            }
            viewModel.onAction(FieldAction.SingleValueSelected(fieldName, selectValue))
        }

    private val multiSelectPickerLauncher =
        registerForActivityResult(MultiSelectPickerContract()) { result ->
            result ?: return@registerForActivityResult
            val (fieldName, values) = result
            // A null list is forwarded as null rather than as an empty list.
            val selectValues = values?.map {
                SelectValue(it.id, Text(it.name), false, false)
            }
            viewModel.onAction(FieldAction.MultiSelectValuesSelected(fieldName, selectValues))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPostAdGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Views come first so the adapter already exists when the observers below first fire.
        onInitView()
        // On first creation savedInstanceState is null, so the launching intent's extras seed the
        // view model instead.
        onInitData(savedInstanceState ?: intent.extras)
    }

    private fun onInitView() {
        with(binding.appBar) {
            toolbarIvBack.setOnClick {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        with(binding.vList) {
            layoutManager = LinearLayoutManager(this@GroupFieldEditorActivity)
            // Each item action from the list goes straight to the view model.
            adapter = GroupFieldItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
        }
    }

    private fun onInitData(savedState: Bundle?) {
        // With no bundle at all, the view model is left uninitialized.
        savedState?.let {
            viewModel.onCreateViewModel(it)
        }

        viewModel.uiState.observe(this) { state ->
            binding.appBar.toolbarTvTitle.setTextRes(state.pageTitle)
            // The safe cast skips the update if the adapter is not an ItemsListAdapter.
            val adapter = binding.vList.adapter as? ItemsListAdapter
            adapter?.submitList(state.items)
        }

        viewModel.validationState.observe(this) { isValid ->
            val adapter = binding.vList.adapter as? GroupFieldItemsAdapter
            // Validity rebinds only the buttons holder instead of resubmitting the list; if that
            // holder is null, nothing happens.
            adapter?.buttonsViewHolder?.bind(GroupFieldEditorItem.ActionButtons(isValid))
        }

        lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on restart, so pickers and finish calls
            // do not run while the screen is in the background.
            viewModel.events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { event -> consumeEvent(event) }
        }

        viewModel.viewState.observe(this) { state ->
            when (state.loading) {
                BaseViewModel.Loading.NONE -> binding.vState.hide()
                BaseViewModel.Loading.BLOCKING -> binding.vState.showLoading()
                BaseViewModel.Loading.NON_BLOCKING -> binding.vState.showNonBlockingLoading()
                else -> Unit
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the view model state into the bundle that onInitData later reads back.
        viewModel.onSaveState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the pickers launched below.
        viewModel.onShow()
    }

    internal fun consumeEvent(event: BaseViewModel.Event) {
        when (event) {
            is FieldsManager.OpenCategoryPicker -> {
                categoryPickerLauncher.launch(event.params)
            }

            is FieldsManager.OpenRegionPicker -> {
                regionPickerLauncher.launch(event.params)
            }

            is FieldsManager.OpenSingleSelectPicker -> {
                selectPickerLauncher.launch(event.params)
            }

            is FieldsManager.OpenMultiSelectionPicker -> {
                multiSelectPickerLauncher.launch(event.params)
            }

            is FieldsManager.OpenSingleSelectDialog -> {
                showSingleSelectDialog(event.params) { name, value ->
                    viewModel.onAction(FieldAction.SingleValueSelected(name, value))
                }
            }

            is FieldsManager.ShowMultiSelectDialog -> {
                showMultiSelectDialog(event.params) { name, value ->
                    viewModel.onAction(FieldAction.MultiSelectValuesSelected(name, value))
                }
            }

            is FieldsManager.OpenDateRangePicker -> {
                showDateRangePicker(
                    event.item,
                    event.fromDate
                ) { item, fromDate, date ->
                    viewModel.onAction(FieldAction.DateRangeChanged(item, fromDate, date))
                }
            }

            is GroupFieldEditorViewModel.SaveValuesAndFinish -> {
                val result = Intent()
                result.putExtra(ARG_FIELD_NAME, event.name)
                // The index extra is left out when null, so the caller can tell no index was
                // given.
                if (event.index != null) {
                    result.putExtra(ARG_FIELD_INDEX, event.index)
                }
                // The values must be Parcelable, or this cast throws.
                result.putExtra(ARG_FIELD_VALUES, event.values as Parcelable)
                setResult(RESULT_OK, result)
                finish()
            }

            is GroupFieldEditorViewModel.DeleteValuesAndFinish -> {
                val result = Intent()
                result.putExtra(ARG_FIELD_NAME, event.name)
                if (event.index != null) {
                    result.putExtra(ARG_FIELD_INDEX, event.index)
                }
                // A deletion returns only the name and optional index, with no values.
                setResult(RESULT_CODE_DELETED, result)
                finish()
            }

            is PostAdViewModel.ScrollToPosition -> {
                // A smooth scroll uses only the position; an exact jump also applies the offset as
                // a pair.
                if (event.smooth) {
                    binding.vList.setSmoothPosition(event.position)
                } else {
                    binding.vList.setExactPosition(event.position to event.offset)
                }
            }
        }
    }

    companion object {
        /**
         * Extra keys for the result Intent built in consumeEvent.
         */
        const val ARG_FIELD_NAME = "name"
        const val ARG_FIELD_TITLE = "title"
        const val ARG_FIELD_VALUES = "values"
        const val ARG_FIELD_INDEX = "index"
        const val ARG_FIELD_ERRORS = "errors"
        const val ARG_FIELDS = "fields"

        /**
         * RESULT_FIRST_USER is 1, so this is 2, which keeps it apart from RESULT_OK (-1) and
         * RESULT_CANCELED (0).
         */
        const val RESULT_CODE_DELETED = RESULT_FIRST_USER + 1
    }
}
