/*
 * Dialog button handler that runs FolderDbAdapter.exportDatabase with the manager as its Context
 * and shows a toast for the result. whichButton is never checked, so whatever button this listener
 * is attached to triggers the export.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

/**
 * Exports the database and reports the result with a toast.
 */
final class ExportConfirmListener
    implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    ExportConfirmListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        boolean b = FolderDbAdapter.exportDatabase(manager);
        // ok_title on success, cancel_title on failure.
        ToastHelper.showToast(manager,
                b ? R.string.ok_title : R.string.cancel_title);
    }
}
