/*
 * Shows the company settings form as a list and routes user input and picker requests between the
 * screen and CompanySettingsViewModel. onInitView wires pull-to-refresh and an adapter built with
 * the view model, and onInitData feeds each non-null formState into that adapter. onEvent turns
 * view model events into a slug input dialog, a time picker or a single-select dialog, and each
 * dialog sends its result back to the view model. The top bar's loading view, found in
 * setupTopBar, is shown for non-blocking loads and hidden together with the blocking progress in
 * onHideLoading.
 */
package ng.jiji.app.pages.settings.company_settings

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentUserSettingsCompanyV2Binding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.views.dialogs.input_string.InputSiteSlugDialog
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.bl_entities.fields.HoursMinutes

@Deprecated(message = "BusinessCompanyFragment")
class CompanySettingsFragment : BaseViewModelFragment<CompanySettingsViewModel>(
    R.layout.fragment_user_settings_company_v2
) {

    /**
     * Created lazily through the app's view model factory and scoped to this fragment, so every
     * access reuses one instance.
     */
    private val viewModelHolder: CompanySettingsViewModel by lazy {
        ViewModelProvider(
            this,
            JijiApp.app().viewModelFactory
        ).get(CompanySettingsViewModel::class.java)
    }

    override fun getPageName(): String = "CompanySettings"
    override val viewModel: CompanySettingsViewModel get() = viewModelHolder
    override fun getTitle(): String = getString(R.string.business_details)
    override fun getTopBarLayout(): Int = R.layout.menu_loading

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.HIDDEN
    }

    val binding by FragmentViewBindingProperty(FragmentUserSettingsCompanyV2Binding::bind)
    /**
     * Null until setupTopBar runs; the safe calls in the loading callbacks do nothing before then.
     */
    private var vLoading: View? = null
    /**
     * Assigned in onInitView; the formState observer in onInitData reads it, so it must be set
     * before a form state arrives.
     */
    private lateinit var adapter: CompanySettingsAdapter

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        vLoading = bar.findViewById(R.id.loading)
    }

    override fun onInitView(view: View) {
        binding.swipe.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.swipe.setOnRefreshListener {
            viewModel.onRefresh()
            // The swipe spinner is cleared at once, not when the reload finishes.
            binding.swipe.isRefreshing = false
        }
        adapter = CompanySettingsAdapter(viewModel)
        binding.recyclerView.adapter = adapter
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Bound to the view lifecycle; null states are skipped, so the list keeps its last items.
        viewModel.formState.observe(viewLifecycleOwner) { data ->
            if (data != null) adapter.submitList(data.items)
        }
    }

    /**
     * Events of any other type are ignored here.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        if (event is CompanySettingsViewModel.OpenSelectionPicker)
            showSelectDialog(event.name, event.label, event.valueId, event.values)
        else if (event is CompanySettingsViewModel.OpenTimePicker)
            showTimePickerDialog(event.name, event.value, event.isStart)
        else if (event is CompanySettingsViewModel.OpenSiteSlugPicker)
            // A null slug opens the dialog with empty text.
            showCompanySiteSlugDialog(event.name, event.slug.orEmpty(), event.error)
    }

    private fun showCompanySiteSlugDialog(name: String, value: String, error: String?) {
        // The prefix shown in front of the slug is the site domain followed by /shop/.
        val base = "${JijiApp.app().domains.site}/shop/"
        InputSiteSlugDialog(requireContext(), value, base, error) { dialog, slug ->
            viewModel.saveCompanySlug(name, slug)
            dialog.dismiss()
        }.show()
    }


    /**
     * Opens in 12-hour mode at the current value; the picked time is sent as HoursChanged, with
     * isStart telling the start time from the end time.
     */
    private fun showTimePickerDialog(name: String, value: HoursMinutes, isStart: Boolean) {
        TimePickerDialog(
            context,
            R.style.DatePickerDialogTheme,
            { _, hours, minutes ->
                viewModel.onAction(
                    CompanySettingsAction.HoursChanged(
                        name,
                        isStart,
                        HoursMinutes(hours, minutes)
                    )
                )
            },
            value.hours,
            value.minutes,
            false
        ).show()
    }

    private fun showSelectDialog(
        name: String, @StringRes titleRes: Int, valueId: Int, values: List<SelectValue>,
    ) {
        // A valueId of -1 means no selection; an id with no matching value also gives null.
        val selected = if (valueId == -1) null else values.firstOrNull { it.id == valueId }
        // Picking nothing, or a value whose id is -1, sends null so the field is cleared.
        SingleSelectDialog<SelectValue>(requireContext())
            .withListener { value ->
                viewModel.onAction(
                    FieldAction.SingleValueSelected(
                        name,
                        if (value == null || value.id == -1) null else value
                    )
                )
            }
            .withItemViewFactory(
                object : LightListItemViewFactory<SelectValue>(context) {
                    override fun getTitle(value: SelectValue): String {
                        return getString(value.title).orEmpty()
                    }

                    override fun displayCounts(): Boolean = false
                }
            )
            .withTitle(getString(titleRes))
            .withValues(values, selected)
            .show()
    }


    /**
     * Blocking loads use the host's progress dialog; onHideLoading hides both it and the top-bar
     * view.
     */
    override fun onShowBlocking() {
        callbacks?.progressShow(R.string.loading)
    }

    override fun onHideLoading() {
        vLoading?.visibility = View.GONE
        callbacks?.progressHide()
    }

    override fun onShowNonBlocking() {
        vLoading?.visibility = View.VISIBLE
    }
}
