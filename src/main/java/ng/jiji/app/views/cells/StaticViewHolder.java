package ng.jiji.app.views.cells;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder made once for a fixed row (header, footer, banner): it carries the layout it was
 * inflated from, which lists use as its view type.
 */
public class StaticViewHolder extends RecyclerView.ViewHolder {

    private final int layout;
    private int shownHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public StaticViewHolder(View itemView, @LayoutRes int layout) {
        super(itemView);
        this.layout = layout;
    }

    @LayoutRes
    public int getLayout() {
        return layout;
    }

    /**
     * A hidden row also takes no height in the list.
     */
    public void setVisible(boolean visible) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            if (!visible && params.height != 0) {
                shownHeight = params.height;
            }
            params.height = visible ? shownHeight : 0;
            itemView.setLayoutParams(params);
        }
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return itemView.getVisibility() == View.VISIBLE;
    }
}
