/*
 * Section view model for feedback: applyParams copies feedback counts, the feedback URL,
 * last-viewed counts and an active-ads flag from ProfileScopesData, and getText appends the total
 * feedback count to the base text. urlCopied is a separate flag that changes only through its
 * setter.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.Map;

import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.utils.texts.TextUtils;

class ProfileFeedbackSectionViewModel extends ProfileSectionViewModel {

    private Map<ProfileFeedbackKind, Integer> feedbackCounts;
    private Map<ProfileFeedbackKind, Integer> lastViewedFeedbackCounts;
    private String feedbackUrl;
    private boolean urlCopied = false;
    private boolean hasActiveAds = true;

    ProfileFeedbackSectionViewModel(ProfileCardSection card, ProfileSection section, int icon, int title) {
        super(card, section, icon, title);
    }

    @Override
    void applyParams(Context context, ProfileScopesData data) {
        super.applyParams(context, data);
        ProfileFeedbackInfo info = data.getFeedbackInfo();
        // Unlike in the adverts section, these fields keep their old values when the data has no
        // feedback info.
        if (info != null) {
            this.feedbackUrl = info.getFeedbackUrl();
            this.feedbackCounts = info.getFeedbackCounts();
        }

        if (data.getLastViewedFeedbackCounts() != null) {
            this.lastViewedFeedbackCounts = data.getLastViewedFeedbackCounts();
        }

        ProfileAdvertsInfo adsInfo = data.getAdsInfo();
        if (adsInfo != null && adsInfo.getAdsCounts() != null) {
            // Null means there is no ACTIVE entry, which ProfileAdvertsInfo leaves out for zero
            // counts; checking for null first avoids unboxing a null Integer. Without ads info the
            // flag keeps its last value, which is true initially.
            this.hasActiveAds = adsInfo.getAdsCounts().get(AdsSection.ACTIVE) != null &&
                    adsInfo.getAdsCounts().get(AdsSection.ACTIVE) > 0;
        }
    }

    int getTotalCount() {
        if (feedbackCounts == null || feedbackCounts.isEmpty()) {
            return 0;
        } else {
            // Sums all kinds, e.g. 4 positive, 1 negative and 0 neutral give 5.
            return Stream.of(feedbackCounts.values()).reduce((a, b) -> a + b).orElse(0);
        }
    }

    @Override
    CharSequence getText() {
        int count = getTotalCount();
        // A zero total shows the plain base text without the count suffix.
        if (count <= 0) {
            return super.getText();
        } else {
            return TextUtils.htmlFormat("%s <font color=\"#99B2BF\"> • %d</font>",
                    super.getText(), count);

        }
    }

    Map<ProfileFeedbackKind, Integer> getFeedbackCounts() {
        return feedbackCounts;
    }

    String getFeedbackUrl() {
        return feedbackUrl;
    }

    Map<ProfileFeedbackKind, Integer> getLastViewedFeedbackCounts() {
        return lastViewedFeedbackCounts;
    }

    boolean hasActiveAds() {
        return hasActiveAds;
    }

    boolean isUrlCopied() {
        return urlCopied;
    }

    void setUrlCopied(boolean urlCopied) {
        this.urlCopied = urlCopied;
    }

}
