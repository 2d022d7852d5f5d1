/*
 * Holds one profile section's fixed identity plus its changeable icon and text, which subclasses
 * update from scope data in applyParams.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;

class ProfileSectionViewModel {

    private final ProfileSection section;
    private CharSequence text;
    private int icon;

    ProfileSectionViewModel(ProfileSection section, int icon, CharSequence text) {
        this.section = section;
        this.text = text;
        this.icon = icon;
    }

    CharSequence getText() {
        return text;
    }

    int getIcon() {
        return icon;
    }

    ProfileSection getSection() {
        return section;
    }

    void setText(CharSequence text) {
        this.text = text;
    }

    void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Sections without scope-dependent content keep the icon and text given to the constructor.
     */
    void applyParams(Context context, ProfileScopesData scopesData) {
        // nothing by default
    }

}
