/*
 * Builds view holders for abuse-type rows and passes a tap on a row to the listener, along with
 * that row's abuse type. onCreateViewHolder picks the holder by matching the layout id that
 * AbuseTypeItem returns as its type. Any other view type goes to the base adapter.
 */
package ng.jiji.app.ui.dialog

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.databinding.ItemSellerReportAbuseBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class AbuseTypesAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_seller_report_abuse -> ReportAbuseTypeViewHolder(view)
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    interface OnClickListener {
        fun onClick(abuseType: AbuseTypesResponse.AbuseType)
    }

    /**
     * Declared inner so the holder can reach the adapter's listener.
     */
    inner class ReportAbuseTypeViewHolder(itemView: View) : ItemViewHolder<AbuseTypeItem>(itemView) {

        private val binding = ItemSellerReportAbuseBinding.bind(itemView)

        init {
            // The click listener is attached once at creation and reads the current item at tap
            // time, so it stays correct when the holder is rebound.
            binding.llBackground.setOnClickListener {
                // The item can be null, and then a tap does nothing.
                item?.let { item -> listener.onClick(item.abuseType) }
            }
        }

        override fun onBind(item: AbuseTypeItem) {
            binding.tvTitle.text = item.abuseType.title
        }
    }
}
