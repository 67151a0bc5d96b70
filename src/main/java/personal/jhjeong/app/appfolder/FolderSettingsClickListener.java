/*
 * Settings entry in FolderActivity's popup. On click it posts FolderSettingsDismissRunnable and
 * sends handler message 2 with arg1 -1, both after 300 ms.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class FolderSettingsClickListener implements View.OnClickListener {

    final FolderActivity activity;

    FolderSettingsClickListener(FolderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the popup and opens the folder manager with the same 300 ms delay.
        v.postDelayed(new FolderSettingsDismissRunnable(this), 300);
        // FolderEditorClickListener sends this exact message, so the handler cannot tell the two
        // clicks apart.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
