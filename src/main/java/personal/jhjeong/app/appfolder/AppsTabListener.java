/*
 * Switches the add-item picker to the application list when its tab is clicked, then closes the
 * add-item popup after a short delay.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class AppsTabListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;

    AppsTabListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        // Type 0 selects applications; it is set first because updateRecentView below reads it.
        manager.addItemEntry.type = 0;
        manager.markSelectedItems(manager.folderEditItems, manager.itemIndexMap);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemListView.setAdapter(manager.appItemAdapter);
        manager.bindAlphaIndex(manager.activityItems, manager.appAlphaIndexes);
        manager.updateRecentView(manager.addItemEntry.type);
        manager.goForward();
        // AppsTabRunnable dismisses the popup 300 ms later, posted on the clicked view's message
        // queue.
        view.postDelayed(new AppsTabRunnable(this), 300L);
    }
}
