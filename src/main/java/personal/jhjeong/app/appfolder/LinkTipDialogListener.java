/*
 * Dialog button handler for a tip dialog. When the dialog's checkLinkTip box is ticked, it saves
 * "showLinkTip" as false in the given preferences; when the box is unticked, nothing is written.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

final class LinkTipDialogListener implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    private final View dialogView;
    private final SharedPreferences prefs;

    LinkTipDialogListener(ApplicationFolderManager manager, View dialogView, SharedPreferences prefs)
    {
        this.manager = manager;
        this.dialogView = dialogView;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        boolean canShow = ((CheckBox) dialogView.findViewById(R.id.checkLinkTip)).isChecked();
        // The variable holds the box's state, so a true value here turns the tip off.
        if (canShow) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showLinkTip", false);
            editor.commit();
        }
    }
}
