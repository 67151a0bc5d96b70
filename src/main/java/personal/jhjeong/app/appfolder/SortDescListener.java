/*
 * Applies descending order to the open folder: it stores sort mode 2 in the database and on the
 * FolderInfo, sorts the edit list with descComparator, and refreshes both lists and the sort icon.
 * The sort popup closes 250 ms later.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

import java.util.Collections;

final class SortDescListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    SortDescListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        FolderInfo folderinfo = (FolderInfo)manager.activityPage.getTag();
        FolderDbAdapter folderdbadapter = new FolderDbAdapter(manager);
        folderdbadapter.open();
        folderdbadapter.updateSortMode(folderinfo.folderId, 2);
        folderdbadapter.close();
        folderinfo.sortMode = 2;
        // Reorders the edit list in place, so markFolderChanged follows.
        Collections.sort(manager.folderEditItems, manager.descComparator);
        manager.folderAdapter.notifyDataSetChanged();
        manager.activityAdapter.notifyDataSetChanged();
        manager.markFolderChanged();
        manager.subSortImage.setImageResource(R.drawable.sort_d);
        view.postDelayed(new SortDescRunnable(this), 250L);
    }
}
