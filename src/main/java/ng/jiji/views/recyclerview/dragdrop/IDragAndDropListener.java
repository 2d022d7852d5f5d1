package ng.jiji.views.recyclerview.dragdrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view side of drag-and-drop reordering: asked to start dragging a row, told when a drag
 * starts and when it ends (and whether anything moved).
 */
public interface IDragAndDropListener {

    void startDrag(RecyclerView.ViewHolder startHolder);

    void onDragStarted();

    void onDragFinished(boolean draggingPerformed);
}
