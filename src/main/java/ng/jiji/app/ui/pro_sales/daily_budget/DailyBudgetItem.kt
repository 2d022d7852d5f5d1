package ng.jiji.app.ui.pro_sales.daily_budget

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * Rows of the daily budget page: the header, the budget choices (the custom one last) and the
 * save button.
 */
sealed interface DailyBudgetItem : Item {

    override fun contentSameAs(other: Item): Boolean = this == other

    data class Header(val title: String, val body: String, val note: String?) : DailyBudgetItem {
        override val type: Int get() = R.layout.item_daily_budget_header
        override fun idSameAs(other: Item): Boolean = other is Header
    }

    /**
     * @param value the budget; ProSalesDailyBudgetViewModel.CUSTOM_VALUE for the own amount
     */
    data class Option(
        val value: Long,
        val title: String,
        val recommendedText: String?,
        val selected: Boolean,
    ) : DailyBudgetItem {
        override val type: Int get() = R.layout.item_daily_budget_option
        override fun idSameAs(other: Item): Boolean = other is Option && other.value == value
    }

    data class Save(val title: String) : DailyBudgetItem {
        override val type: Int get() = R.layout.item_daily_budget_save
        override fun idSameAs(other: Item): Boolean = other is Save
    }
}
