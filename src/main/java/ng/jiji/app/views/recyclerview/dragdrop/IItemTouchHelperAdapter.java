package ng.jiji.app.views.recyclerview.dragdrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list side of drag and drop: told when a drag starts, asked to move an item onto another's
 * place, and told when the drag ends.
 */
public interface IItemTouchHelperAdapter {

    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    /**
     * @return whether the item was moved
     */
    boolean onItemMove(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder);

    void onDragFinished(RecyclerView.ViewHolder viewHolder);
}
