/*
 * Click handler for the bookmarks tab in the manager's add-item popup. It switches the shared item
 * list, the alphabet index and the recent view to bookmark data, moves the manager forward, and
 * posts BookmarksTabRunnable to close the popup.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class BookmarksTabListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;

    BookmarksTabListener(ApplicationFolderManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * Switches to bookmarks (type 1). Items already in the folder are marked before the bookmark
     * list is bound, and the popup closes 300 ms later.
     */
    public final void onClick(View view) {
        // Type 1 is stored first, and the recent view at the end reads it back.
        manager.addItemEntry.type = 1;
        manager.markSelectedItems(manager.folderEditItems, manager.itemIndexMap);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemListView.setAdapter(manager.bookmarkItemAdapter);
        manager.bindAlphaIndex(manager.bookmarkItems, manager.bookmarkAlphaIndexes);
        manager.updateRecentView(manager.addItemEntry.type);
        manager.goForward();
        // The runnable reaches the popup through this listener's manager field.
        view.postDelayed(new BookmarksTabRunnable(this), 300L);
    }
}
