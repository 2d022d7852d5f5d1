/*
 * Chooses the premium section's text and icon from the balance scope, and keeps its tops and
 * boosts lists for the view holder to render as buttons.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.utils.texts.TextUtils;

class ProfilePremiumSectionViewModel extends ProfileSectionViewModel {

	private List<TopPremiumSubscription> balanceTops;
	private List<BoostPremiumSubscription> boostPackages;

	ProfilePremiumSectionViewModel(ProfileSection section, int icon, CharSequence text) {
		super(section, icon, text);
	}

	List<TopPremiumSubscription> getBalanceTops() {
		return balanceTops;
	}

	List<BoostPremiumSubscription> getBoostPackages() {
		return boostPackages;
	}

	@Override
	void applyParams(Context context, ProfileScopesData data) {
		super.applyParams(context, data);

		// There are three cases. With no balance info or an unpaid user, the section shows the
		// sell-more text and both lists are null. A paid user whose lists are both null or empty
		// gets the paid sell-more text. Otherwise the balance text and icon are shown, and null
		// lists make the holder hide its panels.
		PremiumBalanceInfo info = data.getBalanceInfo();
		if (info == null || !info.isUserPaid()) {
			setText(TextUtils.html(context.getString(R.string.profile_sell_more)));
			setIcon(R.drawable.ic_profile_premium);
			balanceTops = null;
			boostPackages = null;
		}
		else {
			balanceTops = info.getTops();
			boostPackages = info.getBoosts();
			if ((balanceTops == null || balanceTops.isEmpty()) && (boostPackages == null || boostPackages.isEmpty())) {
				setText(TextUtils.html(context.getString(R.string.profile_sell_more_paid)));
				setIcon(R.drawable.ic_profile_premium);
			} else {
				setText(TextUtils.html(context.getString(R.string.profile_my_balance)));
				setIcon(R.drawable.ic_profile_balance);
			}
		}
	}
}
