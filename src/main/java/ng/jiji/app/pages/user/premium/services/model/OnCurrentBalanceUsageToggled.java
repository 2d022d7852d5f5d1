/*
 * Callback that switches use of the remaining balance and of the bonus balance on or off.
 */
package ng.jiji.app.pages.user.premium.services.model;

public interface OnCurrentBalanceUsageToggled {

    void onUseRemainingBalanceToggle(boolean isToggled);
    void onUseBonusBalanceToggle(boolean isToggled);

}
