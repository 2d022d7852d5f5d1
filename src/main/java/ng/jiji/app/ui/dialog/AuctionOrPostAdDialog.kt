/*
 * Bottom sheet that offers to post an auction, explain what an auction is, or post a regular
 * advert. The companion's show adds the sheet under the AUCTION_OR_POST_AD_DIALOG tag. Each
 * auction choice sets a fragment result under that same key, with one boolean flag, and then
 * dismisses. The close icon and the advert button dismiss without setting any result, so listeners
 * on that key receive nothing for those choices.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomAuctionOrPostAdBinding
import ng.jiji.app.ui.util.ext.setOnClick

class AuctionOrPostAdDialog : BottomSheetDialogFragment() {

    companion object {
        const val RESULT_POST_AUCTION = "RESULT_POST_AUCTION"
        const val RESULT_WHAT_IS_AUCTION = "RESULT_WHAT_IS_AUCTION"
        const val AUCTION_OR_POST_AD_DIALOG = "AUCTION_OR_POST_AD_DIALOG"
        fun show(fragmentManager: FragmentManager) {
            val dialog = AuctionOrPostAdDialog()
            dialog.show(fragmentManager, AUCTION_OR_POST_AD_DIALOG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_auction_or_post_ad, container, false)
    }

    override fun onResume() {
        super.onResume()
        (dialog as? BottomSheetDialog)?.behavior?.let {
            // Peek height is four fifths of the screen height: a 2000 px screen gives 2000 * 4 / 5
            // = 1600. The multiplication comes first, so the integer division does not truncate
            // the fraction to zero.
            it.peekHeight = requireContext().resources.displayMetrics.heightPixels * 4 / 5
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (DialogBottomAuctionOrPostAdBinding.bind(view)) {
            bPostAuction.setOnClick {
                // The bundle carries only RESULT_POST_AUCTION, so the receiver can tell the two
                // auction choices apart by which key is present.
                setFragmentResult(AUCTION_OR_POST_AD_DIALOG, bundleOf(RESULT_POST_AUCTION to true))
                dismiss()
            }
            ivClose.setOnClick {
                dismiss()
            }
            cvWhatIsAuction.setOnClick {
                setFragmentResult(AUCTION_OR_POST_AD_DIALOG, bundleOf(RESULT_WHAT_IS_AUCTION to true))
                dismiss()
            }
            bPostAdvert.setOnClick {
                dismiss()
            }
        }
    }


}
