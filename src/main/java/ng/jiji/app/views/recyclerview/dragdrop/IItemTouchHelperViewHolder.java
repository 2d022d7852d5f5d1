package ng.jiji.app.views.recyclerview.dragdrop;

import android.graphics.Canvas;

/**
 * A row that can be dragged: the directions it moves in, its look while dragged, and the
 * placeholder drawn where it was (the canvas is at the row's place).
 */
public interface IItemTouchHelperViewHolder {

    int getDragDirections();

    void setDraggingState(boolean isDragging);

    void drawDragPlaceholder(Canvas canvas);
}
