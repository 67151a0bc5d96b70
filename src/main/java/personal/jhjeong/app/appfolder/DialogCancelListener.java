/*
 * Dialog button handler that cancels its dialog whichever button was pressed, which also fires the
 * dialog's cancel callback.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    DialogCancelListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.cancel();
    }
}
