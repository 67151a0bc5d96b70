package personal.jhjeong.app.appfolder;

import android.view.View;

final class SortNoneListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;

    SortNoneListener(ApplicationFolderManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * Stores sort mode 0. Unlike the other modes, it leaves the current item order as it is and
     * does not mark the folder changed.
     */
    public final void onClick(View view) {
        FolderInfo folder = (FolderInfo)manager.activityPage.getTag();
        FolderDbAdapter folderDb = new FolderDbAdapter(manager);
        folderDb.open();
        folderDb.updateSortMode(folder.folderId, 0);
        folderDb.close();
        folder.sortMode = 0;
        manager.folderAdapter.notifyDataSetChanged();
        manager.activityAdapter.notifyDataSetChanged();
        manager.subSortImage.setImageResource(R.drawable.sort_no);
        view.postDelayed(new SortNoneRunnable(this), 250L);
    }
}
