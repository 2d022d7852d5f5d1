/*
 * Callback that receives the category read back by parseIntent.
 */
package ng.jiji.app.pages.pickers.category;

import ng.jiji.categories.entities.Category;

public interface ICategoryChosenListener {

    void onCategoryChosen(Category category);

}
