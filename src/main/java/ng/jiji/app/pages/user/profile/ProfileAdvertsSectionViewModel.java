/*
 * Supplies the adverts section's data to ProfileAdvertsSectionViewHolder. applyParams copies the
 * advert counts, the last-viewed counts and the confirmation flags from the shared profile data.
 * getText adds the total advert count to the base section text.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;

import androidx.annotation.StringRes;

import com.annimon.stream.Stream;

import java.util.Map;

import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

class ProfileAdvertsSectionViewModel extends ProfileSectionViewModel {

	private Map<AdsSection, Integer> counts;
	private Map<AdsSection, Integer> lastViewedCounts;

	private boolean showConfirmEmailButton = false;
	private boolean showConfirmPhoneButton = false;

	ProfileAdvertsSectionViewModel(ProfileSection section, @StringRes int title, CharSequence hint) {
		super(section, title, hint);
	}

	Map<AdsSection, Integer> getCounts() {
		return counts;
	}

	Map<AdsSection, Integer> getLastViewedCounts() {
		return lastViewedCounts;
	}

	boolean shouldShowConfirmEmailButton() {
		return showConfirmEmailButton;
	}

	boolean shouldShowConfirmPhoneButton() {
		return showConfirmPhoneButton;
	}

	@Override
	void applyParams(Context context, ProfileScopesData scopesData) {
		super.applyParams(context, scopesData);

		ProfileAdvertsInfo advertsInfo = scopesData.getAdsInfo();
		if (advertsInfo != null) {
			// The map is shared with the adverts info, not copied.
			this.counts = advertsInfo.getAdsCounts();
		} else {
			this.counts = null;
		}

		// A null last-viewed map keeps the one from the previous call instead of clearing it.
		if (scopesData.getLastViewedCounts() != null) {
			this.lastViewedCounts = scopesData.getLastViewedCounts();
		}

		ProfileAccountInfo accountInfo = scopesData.getAccountInfo();
		// Without account info, both flags keep their previous values, which start as false.
		if (accountInfo != null) {
			showConfirmEmailButton = accountInfo.hasUnconfirmedEmail();
			showConfirmPhoneButton = !Strings.isNullOrEmpty(accountInfo.getUnconfirmedPhone());
		}

	}

	@Override
	CharSequence getText() {

		if (counts == null || counts.isEmpty()) {
			return super.getText();
		}

		// ProfileAdvertsInfo always fills ALL, so the summing fallback only matters for maps built
		// another way. Example: values 3 and 4 give 7.
		Integer total = counts.get(AdsSection.ALL);
		if (total == null) {
			total = Stream.of(counts.values())
					.reduce((a, b) -> a + b)
					.orElse(0);
		}

		return TextUtils.htmlFormat("%s <font color=\"#99B2BF\">| %d</font>", super.getText(), total);
	}

}
