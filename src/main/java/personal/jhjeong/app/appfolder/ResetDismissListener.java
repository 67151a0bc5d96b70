/*
 * On dismissal, posts message 2 with arg1 -2 to the activity's handler 300 ms later, so
 * MacMenuHandler finishes the activity without launching anything.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

final class ResetDismissListener implements PopupWindow.OnDismissListener {
	final MacMenuActivity activity;
	
	ResetDismissListener(MacMenuActivity macMenuActivity)
    {
        activity = macMenuActivity;
    }

	@Override
	public final void onDismiss()
    {
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300L);
    }
}
