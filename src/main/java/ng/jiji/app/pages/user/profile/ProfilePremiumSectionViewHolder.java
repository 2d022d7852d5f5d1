/*
 * Renders the premium profile section as up to two rows of flow buttons, one for each non-future
 * boost package and one for each balance top. bind hands the premium view model's lists to
 * setPremiumPackages. That method counts the buttons, picks how many fit in the first panel, and
 * rebuilds both panels from scratch. Both panels are hidden when there are no buttons, and the
 * second is hidden when nothing overflows into it.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;

class ProfilePremiumSectionViewHolder extends ProfileSectionViewHolder {

    static final int LAYOUT = R.layout.item_profile_premium_section;

    private LinearLayout firstPanel;
    private LinearLayout secondPanel;

    ProfilePremiumSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        firstPanel = itemView.findViewById(R.id.first_container);
        secondPanel = itemView.findViewById(R.id.second_container);
    }

    @Override
    void bind(ProfileSectionViewModel vm) {
        super.bind(vm);
        if (vm instanceof ProfilePremiumSectionViewModel) {
            final ProfilePremiumSectionViewModel model = (ProfilePremiumSectionViewModel) vm;
            setPremiumPackages(model.getBoostPackages(), model.getBalanceTops());
        }
    }

    private void setPremiumPackages(List<BoostPremiumSubscription> boostPackages, List<TopPremiumSubscription> balanceTops) {
        // Future boosts are left out here and skipped in the loop below, so this count matches the
        // number of buttons actually built.
        int pkgsCount = (boostPackages != null ? (int) Stream.of(boostPackages)
                .filterNot(BoostPremiumSubscription::isFuture)
                .count() : 0)
                + (balanceTops != null ? balanceTops.size() : 0);
        Context context = firstPanel.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (pkgsCount == 0) {
            firstPanel.setVisibility(View.GONE);
            secondPanel.setVisibility(View.GONE);
        }
        else {
            int maxItemsPerRow = context.getResources().getInteger(R.integer.profile_section_flow_panels_in_row);
            // With 4 panels per row the flow holds 3 buttons. The max keeps the limit at 1 or more
            // when the resource value is 1 or less.
            int maxItemsInFlow = Math.max(1, maxItemsPerRow - 1);
            // Above the limit the buttons are split in half, rounding up. For example, 5 buttons
            // give pkgsCount 3, so three go to the first panel and two to the second. From here
            // on, pkgsCount is the first panel's capacity, not the total.
            if (pkgsCount > maxItemsInFlow) {
                pkgsCount++; // to round it up
                pkgsCount /= 2;
            }

            // Both panels are cleared because a recycled holder may still hold buttons from an
            // earlier bind.
            firstPanel.removeAllViews();
            secondPanel.removeAllViews();
            LinearLayout currentPanel = firstPanel;

            int i = 0;
            if (boostPackages != null) {
                for (BoostPremiumSubscription subscription : boostPackages) {
                    if (subscription.isFuture()) {
                        continue;
                    }
                    FlowButtonBuilder builder = new FlowButtonBuilder(currentPanel, inflater);

                    // Any type containing vip_plus gets the VIP+ style with a fixed label, and
                    // every other boost shows its own title.
                    if (subscription.getType() != null && subscription.getType().contains("vip_plus")) {
                        builder.backgroundRes(R.drawable.vip_ad_bg)
                                .leftIcon(R.drawable.ic_vip_plus)
                                .textColor(R.color.white)
                                .text("VIP+");
                    }
                    else {
                        builder.backgroundRes(R.drawable.boosted_ad_bg)
                                .leftIcon(R.drawable.ic_paid_rocket)
                                .textColor(R.color.green)
                                .text(subscription.getTitle());
                    }

                    builder.addTo(currentPanel);
                    i++;

                    // Once the first panel holds pkgsCount buttons, the rest go to the second. i
                    // carries over into the tops loop, so both lists share one split point.
                    if (i >= pkgsCount)
                        currentPanel = secondPanel;
                }
            }

            if (balanceTops != null) {
                for (TopPremiumSubscription subscription : balanceTops) {
                    FlowButtonBuilder builder = new FlowButtonBuilder(currentPanel, inflater)
                            .backgroundRes(R.drawable.top_ad_bg)
                            .textColor(R.color.orange)
                            .text(subscription.getTitle());
                    builder.addTo(currentPanel);
                    i++;

                    if (i >= pkgsCount)
                        currentPanel = secondPanel;
                }
            }

            firstPanel.setVisibility(View.VISIBLE);
            // i is now the total button count, so the second panel shows only when that total
            // exceeds the first panel's capacity. For example, 3 buttons with capacity 3 leave it
            // hidden.
            secondPanel.setVisibility(i > pkgsCount ? View.VISIBLE : View.GONE);
        }
    }
}
