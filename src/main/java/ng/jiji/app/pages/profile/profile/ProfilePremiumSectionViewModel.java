/*
 * Holds the premium-balance details shown in one profile section. A call to applyParams first runs
 * the base step, then copies the top and boost subscription lists, the total cashback, the
 * balance-hidden flag and the whatsapp flag out of the PremiumBalanceInfo in the scopes data. The
 * getters return those copies until applyParams runs again. Before the first call the lists and
 * cashback are null and both flags are false.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import java.util.List;

import ng.jiji.app.pages.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.premium.mysubscription.model.TopPremiumSubscription;

class ProfilePremiumSectionViewModel extends ProfileSectionViewModel {

    private List<TopPremiumSubscription> balanceTops;
    private List<BoostPremiumSubscription> boostPackages;
    private String cashback;
    private boolean isBalanceHidden = false;
    private boolean whatsapp = false;

    ProfilePremiumSectionViewModel(ProfileCardSection cardSection,
                                   ProfileSection section, int icon, int textResId) {
        super(cardSection, section, icon, textResId);
    }

    @Override
    void applyParams(Context context, ProfileScopesData scopes) {
        super.applyParams(context, scopes);
        // This needs the BALANCE scope to have been parsed, because ProfileScopesData sets
        // balanceInfo only when that scope's JSON object was present.
        PremiumBalanceInfo balanceInfo = scopes.getBalanceInfo();
        balanceTops = balanceInfo.getTops();
        boostPackages = balanceInfo.getBoosts();
        isBalanceHidden = balanceInfo.isBalanceHidden();
        cashback = balanceInfo.getTotalCashback();
        whatsapp = balanceInfo.isWhatsapp();
    }

    List<TopPremiumSubscription> getBalanceTops() {
        return balanceTops;
    }

    List<BoostPremiumSubscription> getBoostPackages() {
        return boostPackages;
    }

    public String getCashback() {
        return cashback;
    }

    public boolean isBalanceHidden() {
        return isBalanceHidden;
    }

    public boolean isWhatsapp() {
        return whatsapp;
    }
}
