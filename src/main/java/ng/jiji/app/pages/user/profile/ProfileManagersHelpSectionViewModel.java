/*
 * Section view model that carries managers-help state. applyParams copies the three values from
 * scope data when present and keeps the previous ones otherwise. setHelpRequested lets the
 * presenter mark a request locally after success, until the next applyParams overwrites it.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;

class ProfileManagersHelpSectionViewModel extends ProfileSectionViewModel {

    /**
     * These defaults hold until scope data arrives and match ProfileManagersHelpInfo's JSON
     * defaults.
     */
    private boolean canRequestHelp = true;
    private boolean isHelpRequested = false;
    private long prevRequestTime = 0;

    ProfileManagersHelpSectionViewModel(ProfileSection section, int iconRes, CharSequence text) {
        super(section, iconRes, text);
    }

    @Override
    void applyParams(Context context, ProfileScopesData params) {
        // params must be non-null, since getManagersHelpInfo is called on it.
        super.applyParams(context, params);
        final ProfileManagersHelpInfo managersHelp = params.getManagersHelpInfo();
        if (managersHelp != null) {
            this.canRequestHelp = managersHelp.canRequestHelp();
            this.isHelpRequested = managersHelp.isHelpRequested();
            this.prevRequestTime = managersHelp.getPrevRequestTime();
        }
    }

    boolean isCanRequestHelp() { return canRequestHelp; }
    boolean isHelpRequested() { return isHelpRequested; }
    long getPrevRequestTime() { return prevRequestTime; }

    void setHelpRequested(boolean helpRequested) { isHelpRequested = helpRequested; }

}
