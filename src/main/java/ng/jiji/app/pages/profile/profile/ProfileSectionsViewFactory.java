package ng.jiji.app.pages.profile.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.views.adapters.IItemViewBinder;

/**
 * Builds the row for a profile section; every row gets the same click listener.
 */
public class ProfileSectionsViewFactory implements IItemViewBinder<ProfileSectionViewModel, ProfileSectionViewHolder> {

    private final View.OnClickListener listener;

    public ProfileSectionsViewFactory(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int layoutForItem(ProfileSectionViewModel item) {
        // The section ordinal serves as the view type, and createItemView maps it back.
        return item.getSection().ordinal();
    }

    /**
     * A code outside the section range gets the plain row.
     */
    @Override
    public ProfileSectionViewHolder createItemView(int code, ViewGroup parent, LayoutInflater inflater) {
        final ProfileSection section = code >= 0 && code < ProfileSection.values().length
                ? ProfileSection.values()[code] : null;
        if (section == ProfileSection.FOLLOWERS) {
            return new ProfileFollowersSectionViewHolder(
                    inflater.inflate(ProfileFollowersSectionViewHolder.Companion.getLayout(), parent, false), listener);
        } else if (section == ProfileSection.INVITE_FRIENDS) {
            return new ProfileInviteFriendsSectionViewHolder(
                    inflater.inflate(ProfileInviteFriendsSectionViewHolder.Companion.getLayout(), parent, false), listener);
        }
        return new ProfileSectionViewHolder(
                inflater.inflate(ProfileSectionViewHolder.LAYOUT, parent, false), listener);
    }

    @Override
    public void bindItem(ProfileSectionViewHolder viewHolder, ProfileSectionViewModel item, int index) {
        viewHolder.bind(item);
    }
}
