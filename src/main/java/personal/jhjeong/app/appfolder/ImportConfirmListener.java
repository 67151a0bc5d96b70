/*
 * Dialog button handler. whichButton is not checked, so any button given this listener runs the
 * import. importDatabase reports success as a boolean, which picks the ok or the cancel title for
 * the toast. Only on success are the mappings cleared and the manager finished.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

/**
 * Imports the database and, on success, clears all mappings and closes the activity.
 */
final class ImportConfirmListener implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    ImportConfirmListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        boolean b = FolderDbAdapter.importDatabase(manager);
        ToastHelper.showToast(manager,
                b ? R.string.ok_title : R.string.cancel_title);
        // On failure only the toast is shown and the activity stays open.
        if (b) {
            FolderDbAdapter adapter = new FolderDbAdapter(manager);
            adapter.open();
            // Mappings are deleted after the import succeeds.
            adapter.deleteAllMappings();
            // The adapter is closed before finish, so no database handle is left open past the
            // activity.
            adapter.close();
            manager.finish();
        }
    }
}
