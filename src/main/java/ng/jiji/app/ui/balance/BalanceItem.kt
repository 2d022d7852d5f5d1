/*
 * Models the rows of a balance list as one sealed family, each row giving its layout resource as
 * its view type. Two rows are the same entry when idSameAs matches them by kind plus a key, and
 * unchanged when contentSameAs finds them equal.
 */
package ng.jiji.app.ui.balance

import ng.jiji.app.R
import ng.jiji.app.api.model.response.BalanceResponse
import ng.jiji.app.ui.base.adapter.Item

sealed interface BalanceItem : Item {
    /**
     * Data classes compare every constructor property, and SellFaster equals only itself.
     */
    override fun contentSameAs(other: Item): Boolean = this == other
    data class ActiveBoostPackage(val boost: BalanceResponse.ActiveBoost) : BalanceItem {
        override val type: Int get() = R.layout.item_balance_boost
        /**
         * Boosts are keyed by id, so a boost whose other fields changed still counts as the same
         * row.
         */
        override fun idSameAs(other: Item): Boolean = other is ActiveBoostPackage && other.boost.id == boost.id
    }

    data class Cars45Balance(val balance: BalanceResponse.Balance) : BalanceItem {
        override val type: Int
            get() = R.layout.item_balance_cars45

        /**
         * Any two Cars45Balance rows match, whatever their balance.
         */
        override fun idSameAs(other: Item): Boolean = other is Cars45Balance
    }

    data class JijiBalance(val balance: BalanceResponse.Balance) : BalanceItem {
        override val type: Int get() = R.layout.item_balance_jiji
        override fun idSameAs(other: Item): Boolean = other is JijiBalance
    }

    object SellFaster : BalanceItem {
        override val type: Int get() = R.layout.item_balance_sell_faster
        override fun idSameAs(other: Item): Boolean {
            return other is SellFaster
        }
    }

    data class ActiveTopPackage(val top: BalanceResponse.ActiveTop) : BalanceItem {
        override val type: Int get() = R.layout.item_balance_top
        /**
         * Top packages are keyed by category, so two packages in one category count as one row.
         */
        override fun idSameAs(other: Item): Boolean = other is ActiveTopPackage &&
                other.top.category == top.category
    }

    data class ActiveWhatsappPackage(val pkg: BalanceResponse.Whatsapp) : BalanceItem {
        override val type: Int get() = R.layout.item_my_balance_whatsapp
        /**
         * Whatsapp packages are keyed by their type.
         */
        override fun idSameAs(other: Item): Boolean = other is ActiveWhatsappPackage && other.pkg.type == pkg.type
    }

}
