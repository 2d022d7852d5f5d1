/*
 * Shows a bottom sheet that asks whether to apply a list of delivery ids to ads. It reports the
 * answer and the same ids back as a fragment result under REQUEST_KEY. show packs the ids into
 * arguments, and onCreate reads them back. Yes, No and Close each send a result and dismiss the
 * sheet. onDismiss sends a false result when none was sent, so closing the sheet any other way
 * still answers the request, and resultIsSet stops a second result.
 */
package ng.jiji.app.ui.post_ad_delivery

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.databinding.DialogBottomApplyDeliveriesBinding
import ng.jiji.app.ui.util.ext.setOnClick

class ApplyDeliveriesToAdsDialogFragment : BottomSheetDialogFragment() {

    companion object {

        /**
         * This key names the fragment result and is also the fragment tag passed to show.
         */
        const val REQUEST_KEY = "SaveDeliveriesDialogFragment"
        const val RESULT_SAVE = "RESULT_SAVE"
        const val RESULT_DELIVERIES = "RESULT_DELIVERIES"

        private const val ARG_DELIVERIES = "ARG_DELIVERIES"

        fun show(
            fragmentManager: FragmentManager,
            deliveryIds: List<Int>
        ) {
            val dialog = ApplyDeliveriesToAdsDialogFragment().apply {
                arguments = Bundle().apply {
                    // Bundle stores integer lists only as ArrayList, so the list is copied.
                    putIntegerArrayList(ARG_DELIVERIES, ArrayList(deliveryIds))
                }
            }
            dialog.show(fragmentManager, REQUEST_KEY)
        }

    }

    lateinit var binding: DialogBottomApplyDeliveriesBinding
    var resultIsSet: Boolean = false
    var deliveries: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this argument, deliveries stays empty and every result carries an empty list.
        arguments?.getIntegerArrayList(ARG_DELIVERIES)?.let {
            deliveries = it
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This path is taken when the sheet closes without a button press. It reports false with
        // the unchanged ids.
        if (!resultIsSet) {
            resultIsSet = true
            setFragmentResult(REQUEST_KEY, Bundle().apply {
                putBoolean(RESULT_SAVE, false)
                putIntegerArrayList(RESULT_DELIVERIES, ArrayList(deliveries))
            })
        }
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomApplyDeliveriesBinding.inflate(inflater, container, false)
        binding.bYes.setOnClick {
            finishWithResult(true)
        }
        binding.bNo.setOnClick {
            finishWithResult(false)
        }
        // The close icon gives the same answer as No.
        binding.ivClose.setOnClick {
            finishWithResult(false)
        }
        return binding.root
    }

    private fun finishWithResult(save: Boolean) {
        // The flag is set before dismiss(), so onDismiss skips sending a second, false result.
        resultIsSet = true
        setFragmentResult(REQUEST_KEY, Bundle().apply {
            putBoolean(RESULT_SAVE, save)
            putIntegerArrayList(RESULT_DELIVERIES, ArrayList(deliveries))
        })
        dismiss()
    }

}
