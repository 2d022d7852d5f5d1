/*
 * Bottom sheet that explains a business-loan status passed in as a string argument. It picks an
 * image, title, description and button labels per status, and for closed and declined loans it
 * offers a button that sets RESULT_APPLY under the BIZ_LOAN_STATUS_DIALOG key before dismissing.
 * show stores the status in the arguments, onCreate copies it into the status field, and
 * onViewCreated builds the views from it. The three resource lookups return 0 for unknown
 * statuses, and the view code then leaves the layout's own content in place.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomBizLoanStatusBinding
import ng.jiji.app.ui.util.ext.setOnClick

class BizLoanStatusDialog : BottomSheetDialogFragment() {

    companion object {
        const val RESULT_APPLY = "RESULT_APPLY"
        const val ARG_STATUS = "ARG_STATUS"
        const val BIZ_LOAN_STATUS_DIALOG = "BIZ_LOAN_STATUS_DIALOG"
        fun show(fragmentManager: FragmentManager, status: String) {
            val dialog = BizLoanStatusDialog()
            dialog.arguments = bundleOf(ARG_STATUS to status)
            dialog.show(fragmentManager, BIZ_LOAN_STATUS_DIALOG)
        }
    }

    /**
     * Stays empty when there are no arguments or no ARG_STATUS entry, and then no when branch
     * matches.
     */
    private var status: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the arguments bundle, which is kept when the fragment is recreated, so the
        // status survives configuration changes.
        arguments?.getString(ARG_STATUS)?.let {
            status = it
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_biz_loan_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (DialogBottomBizLoanStatusBinding.bind(view)) {
            // The default label and a plain dismiss are set first, so each branch overrides only
            // what differs. For example, "applied" keeps both unchanged.
            bAction.text = getString(R.string.okay_thanks)
            bAction.setOnClick {
                dismiss()
            }
            when (status) {
                "active" -> {
                    bAction.text = getString(R.string.biz_loan_yay_thanks)
                }
                "closed" -> {
                    bAction.text = getString(R.string.biz_loan_thanks_i_am_good)
                    // The second button is made visible only here and for "declined"; other
                    // statuses leave it as the layout defines it.
                    bSecondAction.visibility = View.VISIBLE
                    bSecondAction.text = getString(R.string.biz_loan_another)
                    bSecondAction.setOnClick {
                        // Posting RESULT_APPLY before dismiss lets the fragment that showed the
                        // sheet start a new application.
                        setFragmentResult(BIZ_LOAN_STATUS_DIALOG, bundleOf(RESULT_APPLY to true))
                        dismiss()
                    }
                }
                "overdue" -> {
                    bAction.text = getString(R.string.biz_loan_thanks_will_do)
                }
                "applied", "under_review",
                "approved", "awaiting_disbursal" -> {
                    // keep preset `okay_thanks`
                }
                "declined" -> {
                    bAction.text = getString(R.string.biz_loan_let_me_try_again)
                    // Replaces the default dismiss listener, so for "declined" the primary button
                    // asks for a new application and the secondary one just closes.
                    bAction.setOnClick {
                        setFragmentResult(BIZ_LOAN_STATUS_DIALOG, bundleOf(RESULT_APPLY to true))
                        dismiss()
                    }
                    bSecondAction.visibility = View.VISIBLE
                    bSecondAction.text = getString(R.string.okay_got_it)
                    bSecondAction.setOnClick {
                        dismiss()
                    }
                }
                else -> dismiss()
            }

            ivClose.setOnClick {
                dismiss()
            }

            val iconRes = getIconResId(status)
            // Zero means the status has no image, and then the layout's default image is kept.
            if (iconRes > 0) {
                ivImage.setImageResource(iconRes)
            }
            val titleRes = getTitleResId(status)
            if (titleRes != 0) {
                tvTitle.text = getString(titleRes)
            }
            val descriptionRes = getDescriptionResId(status)
            if (descriptionRes != 0) {
                tvDescription.text = getString(descriptionRes)
            }
        }
    }

    @DrawableRes
    private fun getIconResId(status: String): Int {
        // Active, closed and approved share the success image, while applied, under_review and
        // awaiting_disbursal share the waiting image.
        return when (status) {
            "active" -> R.drawable.im_biz_loan_success
            "closed" -> R.drawable.im_biz_loan_success
            "overdue" -> R.drawable.im_biz_loan_money
            "applied" -> R.drawable.im_biz_loan_waiting
            "under_review" -> R.drawable.im_biz_loan_waiting
            "declined" -> R.drawable.im_biz_loan_declined
            "approved" -> R.drawable.im_biz_loan_success
            "awaiting_disbursal" -> R.drawable.im_biz_loan_waiting
            else -> 0
        }
    }

    @StringRes
    private fun getTitleResId(status: String): Int {
        // Every known status has its own title. Any status outside the when returns 0, which
        // onViewCreated skips.
        return when (status) {
            "active" -> R.string.biz_loan_active_title
            "closed" -> R.string.biz_loan_closed_title
            "overdue" -> R.string.biz_loan_overdue_title
            "applied" -> R.string.biz_loan_applied_title
            "under_review" -> R.string.biz_loan_under_review_title
            "declined" -> R.string.biz_loan_declined_title
            "approved" -> R.string.biz_loan_approved_title
            "awaiting_disbursal" -> R.string.biz_loan_awaiting_disbursal_title
            else -> 0
        }
    }

    @StringRes
    private fun getDescriptionResId(status: String): Int {
        // Uses the same status keys as the title lookup, so the two stay in step. A status added
        // to only one of them would show a new title with the layout's default description, or the
        // reverse.
        return when (status) {
            "active" -> R.string.biz_loan_active_message
            "closed" -> R.string.biz_loan_closed_message
            "overdue" -> R.string.biz_loan_overdue_message
            "applied" -> R.string.biz_loan_applied_message
            "under_review" -> R.string.biz_loan_under_review_message
            "declined" -> R.string.biz_loan_declined_message
            "approved" -> R.string.biz_loan_approved_message
            "awaiting_disbursal" -> R.string.biz_loan_awaiting_disbursal_message
            else -> 0
        }
    }


}
