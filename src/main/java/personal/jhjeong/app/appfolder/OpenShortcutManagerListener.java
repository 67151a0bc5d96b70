/*
 * Dialog button handler that starts ApplicationShortcutManager and then finishes the manager
 * activity, so going back does not return to it.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenShortcutManagerListener
    implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    OpenShortcutManagerListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		Intent intent = new Intent(manager, ApplicationShortcutManager.class);
		manager.startActivity(intent);
		manager.finish();
	}
}
