/*
 * Applies ascending order to the open folder: it stores sort mode 1 in the database and on the
 * FolderInfo, sorts the edit list with ascComparator, and refreshes both lists and the sort icon.
 * The sort popup closes 250 ms later.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

import java.util.Collections;

final class SortAscListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    SortAscListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        FolderInfo folderinfo = (FolderInfo)manager.activityPage.getTag();
        FolderDbAdapter folderdbadapter = new FolderDbAdapter(manager);
        folderdbadapter.open();
        folderdbadapter.updateSortMode(folderinfo.folderId, 1);
        folderdbadapter.close();
        folderinfo.sortMode = 1;
        // Sorting reorders the edit list itself, and markFolderChanged follows.
        Collections.sort(manager.folderEditItems, manager.ascComparator);
        manager.folderAdapter.notifyDataSetChanged();
        manager.activityAdapter.notifyDataSetChanged();
        manager.markFolderChanged();
        manager.subSortImage.setImageResource(R.drawable.sort_a);
        view.postDelayed(new SortAscRunnable(this), 250L);
    }
}
