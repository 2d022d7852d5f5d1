/*
 * Section view model for followers: applyParams copies the three follower counts from
 * ProfileScopesData, keeping the old values when the data has none, and getText appends a count to
 * the base text.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import ng.jiji.utils.texts.TextUtils;

class ProfileFollowersSectionViewModel extends ProfileSectionViewModel {

    private int followersCount;
    private int followingCount;
    private int followersNew;

    ProfileFollowersSectionViewModel(ProfileCardSection card, ProfileSection section, int icon, int title) {
        super(card, section, icon, title);
    }

    @Override
    void applyParams(Context context, ProfileScopesData data) {
        super.applyParams(context, data);
        ProfileFollowersInfo info = data.getFollowersInfo();
        if (info != null) {
            this.followersCount = info.getFollowersCount();
            this.followingCount = info.getFollowingCount();
            this.followersNew = info.getFollowersNew();
        }
    }

    @Override
    CharSequence getText() {
        // The suffix appears when followers plus following is positive, and it shows the followers
        // count, e.g. 12 followers and 3 following give " • 12", while 0 and 3 give " • 0".
        if (followersCount + followingCount <= 0) {
            return super.getText();
        } else {
            return TextUtils.htmlFormat("%s <font color=\"#99B2BF\"> • %d</font>",
                    super.getText(), followersCount);
        }
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowersNew() {
        return followersNew;
    }

    public int getFollowingCount() {
        return followingCount;
    }

}
