/*
 * Edit form for a business's company details: name, description, slug and website link. Each text
 * watcher clears its field's error and sends the trimmed text to the activity-scoped view model,
 * which owns the form state. Each `uiState` emission redraws all four inputs and the slug and
 * website status rows. One-off events enable the save button, apply per-field hints and slug
 * prefix from server field metadata, and place server errors under their inputs by field key.
 * Three parallel lookups turn a status string into a label, an icon and a colour, so their status
 * cases must stay in step.
 */
package ng.jiji.app.ui.settings.business_details.company

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.databinding.FragmentBusinessCompanyBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.utils.ext.getTextValue
import androidx.lifecycle.ViewModelProvider

class BusinessCompanyFragment : BaseViewModelFragment<BusinessCompanyViewModel>(R.layout.fragment_business_company) {
    override fun getPageName(): String = "BusinessCompany"

    // Shared with the activity; the page request may supply its own view model key
    override val viewModel: BusinessCompanyViewModel by lazy {
        // Activity scoping keeps the form state across recreation of this fragment's view, and any
        // screen that asks for the same key gets the same instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: BusinessCompanyViewModel::class.java.canonicalName,
                BusinessCompanyViewModel::class.java
            )
    }

    override fun getTitle(): CharSequence = getText(R.string.business_details_company)

    val binding: FragmentBusinessCompanyBinding by FragmentViewBindingProperty(FragmentBusinessCompanyBinding::bind)

    override fun onInitView(view: View) {
        with(binding) {
            etName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Clearing the error on every edit hides a server error as soon as the user
                // changes that field; the view model only ever receives the trimmed value, so "
                // Acme " is sent as "Acme".
                override fun afterTextChanged(s: Editable?) {
                    tilName.error = null
                    viewModel.onNameChanged(s.getTextValue().trim())
                }
            })

            etDescription.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    tilDescription.error = null
                    viewModel.onDescriptionChanged(s.getTextValue().trim())
                }
            })

            etSlug.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    tilSlug.error = null
                    viewModel.onSlugChanged(s.getTextValue().trim())
                }
            })

            etWebSite.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    tilWebSite.error = null
                    viewModel.onWebsiteLinkChanged(s.getTextValue().trim())
                }
            })

            bSave.setOnClickListener { viewModel.onSaveClick() }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Every emission rewrites the inputs. `setText` fires the text watchers above, so each
        // redraw also clears all four field errors and calls the view model's change handlers
        // again.
        viewModel.uiState.observe(viewLifecycleOwner) { ui ->
            with(binding) {
                etName.setText(ui.name)
                // `setText` leaves the cursor at the start, so it is moved to the end after each
                // redraw to keep typing natural.
                etName.setSelection(etName.length())
                etDescription.setText(ui.description)
                etDescription.setSelection(etDescription.length())
                etSlug.setText(ui.slugCurrent)
                etSlug.setSelection(etSlug.length())

                // Whether the row is shown depends on `slugLast`, while its icon, colour and label
                // depend on `slugLastStatus`.
                llSlugLastStatus.isVisible = ui.slugLast.isNotEmpty()
                ivSlugLastStatus.setBackgroundResource(getStatusIcon(ui.slugLastStatus))
                ivSlugLastStatus.backgroundTintList =
                    requireContext().getColorStateListCompat(getStatusColor(ui.slugLastStatus))
                tvSlugLastStatus.text = getStatusText(ui.slugLastStatus)
                tvSlugLastStatus.setTextColor(
                    requireContext().getColorCompat(
                        getStatusColor(ui.slugLastStatus)
                    )
                )

                tilWebSite.isVisible = ui.showWebsite
                // Unlike the three inputs above, the cursor is not moved here after the text is
                // set.
                etWebSite.setText(ui.website)
                llWebSiteStatus.isVisible = ui.websiteStatus.isNotEmpty()
                tvWebSiteStatus.text = getStatusText(ui.websiteStatus)
                ivWebSiteStatus.setBackgroundResource(getStatusIcon(ui.websiteStatus))
                ivWebSiteStatus.backgroundTintList =
                    requireContext().getColorStateListCompat(getStatusColor(ui.websiteStatus))
                tvWebSiteStatus.setTextColor(
                    requireContext().getColorCompat(
                        getStatusColor(ui.websiteStatus)
                    )
                )
            }
        }
    }

    /**
     * Matching ignores case, so "Approved" and "APPROVED" both map to the approved label; an
     * unknown or empty status gives null, which leaves the status label empty.
     */
    private fun getStatusText(status: String): String? {
        return when (status.lowercase()) {
            "active", "approved" -> getString(R.string.approved)
            "reviewing", "checking" -> getString(R.string.reviewing)
            "declined" -> getString(R.string.declined)
            else -> null
        }
    }

    /**
     * 0 is returned for unknown statuses, and passing 0 to `setBackgroundResource` removes the
     * icon's background.
     */
    private fun getStatusIcon(status: String): Int {
        return when (status.lowercase()) {
            "active", "approved" -> R.drawable.ic_active
            "reviewing", "checking" -> R.drawable.ic_reviewing
            "declined" -> R.drawable.ic_declined
            else -> 0
        }
    }

    /**
     * Unknown statuses fall back to the secondary text colour, so the tint and text colour always
     * get a valid resource.
     */
    private fun getStatusColor(status: String): Int {
        return when (status.lowercase()) {
            "active", "approved" -> R.color.primary50
            "reviewing", "checking" -> R.color.secondary50
            "declined" -> R.color.error50
            else -> R.color.text_secondary
        }
    }

    /**
     * Events are matched by type, including types defined in the store and delivery option view
     * models; any other event is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave ->
                binding.bSave.setEnable(event.enable)
            is StoreViewModel.ShowFields ->
                showFields(event.fields)
            is DeliveryOptionViewModel.ShowErrors ->
                showErrors(event.errors)
        }
    }

    /**
     * Only the four known field names are applied; other names in the list are skipped, and if a
     * name repeats, the later entry wins.
     */
    private fun showFields(fields: List<ProfileBusinessDetailsDeliveryResponse.Field>) {
        fields.forEach { field ->
            when (field.name) {
                "name" -> with(binding) {
                    tilName.hint = field.titleFormatted
                }
                "slug" -> with(binding) {
                    tilSlug.hint = field.titleFormatted
                    tilSlug.prefixText = field.value?.slug?.template
                        ?.replace("https://", "")
                        ?.replace("http://", "")
                }
                "company_description" -> with(binding) {
                    tilDescription.hint = field.titleFormatted
                }
                "website_link" -> with(binding) {
                    tilWebSite.hint = field.titleFormatted
                    // The website input stays editable only when `canEdit` is exactly true; a null
                    // value or a null flag disables it.
                    tilWebSite.isEnabled = field.value?.canEdit == true
                }
            }
        }
    }

    /**
     * Keys outside the four fields are ignored. An error stays shown until the user edits that
     * field or the next `uiState` redraw clears it.
     */
    private fun showErrors(errors: Map<String, String>) {
        errors.forEach { (key, value) ->
            when (key) {
                "name" -> binding.tilName.error = value
                "company_description" -> binding.tilDescription.error = value
                "slug" -> binding.tilSlug.error = value
                "website_link" -> binding.tilWebSite.error = value
            }
        }
    }
}
