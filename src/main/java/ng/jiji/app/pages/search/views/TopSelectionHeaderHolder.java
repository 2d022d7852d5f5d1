/*
 * Builds the top-selection block of a search header from a list of filters, laying each one out as
 * a single capped row or as a grid of four-item rows. Each item gets one of three small holders
 * chosen by whether it has an SVG icon, a resource icon or only text. Every item view is tagged
 * with its model, and both the view and the model are recorded in viewMap. A click reads the tag
 * and passes the model to the delegate. setSelectedItems later walks the same map to mark items as
 * activated. Set the SVG loader before showFilters, because holders capture it when they are
 * created.
 */
package ng.jiji.app.pages.search.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.storage.svg.SVGLoader;
import ng.jiji.bl_entities.filters.ITopSelectionViewModel;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.StaticViewHolder;

public class TopSelectionHeaderHolder extends StaticViewHolder implements View.OnClickListener {

    /**
     * Passed to StaticViewHolder together with the item view in the constructor.
     */
    static final int LAYOUT = R.layout.block_cars_top_selection_header;

    /**
     * Caps the number of items in a ROW filter and sets the width of each GRID row.
     */
    private static final int MAX_ITEMS_PER_ROW = 4;

    private final ITopSelectionFilterDelegate delegate;
    /**
     * Not final because it arrives through setSvgImageLoader after construction. If it is still
     * null when showFilters runs, SVG items are built without loading an icon.
     */
    private SVGLoader svgImageLoader;
    private final LinearLayout filtersBlock;
    private final TextView header;

    /**
     * Maps each item model shown to its view. It is rebuilt on every showFilters call and read by
     * setSelectedItems. Equal models share one key, so only the view created last for them is
     * updated on selection.
     */
    private final Map<ITopSelectionViewModel, ITopSelectionView> viewMap = new HashMap<>();

    TopSelectionHeaderHolder(View itemView, ITopSelectionFilterDelegate delegate) {
        super(itemView, LAYOUT);
        this.delegate = delegate;
        this.header = itemView.findViewById(R.id.header);
        this.filtersBlock = itemView.findViewById(R.id.filters);
    }

    void setSvgImageLoader(SVGLoader svgImageLoader) {
        this.svgImageLoader = svgImageLoader;
    }

    /**
     * Returns the number of filter blocks added, one per ROW or GRID filter, not the number of
     * items. A filter with any other style falls through the switch and adds nothing.
     */
    int showFilters(List<? extends TopSelectionFilter> filters) {
        int count = 0;
        // Clearing both the map and the container first keeps views from an earlier call out of
        // later selection updates.
        viewMap.clear();
        filtersBlock.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (TopSelectionFilter filter: filters) {
            switch (filter.getStyle()) {
                case ROW:
                    View rowFilterView = createRowFilter(inflater, filtersBlock, filter);
                    if (rowFilterView != null) {
                        count ++;
                        filtersBlock.addView(rowFilterView);
                    }
                    break;
                case GRID:
                    View gridFilterView = createGridFilter(inflater, filtersBlock, filter);
                    if (gridFilterView != null) {
                        count ++;
                        filtersBlock.addView(gridFilterView);
                    }
                    break;
            }
        }
        return count;
    }

    private View createGridFilter(LayoutInflater inflater, ViewGroup filtersBlock, TopSelectionFilter filter) {
        List<ITopSelectionViewModel> items = filter.getItems();
        // Integer division builds only full rows. For example, 10 items give 2 rows covering items
        // 0 to 7, and items 8 and 9 get no view. Fewer than 4 items give 0 rows, which returns an
        // empty vertical block.
        int rowsCount = items.size() / MAX_ITEMS_PER_ROW;
        int itemIndex = 0;

        ViewGroup filterView = (ViewGroup) inflater.inflate(R.layout.block_vertical_layout, filtersBlock, false);
        for (int gridRowNum = 0; gridRowNum < rowsCount; gridRowNum ++) {
            LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.block_top_selection_grid, filtersBlock, false);

            // Covers indices itemIndex to itemIndex+3. Because rowsCount counts only full rows,
            // the index stays below items.size().
            for (int i = itemIndex; i < itemIndex + MAX_ITEMS_PER_ROW; i++) {
                ITopSelectionViewModel itemConfig = items.get(i);
                ITopSelectionView itemView = createItemView(inflater, rowView, itemConfig);
                if (itemView != null) {
                    rowView.addView(itemView.getRootView());
                }
            }
            filterView.addView(rowView);
            itemIndex += MAX_ITEMS_PER_ROW;
        }
        return filterView;
    }

    /**
     * An SVG icon takes precedence over a resource icon, and items with neither become text-only
     * tags. Tagging the root with the model and registering this holder as its listener is what
     * lets onClick recover the clicked item.
     */
    private ITopSelectionView createItemView(LayoutInflater inflater, ViewGroup rowView, ITopSelectionViewModel itemConfig) {
        ITopSelectionView view;
        if (itemConfig.hasSVGIcon()) {
            view = new TextSVGIconItemViewHolder(
                    inflater.inflate(TextSVGIconItemViewHolder.LAYOUT, rowView, false),
                    svgImageLoader);
        } else if (itemConfig.hasIcon()) {
            view = new TextIconItemViewHolder(
                    inflater.inflate(TextIconItemViewHolder.LAYOUT, rowView, false));
        } else {
            view = new TextItemViewHolder(
                    inflater.inflate(TextItemViewHolder.LAYOUT, rowView, false));
        }
        view.fill(itemConfig);
        view.getRootView().setTag(itemConfig);
        view.getRootView().setOnClickListener(this);
        viewMap.put(itemConfig, view);
        return view;
    }

    private View createRowFilter(LayoutInflater inflater, ViewGroup filtersBlock, TopSelectionFilter filter) {
        List<ITopSelectionViewModel> items = filter.getItems();
        // subList keeps at most the first four entries. For example, 6 items give a row showing
        // items 0 to 3.
        if (items.size() > MAX_ITEMS_PER_ROW) {
            items = items.subList(0, MAX_ITEMS_PER_ROW);
        }
        LinearLayout column = (LinearLayout) inflater.inflate(R.layout.block_top_selection_row, filtersBlock, false);
        for (ITopSelectionViewModel itemConfig: items) {
            ITopSelectionView itemView = createItemView(inflater, column, itemConfig);
            if (itemView != null) {
                column.addView(itemView.getRootView());
            }
        }
        return column;
    }

    /**
     * Marks each built item view as activated exactly when its model is in items. Models in items
     * that have no view are ignored. items must be non-null whenever any item views exist.
     */
    void setSelectedItems(Set<ITopSelectionViewModel> items) {
        for (Map.Entry<ITopSelectionViewModel, ITopSelectionView> entry: viewMap.entrySet()) {
            ITopSelectionView view = entry.getValue();
            ITopSelectionViewModel key = entry.getKey();
            view.setSelected(items.contains(key));
        }
    }

    @Override
    public void onClick(View view) {
        // Without a delegate, clicks are silently dropped.
        if (delegate == null) {
            return;
        }
        int id = view.getId();
        // Only roots with one of these two ids forward the click. This relies on the item layouts
        // giving their roots those ids, and any other clicked view is ignored.
        if (id == R.id.top_selection_item ||
            id == R.id.price_range) {
            ITopSelectionViewModel filterItem = (ITopSelectionViewModel) view.getTag();
            delegate.onTopSelectionFilters(filterItem);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // GONE rather than INVISIBLE, so the hidden header and filters take up no space.
        filtersBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
        header.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Common face of the three item holders, used by the outer class to fill an item, add its root
     * to a row and toggle its selection.
     */
    private interface ITopSelectionView {
        void fill(ITopSelectionViewModel itemConfig);

        View getRootView();

        void setSelected(boolean isSelected);
    }

    private static class TextSVGIconItemViewHolder implements ITopSelectionView {

        private static final int LAYOUT = R.layout.block_top_selection_item_scaled_icons;

        private View rootView;
        private TextView title;
        private ImageView svgView;
        private SVGLoader svgLoader;

        private TextSVGIconItemViewHolder(View rootView, SVGLoader svgLoader) {
            this.rootView = rootView;
            this.title = rootView.findViewById(R.id.title);
            this.svgView = rootView.findViewById(R.id.icon);
            this.svgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.svgLoader = svgLoader;
        }

        @Override
        public void fill(ITopSelectionViewModel itemConfig) {
            rootView.setTag(itemConfig);
            title.setText(itemConfig.getTitle());
            // When no loader was supplied, the title is shown and the icon view is left as
            // inflated.
            if (svgLoader != null) {
                svgLoader.load(svgView, itemConfig.getSvgBundleUrl(), itemConfig.getSvgSymbolId());
            }
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void setSelected(boolean isSelected) {
            // Selection is shown through the activated state, not the selected state, in all three
            // holders.
            rootView.setActivated(isSelected);
        }
    }

    private static class TextIconItemViewHolder implements ITopSelectionView {

        private static final int LAYOUT = R.layout.block_top_selection_item_wide;

        private View rootView;
        private TextView title;
        private ImageView icon;

        private TextIconItemViewHolder(View rootView) {
            this.rootView = rootView;
            this.title = rootView.findViewById(R.id.title);
            this.icon = rootView.findViewById(R.id.icon);
        }

        @Override
        public void fill(ITopSelectionViewModel itemConfig) {
            rootView.setTag(itemConfig);
            title.setText(itemConfig.getTitle());
            icon.setImageResource(itemConfig.getIcon());
        }

        @Override
        public View getRootView() {
            return rootView;
        }

        @Override
        public void setSelected(boolean isSelected) {
            rootView.setActivated(isSelected);
        }
    }

    private static class TextItemViewHolder implements ITopSelectionView {

        private static final int LAYOUT = R.layout.block_header_tag;

        private TextView title;

        private TextItemViewHolder(View rootView) {
            // The inflated layout root is itself the TextView, so the root doubles as the title
            // and as the click target.
            this.title = (TextView) rootView;
        }

        @Override
        public void fill(ITopSelectionViewModel itemConfig) {
            title.setTag(itemConfig);
            // Unlike the icon holders, the title is passed through TextUtils.html before it is
            // shown.
            title.setText(TextUtils.html(itemConfig.getTitle()));
        }

        @Override
        public View getRootView() {
            return title;
        }

        @Override
        public void setSelected(boolean isSelected) {
            title.setActivated(isSelected);
        }
    }

    /**
     * Receives the model of the clicked item from onClick.
     */
    public interface ITopSelectionFilterDelegate {
        void onTopSelectionFilters(ITopSelectionViewModel filterItem);
    }

}
