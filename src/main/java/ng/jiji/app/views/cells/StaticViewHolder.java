package ng.jiji.app.views.cells;

import android.view.View;

import androidx.annotation.LayoutRes;

import ng.jiji.views.cells.TypedViewHolder;

/**
 * A holder made once for a fixed row (header, footer, banner): its type is the layout it was
 * inflated from.
 */
public class StaticViewHolder extends TypedViewHolder {

    public StaticViewHolder(View itemView, @LayoutRes int layout) {
        super(itemView, layout);
    }

    @LayoutRes
    public int getLayout() {
        return getType();
    }
}
