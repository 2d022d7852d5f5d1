/*
 * Immutable record of one invited contact, built by ProfileInvitesInfo.Parser from "user_id",
 * "is_new_user", "avatar_url", "first_name" and "phone", and shown by the invite presenter.
 */
package ng.jiji.app.pages.profile.invite_friends;

class InvitedUser {
    public final long id;
    public final boolean isNew;

    final String avatarUrl;
    final String name;
    final String phone;

    public InvitedUser(long id, boolean isNew, String avatarUrl, String name, String phone) {
        this.id = id;
        this.isNew = isNew;
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
