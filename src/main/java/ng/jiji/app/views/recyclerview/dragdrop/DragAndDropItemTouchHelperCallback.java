/*
 * Passes ItemTouchHelper's drag events on to the adapter and the row: movement flags come from the
 * row, moves are decided by the adapter, and the start and end of a drag update both. While a drag
 * is active it also draws the row's placeholder at the row's layout position.
 */
package ng.jiji.app.views.recyclerview.dragdrop;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-and-drop reordering for ItemTouchHelper: only rows that are IItemTouchHelperViewHolder move,
 * in their own directions; drags are started by the list (no long-press start) and nothing swipes.
 */
public class DragAndDropItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final IItemTouchHelperAdapter adapter;

    public DragAndDropItemTouchHelperCallback(IItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof IItemTouchHelperViewHolder) {
            // Swipe flags are 0; rows that don't implement the interface get no flags and can't be
            // dragged.
            return makeMovementFlags(((IItemTouchHelperViewHolder) viewHolder).getDragDirections(), 0);
        }
        return 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning true lets the helper go on to onMoved for this pair; false leaves the row
        // where it was.
        return adapter.onItemMove(viewHolder, target);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is off (isItemViewSwipeEnabled)
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When a drag ends this is called with the idle state and a null holder, so only the start
        // is handled here; the end goes through clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.onDragStarted(viewHolder);
            if (viewHolder instanceof IItemTouchHelperViewHolder) {
                ((IItemTouchHelperViewHolder) viewHolder).setDraggingState(true);
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof IItemTouchHelperViewHolder) {
            ((IItemTouchHelperViewHolder) viewHolder).setDraggingState(false);
        }
        // The row leaves its dragging look before the adapter learns the drag is over.
        adapter.onDragFinished(viewHolder);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive
                && viewHolder instanceof IItemTouchHelperViewHolder) {
            // The placeholder is drawn only while the finger is down, at the row's layout position
            // rather than its dragged offset; saving and restoring keeps the translation from
            // shifting what super draws.
            int save = c.save();
            c.translate(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop());
            ((IItemTouchHelperViewHolder) viewHolder).drawDragPlaceholder(c);
            c.restoreToCount(save);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
