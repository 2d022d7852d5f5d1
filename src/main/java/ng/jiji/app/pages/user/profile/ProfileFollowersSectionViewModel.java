/*
 * Section model that copies follower and following counts from ProfileScopesData in applyParams,
 * when that info is present. It appends both numbers to the section title.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;

import ng.jiji.utils.texts.TextUtils;

class ProfileFollowersSectionViewModel extends ProfileSectionViewModel {

    private int followersCount, followingCount;

    ProfileFollowersSectionViewModel(ProfileSection section, int image, CharSequence text) {
        super(section, image, text);
    }

    @Override
    void applyParams(Context context, ProfileScopesData data) {
        super.applyParams(context, data);

        ProfileFollowersInfo followersInfo = data.getFollowersInfo();
        if (followersInfo != null) {
            followersCount = followersInfo.getFollowersCount();
            followingCount = followersInfo.getFollowingCount();
        }
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    @Override
    CharSequence getText() {
        // The sum only decides whether to decorate the title; both numbers are shown separately.
        // Followers 5 and following 0 give "title | 5 | 0", while 0 and 0 give the plain title.
        int count = followersCount + followingCount;
        if (count <= 0) {
            return super.getText();
        } else {
            return TextUtils.htmlFormat("%s <font color=\"#99B2BF\">| %d | %d</font>",
                    super.getText(), followersCount, followingCount);
        }
    }
}
