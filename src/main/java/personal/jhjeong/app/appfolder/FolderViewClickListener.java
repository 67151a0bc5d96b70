/*
 * On a click, plays the manager's click animation on the tapped view and then opens the icon
 * picker for this listener's folder, passing that view along.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class FolderViewClickListener implements View.OnClickListener
{
    final ApplicationFolderManager manager;
    private final FolderInfo folder;

    FolderViewClickListener(ApplicationFolderManager manager, FolderInfo folder)
    {
        this.manager = manager;
        this.folder = folder;
    }

    @Override
    public final void onClick(View view)
    {
        view.startAnimation(manager.clickAnimation);
        manager.showIconPicker(view, folder);
    }
}
