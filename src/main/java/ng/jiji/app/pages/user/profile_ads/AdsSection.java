/*
 * Enumerates the sections of the user's adverts page. Each constant ties a display label and a
 * server slug to a text color, tab and tag drawables, and empty-state image and text. parseSlug
 * maps a slug string back to a constant. The response parser walks values() to read per-section
 * counts keyed by slug, so each slug has to match the key in the server's "stats" object.
 */
package ng.jiji.app.pages.user.profile_ads;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ng.jiji.app.R;

/**
 * Constant arguments follow constructor order: label, slug, packed text color, tab background,
 * active tab icon, inactive tab icon, tag background, empty-state image, empty-state string.
 */
public enum AdsSection {
    ACTIVE("Active", "active", 0xFF3DB83A, R.drawable.active_ad_tab_bg,
            R.drawable.ic_tab_active_ad_a, R.drawable.ic_tab_active_ad,
            R.drawable.active_ad_bg, R.drawable.ic_no_active_ads, R.string.no_active_ads),
    MODERATION("Reviewing", "reviewing", 0xFFFFA010, R.drawable.moderation_ad_tab_bg,
            R.drawable.ic_tab_moderated_ad_a, R.drawable.ic_tab_moderated_ad,
            R.drawable.moderation_ad_bg, R.drawable.ic_no_active_ads, R.string.no_moderation_ads),
    DECLINED("Declined", "declined", 0xFFEB5757, R.drawable.declined_ad_tab_bg,
            R.drawable.ic_tab_declined_ad_a, R.drawable.ic_tab_declined_ad,
            R.drawable.declined_ad_bg, R.drawable.ic_no_declined_ads, R.string.no_declined_ads),
    DRAFT("Draft", "draft", 0xFF303A4B, R.drawable.draft_ad_tab_bg,
            R.drawable.ic_tab_draft_ad_a, R.drawable.ic_tab_draft_ad,
            R.drawable.draft_ad_bg, R.drawable.ic_no_draft_ads, R.string.no_draft_ads),
    CLOSED("Closed", "closed", 0xFF99B2BF, R.drawable.closed_ad_tab_bg,
            R.drawable.ic_tab_closed_ad_a, R.drawable.ic_tab_closed_ad,
            R.drawable.closed_ad_bg, R.drawable.ic_no_closed_ads, R.string.no_closed_ads),
    /**
     * ALL passes 0 instead of a tag background drawable. Its slug "all" is also read as a count
     * key, and the parser fills ALL with the sum of the other sections when the server's value is
     * missing or not positive.
     */
    ALL("All", "all", 0xFF99B2BF, R.drawable.all_ad_tab_bg,
            R.drawable.ic_tab_all_ad_a, R.drawable.ic_tab_all_ad,
            0, R.drawable.ic_no_ads, R.string.no_ads_at_all);

    private final String slug;
    private final CharSequence label;
    private final int tagBackground;
    private final int tabBackground;
    private final int activeTabIcon;
    private final int inactiveTabIcon;
    private final int textColor;
    private final int placeholderImage;
    private final int placeholderText;

    AdsSection(CharSequence label, String slug, int color, @DrawableRes int tabBg, @DrawableRes int activeTabIcon, @DrawableRes int inactiveTabIcon, @DrawableRes int tagBg, @DrawableRes int placeholder, @StringRes int placeholderText) {
        this.slug = slug;
        this.label = label;
        this.tagBackground = tagBg;
        this.tabBackground = tabBg;
        this.activeTabIcon = activeTabIcon;
        this.inactiveTabIcon = inactiveTabIcon;
        this.textColor = color;
        this.placeholderImage = placeholder;
        this.placeholderText = placeholderText;
    }

    /**
     * Linear search over values() that compares the slug exactly and with case; the label is never
     * matched. Null or unknown slugs return dflt. For example, parseSlug("draft", ACTIVE) returns
     * DRAFT, but parseSlug("Draft", ACTIVE) returns ACTIVE.
     */
    public static AdsSection parseSlug(String slug, AdsSection dflt) {
        if (slug != null) {
            for (AdsSection section : AdsSection.values()) {
                if (section.slug.equals(slug)) {
                    return section;
                }
            }
        }
        return dflt;
    }

    // Getters

    public String getSlug() {
        return slug;
    }

    public CharSequence getLabel() {
        return label;
    }

    public @DrawableRes
    int getTagBackground() {
        return tagBackground;
    }

    public @DrawableRes
    int getTabBackground() {
        return tabBackground;
    }

    public @DrawableRes
    int getActiveTabIcon() {
        return activeTabIcon;
    }

    public @DrawableRes
    int getInactiveTabIcon() {
        return inactiveTabIcon;
    }

    /**
     * Returns the packed ARGB value given as the third constructor argument, not a resource id as
     * the other getters do.
     */
    @ColorInt
    public int textColor() {
        return textColor;
    }

    public @DrawableRes
    int getPlaceholderImage() {
        return placeholderImage;
    }

    public @StringRes
    int getPlaceholderText() {
        return placeholderText;
    }
}
