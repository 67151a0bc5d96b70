/*
 * On click, shows a confirmation dialog. Its OK button is handled by ShortcutConfirmListener,
 * which opens the shortcut manager and closes this screen, and its Cancel button by
 * ShortcutCancelListener.
 */
package personal.jhjeong.app.appfolder;

import android.app.AlertDialog;
import android.view.View;

final class ShortcutDialogClickListener implements View.OnClickListener {
    final ApplicationFolderManager manager;

    ShortcutDialogClickListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(manager)
                .setMessage(R.string.shortcut_ready_label)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_title, new ShortcutConfirmListener(this))
                .setNegativeButton(R.string.cancel_title, new ShortcutCancelListener(this))
                .create().show();
    }
}
