/*
 * Wraps one abuse type as a list row whose view type is the report-abuse row layout.
 */
package ng.jiji.app.ui.dialog

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.ui.base.adapter.Item

data class AbuseTypeItem(val abuseType: AbuseTypesResponse.AbuseType) : Item {

    override val type: Int
        get() = R.layout.item_seller_report_abuse

    override fun idSameAs(other: Item): Boolean {
        // Identity compares only db, so a row whose title changed but keeps its db is treated as
        // the same row.
        return (other is AbuseTypeItem) && other.abuseType.db == abuseType.db
    }

    override fun contentSameAs(other: Item): Boolean {
        return this == other
    }

}
