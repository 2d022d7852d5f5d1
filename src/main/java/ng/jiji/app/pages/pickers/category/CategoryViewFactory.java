/*
 * Binds categories to checkable text rows for the category tree picker. The picker passes in the
 * search text, the chosen category and the current path, and bindItemViewHolder uses them to set
 * title highlighting, check state, parent markers and row activation. Top-category icons are read
 * once, in the constructor.
 */
package ng.jiji.app.pages.pickers.category;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.entities.CategorySplitter;
import ng.jiji.datasets.CategoriesCache;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.app.views.recyclerview.IItemViewHolderFactory;

public class CategoryViewFactory implements IItemViewHolderFactory<CheckableTextViewHolder, Category> {

    /**
     * Kept as a set for contains lookups during binding; setCurrentPath replaces its contents, and
     * getCurrentPath returns the set itself.
     */
    private final Set<Category> currentPath = new HashSet<>();
    private final SparseIntArray categoryIcons;
    private LayoutInflater inflater;
    private Category chosenCategory;
    private String search;

    CategoryViewFactory(Context context) {
        inflater = LayoutInflater.from(context);
        categoryIcons = CategoriesCache.getTopCategoryIcons();
    }

    @Override
    public void setSearchedText(String search) {
        this.search = search;
    }

    @Override
    public void setChosenItem(Category chosenCategory) {
        this.chosenCategory = chosenCategory;
    }

    @Override
    public Collection<Category> getCurrentPath() {
        return currentPath;
    }

    @Override
    public void setCurrentPath(Collection<Category> path) {
        currentPath.clear();
        currentPath.addAll(path);
    }

    @Override
    public int viewType(int position, Category item) {
        // Every row uses the same layout, so only one view type is used.
        return 0;
    }

    @Override
    public CheckableTextViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CheckableTextViewHolder(
                inflater.inflate(CheckableTextViewHolder.LAYOUT, parent, false));
    }

    @Override
    public void bindItemViewHolder(CheckableTextViewHolder holder, Category item, int position) {

        // Splitter rows take their title from a string resource; matches are highlighted only for
        // non-empty search text.
        if (item instanceof CategorySplitter) {
            holder.setTitle(inflater.getContext().getString(((CategorySplitter) item).titleRes));
        } else if (search != null && !search.isEmpty()) {
            holder.setTitle(TextUtils.highlightedText(item.name, search));
        } else {
            holder.setTitle(item.name);
        }

        // Rows whose category can be chosen as a parent show no icon and no parent marker, and are
        // checked when their id matches the chosen category.
        if (item.isSelectableParent()) {
            holder.setParent(false, false);
            holder.setIcon(0);
            boolean selected = (chosenCategory != null && chosenCategory.id == item.id);
            holder.setChecked(selected);
        } else {
            boolean inPath = currentPath.contains(item);
            // A parentId of zero or less marks a root; root rows are never checked, only marked as
            // parents and activated when on the current path.
            boolean isRoot = item.parentId <= 0;
            holder.setParent(isRoot, inPath);

            // Categories without a top-level icon get 0.
            holder.setIcon(categoryIcons.get(item.id, 0));

            holder.itemView.setActivated(inPath);

            boolean selected = !isRoot && (chosenCategory != null && chosenCategory.id == item.id);
            holder.setChecked(selected);
        }

        if (item.totalAds > 0) {
            holder.setCountAds(item.totalAds + " ads");
        } else {
            holder.setCountAds(null);
        }

        // Alternate row backgrounds by position: even rows dark, odd rows light.
        holder.itemView.setBackgroundResource(position % 2 == 0 ?
                R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
    }

}
