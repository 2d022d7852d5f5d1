/*
 * Section view model for the adverts card: applyParams copies advert counts, last-viewed counts
 * and the email and phone confirmation state out of ProfileScopesData, and getText appends the
 * total advert count to the base text. The getters return what the last applyParams stored.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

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

    ProfileAdvertsSectionViewModel(ProfileCardSection card, ProfileSection section, int icon, int title) {
        super(card, section, icon, title);
    }

    @Override
    void applyParams(Context context, ProfileScopesData data) {
        super.applyParams(context, data);
        ProfileAdvertsInfo info = data.getAdsInfo();
        if (info != null) {
            // This is the info object's own map, not a copy.
            this.counts = info.getAdsCounts();
        } else {
            // Counts are cleared when the data has no ads info, whereas last-viewed counts and the
            // confirm flags below keep their previous values when their source is absent.
            this.counts = null;
        }

        if (data.getLastViewedAdsCounts() != null) {
            this.lastViewedCounts = data.getLastViewedAdsCounts();
        }

        ProfileAccountInfo account = data.getAccountInfo();
        if (account != null) {
            showConfirmEmailButton = account.hasUnconfirmedEmail();
            // The phone button is shown only for a non-null, non-empty unconfirmed phone.
            showConfirmPhoneButton = !Strings.isNullOrEmpty(account.getUnconfirmedPhone());
        }
    }

    @Override
    CharSequence getText() {
        if (counts == null || counts.isEmpty()) {
            return super.getText();
        } else {
            Integer allCount = counts.get(AdsSection.ALL);
            if (allCount == null) {
                // Without an ALL entry the total is the sum of all values; a zero total then falls
                // back to the plain base text.
                allCount = Stream.of(counts.values()).reduce((a, b) -> a + b).orElse(0);
            }
            if (allCount == 0) {
                return super.getText();
            }
            // For example, an ALL count of 5 gives the base text followed by a grey " • 5".
            return TextUtils.htmlFormat("%s <font color=\"#99B2BF\"> • %d</font>",
                    super.getText(), allCount);

        }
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

}
