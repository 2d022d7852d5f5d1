/*
 * First step of the abuse report. show() copies the abuse types into an ArrayList and bundles them
 * with the advert/seller flag and an optional advert title. onViewCreated lists the types through
 * AbuseTypesAdapter and builds the title from the flag and the advert title. Tapping a type sends
 * it, together with the same flag, under REPORT_ABUSE_TYPES_DIALOG and dismisses, so the flag
 * travels with the choice to the next step.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.databinding.DialogBottomReportAbuseTypesBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The first step of a report: the reason. The chosen type goes back under
 * REPORT_ABUSE_TYPES_DIALOG with the advert/seller flag it was opened with.
 */
class ReportAbuseTypesDialog : BottomSheetDialogFragment() {

    companion object {
        const val REPORT_ABUSE_TYPES_DIALOG = "REPORT_ABUSE_TYPES_DIALOG"
        const val RESULT_SELECTED_ABUSE_TYPE = "RESULT_SELECTED_ABUSE_TYPE"
        const val ARG_REPORT_ADVERT = "ARG_REPORT_ADVERT"
        const val ARG_ABUSE_TYPES = "ARG_ABUSE_TYPES"
        const val ARG_ADVERT_TITLE = "ARG_ADVERT_TITLE"

        fun show(
            fragmentManager: FragmentManager,
            abuseTypes: List<AbuseTypesResponse.AbuseType>,
            reportAdvert: Boolean,
            advertTitle: String? = null,
        ) {
            ReportAbuseTypesDialog().apply {
                arguments = bundleOf(
                    ARG_ABUSE_TYPES to ArrayList(abuseTypes),
                    ARG_REPORT_ADVERT to reportAdvert,
                    ARG_ADVERT_TITLE to advertTitle,
                )
            }.show(fragmentManager, REPORT_ABUSE_TYPES_DIALOG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_report_abuse_types, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val abuseTypes = arguments?.getParcelableArrayList<AbuseTypesResponse.AbuseType>(ARG_ABUSE_TYPES).orEmpty()
        // A missing flag counts as a seller report.
        val reportAdvert = arguments?.getBoolean(ARG_REPORT_ADVERT) ?: false
        val advertTitle = arguments?.getString(ARG_ADVERT_TITLE)
        with(DialogBottomReportAbuseTypesBinding.bind(view)) {
            tvTitle.text = if (reportAdvert) {
                // A non-empty advert title goes into the advert-specific string, so "Blue sofa"
                // gives a title naming it; a null or empty title falls back to the generic advert
                // title.
                advertTitle?.takeIf { it.isNotEmpty() }?.let { getString(R.string.advert_report_abuse_advert_title, it) }
                    ?: getString(R.string.advert_report_abuse)
            } else {
                getString(R.string.report_this_seller)
            }
            ivClose.setOnClick { dismiss() }
            val adapter = AbuseTypesAdapter(object : AbuseTypesAdapter.OnClickListener {
                override fun onClick(abuseType: AbuseTypesResponse.AbuseType) {
                    // The flag is returned as it came in, so whoever handles the result knows
                    // whether to open the advert or the seller flow next.
                    setFragmentResult(
                        REPORT_ABUSE_TYPES_DIALOG,
                        bundleOf(
                            RESULT_SELECTED_ABUSE_TYPE to abuseType,
                            ARG_REPORT_ADVERT to reportAdvert,
                        )
                    )
                    dismiss()
                }
            })
            rvAbuseTypes.layoutManager = LinearLayoutManager(requireContext())
            rvAbuseTypes.adapter = adapter
            // Each abuse type is wrapped in an AbuseTypeItem before it reaches the adapter.
            adapter.submitList(abuseTypes.map(::AbuseTypeItem))
        }
    }
}
