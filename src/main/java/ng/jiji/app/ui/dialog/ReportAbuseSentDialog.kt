/*
 * Sheet shown after a report has been sent; show() passes no arguments. Close and "got it" only
 * dismiss and send no result. Hide and block each send a fragment result holding one true flag
 * under its own key and then dismiss, so the listener tells the action apart by which key is
 * present.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomReportAbuseSentBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Confirms a sent report and offers to stop seeing the seller: hiding the seller's ads or
 * blocking all of the user's content, answered under REPORT_ABUSE_SENT_DIALOG.
 */
class ReportAbuseSentDialog : BottomSheetDialogFragment() {

    companion object {
        const val REPORT_ABUSE_SENT_DIALOG = "REPORT_ABUSE_SENT_DIALOG"
        const val ARG_HIDE_SELLER_CLICKED = "ARG_HIDE_SELLER_CLICKED"
        const val ARG_BLOCK_SELLER_CLICKED = "ARG_BLOCK_SELLER_CLICKED"

        fun show(fragmentManager: FragmentManager) {
            ReportAbuseSentDialog().show(fragmentManager, REPORT_ABUSE_SENT_DIALOG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_report_abuse_sent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(DialogBottomReportAbuseSentBinding.bind(view)) {
            tvTitle.setText(R.string.advert_report_abuse_sent_title)
            ivClose.setOnClick { dismiss() }
            bGotIt.setOnClick { dismiss() }
            bHideSeller.setOnClick {
                // Only the hide key is put in this bundle; reading the block key from it with
                // getBoolean gives false.
                setFragmentResult(REPORT_ABUSE_SENT_DIALOG, bundleOf(ARG_HIDE_SELLER_CLICKED to true))
                dismiss()
            }
            bBlockSeller.setOnClick {
                // Only the block key is put here, so each result holds exactly one of the two
                // flags.
                setFragmentResult(REPORT_ABUSE_SENT_DIALOG, bundleOf(ARG_BLOCK_SELLER_CLICKED to true))
                dismiss()
            }
        }
    }
}
