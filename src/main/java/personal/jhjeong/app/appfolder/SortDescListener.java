package personal.jhjeong.app.appfolder;

import android.view.View;

import java.util.Collections;

final class SortDescListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    SortDescListener(ApplicationFolderManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * Saves mode 2 and sorts folderEditItems in place with descComparator. The folder is marked
     * changed because the item order changed.
     */
    public final void onClick(View view) {
        FolderInfo folder = (FolderInfo)manager.activityPage.getTag();
        FolderDbAdapter folderDb = new FolderDbAdapter(manager);
        folderDb.open();
        folderDb.updateSortMode(folder.folderId, 2);
        folderDb.close();
        folder.sortMode = 2;
        Collections.sort(manager.folderEditItems, manager.descComparator);
        manager.folderAdapter.notifyDataSetChanged();
        manager.activityAdapter.notifyDataSetChanged();
        manager.markFolderChanged();
        manager.subSortImage.setImageResource(R.drawable.sort_d);
        view.postDelayed(new SortDescRunnable(this), 250L);
    }
}
