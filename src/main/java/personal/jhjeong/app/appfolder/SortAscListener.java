package personal.jhjeong.app.appfolder;

import android.view.View;

import java.util.Collections;

final class SortAscListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    SortAscListener(ApplicationFolderManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * Saves mode 1 and sorts folderEditItems in place. The folder is marked changed because the
     * item order changed.
     */
    public final void onClick(View view) {
        FolderInfo folder = (FolderInfo)manager.activityPage.getTag();
        FolderDbAdapter folderDb = new FolderDbAdapter(manager);
        folderDb.open();
        folderDb.updateSortMode(folder.folderId, 1);
        folderDb.close();
        folder.sortMode = 1;
        Collections.sort(manager.folderEditItems, manager.ascComparator);
        manager.folderAdapter.notifyDataSetChanged();
        manager.activityAdapter.notifyDataSetChanged();
        manager.markFolderChanged();
        manager.subSortImage.setImageResource(R.drawable.sort_a);
        view.postDelayed(new SortAscRunnable(this), 250L);
    }
}
