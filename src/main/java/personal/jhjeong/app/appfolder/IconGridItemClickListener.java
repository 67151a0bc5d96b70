/*
 * Reads the FolderInfo kept under tag_folder_item on manager.folderPage and writes the clicked
 * position as its icon, both in memory and in the database. It then refreshes the widgets, the
 * folder list adapter and folderImage. The click animation plays on the tapped cell, and an
 * IconGridDismissRunnable closes the dialog 500 ms later. The tag must already hold a FolderInfo,
 * since the cast and the field reads assume one.
 */
package personal.jhjeong.app.appfolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the edited folder's icon to the clicked grid position, then closes the dialog after a
 * delay.
 */
final class IconGridItemClickListener implements AdapterView.OnItemClickListener
{
    final ApplicationFolderManager manager;
    private final QuickDialog dialog;

    IconGridItemClickListener(ApplicationFolderManager manager, QuickDialog dialog)
    {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parentView, View view, int position, long id)
    {
        FolderInfo pi = (FolderInfo) manager.folderPage.getTag(R.string.tag_folder_item);
        FolderDbAdapter ad = new FolderDbAdapter(manager);
        ad.open();
        // The icon index equals the list position, so position 3 stores icon 3. The icon list
        // order must match the icon indices.
        pi.iconIndex = position;
        ad.updateFolderIcon(pi.folderId, position);
        ad.close();
        // Widgets are refreshed after the database is closed.
        manager.updateWidgetsForFolder(pi.folderId);
        // Redraws the folder list so its row shows the new icon.
        manager.folderAdapter.notifyDataSetChanged();
        // The bitmap is built from the index just stored, so the header image matches what the
        // database and the widgets hold.
        Bitmap icon = manager.getIconBitmap(pi.iconIndex, null);
        manager.folderImage.setImageBitmap(icon);
        view.startAnimation(manager.clickAnimation);
        // The 500 ms delay lets the click animation finish before the dialog closes.
        view.postDelayed(new IconGridDismissRunnable(this, dialog), 500);
    }
}
