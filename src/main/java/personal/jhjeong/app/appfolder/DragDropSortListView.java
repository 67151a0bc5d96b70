/*
 * Records every touch point in onTouchEvent so startDrag can find the row under the finger. While
 * a drag is active the view consumes all events itself and reports one move when the gesture ends.
 * Callers set the listener, call enableDrag, and then call startDrag after a touch-down, for
 * example from a long press. disableDrag ends a drag without reporting it.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new position. A drag starts only through startDrag()
 * while dragging is enabled, from the row under the last touch-down; lifting the finger hands the
 * move to the OnDragDropMoveListener.
 */
public class DragDropSortListView extends ListView {

    private OnDragDropMoveListener moveListener;
    private boolean dragEnabled = false;
    private boolean dragging = false;
    /**
     * Set by startDrag and read only when the drop is reported.
     */
    private int dragFrom = INVALID_POSITION;
    /**
     * Updated on every event before the dragging check, including events that ListView handles
     * normally.
     */
    private int touchX, touchY;

    public DragDropSortListView(Context context) {
        super(context);
    }

    public DragDropSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnDragDropMoveListener(OnDragDropMoveListener listener) {
        moveListener = listener;
    }

    public final void enableDrag() {
        dragEnabled = true;
    }

    public final void disableDrag() {
        dragEnabled = false;
        dragging = false;
    }

    /**
     * Picks up the row under the last touch-down. Does nothing unless enableDrag() came first.
     */
    public final void startDrag() {
        if (dragEnabled) {
            dragFrom = pointToPosition(touchX, touchY);
            // If the touch is over no row, dragging stays false and the list behaves as usual.
            dragging = dragFrom != INVALID_POSITION;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Move events during a drag fall through to return true. The list does not scroll, and
        // rows are not shifted on screen until the listener acts.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            int to = pointToPosition(touchX, touchY);
            // Dropped below the last row or above the first one: the nearest end.
            if (to == INVALID_POSITION) {
                // Any point over no row with a negative Y goes to row 0, and any other point goes
                // to the last row. For example, in a 10-row list a drop below the rows reports
                // position 9.
                to = (touchY < 0) ? 0 : getCount() - 1;
            }
            if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture reports from equal to to, so the listener receives a move
                // that changes nothing.
                to = dragFrom;
            }
            if (moveListener != null) {
                moveListener.onItemMoved(this, dragFrom, to);
            }
        }
        // Returning true keeps the rest of the gesture here, so ListView never sees it while
        // dragging.
        return true;
    }
}
