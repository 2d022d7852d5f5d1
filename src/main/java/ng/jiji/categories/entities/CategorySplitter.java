package ng.jiji.categories.entities;

import androidx.annotation.StringRes;

/**
 * A section header among the rows of the category picker ("Recommended", "You posted here"); it is
 * no category and cannot be chosen. Its title is a string resource.
 */
public class CategorySplitter extends Category {

    @StringRes
    public final int titleRes;

    public CategorySplitter(@StringRes int titleRes, float targetPrice) {
        super(-1, -1, "", "", 0, targetPrice, null);
        this.titleRes = titleRes;
    }
}
