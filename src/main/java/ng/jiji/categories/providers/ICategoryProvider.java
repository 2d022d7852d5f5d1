package ng.jiji.categories.providers;

import ng.jiji.categories.entities.Category;

/**
 * Finds a category by id (the category fields of the forms resolve their values through it).
 */
public interface ICategoryProvider {

    /**
     * @return the category, or null when the id is unknown
     * @throws Exception when the categories can't be read
     */
    Category getCategory(int id) throws Exception;
}
