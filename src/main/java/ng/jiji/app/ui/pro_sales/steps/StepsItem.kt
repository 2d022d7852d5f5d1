/*
 * Defines the three kinds of row in the steps list: a heading, a single step and a button row.
 * Each row's type is its layout resource, which StepsItemsAdapter uses as the view type to pick
 * the matching holder.
 */
package ng.jiji.app.ui.pro_sales.steps

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class StepsItem : Item {

    data class Title(
        val title: String
    ) : StepsItem() {

        override val type: Int = R.layout.item_steps_title

        /**
         * Any two Title items count as the same row, so a changed title is handled as a content
         * update of that row.
         */
        override fun idSameAs(other: Item): Boolean = (other is Title)

        override fun contentSameAs(other: Item): Boolean = (other is Title)
                && title == other.title

    }

    data class Step(
        val title: String,
        val subtitle: String,
        val emoji: String,
        val completed: Boolean,
        val firstStep: Boolean,
        val nextStep: Boolean,
        val lastStep: Boolean
    ) : StepsItem() {

        override val type: Int = R.layout.item_steps_step

        /**
         * Steps are identified by title alone, so two steps with equal titles are matched as one
         * row.
         */
        override fun idSameAs(other: Item): Boolean = (other is Step)
                && title == other.title

        /**
         * Only completed and nextStep are compared, so a new list differing just in subtitle,
         * emoji or the first/last flags reports unchanged content.
         */
        override fun contentSameAs(other: Item): Boolean = (other is Step)
                && completed == other.completed
                && nextStep == other.nextStep

    }

    data class Buttons(
        val main: ProSalesStepsResponse.BuyBoostButton?,
        val second: ProSalesStepsResponse.BuyBoostButton?,
        @StringRes
        val mainResId: Int = 0
    ) : StepsItem() {

        override val type: Int = R.layout.item_steps_buttons

        override fun idSameAs(other: Item): Boolean = (other is Buttons)

        override fun contentSameAs(other: Item): Boolean = (other is Buttons)
                && main == other.main
                && second == other.second
                && mainResId == other.mainResId

    }

}
