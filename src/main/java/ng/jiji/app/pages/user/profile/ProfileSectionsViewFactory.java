/*
 * Creates and binds profile section rows for a list adapter. It uses the section's ordinal as the
 * view type, so some sections get their own holder class and layout. Every holder shares the one
 * click listener passed in.
 */
package ng.jiji.app.pages.user.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.views.adapters.IItemViewBinder;

class ProfileSectionsViewFactory implements IItemViewBinder<ProfileSectionViewModel, ProfileSectionViewHolder> {

    private final View.OnClickListener listener;

    ProfileSectionsViewFactory(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int layoutForItem(ProfileSectionViewModel item) {
        // Reordering ProfileSection changes these codes. createItemView maps them back through
        // values(), so both sides stay in step only while they read the same enum.
        return item.getSection().ordinal();
    }

    @Override
    public ProfileSectionViewHolder createItemView(int code, ViewGroup parent, LayoutInflater inflater) {
        // Codes outside the enum's range give null instead of an index exception.
        if (code < 0 || code >= ProfileSection.values().length) {
            return null;
        }

        final ProfileSection section = ProfileSection.values()[code];

        switch (section) {
            case PREMIUM:
                return new ProfilePremiumSectionViewHolder(
                        inflater.inflate(ProfilePremiumSectionViewHolder.LAYOUT, parent, false), listener);
            case ADVERTS:
                return new ProfileAdvertsSectionViewHolder(
                        inflater.inflate(ProfileAdvertsSectionViewHolder.LAYOUT, parent, false), listener);
            case MANAGERS_HELP:
                return new ProfileManagersHelpSectionViewHolder(
                        inflater.inflate(ProfileManagersHelpSectionViewHolder.LAYOUT, parent, false), listener);
            case FEEDBACK:
                return new ProfileFeedbackSectionViewHolder(
                        inflater.inflate(ProfileFeedbackSectionViewHolder.LAYOUT, parent, false), listener);
            // Sections without a dedicated holder, such as STATISTICS or SETTINGS, use the plain
            // icon-and-text row.
            default:
                return new ProfileSectionViewHolder(
                        inflater.inflate(ProfileSectionViewHolder.LAYOUT, parent, false), listener);
        }
    }

    @Override
    public void bindItem(ProfileSectionViewHolder viewHolder, ProfileSectionViewModel item, int index) {
        viewHolder.bind(item);
    }

}
