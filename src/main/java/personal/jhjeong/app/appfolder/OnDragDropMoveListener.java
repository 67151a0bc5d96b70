/*
 * Callback reporting that a DragDropSortListView entry moved from one position to another.
 */
package personal.jhjeong.app.appfolder;

public interface OnDragDropMoveListener {

    public void onItemMoved(DragDropSortListView view, int from, int to);
}
