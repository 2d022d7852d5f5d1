/*
 * The home header block shows the categories in a two-column grid inside the page's list, with one
 * trending cell after the last category. showCategories copies the list into the inner adapter and
 * refreshes it. Each position's view type is its layout id, and that id is also what gets
 * inflated. Both kinds of cell get the page's click listener.
 */
package ng.jiji.app.pages.home.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.list_item.CategoryItem;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * Home header: the top categories in a two-column grid, closed by the trending ads cell. Taps on a
 * category (tagged with its CategoryItem) and on the trending cell go to the page's listener.
 */
class HomeCategoriesViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_home_categories;

    private static final int COLUMNS = 2;

    private final CategoriesAdapter adapter;

    HomeCategoriesViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        RecyclerView grid = itemView.findViewById(R.id.categories);
        // With nested scrolling off, the grid doesn't scroll on its own; it moves with the outer
        // list.
        grid.setNestedScrollingEnabled(false);
        grid.setLayoutManager(new GridLayoutManager(itemView.getContext(), COLUMNS));
        grid.setAdapter(adapter = new CategoriesAdapter(listener));
    }

    void showCategories(List<? extends CategoryItem> categories) {
        adapter.setCategories(categories);
    }

    private static class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final View.OnClickListener listener;
        private final List<CategoryItem> categories = new ArrayList<>();

        CategoriesAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * The list is copied, so later changes to the caller's list don't reach the grid. Null
         * leaves only the trending cell.
         */
        void setCategories(List<? extends CategoryItem> items) {
            categories.clear();
            if (items != null) {
                categories.addAll(items);
            }
            notifyDataSetChanged();
        }

        /**
         * The view type is a layout id. For example, with 5 categories, positions 0 to 4 are
         * categories and position 5 is the trending cell.
         */
        @Override
        public int getItemViewType(int position) {
            return position < categories.size() ? CategoryViewHolder.LAYOUT : TrendingCellViewHolder.LAYOUT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This works only because each view type is the layout id of its cell.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return viewType == CategoryViewHolder.LAYOUT
                    ? new CategoryViewHolder(view, listener)
                    : new TrendingCellViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryViewHolder) {
                ((CategoryViewHolder) holder).showCategory(categories.get(position));
            } else {
                ((TrendingCellViewHolder) holder).show();
            }
        }

        /**
         * With no categories, the count is 1, and the trending cell is the only cell.
         */
        @Override
        public int getItemCount() {
            // the trending cell follows the categories
            return categories.size() + 1;
        }
    }
}
