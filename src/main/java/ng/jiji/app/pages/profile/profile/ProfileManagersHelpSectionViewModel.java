/*
 * Section view model that copies the managers-help state from ProfileScopesData in applyParams, so
 * the section can read and change its own copy without touching the info object.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

class ProfileManagersHelpSectionViewModel extends ProfileSectionViewModel {

    /**
     * These defaults match the ones ProfileManagersHelpInfo uses for missing keys.
     */
    private boolean canRequestHelp = true;
    private boolean isHelpRequested = false;
    private long prevRequestTime = 0;

    ProfileManagersHelpSectionViewModel(ProfileCardSection card, ProfileSection section, int icon, int title) {
        super(card, section, icon, title);
    }

    @Override
    void applyParams(Context context, ProfileScopesData data) {
        super.applyParams(context, data);
        ProfileManagersHelpInfo info = data.getManagersHelpInfo();
        if (info != null) {
            this.canRequestHelp = info.canRequestHelp();
            this.isHelpRequested = info.isHelpRequested();
            this.prevRequestTime = info.getPrevRequestTime();
        }
    }

    long getPrevRequestTime() {
        return prevRequestTime;
    }

    boolean isCanRequestHelp() {
        return canRequestHelp;
    }

    boolean isHelpRequested() {
        return isHelpRequested;
    }

    /**
     * Changes only this copy; the next applyParams with help info overwrites it with the info's
     * flag.
     */
    void setHelpRequested(boolean helpRequested) {
        this.isHelpRequested = helpRequested;
    }

}
