/*
 * Lets the presenter drive the balance page without touching views. Each display method fills or
 * hides one section, showError reports a message, and open goes to a page request.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.user.premium.mysubscription.model.ActiveTopAdsInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;

public interface IPremiumSubscriptionView extends IBasePageView {
    /**
     * In the page shown, true also hides the tops, boosts and active-tops sections.
     */
    void displayEmptyState(boolean showEmptyState);
    void displayBoosts(List<BoostPremiumSubscription> boosts);
    void displayRemainingBalance(String remaining);
    void displayCashbackBalance(String cashback);
    void displayTops(List<TopPremiumSubscription> tops);
    void displayActiveTopAdsInfo(ActiveTopAdsInfo info);
    void showError(String message);
    void open(PageRequest request);
}
