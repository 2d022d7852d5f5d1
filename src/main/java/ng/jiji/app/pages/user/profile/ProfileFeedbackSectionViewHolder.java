/*
 * Renders the feedback section of the profile list as a set of flow buttons built from a
 * ProfileFeedbackSectionViewModel, then lays them out across one or two horizontal panels. bind
 * chooses the buttons. With no feedback it may offer a request button, or a confirmation label
 * once the link was copied. Otherwise it adds one coloured counter per kind of feedback that is
 * present. showFlowLabels then clears both panels and places the buttons. Only the request button
 * is clickable: it carries the no_feedback id, so the shared click listener can tell it apart.
 */
package ng.jiji.app.pages.user.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.R;

class ProfileFeedbackSectionViewHolder extends ProfileSectionViewHolder {

    static final int LAYOUT = R.layout.item_profile_section_flow_buttons;

    /**
     * Kept here as well as passed to super because bind hands it to the "Ask for it!" button it
     * builds.
     */
    private final View.OnClickListener listener;

    private LinearLayout firstPanel;
    private LinearLayout secondPanel;

    ProfileFeedbackSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
        firstPanel = itemView.findViewById(R.id.first_container);
        secondPanel = itemView.findViewById(R.id.second_container);
    }

    @Override
    void bind(ProfileSectionViewModel section) {
        super.bind(section);

        if (section instanceof ProfileFeedbackSectionViewModel) {

            ProfileFeedbackSectionViewModel feedbackSection = (ProfileFeedbackSectionViewModel) section;

            // Buttons are inflated afresh on every bind. This is safe for recycled holders only
            // because showFlowLabels removes all old children from both panels before adding the
            // new ones.
            LayoutInflater inflater = LayoutInflater.from(firstPanel.getContext());
            List<View> buttons = new ArrayList<>();

            // A total of zero, as in 0 positive, 0 negative and 0 neutral, selects the request
            // branch. If there is no feedback URL or no active ads, the list stays empty, and
            // showFlowLabels just clears the first panel and hides the second.
            if (feedbackSection.getPositive() + feedbackSection.getNegative() + feedbackSection.getNeutral() == 0) {
                if (feedbackSection.getFeedbackUrl() != null) {
                    if (feedbackSection.hasActiveAds()) {
                        // The copied flag is set through setUrlCopied on the view model. It swaps
                        // the clickable request for a plain confirmation label with no listener.
                        if (feedbackSection.isUrlCopied()) {
                            buttons.add(
                                    new FlowButtonBuilder(firstPanel, inflater)
                                            .text("Link copied!")
                                            .textColor(R.color.white)
                                            .backgroundRes(R.drawable.active_ad_bg)
                                            .get());
                        } else {
                            // Tagged with R.id.no_feedback so ProfileHomePage.onClick opens the
                            // dialog that offers to copy the feedback link.
                            buttons.add(
                                    new FlowButtonBuilder(firstPanel, inflater)
                                            .text("Ask for it!")
                                            .textColor(R.color.white)
                                            .backgroundRes(R.drawable.green_rounded_ripple)
                                            .clickable(R.id.no_feedback, listener)
                                            .get());
                        }
                    }
                }

            } else {
                // Each kind adds a button only when its count is above zero, always in the order
                // positive, neutral, negative. For example, 3 positive, 0 neutral and 1 negative
                // yields "3 Positive" then "1 Negative". Locale.US keeps the digits ASCII whatever
                // the device locale.
                if (feedbackSection.getPositive() > 0) {
                    String text = String.format(Locale.US, "%d Positive", feedbackSection.getPositive());
                    buttons.add(
                            new FlowButtonBuilder(firstPanel, inflater)
                                    .text(text)
                                    .textColor(R.color.white)
                                    .backgroundRes(R.drawable.active_ad_bg)
                                    .get());
                }
                if (feedbackSection.getNeutral() > 0) {
                    String text = String.format(Locale.US, "%d Neutral", feedbackSection.getNeutral());
                    buttons.add(
                            new FlowButtonBuilder(firstPanel, inflater)
                                    .text(text)
                                    .textColor(R.color.white)
                                    .backgroundRes(R.drawable.moderation_ad_bg)
                                    .get());
                }
                if (feedbackSection.getNegative() > 0) {
                    String text = String.format(Locale.US, "%d Negative", feedbackSection.getNegative());
                    buttons.add(
                            new FlowButtonBuilder(firstPanel, inflater)
                                    .text(text)
                                    .textColor(R.color.white)
                                    .backgroundRes(R.drawable.declined_ad_bg)
                                    .get());
                }
            }

            showFlowLabels(buttons);

        }

    }

    /**
     * The per-row limit comes from an integer resource. If every button fits, all go into the
     * first panel and the second is hidden. Otherwise the first panel takes the larger half and
     * the rest go to the second. With 5 buttons and a limit of 2, the first panel gets 3 and the
     * second gets 2. An empty list still leaves the first panel visible but empty.
     */
    private void showFlowLabels(List<View> buttons) {
        final int count = buttons.size();
        final int panelViews = firstPanel.getResources().getInteger(R.integer.profile_section_flow_panels_in_row);
        int index = 0;
        if (count <= panelViews) {
            secondPanel.setVisibility(View.GONE);
            firstPanel.removeAllViews();
            firstPanel.setVisibility(View.VISIBLE);
            for (View v : buttons) {
                firstPanel.addView(v);
            }
        } else {
            firstPanel.removeAllViews();
            firstPanel.setVisibility(View.VISIBLE);
            secondPanel.removeAllViews();
            secondPanel.setVisibility(View.VISIBLE);
            ViewGroup panel = firstPanel;
            for (View v : buttons) {
                panel.addView(v);
                index++;
                // (count + 1) / 2 rounds up. For 3 buttons the switch happens after index reaches
                // 2, so the third button lands in the second panel. Once switched, the panel never
                // changes back.
                if (index >= (count + 1) / 2) {
                    panel = secondPanel;
                }
            }
        }
    }
}
