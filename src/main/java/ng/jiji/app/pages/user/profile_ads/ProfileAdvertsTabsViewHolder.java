/*
 * Shows the advert sections as a horizontal row of tabs in a RecyclerView and acts as that
 * adapter's item binder, supplying each tab's layout, view and binding. Callers pass the section
 * list with setTabs, per-section counts with setCounts and the selected section with
 * setCurrentTab. The last two only store state and then re-bind every tab. The one click listener
 * is given both to the adapter and to each tab's background view. Tab width is worked out once,
 * from the screen size, when the holder is built.
 */
package ng.jiji.app.pages.user.profile_ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.adapters.BindableItemAdapter;
import ng.jiji.app.views.adapters.IItemViewBinder;
import ng.jiji.app.views.cells.StaticViewHolder;

class ProfileAdvertsTabsViewHolder
        extends StaticViewHolder
        implements IItemViewBinder<AdsSection, ProfileAdvertsTabsViewHolder.AdsSectionViewHolder> {

    final static int LAYOUT = R.layout.block_profile_ads_tabs;

    /**
     * Selected tab until setCurrentTab is called.
     */
    private AdsSection currentTab = AdsSection.ACTIVE;
    /**
     * Null until setCounts; while null, every count text is cleared.
     */
    private Map<AdsSection, Integer> adsCounts;
    private Map<AdsSection, Integer> lastViewedCounts;

    private BindableItemAdapter<AdsSection, AdsSectionViewHolder> adapter;

    private View.OnClickListener listener;

    /**
     * Fixed pixel width for each tab, or 0 to keep the width from the inflated layout.
     */
    private int tabWidth;

    ProfileAdvertsTabsViewHolder(View view, View.OnClickListener listener) {
        super(view, LAYOUT);
        this.listener = listener;

        final RecyclerView tabsRecycler = view.findViewById(R.id.tabs);
        tabsRecycler.setLayoutManager(new LinearLayoutManager(tabsRecycler.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new BindableItemAdapter<>(tabsRecycler.getContext(), listener, this);
        tabsRecycler.setAdapter(adapter);

        final int w = view.getResources().getDisplayMetrics().widthPixels;
        final float density = view.getResources().getDisplayMetrics().density;
        // Screen width in dp.
        final float swdp = ((float) w) / density;
        // On screens between 310 and 430 dp wide, five tabs share the width minus 12 dp. For
        // example, 1080 px at density 3 is 360 dp, which is in range, so tabWidth = (1080 - 36) /
        // 5 = 208 px after truncation.
        if (swdp > 310 && swdp < 430) {
            tabWidth = (int) ((((float) w) - (density * 12)) / 5);
        } else {
            tabWidth = 0;
        }
    }

    void setCounts(Map<AdsSection, Integer> adsCounts, Map<AdsSection, Integer> lastViewedCounts) {
        this.adsCounts = adsCounts;
        this.lastViewedCounts = lastViewedCounts;
        adapter.notifyDataSetChanged();
    }

    void setTabs(List<? extends AdsSection> tabs) {
        adapter.setItems(tabs);
    }

    void setCurrentTab(AdsSection section) {
        currentTab = section;
        adapter.notifyDataSetChanged();
    }


    @Override public int layoutForItem(AdsSection item) {
        return AdsSectionViewHolder.LAYOUT;
    }

    @Override
    public AdsSectionViewHolder createItemView(int layout, ViewGroup container, LayoutInflater inflater) {
        final View view = inflater.inflate(layout, container, false);
        if (tabWidth > 0) {
            // Replaces the inflated params: fixed width, height matching the parent.
            ViewGroup.LayoutParams lp = new ViewGroup.MarginLayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
        }
        return new AdsSectionViewHolder(view, listener);
    }

    @Override
    public void bindItem(AdsSectionViewHolder holder, AdsSection item, int position) {
        // The tag records which section the holder last showed, so a recycled holder resets
        // background and title only when the section differs.
        if (!(item.equals(holder.backgroundView.getTag()))) {
            holder.backgroundView.setTag(item);
            holder.backgroundView.setBackgroundResource(item.getTabBackground());
            holder.titleView.setText(item.getLabel());
        }

        if (adsCounts == null) {
            holder.countView.setText(null);
        } else {
            Integer storedCount = adsCounts.get(item);
            // A section missing from the map shows 0.
            int count = storedCount != null ? storedCount : 0;
            // Read whenever adsCounts is set, so setCounts must pass a non-null lastViewedCounts
            // with it.
            Integer lastViewedCount = lastViewedCounts.get(item);
            // Example: count 12 and last viewed 9 show "12 (+3)" with +3 in bold. If last viewed
            // is missing or not below count, only the number shows.
            if (lastViewedCount != null && lastViewedCount < count) {
                CharSequence text = TextUtils.htmlFormat("%d (<b>+%d</b>)", count, count - lastViewedCount);
                holder.countView.setText(text);
            } else {
                // Locale.US keeps plain ASCII digits whatever the device locale.
                holder.countView.setText(String.format(Locale.US, "%d", count));
            }
        }

        // Compares by identity. The selected tab gets the active icon, an activated background and
        // white text.
        if (item == currentTab) {
            holder.iconView.setImageResource(item.getActiveTabIcon());
            holder.backgroundView.setActivated(true);
            holder.titleView.setTextColor(android.graphics.Color.WHITE);
            holder.countView.setTextColor(android.graphics.Color.WHITE);
        } else {
            holder.iconView.setImageResource(item.getInactiveTabIcon());
            holder.backgroundView.setActivated(false);
            holder.titleView.setTextColor(item.textColor());
            holder.countView.setTextColor(item.textColor());
        }
    }

    /**
     * Holds one tab's views; the background view is the click target and carries the section tag.
     */
    static class AdsSectionViewHolder extends RecyclerView.ViewHolder {
        private static final int LAYOUT = R.layout.block_profile_ads_tab;
        private View backgroundView;
        private ImageView iconView;
        private TextView titleView, countView;

        AdsSectionViewHolder(View view, View.OnClickListener listener) {
            super(view);
            backgroundView = view.findViewById(R.id.section);
            backgroundView.setOnClickListener(listener);
            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.text);
            countView = view.findViewById(R.id.count);
        }
    }

}
