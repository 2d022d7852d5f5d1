package ng.jiji.app.fields.delegates;

/**
 * Hears that the form's category changed.
 */
public interface ICategoryIdChangedListener {

    void onCategoryIdChanged(int categoryId);
}
