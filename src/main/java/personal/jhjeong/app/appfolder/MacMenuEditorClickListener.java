/*
 * Editor button handler for MacMenuActivity. It schedules the popup dismissal on the clicked view
 * and queues handler message 2 with arg1 -1, the same code the settings button sends.
 */
package personal.jhjeong.app.appfolder;

import android.os.Message;
import android.view.View;

final class MacMenuEditorClickListener implements android.view.View.OnClickListener {
	final MacMenuActivity activity;
	
	MacMenuEditorClickListener(MacMenuActivity macMenuActivity)
    {
        activity = macMenuActivity;
    }

	@Override
	public final void onClick(View view) {
		// Same timing as the other clicks: dismiss at 150 ms, then -1 at 300 ms opens the folder
		// manager.
		view.postDelayed(new MacMenuEditorDismissRunnable(this), 150L);
        Message message = activity.handler.obtainMessage(2, -1, 0);
        activity.handler.sendMessageDelayed(message, 300L);
	}
}
