/*
 * Binds one CategoryItem into a cell_categories row, setting its icon and title. The item is also
 * stored as the row's tag, which lets the single click listener identify the tapped category.
 */
package ng.jiji.app.pages.home.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.list_item.CategoryItem;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Layout resource used to inflate rows for this holder.
     */
    public static final int LAYOUT = R.layout.cell_categories;

    private ImageView image;
    private TextView title;

    CategoryViewHolder(View view, View.OnClickListener listener) {
        super(view);

        // The listener is attached once per holder and reads the current category from the tag.
        view.setOnClickListener(listener);

        image = view.findViewById(R.id.catImage);
        title = view.findViewById(R.id.catText);
    }

    void showCategory(CategoryItem category) {
        // The tag is refreshed on every bind, so a recycled row reports the category it currently
        // shows.
        itemView.setTag(
                category);
        image.setImageResource(
                category.getImg());
        title.setText(
                category.getTitle());
    }

}
