/*
 * Presents the user's premium subscription summary. setInitialData parses the page request
 * parameters into a PremiumBalanceInfo. present then either shows an empty state or pushes boosts,
 * tops, active top info and both balances to the view. The click handlers turn a chosen
 * subscription into a premium services request for its category and package type. setInitialData
 * must run before present or the list getters, because all of them read the parsed data.
 */
package ng.jiji.app.pages.user.premium.mysubscription;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.view.IPremiumSubscriptionView;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.mvp.presenter.BasePresenter;

public class CatPremiumSubscriptionPresenter extends BasePresenter<IPremiumSubscriptionView> {

    private PremiumBalanceInfo dataSource;

    public CatPremiumSubscriptionPresenter(IPremiumSubscriptionView view) {
        super(view);
    }

    public void setInitialData(PageRequest pageRequest) {
        dataSource = new PremiumBalanceInfo(pageRequest.getParams());
    }

    public void present() {
        // The empty state is shown only when all five checks fail. For example, parameters that
        // hold only a cashback value still show the full view, with empty boost and top lists.
        if (!dataSource.hasActiveBoosts() && !dataSource.hasActiveTops() && !dataSource.hasTopsToApply()
                && !dataSource.hasPositiveRemainingBalance() && !dataSource.hasPositiveCashbackBalance()) {
            view.displayEmptyState(true);
        } else {
            view.displayEmptyState(false);
            view.displayBoosts(dataSource.getBoosts());
            view.displayTops(dataSource.getTops());
            view.displayActiveTopAdsInfo(dataSource.getActiveTopsInfo());
            view.displayRemainingBalance(dataSource.getTotalRemaining());
            view.displayCashbackBalance(dataSource.getTotalCashback());
        }
    }

    public void upgradeSubscriptionClicked(BoostPremiumSubscription boost) {
        PageRequest request = RequestBuilder.makePremiumServices(boost.getCategory(), PackageType.BOOST);
        view.open(request);
    }

    public void upgradeTopClicked(TopPremiumSubscription top) {
        PageRequest request = RequestBuilder.makePremiumServices(top.getCategory(), PackageType.TOP);
        view.open(request);
    }

    public void premiumServicesRequest() {
        PageRequest request = RequestBuilder.makeCatPremiumHome();
        view.open(request);
    }

    public List<BoostPremiumSubscription> getBoostPackagesWithRemainingBalance() {
        // Returns a new list holding only the boosts whose remaining text is non-null and
        // non-empty. The parsed list itself is left unchanged.
        return Stream.of(dataSource.getBoosts())
                .filter(BoostPremiumSubscription::hasRemaining)
                .toList();
    }

    public List<TopPremiumSubscription> getTopPackagesWithRemainingBalance() {
        return Stream.of(dataSource.getTops())
                .filter(TopPremiumSubscription::hasRemaining)
                .toList();
    }
}
