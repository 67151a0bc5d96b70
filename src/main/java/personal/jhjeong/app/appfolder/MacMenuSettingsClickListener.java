/*
 * Settings button handler for MacMenuActivity. It behaves like the editor button, posting a
 * MacMenuSettingsDismissRunnable and sending message 2 with arg1 -1, so both buttons lead to the
 * same handler branch.
 */
package personal.jhjeong.app.appfolder;

import android.os.Message;
import android.view.View;

final class MacMenuSettingsClickListener implements android.view.View.OnClickListener {
	final MacMenuActivity activity;

	MacMenuSettingsClickListener(MacMenuActivity macMenuActivity) {
        activity = macMenuActivity;
    }

	@Override
	public final void onClick(View view) {
        // The popup is dismissed at 150 ms and the -1 message follows at 300 ms, so the folder
        // manager opens after the popup is gone.
        view.postDelayed(new MacMenuSettingsDismissRunnable(this), 150L);
        Message message = activity.handler.obtainMessage(2, -1, 0);
        activity.handler.sendMessageDelayed(message, 300L);
    }
}
