/*
 * Negative-button handler of the shortcut confirmation dialog; it cancels the dialog and leaves
 * the folder manager open.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class ShortcutCancelListener implements DialogInterface.OnClickListener {
    final ShortcutDialogClickListener parent;

    ShortcutCancelListener(ShortcutDialogClickListener dialogListener) {
        parent = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
