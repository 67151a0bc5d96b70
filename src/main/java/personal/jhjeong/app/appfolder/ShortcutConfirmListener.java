/*
 * Positive-button handler of the shortcut dialog. It starts ApplicationShortcutManager from the
 * folder manager, which it reaches through the parent click listener.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.content.Intent;

final class ShortcutConfirmListener implements DialogInterface.OnClickListener {
    final ShortcutDialogClickListener parent;

    ShortcutConfirmListener(ShortcutDialogClickListener dialogListener) {
        parent = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        parent.manager.startActivity(new Intent(parent.manager, ApplicationShortcutManager.class));
        // Finishing after the start closes the manager, so going back from the shortcut screen
        // does not return to it.
        parent.manager.finish();
    }
}
