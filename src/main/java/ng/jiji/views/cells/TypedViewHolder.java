package ng.jiji.views.cells;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder made once for a fixed row (header, footer, page section) that carries its own view
 * type; lists use the type to find the holder again.
 */
public class TypedViewHolder extends RecyclerView.ViewHolder {

    private final int type;
    private int shownHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public TypedViewHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
    }

    public int getType() {
        return type;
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
