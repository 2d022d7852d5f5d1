/*
 * Turns RegionLeaf items of a region picker list into view holders and fills them. viewType sorts
 * each leaf into one of three numbers by the class of its region, createItemViewHolder inflates
 * the layout for that number, and bindItemViewHolder picks a branch by the holder's class. Binding
 * reads state set earlier through setters (the leaves on the current path, the chosen leaf and the
 * search text), so rows reflect that state only when they are bound after the setters run.
 */
package ng.jiji.app.ui.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.pages.pickers.region.HeaderRegion;
import ng.jiji.app.ui.region.cells.MyLocationRegionViewHolder;
import ng.jiji.app.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.app.views.recyclerview.IItemViewHolderFactory;
import ng.jiji.utils.texts.TextUtils;

public class RegionViewFactory implements IItemViewHolderFactory<CheckableTextViewHolder, RegionLeaf> {
    private final LayoutInflater inflater;
    /**
     * Membership marks ordinary rows as activated; as a HashSet it depends on RegionLeaf's equals
     * and hashCode.
     */
    private final Set<RegionLeaf> currentPath = new HashSet<>();
    /**
     * Null means nothing is chosen; rows compare against it by region id, not by object identity.
     */
    private RegionLeaf chosenRegion;
    /**
     * Null or empty turns highlighting off.
     */
    private String search;

    public RegionViewFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setCurrentPath(Collection<RegionLeaf> collection) {
        // Entries are copied in, so later changes to the caller's collection do not affect
        // binding; duplicates collapse into one.
        currentPath.clear();
        currentPath.addAll(collection);
    }

    @Override
    public int viewType(int i, RegionLeaf regionLeaf) {
        // MyLocation maps to 1, HeaderRegion to 2 and any other region to 0; these numbers must
        // match the cases in createItemViewHolder.
        if (regionLeaf.getRegion() instanceof MyLocation)
            return 1;
        else if (regionLeaf.getRegion() instanceof HeaderRegion)
            return 2;
        else
            return 0;
    }

    @Override
    public CheckableTextViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View v;
        // Any number other than 1 or 2, including 0, falls to the plain checkable row.
        switch (i) {
            case 1:
                v = inflater.inflate(MyLocationRegionViewHolder.LAYOUT, viewGroup, false);
                return new MyLocationRegionViewHolder(v);
            case 2:
                v = inflater.inflate(RegionSplitterViewHolder.LAYOUT, viewGroup, false);
                return new RegionSplitterViewHolder(v);
            default:
                v = inflater.inflate(CheckableTextViewHolder.LAYOUT, viewGroup, false);
                return new CheckableTextViewHolder(v);
        }
    }

    @Override
    public void bindItemViewHolder(CheckableTextViewHolder holder, RegionLeaf regionLeaf, int i) {
        if (holder instanceof RegionSplitterViewHolder) {
            boolean isPopular = regionLeaf.getRegion().isPopular();
            // The header title comes from the region's popular flag: popular selects the popular
            // string, otherwise the other string, upper-cased.
            holder.setTitle(JijiApp.app().getString(isPopular ? R.string.popular : R.string.other).toUpperCase());
            holder.setParent(false, false);
            holder.itemView.setBackgroundResource(R.color.neutral5);
            RegionSplitterViewHolder rholder = (RegionSplitterViewHolder) holder;
            // The argument is true for any header below position 0.
            rholder.showShadow(i > 0);
        } else if (holder instanceof MyLocationRegionViewHolder && regionLeaf.getRegion() instanceof MyLocation) {
            MyLocation region = (MyLocation) regionLeaf.getRegion();
            String not_detected_title = JijiApp.app().getString(R.string.region_location_not_found);
            // A not-found location with name "Lagos" still shows "Lagos"; only a not-found
            // location with a null name shows the not-detected text.
            holder.setTitle(region.isFound() || region.name != null ?
                    region.name : not_detected_title);
            holder.setParent(false, false);
            holder.itemView.setBackgroundResource(R.drawable.ripple_white_llgreen_stroke1_wblue);
            View iconDetected = holder.itemView.findViewById(R.id.iconDetected);
            // The two icons are exclusive: a found location shows iconDetected and hides icon,
            // otherwise the reverse.
            holder.itemView.findViewById(R.id.icon).setVisibility(region.isFound() ? View.GONE : View.VISIBLE);
            iconDetected.setVisibility(region.isFound() ? View.VISIBLE : View.GONE);
        } else {
            if (search != null && !search.isEmpty())
                holder.setTitle(
                        TextUtils.highlightedText(regionLeaf.getRegion().name, search));
            else
                holder.setTitle(regionLeaf.getRegion().name);
            // A negative count leaves the count view as it is; zero or more is shown.
            if (regionLeaf.getRegion().foundAds >= 0)
                holder.setCountAds(regionLeaf.getRegion().foundAds);
            if (regionLeaf.getRegion().isSelectableParent()) {
                holder.setParent(false, false);
                // A selectable parent is checked when its id equals the chosen region's id.
                holder.setChecked(chosenRegion != null && chosenRegion.getRegion().id == regionLeaf.getRegion().id);
            } else {
                boolean activated = currentPath.contains(regionLeaf);
                // Null and empty child lists both count as no children.
                boolean parent = regionLeaf.childRegions != null && !regionLeaf.childRegions.isEmpty();
                holder.setParent(parent, activated);
                holder.itemView.setActivated(activated);
                // A parent row is never checked even if its id matches, so only rows without
                // children show the check.
                holder.setChecked(!parent &&
                        chosenRegion != null && chosenRegion.getRegion().id == regionLeaf.getRegion().id);
            }
            holder.setHighlighted(regionLeaf.getRegion().isSelectableParent());
            holder.setIcon(0);
            holder.itemView.setBackgroundResource(R.drawable.ripple_white_llgreen_stroke1_wblue);
        }
    }

    @Override
    public Collection<RegionLeaf> getCurrentPath() {
        // Returns the internal set itself, so changes made through it alter which rows bind as
        // activated.
        return currentPath;
    }

    @Override
    public void setChosenItem(RegionLeaf regionLeaf) {
        chosenRegion = regionLeaf;
    }

    @Override
    public void setSearchedText(String s) {
        this.search = s;
    }

    /**
     * Reuses the CheckableTextViewHolder API so header rows can share the adapter's holder type.
     */
    static class RegionSplitterViewHolder extends CheckableTextViewHolder {
        private static final int LAYOUT = R.layout.item_picker_splitter;

        RegionSplitterViewHolder(View itemView) {
            super(itemView);
        }

        void showShadow(boolean value) {

        }
    }
}
