/*
 * Pairs the main category list with a separate auctions list; both are stored as given and
 * returned unchanged, so callers share the same list objects.
 */
package ng.jiji.app.storage.managers;

import java.util.List;

import ng.jiji.categories.entities.Category;

public class CategoriesResponse {

    private final List<Category> categories; // Основной список категорий
    private final List<Category> auctions;

    CategoriesResponse(List<Category> categories, List<Category> auctions) {
        this.categories = categories;
        this.auctions = auctions;
    }

    public List<Category> getAuctions() {
        return auctions;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
