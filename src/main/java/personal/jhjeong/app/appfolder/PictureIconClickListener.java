/*
 * The chosen folder's id is saved under galleryId in the default shared preferences before the
 * picker starts. The picked image comes back later through the manager's activity result, which
 * carries the request code but not the folder. The click animation then plays, and a
 * PictureIconDismissRunnable closes the dialog after 500 ms. The folder passed in, not the one on
 * folderPage's tag, decides which id is saved.
 */
package personal.jhjeong.app.appfolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

/**
 * Starts an image pick from external media storage with request code 9, for this folder's icon.
 */
final class PictureIconClickListener implements View.OnClickListener
{
    final ApplicationFolderManager manager;

    private final FolderInfo folder;
    private final QuickDialog dialog;

    PictureIconClickListener(ApplicationFolderManager manager, FolderInfo folder, QuickDialog dialog)
    {
        this.manager = manager;
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager);
        // commit writes synchronously, so "galleryId" is stored before the picker returns and the
        // result handler reads it.
        prefs.edit().putInt("galleryId", folder.folderId).commit();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 9 lets the activity result be told apart from code 10.
        manager.startActivityForResult(intent, 9);
        view.startAnimation(manager.clickAnimation);
        // The dialog closes 500 ms later, once the click animation has played.
        view.postDelayed(new PictureIconDismissRunnable(this, dialog), 500);
    }
}
