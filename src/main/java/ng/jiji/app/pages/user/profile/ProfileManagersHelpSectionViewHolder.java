/*
 * View holder for the managers-help section that adds a flow-button panel. A section with a
 * request sent is dimmed, disabled and shows a single "Request sent" button; otherwise the panel
 * is hidden and emptied. Both branches clear the panel, so a recycled holder never piles up
 * buttons.
 */
package ng.jiji.app.pages.user.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;

class ProfileManagersHelpSectionViewHolder extends ProfileSectionViewHolder {

    static final int LAYOUT = R.layout.item_profile_section_flow_buttons;

    private final ViewGroup firstPanel;
    ProfileManagersHelpSectionViewHolder(View itemView, View.OnClickListener onItemClick) {
        super(itemView, onItemClick);

        firstPanel = itemView.findViewById(R.id.first_container);
    }

    @Override
    void bind(ProfileSectionViewModel item) {
        super.bind(item);
        // Other view model types get only the base binding, and the panel is left untouched.
        if (item instanceof ProfileManagersHelpSectionViewModel) {
            if (((ProfileManagersHelpSectionViewModel) item).isHelpRequested()) {
                // A disabled item view does not deliver taps to its click listener.
                itemView.setEnabled(false);
                text.setAlpha(0.5f);
                icon.setAlpha(0.5f);
                firstPanel.removeAllViews();
                new FlowButtonBuilder(firstPanel, LayoutInflater.from(firstPanel.getContext()))
                        .backgroundRes(R.drawable.active_ad_bg)
                        .textColor(R.color.white)
                        .text("Request sent")
                        .leftIcon(R.drawable.ic_request_sent)
                        .addTo(firstPanel);
                firstPanel.setVisibility(View.VISIBLE);
            } else {
                // Every property changed in the other branch is reset here, which a recycled
                // holder needs, since it may arrive in the requested state.
                firstPanel.setVisibility(View.GONE);
                firstPanel.removeAllViews();
                itemView.setEnabled(true);
                text.setAlpha(1.0f);
                icon.setAlpha(1.0f);
            }
        }
    }
}
