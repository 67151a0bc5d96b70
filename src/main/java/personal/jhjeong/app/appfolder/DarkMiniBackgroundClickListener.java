/*
 * Handles the dark choice in the folder icon dialog. It gives type 999 to the FolderInfo tagged on
 * folderPage and to its database row, refreshes the folder's widgets, the folder list and the
 * preview image, and posts DarkMiniBackgroundDismissRunnable.
 */
package personal.jhjeong.app.appfolder;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sets the edited folder's icon to index 999, then closes the icon dialog after a short delay.
 */
final class DarkMiniBackgroundClickListener implements View.OnClickListener
{
    final ApplicationFolderManager manager;
    private final QuickDialog dialog;

    DarkMiniBackgroundClickListener(ApplicationFolderManager manager, QuickDialog dialog)
    {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The folder comes from folderPage's tag_folder_item tag, not from a constructor argument.
        FolderInfo pi = (FolderInfo) manager.folderPage.getTag(R.string.tag_folder_item);
        FolderDbAdapter ad = new FolderDbAdapter(manager);
        ad.open();
        // The in-memory index and the database row get the same value, so both agree.
        pi.iconIndex = 999;
        ad.updateFolderIcon(pi.folderId, 999);
        ad.close();
        // Widgets are refreshed after the database write is closed, so they read the new icon.
        manager.updateWidgetsForFolder(pi.folderId);
        manager.folderAdapter.notifyDataSetChanged();
        // The path is null because, in ApplicationFolderWidget.getIconBitmap, type 999 draws a
        // plain square and never reads a picture file.
        Bitmap icon = manager.getIconBitmap(pi.iconIndex, null);
        manager.folderImage.setImageBitmap(icon);
        view.startAnimation(manager.clickAnimation);
        // The 500 ms delay lets the click animation play before the dialog closes.
        view.postDelayed(new DarkMiniBackgroundDismissRunnable(this, dialog), 500);
    }
}
