/*
 * Click actions sent by balance list rows; most carry the tapped BalanceItem, and the Cars45
 * action accepts only a Cars45Balance item.
 */
package ng.jiji.app.ui.balance

import ng.jiji.app.ui.base.adapter.Action

sealed class BalanceAction: Action {
    object SubscribeBoostClick : BalanceAction()
    class UpgradeClick(val item: BalanceItem) : BalanceAction()

    class RechargeBalanceClick(val item: BalanceItem) : BalanceAction()
    class WithdrawBalanceClick(val item: BalanceItem) : BalanceAction()
    class Cars45Click(val item: BalanceItem.Cars45Balance) : BalanceAction()
}
