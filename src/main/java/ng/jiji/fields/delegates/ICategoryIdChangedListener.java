package ng.jiji.fields.delegates;

/**
 * Hears that the form's category changed.
 */
public interface ICategoryIdChangedListener {

    void onCategoryIdChanged(int categoryId);
}
