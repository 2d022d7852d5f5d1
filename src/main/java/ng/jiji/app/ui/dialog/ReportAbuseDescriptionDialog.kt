/*
 * Second step of the abuse report. show() packs the abuse type, the advert/seller flag, an
 * optional earlier text and an optional error into the arguments, and onViewCreated reads them
 * back to fill the sheet. Send needs a non-blank message and returns the type, the flag and the
 * trimmed text under REPORT_ABUSE_DESCRIPTION_DIALOG, reusing the ARG_ keys as result keys.
 * Calling show() again with the text and a server error lets the user correct a refused report.
 */
package ng.jiji.app.ui.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.databinding.DialogBottomReportAbuseDescriptionBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The second step of a report: what happened. Sends the type, the flag and the text back under
 * REPORT_ABUSE_DESCRIPTION_DIALOG; it reopens with the text and the server's error when a report
 * is refused.
 */
class ReportAbuseDescriptionDialog : BottomSheetDialogFragment() {

    companion object {
        const val REPORT_ABUSE_DESCRIPTION_DIALOG = "REPORT_ABUSE_DESCRIPTION_DIALOG"
        const val ARG_ABUSE_TYPE = "ARG_ABUSE_TYPE"
        const val ARG_REPORT_ADVERT = "ARG_REPORT_ADVERT"
        const val ARG_MESSAGE = "ARG_MESSAGE"
        const val ARG_ERROR = "ARG_ERROR"

        /**
         * description and error default to null and are stored as null, so a first opening starts
         * with an empty field and no error.
         */
        fun show(
            fragmentManager: FragmentManager,
            abuseType: AbuseTypesResponse.AbuseType,
            reportAdvert: Boolean,
            description: String? = null,
            error: String? = null,
        ) {
            ReportAbuseDescriptionDialog().apply {
                arguments = bundleOf(
                    ARG_ABUSE_TYPE to abuseType,
                    ARG_REPORT_ADVERT to reportAdvert,
                    ARG_MESSAGE to description,
                    ARG_ERROR to error,
                )
            }.show(fragmentManager, REPORT_ABUSE_DESCRIPTION_DIALOG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_report_abuse_description, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException if the dialog was created without
        // arguments, for example without going through show().
        val args = requireArguments()
        val abuseType = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(ARG_ABUSE_TYPE, AbuseTypesResponse.AbuseType::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(ARG_ABUSE_TYPE)
        }
        // getBoolean gives false when the flag is absent, which selects the seller title.
        val reportAdvert = args.getBoolean(ARG_REPORT_ADVERT)
        with(DialogBottomReportAbuseDescriptionBinding.bind(view)) {
            tvTitle.setText(if (reportAdvert) R.string.advert_report_abuse else R.string.report_this_seller)
            ivClose.setOnClick { dismiss() }
            tvAbuseType.text = abuseType?.title
            // The text is prefilled only on first creation; after recreation the field keeps the
            // user's restored edits, which setText would overwrite.
            if (savedInstanceState == null) etMessage.setText(args.getString(ARG_MESSAGE))
            // The error from the arguments is set on every view creation; the listener below
            // clears it once the user types.
            tilMessage.error = args.getString(ARG_ERROR)
            etMessage.doAfterTextChanged { tilMessage.error = null }
            bSend.setOnClick {
                // The text is trimmed first, so a whitespace-only message counts as empty and
                // keeps the sheet open with required_field.
                val message = etMessage.text?.toString()?.trim().orEmpty()
                if (message.isEmpty()) {
                    tilMessage.error = getString(R.string.required_field)
                    return@setOnClick
                }
                // The type sent back is the one parsed from the arguments, so it is null whenever
                // the argument was missing.
                setFragmentResult(
                    REPORT_ABUSE_DESCRIPTION_DIALOG,
                    bundleOf(
                        ARG_ABUSE_TYPE to abuseType,
                        ARG_REPORT_ADVERT to reportAdvert,
                        ARG_MESSAGE to message,
                    )
                )
                dismiss()
            }
        }
    }
}
