/*
 * Works like the icon grid listener but writes the fixed index 1000 instead of a grid position.
 * The FolderInfo comes from folderPage's tag. The value goes to the object and to the database,
 * the widgets and the folder list are refreshed, and folderImage is redrawn from the new index. A
 * LightMiniBackgroundDismissRunnable closes the dialog 500 ms after the click animation starts.
 */
package personal.jhjeong.app.appfolder;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sets the edited folder's icon to index 1000, then closes the icon dialog after a short delay.
 */
final class LightMiniBackgroundClickListener implements View.OnClickListener
{
    final ApplicationFolderManager manager;
    private final QuickDialog dialog;

    LightMiniBackgroundClickListener(ApplicationFolderManager manager, QuickDialog dialog)
    {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The folder comes from folderPage's tag_folder_item tag.
        FolderInfo pi = (FolderInfo) manager.folderPage.getTag(R.string.tag_folder_item);
        FolderDbAdapter ad = new FolderDbAdapter(manager);
        ad.open();
        // Memory and database are given the same index.
        pi.iconIndex = 1000;
        ad.updateFolderIcon(pi.folderId, 1000);
        ad.close();
        // Widgets are refreshed only after the database update is closed.
        manager.updateWidgetsForFolder(pi.folderId);
        manager.folderAdapter.notifyDataSetChanged();
        // getIconBitmap gets the index just stored, 1000, so the header shows the same icon the
        // widgets receive.
        Bitmap icon = manager.getIconBitmap(pi.iconIndex, null);
        manager.folderImage.setImageBitmap(icon);
        view.startAnimation(manager.clickAnimation);
        // The 500 ms delay lets the click animation show before the dialog goes away.
        view.postDelayed(new LightMiniBackgroundDismissRunnable(this, dialog), 500);
    }
}
