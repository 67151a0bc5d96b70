/*
 * Opens a folder for editing. It shows the folder's icon, title, sort state and pin state in the
 * header, loads its items, refreshes the item list and then moves forward a page.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class FolderSelectClickListener implements View.OnClickListener
{
    final ApplicationFolderManager manager;
    private final FolderInfo folder;

    FolderSelectClickListener(ApplicationFolderManager manager, FolderInfo folder)
    {
        this.manager = manager;
        this.folder = folder;
    }

    @Override
    public final void onClick(View view)
    {
        manager.activityPage.setTag(folder);
        manager.folderImage.setImageBitmap(manager.getIconBitmap(folder.iconIndex, folder.iconPath));
        manager.folderTitle.setText(folder.title);
        manager.itemTitle.setText(folder.title);
        // sortMode 1 shows sort_a, 2 shows sort_d, and any other value shows sort_no; a pinTime
        // above zero counts as pinned.
        manager.subSortImage.setImageResource((folder.sortMode == 1) ? R.drawable.sort_a : ((folder.sortMode == 2) ? R.drawable.sort_d : R.drawable.sort_no));
        manager.subPinImage.setImageResource((folder.pinTime > 0L) ? R.drawable.pin : R.drawable.pin_no);

        // The items are loaded before notifyDataSetChanged so the list redraws with this folder's
        // items.
        manager.loadFolderItems(manager.folderEditItems, folder);
        manager.activityAdapter.notifyDataSetChanged();
        manager.goForward();
    }
}
