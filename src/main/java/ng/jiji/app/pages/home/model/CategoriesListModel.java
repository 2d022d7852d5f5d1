/*
 * Supplies the fixed home-screen category grid, sixteen entries that each pair a category id with
 * a display title and a drawable icon. Titles that contain a line break are shown on two lines
 * inside the tile. HomePresenter passes the list straight to the view, so the order here is the
 * display order.
 */
package ng.jiji.app.pages.home.model;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.list_item.CategoryItem;
import ng.jiji.utils.collections.Lists;

public final class CategoriesListModel {

    /**
     * The items are created anew on each call; blank lines group them into the pairs that sit side
     * by side in the grid.
     */
    public static List<? extends CategoryItem> getHomeCategories () {
        return Lists.newArrayList(
                new CategoryItem(6L, "Vehicles", R.drawable.cat_vehicles_new),
                new CategoryItem(9L, "Property", R.drawable.cat_real_estate_new),

                new CategoryItem(1L, "Phones &\nTablets", R.drawable.cat_mobile_new),
                new CategoryItem(3L, "Electronics", R.drawable.cat_electronics_new),

                new CategoryItem(4L, "Home &\nGarden", R.drawable.cat_indoor_new),
                new CategoryItem(27L, "Health &\nBeauty", R.drawable.cat_health_new),

                new CategoryItem(5L, "Fashion", R.drawable.cat_fashion_new),
                new CategoryItem(8L, "Hobbies, Art, Sport", R.drawable.cat_art_new),

                new CategoryItem(110L, "Seeking Work - CV's", R.drawable.cat_cv_new),
                new CategoryItem(140L, "Services", R.drawable.cat_services_new),

                new CategoryItem(47L, "Jobs", R.drawable.cat_jobs_new),
                new CategoryItem(59L, "Babies\n& Kids", R.drawable.cat_babies_new),

                new CategoryItem(7L, "Animals\n& Pets", R.drawable.cat_pets_new),
                new CategoryItem(24L, "Agriculture\n& Food", R.drawable.cat_agriculture_new),

                new CategoryItem(23L, "Equipment\n& Tools", R.drawable.cat_tools_new),
                new CategoryItem(290L, "Repair &\nConstruction", R.drawable.cat_repair_new)
        );
    }
}
