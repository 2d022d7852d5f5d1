/*
 * Wraps one trending-category cell of a RecyclerView, inflated from the LAYOUT resource; the
 * constructor sends taps anywhere on the cell to the caller's listener and keeps the cell's image
 * view.
 */
package ng.jiji.app.pages.home.views;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;

public class TrendingCellViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.cell_categories_trending;

    private ImageView image;

    TrendingCellViewHolder(View view, View.OnClickListener onClick) {
        super(view);
        view.setOnClickListener(onClick);
        image = view.findViewById(R.id.catImage);
    }

    void show() {
    }
}
