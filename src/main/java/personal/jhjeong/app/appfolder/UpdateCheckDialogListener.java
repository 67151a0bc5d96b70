/*
 * Handles the button of an update notice dialog. When the recorded version is older than the new
 * one, it opens help. When the dialog's checkUpdate box is ticked, it stores the new version under
 * "version".
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

final class UpdateCheckDialogListener implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    private final int oldVersion;
    private final int newVersion;
    private final View dialogView;
    private final SharedPreferences prefs;

    UpdateCheckDialogListener(ApplicationFolderManager manager, int oldVersion, int newVersion, View dialogView, SharedPreferences prefs)
    {
        this.manager = manager;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.dialogView = dialogView;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // An equal or higher recorded version skips the help.
        if (oldVersion < newVersion) {
            manager.showHelp();
        }
        boolean isChecked = ((CheckBox) dialogView.findViewById(R.id.checkUpdate)).isChecked();
        // When the box is unticked, the stored version is left unchanged.
        if (isChecked) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("version", newVersion);
            editor.commit();
        }
    }
}
