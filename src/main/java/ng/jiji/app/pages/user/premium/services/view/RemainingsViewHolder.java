/*
 * Drives the user-balance panel, which holds two switches: one for spending remaining balance from
 * other packages and one for cashback, reported as the bonus balance. showRemainingsPackages
 * rebuilds the per-package rows and must run before updateCheckedPackages, which walks the rows it
 * built to tick them, colour the panel and decide whether to reveal them. Both switches send user
 * toggles to one OnCurrentBalanceUsageToggled, told apart by identity in onCheckedChanged, and
 * every change made from code detaches that listener first. Ticks on package rows go straight to
 * the separate OnRemainingPackageCheckedListener.
 */
package ng.jiji.app.pages.user.premium.services.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.services.model.OnCurrentBalanceUsageToggled;
import ng.jiji.app.pages.user.premium.services.model.OnRemainingPackageCheckedListener;
import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;
import ng.jiji.app.views.animations.AnimUtils;

class RemainingsViewHolder implements CompoundButton.OnCheckedChangeListener {

    private final View userBalancePanel;

    private final View remainingsPanel;
    private final Switch useRemainings;
    private final TextView remainingsInfo;
    private final LinearLayout remainingsPackagesContainer;
    private final List<RemainingPackageViewHolder> remainingPackagesViews = new ArrayList<>();
    private final OnRemainingPackageCheckedListener remainingPackageCheckedListener;
    /**
     * Set when the last rebuild changed the number of rows, so the reveal animation in
     * updateCheckedPackages plays only for a row set with a different count.
     */
    private boolean remainingPackagesViewsUpdated = false;

    private final View cashbackPanel;
    private final Switch useCashback;
    private final TextView cashbackInfo;

    private final OnCurrentBalanceUsageToggled onUseRemainingsToggled;

    RemainingsViewHolder(View userBalanceInfo,
                         OnCurrentBalanceUsageToggled onUseRemainingsToggled,
                         OnRemainingPackageCheckedListener remainingPackageCheckedListener,
                         View.OnClickListener clickToInfo) {

        this.onUseRemainingsToggled = onUseRemainingsToggled;
        this.remainingPackageCheckedListener = remainingPackageCheckedListener;

        userBalancePanel = userBalanceInfo;

        remainingsPanel = userBalanceInfo.findViewById(R.id.use_remaining_panel);
        remainingsPanel.setOnClickListener(clickToInfo);
        useRemainings = userBalanceInfo.findViewById(R.id.use_remaining_balance);
        // Each switch is unchecked before its listener is attached, so this starting state is not
        // reported.
        useRemainings.setChecked(false);
        useRemainings.setOnCheckedChangeListener(this);
        remainingsInfo = userBalanceInfo.findViewById(R.id.remaining_info);
        remainingsPackagesContainer = userBalanceInfo.findViewById(R.id.use_packages_container);

        cashbackPanel = userBalanceInfo.findViewById(R.id.use_cashback_panel);
        cashbackPanel.setOnClickListener(clickToInfo);
        useCashback = userBalanceInfo.findViewById(R.id.use_cashback_balance);
        useCashback.setChecked(false);
        useCashback.setOnCheckedChangeListener(this);
        cashbackInfo = userBalanceInfo.findViewById(R.id.cashback_balance_info);
    }

    void showRemainingsPackages(List<RemainingPackageInfo> remainingPackages) {
        // Old holders are dropped because their views are removed below; keeping them would let
        // updateCheckedPackages tick rows that are no longer on screen.
        remainingPackagesViews.clear();

        userBalancePanel.setVisibility(View.VISIBLE);

        // Taken before removeAllViews so the rebuilt count can be compared with what was shown.
        final int currentlyVisibleChildren = remainingsPackagesContainer.getChildCount();
        remainingsPackagesContainer.removeAllViews();

        if (remainingPackages != null && !remainingPackages.isEmpty()) {
            remainingsPanel.setVisibility(View.VISIBLE);
            // Rows start hidden after each rebuild; updateCheckedPackages reveals them once at
            // least one package is checked and there is more than one row.
            remainingsPackagesContainer.setVisibility(View.GONE);

            // fill layout with remaining packages
            if (remainingPackages.size() > 1) {
                // With a single package no rows are built: the switch alone stands for it and the
                // container keeps no children.
                LayoutInflater inflater = LayoutInflater.from(userBalancePanel.getContext());
                for (final RemainingPackageInfo remainingPackage : remainingPackages) {
                    RemainingPackageViewHolder holder = new RemainingPackageViewHolder(
                            inflater.inflate(RemainingPackageViewHolder.LAYOUT, remainingsPackagesContainer, false),
                            remainingPackageCheckedListener);
                    holder.fill(remainingPackage);
                    remainingsPackagesContainer.addView(holder.getRootView());
                    remainingPackagesViews.add(holder);
                }
            }
            // Example: two rows before and three now gives 2 != 3, so true; the same three again
            // gives false and no animation. A list of one always leaves zero children here.
            remainingPackagesViewsUpdated = remainingsPackagesContainer.getChildCount() != currentlyVisibleChildren;
        } else {
            remainingsPanel.setVisibility(View.GONE);
        }
    }

    void showCashback(CharSequence text, boolean checked) {
        if (text != null) {
            cashbackPanel.setVisibility(View.VISIBLE);
            cashbackPanel.setBackgroundResource(checked ? R.color.green_active_bg : R.color.page_bg_dark_blue);
            cashbackInfo.setText(text);
            // Detached so setting the shown state does not fire onUseBonusBalanceToggle.
            useCashback.setOnCheckedChangeListener(null);
            useCashback.setChecked(checked);
            useCashback.setOnCheckedChangeListener(this);
        } else {
            cashbackPanel.setVisibility(View.GONE);
        }
    }

    void updateCheckedPackages(CharSequence balanceText, Set<RemainingPackageInfo> checkedRemainingPackages) {
        // Detached for the whole method so neither branch reports its setChecked to
        // onUseRemainingBalanceToggle; it is attached again after the branches.
        useRemainings.setOnCheckedChangeListener(null);
        // The set must not be null; an empty set unticks the switch and every row and collapses
        // the rows.
        if (checkedRemainingPackages.isEmpty()) {
            useRemainings.setChecked(false);
            remainingsPanel.setBackgroundResource(R.color.page_bg_dark_blue);
            remainingsPackagesContainer.setVisibility(View.GONE);
            for (final RemainingPackageViewHolder packageViewHolder : remainingPackagesViews) {
                packageViewHolder.setChecked(false);
            }
        } else {
            for (final RemainingPackageViewHolder packageViewHolder : remainingPackagesViews) {
                // Matching uses the set's contains, so rows pair with packages through
                // RemainingPackageInfo's equals and hashCode; a row with no package stays
                // unticked.
                packageViewHolder.setChecked(packageViewHolder.getPackageInfo() != null
                        && checkedRemainingPackages.contains(packageViewHolder.getPackageInfo()));
            }

            useRemainings.setChecked(true);
            remainingsPanel.setBackgroundResource(R.color.green_active_bg);

            // Mirrors showRemainingsPackages, which builds no rows for a single package, so the
            // container is shown only for two or more.
            int visibility = remainingPackagesViews.size() > 1
                    ? View.VISIBLE : View.GONE;

            // Visibility changes, and the animation runs, only on a transition, so repeated
            // updates while packages stay checked neither reset nor replay the reveal.
            if (visibility != remainingsPackagesContainer.getVisibility()) {
                remainingsPackagesContainer.setVisibility(visibility);
                if (visibility == View.VISIBLE && remainingPackagesViewsUpdated) {
                    AnimUtils.animateBlocksLoaded(Stream.of(remainingPackagesViews)
                            .map(RemainingPackageViewHolder::getRootView).toList());
                }
            }
        }
        useRemainings.setOnCheckedChangeListener(this);

        // The balance text is set in both branches, whether or not any package is checked.
        remainingsInfo.setText(balanceText);
    }

    void hide() {
        // With the holders cleared, an updateCheckedPackages call before the next
        // showRemainingsPackages ticks no rows.
        remainingPackagesViews.clear();
        userBalancePanel.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final OnCurrentBalanceUsageToggled listener = onUseRemainingsToggled;
        if (listener != null) {
            // Both switches share this listener, so the source is found by identity; any other
            // button is ignored.
            if (buttonView == useRemainings) {
                listener.onUseRemainingBalanceToggle(isChecked);
            } else if (buttonView == useCashback) {
                listener.onUseBonusBalanceToggle(isChecked);
            }
        }
    }
}
