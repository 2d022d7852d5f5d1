/*
 * Builds and binds the rows of a region picker list. Each Region item maps to one of three view
 * types: a my-location row, a section header or an ordinary checkable row. A holder is inflated
 * for that type, and binding fills it from state the picker sets beforehand: the chosen region,
 * the search text and the set of regions in the current path. Binding reads these fields directly,
 * so the setters must run before rows are bound for the rows to reflect them.
 */
package ng.jiji.app.pages.pickers.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.ui.region.cells.MyLocationRegionViewHolder;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.app.views.recyclerview.IItemViewHolderFactory;

public class RegionViewFactory implements IItemViewHolderFactory<CheckableTextViewHolder, Region> {

    /**
     * A HashSet, so the contains() check during binding relies on Region's equals/hashCode, and
     * duplicates in a supplied path collapse. The getter returns this live set, not a copy.
     */
    private final Set<Region> currentPath = new HashSet<>();

    private LayoutInflater inflater;

    private Region chosenRegion;
    private String search;

    RegionViewFactory(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public void setChosenItem(Region chosenItem) {
        this.chosenRegion = chosenItem;
    }

    @Override
    public void setSearchedText(String search) {
        this.search = search;
    }

    @Override
    public Collection<Region> getCurrentPath() {
        return currentPath;
    }

    @Override
    public void setCurrentPath(Collection<Region> path) {
        // Replaces the contents rather than the set instance, so a set returned earlier by
        // getCurrentPath stays in sync; a null path makes addAll throw.
        currentPath.clear();
        currentPath.addAll(path);
    }

    @Override
    public int viewType(int i, Region item) {
        // The codes 1, 2 and 0 must match the switch in createItemViewHolder. MyLocationRegion is
        // tested before HeaderRegion.
        return item instanceof MyLocationRegion ? 1 : item instanceof HeaderRegion ? 2 : 0;
    }

    @Override
    public CheckableTextViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any unknown view type falls through to the ordinary checkable row.
        switch (viewType) {
            case 1:
                return new MyLocationRegionViewHolder(inflater.inflate(MyLocationRegionViewHolder.LAYOUT, parent, false));

            case 2:
                return new RegionSplitterViewHolder(inflater.inflate(RegionSplitterViewHolder.LAYOUT, parent, false));

            case 0:
            default:
                return new CheckableTextViewHolder(inflater.inflate(CheckableTextViewHolder.LAYOUT, parent, false));
        }
    }

    @Override
    public void bindItemViewHolder(CheckableTextViewHolder holder, Region item, int position) {
        if (holder instanceof RegionSplitterViewHolder) {
            // Headers take their title from the header item's isPopular flag rather than from its
            // name.
            holder.setTitle(item.isPopular() ? "Popular locations" : "Other locations");
            holder.setParent(false, false);
            // Headers use color resources while other rows use drawables; odd positions get dark
            // and even positions light, so position 3 is dark and position 4 light.
            holder.itemView.setBackgroundResource(position % 2 == 1 ? R.color.zebra_item_dark : R.color.zebra_item_light);

            ((RegionSplitterViewHolder) holder).showShadow(position > 0);

        } else if (holder instanceof MyLocationRegionViewHolder && item instanceof MyLocationRegion) {
            // This branch needs both a my-location holder and a my-location item; any other
            // pairing falls to the ordinary branch below.
            MyLocationRegion region = (MyLocationRegion)item;

            // The name is shown when the region is found or already has a name; "Not found"
            // appears only when both are false.
            holder.setTitle(region.isFound() || region.name != null ? region.name : "Not found");
            holder.setParent(false, false);
            holder.itemView.setBackgroundResource(position % 2 == 1 ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);

        } else {
            // A non-empty search string has its match highlighted in the name; null or empty shows
            // the plain name.
            if (null != search && !search.isEmpty()) {
                holder.setTitle(TextUtils.highlightedText(item.name, search));
            } else {
                holder.setTitle(item.name);
            }
            // Selectable parents never show the parent indicator and are checked by id match.
            // Other rows show the indicator state from path membership and root status.
            if (item.isSelectableParent()) {
                holder.setParent(false, false);
                holder.setChecked(chosenRegion != null && chosenRegion.id == item.id);
            } else {
                boolean inCurrentPath = currentPath.contains(item);
                // Any parentId of 0 or below counts as root, e.g. parentId 0 gives root = true,
                // and a root row is never shown checked even when its id matches the chosen
                // region.
                boolean root = item.parentId <= 0;
                holder.setParent(root, inCurrentPath);
                holder.itemView.setActivated(inCurrentPath);
                holder.setChecked(!root && chosenRegion != null && chosenRegion.id == item.id);
            }
            holder.setHighlighted(item.isSelectableParent());
            holder.setIcon(0);
            holder.itemView.setBackgroundResource(position % 2 == 1 ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
        }
    }

    /**
     * Header row holder whose extra shadow view is shown for every header except the one at
     * position 0.
     */
    static class RegionSplitterViewHolder extends CheckableTextViewHolder {

        private static final int LAYOUT = R.layout.item_picker_splitter;

        private View shadow;

        RegionSplitterViewHolder(View view) {
            super(view);
            shadow = view.findViewById(R.id.shadow);
        }

        void showShadow(boolean show) {
            shadow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
