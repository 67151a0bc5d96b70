/*
 * Dismiss listener for a MetroActivity popup. It ignores how the popup was closed and always
 * queues the delayed message 2 with arg1 -2.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

final class MetroPopupDismissListener implements PopupWindow.OnDismissListener
{

	final MetroActivity activity;

	MetroPopupDismissListener(MetroActivity activity)
	{
		this.activity = activity;
	}

	public final void onDismiss()
	{
		// Any dismissal closes the activity after 300 ms. The -2 code launches nothing.
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300L);
	}
}
