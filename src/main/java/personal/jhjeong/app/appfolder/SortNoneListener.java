/*
 * Clears sorting for the open folder: stores sort mode 0 in the database and on the FolderInfo,
 * refreshes both lists and the sort icon, and closes the sort popup after 250 ms.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class SortNoneListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;

    SortNoneListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        FolderInfo folderinfo = (FolderInfo)manager.activityPage.getTag();
        FolderDbAdapter folderdbadapter = new FolderDbAdapter(manager);
        folderdbadapter.open();
        folderdbadapter.updateSortMode(folderinfo.folderId, 0);
        folderdbadapter.close();
        // Unlike the ascending and descending listeners, the edit list keeps its current order and
        // the folder is not marked changed.
        folderinfo.sortMode = 0;
        manager.folderAdapter.notifyDataSetChanged();
        manager.activityAdapter.notifyDataSetChanged();
        manager.subSortImage.setImageResource(R.drawable.sort_no);
        view.postDelayed(new SortNoneRunnable(this), 250L);
    }
}
