/*
 * Dialog button handler with an empty body, so a click does nothing beyond the dialog's usual
 * handling.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    NoOpClickListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
    }
}
