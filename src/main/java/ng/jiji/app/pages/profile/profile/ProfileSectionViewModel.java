/*
 * Describes one row of a profile card: the card it belongs to, its section, an icon resource and a
 * label. The label is either literal text or a string resource id. Subclasses override applyParams
 * to pull their own values from ProfileScopesData, and the base version does nothing.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

public class ProfileSectionViewModel {

    private final ProfileCardSection cardSection;
    private int icon;
    private final ProfileSection section;
    private CharSequence text = null;
    private int textResId = 0;

    /**
     * This constructor is for literal text, so textResId stays 0.
     */
    ProfileSectionViewModel(ProfileCardSection cardSection,
                            ProfileSection section,
                            int icon,
                            CharSequence text) {
        this.cardSection = cardSection;
        this.section = section;
        this.text = text;
        this.icon = icon;
    }

    /**
     * This constructor is for a resource label, so text stays null and callers can tell which
     * constructor was used from that.
     */
    ProfileSectionViewModel(ProfileCardSection cardSection,
                            ProfileSection section,
                            int icon,
                            int textResId) {
        this.cardSection = cardSection;
        this.section = section;
        this.textResId = textResId;
        this.icon = icon;
    }

    /**
     * This hook is a no-op here. Subclasses override it, and ProfilePremiumSectionViewModel calls
     * super before reading the balance scope.
     */
    void applyParams(Context context, ProfileScopesData scopes) {
    }

    public ProfileCardSection getCardSection() {
        return cardSection;
    }

    int getIcon() {
        return icon;
    }

    ProfileSection getSection() {
        return section;
    }

    CharSequence getText() {
        return text;
    }

    public int getTextResId() {
        return textResId;
    }

    void setIcon(int icon) {
        this.icon = icon;
    }

    void setText(CharSequence text) {
        this.text = text;
    }
}
