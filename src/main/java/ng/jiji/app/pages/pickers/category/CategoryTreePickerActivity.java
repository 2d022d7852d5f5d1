/*
 * A category tree picker built on BaseTreePickerActivity, which supplies it with a lazily created
 * presenter and row factory. Callers launch it through start or createIntent, which pack the
 * launch options into intent extras. The chosen category comes back in the result intent under
 * Param.CATEGORY, and parseIntent reads it back out for an ICategoryChosenListener.
 */
package ng.jiji.app.pages.pickers.category;

import android.content.Intent;
import android.util.SparseIntArray;

import ng.jiji.app.pages.pickers.tree.BaseTreePickerActivity;
import ng.jiji.base.presenter.TreePickerPresenter;
import ng.jiji.base.view.ITreePickerView;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.app.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.app.views.recyclerview.IItemViewHolderFactory;

import org.json.JSONArray;

public class CategoryTreePickerActivity extends BaseTreePickerActivity<Category, CheckableTextViewHolder> {

    /**
     * Request code passed to startActivityForResult by start; callers compare it when the result
     * arrives.
     */
    public static final int PICK_CATEGORY_REQUEST_CODE = 2915;

    private CategoryPresenter presenter;
    private CategoryViewFactory itemViewFactory;

    @Override
    protected TreePickerPresenter<Category, ? extends ITreePickerView<Category>> presenter() {
        // Created on first call, and the same instance is returned afterwards.
        if (presenter == null) presenter = new CategoryPresenter(this);
        return presenter;
    }

    @Override
    protected IItemViewHolderFactory<CheckableTextViewHolder, Category> itemViewFactory() {
        if (itemViewFactory == null) itemViewFactory = new CategoryViewFactory(this);
        return itemViewFactory;
    }

    @Override
    public void pickItemAndFinish(Category category) {
        Intent data = new Intent();
        // A null category or an id of zero or less is returned as ALL_CATEGORIES, so every result
        // from this method carries a category extra.
        if (category != null && category.id > 0) {
            data.putExtra(Param.CATEGORY, category);
        } else {
            data.putExtra(Param.CATEGORY, Category.ALL_CATEGORIES);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Extra keys: CATEGORY and CATEGORY_IDS are public for callers, and the rest are visible only
     * inside this package.
     */
    public static final class Param {
        public static final String CATEGORY = "category";
        public static final String CATEGORY_IDS = "category_ids";

        static final String ID = "id";
        static final String FLAGS = "flags";
        static final String PARENT_ALLOWED = "allow_choose_parent";
        static final String FOR_POST_AD = "for_post_ad";
        static final String POST_ADVERT_ID = "post_advert_id";
        static final String COUNTS = "counts";
        static final String FIXED_PARENT_ID = "fixed_parent_id";
    }

    public static void start(IPageContext pageContext, int categoryId, boolean chooseParent, int fixedParentId, long forAdvertId) {
        start(pageContext, categoryId, chooseParent, fixedParentId, forAdvertId, null);
    }

    public static void start(IPageContext pageContext, int categoryId, boolean chooseParent, int fixedParentId, long forAdvertId, SparseIntArray counts) {
        Intent intent = createIntent(pageContext, categoryId, chooseParent, fixedParentId, forAdvertId, counts);
        pageContext.startActivityForResult(intent, PICK_CATEGORY_REQUEST_CODE);
    }

    public static Intent createIntent(IPageContext pageContext, int categoryId, boolean chooseParent, int fixedParentId, long forAdvertId, SparseIntArray counts) {
        Intent intent = new Intent(pageContext.getActivityContext(), CategoryTreePickerActivity.class);
        intent.putExtra(Param.ID, categoryId);
        intent.putExtra(Param.PARENT_ALLOWED, chooseParent);
        // The post-ad flag and advert id are stored only for a positive id, so for other ids both
        // extras are absent.
        if (forAdvertId > 0) {
            intent.putExtra(Param.FOR_POST_AD, true);
            intent.putExtra(Param.POST_ADVERT_ID, forAdvertId);
        }
        // A fixed parent is written only when its id is positive.
        if (fixedParentId > 0) {
            intent.putExtra(Param.FIXED_PARENT_ID, fixedParentId);
        }
        // Counts are stored as a JSON array of [key, value] pairs, for example {12→40, 15→3}
        // becomes "[[12,40],[15,3]]". If building the array throws, the COUNTS extra is left out.
        if (counts != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0, size = counts.size(); i < size; i++) {
                    JSONArray item = new JSONArray();
                    item.put(counts.keyAt(i));
                    item.put(counts.valueAt(i));
                    array.put(item);
                }
                intent.putExtra(Param.COUNTS, array.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * The listener is called only when the result holds a category; any exception, such as one
     * from a null intent, is printed and swallowed.
     */
    public static void parseIntent(Intent intent, ICategoryChosenListener listener) {
        try {
            Category category = intent.getParcelableExtra(Param.CATEGORY);
            if (category != null) {
                listener.onCategoryChosen(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
