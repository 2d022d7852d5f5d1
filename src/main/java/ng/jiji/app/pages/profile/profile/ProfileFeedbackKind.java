/*
 * Lists the feedback kinds, each with the slug used as its count key in JSON, a label string
 * resource and a background drawable resource.
 */
package ng.jiji.app.pages.profile.profile;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ng.jiji.app.R;

public enum ProfileFeedbackKind {

    /**
     * Slugs must match the keys ProfileFeedbackInfo reads and writes; adding a constant adds a
     * count entry there.
     */
    POSITIVE("positive", R.string.feedback_positive, R.drawable.shape_lgreen_r4),
    NEGATIVE("negative", R.string.feedback_negative, R.drawable.shape_lred_r4),
    NEUTRAL("neutral", R.string.feedback_neutral, R.drawable.shape_yellow_r4),
    ;

    private final String slug;
    private final int label;
    private final int bgRes;

    ProfileFeedbackKind(String slug, @StringRes int label, @DrawableRes int bgRes) {
        this.slug = slug;
        this.label = label;
        this.bgRes = bgRes;
    }

    public int getBackgroundResource() {
        return bgRes;
    }

    public int getLabel() {
        return label;
    }

    public String getSlug() {
        return slug;
    }

}
