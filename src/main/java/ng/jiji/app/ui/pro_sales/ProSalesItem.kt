/*
 * Models the rows of a pro sales list as a sealed set of items, each bound to its own layout
 * through type. Each item answers two checks: idSameAs says whether two items are the same row,
 * and contentSameAs whether that row's data differs. Start and Summary match any item of their own
 * class, while Block and BlockError rows are told apart by their block's type.
 */
package ng.jiji.app.ui.pro_sales

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class ProSalesItem : Item {

    data class Start(val title: String) : ProSalesItem() {
        override val type: Int = R.layout.item_pro_sales_start

        override fun idSameAs(other: Item): Boolean {
            return other is Start
        }

        /**
         * This always returns true, so a Start whose title changed is never reported as having new
         * content.
         */
        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    data class Summary(
        val summary: ProSalesResponse.Result.Summary?,
        val periodTitle: String,
        val showPerformance: Boolean
    ) : ProSalesItem() {
        override val type: Int = R.layout.item_pro_sales_summary

        override fun idSameAs(other: Item): Boolean {
            return other is Summary
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Summary && summary == other.summary
                    && periodTitle == other.periodTitle
                    && showPerformance == other.showPerformance
        }
    }

    data class Block(val block: ProSalesResponse.Result.Block) : ProSalesItem() {
        override val type: Int = R.layout.item_pro_sales_block

        override fun idSameAs(other: Item): Boolean {
            // Keyed on block.type, so two Blocks with the same type but different data count as
            // one row whose content changed.
            return other is Block && block.type == other.block.type
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Block && block == other.block
        }
    }

    data class BlockError(val block: ProSalesResponse.Result.Block) : ProSalesItem() {
        override val type: Int = R.layout.item_pro_sales_block_error

        override fun idSameAs(other: Item): Boolean {
            // Each check tests its own class, so a Block and a BlockError with the same block type
            // never count as the same row.
            return other is BlockError && block.type == other.block.type
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is BlockError && block == other.block
        }
    }

}
