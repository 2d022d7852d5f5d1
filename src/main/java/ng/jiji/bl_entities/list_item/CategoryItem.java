package ng.jiji.bl_entities.list_item;

import androidx.annotation.DrawableRes;

/**
 * A category tile of the home screen: category id, title and picture.
 */
public class CategoryItem implements IListItem {

    private final long id;
    private final String title;
    @DrawableRes
    private final int img;

    public CategoryItem(long id, String title, @DrawableRes int img) {
        this.id = id;
        this.title = title;
        this.img = img;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @DrawableRes
    public int getImg() {
        return img;
    }
}
