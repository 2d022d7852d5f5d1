/*
 * Holds the feedback counts, the feedback link and an active-ads flag for the feedback section.
 * These are filled from ProfileScopesData in applyParams and read by
 * ProfileFeedbackSectionViewHolder when it binds. urlCopied changes only through setUrlCopied, and
 * getText appends the total feedback count to the base title.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;

import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.utils.texts.TextUtils;

class ProfileFeedbackSectionViewModel extends ProfileSectionViewModel {

    private String feedbackUrl;
    private int positive, neutral, negative;
    private boolean urlCopied;
    private boolean hasActiveAds;

    ProfileFeedbackSectionViewModel(
            ProfileSection section,
            int image,
            CharSequence text
    ) {
        super(section, image, text);
        urlCopied = false;
        // Defaults to true, so the request button can still appear when no ads counts arrive.
        hasActiveAds = true;
    }

    @Override
    void applyParams(Context context, ProfileScopesData data) {
        super.applyParams(context, data);

        ProfileFeedbackInfo feedbackInfo = data.getFeedbackInfo();
        // Missing feedback info leaves the previous values, which are zero and null on a fresh
        // instance.
        if (feedbackInfo != null) {
            feedbackUrl = feedbackInfo.getFeedbackUrl();
            positive = feedbackInfo.getPositive();
            negative = feedbackInfo.getNegative();
            neutral = feedbackInfo.getNeutral();
        }

        ProfileAdvertsInfo adsInfo = data.getAdsInfo();
        if (adsInfo != null && adsInfo.getAdsCounts() != null) {
            Integer activeAds = adsInfo.getAdsCounts().get(AdsSection.ACTIVE);
            // A missing or zero ACTIVE entry makes this false; any positive count makes it true.
            hasActiveAds = activeAds != null && activeAds > 0;
        }

    }

    String getFeedbackUrl() {
        return feedbackUrl;
    }

    int getNeutral() {
        return neutral;
    }

    int getNegative() {
        return negative;
    }

    int getPositive() {
        return positive;
    }

    boolean isUrlCopied() {
        return urlCopied;
    }

    boolean hasActiveAds() {
        return hasActiveAds;
    }

    @Override
    CharSequence getText() {
        // For example, 2 neutral, 0 negative and 1 positive gives 3, rendered as "title | 3" with
        // the suffix in grey. A total of zero returns the plain base title.
        int count = neutral + negative + positive;
        if (count <= 0) {
            return super.getText();
        } else {
            return TextUtils.htmlFormat("%s <font color=\"#99B2BF\">| %d</font>",
                    super.getText(), count);
        }
    }

    void setUrlCopied(boolean urlCopied) {
        this.urlCopied = urlCopied;
    }

}
