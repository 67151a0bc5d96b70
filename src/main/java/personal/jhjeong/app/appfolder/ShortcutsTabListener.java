/*
 * Switches the add-item picker to the shortcut list when its tab is clicked, then closes the
 * add-item popup after a short delay, as the apps tab does.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ShortcutsTabListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;

    ShortcutsTabListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    /**
     * Type 4 binds shortcutItems and its indexes. An empty list still switches the view and only
     * adds a toast.
     */
    public final void onClick(View view) {
        // Set before updateRecentView, which receives it.
        manager.addItemEntry.type = 4;
        manager.markSelectedItems(manager.folderEditItems, manager.itemIndexMap);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemListView.setAdapter(manager.shortcutItemAdapter);
        manager.bindAlphaIndex(manager.shortcutItems, manager.shortcutAlphaIndexes);
        manager.updateRecentView(manager.addItemEntry.type);
        manager.goForward();
        // ShortcutsTabRunnable dismisses the popup 300 ms later through the clicked view's queue.
        view.postDelayed(new ShortcutsTabRunnable(this), 300L);
        if(manager.shortcutItems.size() == 0)
        	ToastHelper.showToast(manager, R.string.no_shortcut_label);
    }
}
