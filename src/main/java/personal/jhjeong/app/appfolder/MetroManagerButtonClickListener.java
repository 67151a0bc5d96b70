/*
 * Manager button handler for MetroActivity. It keeps the activity so a click can reach its handler
 * with message 2 and arg1 -1, the same code the MacMenuActivity buttons send.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class MetroManagerButtonClickListener implements View.OnClickListener
{

	final MetroActivity activity;

	MetroManagerButtonClickListener(MetroActivity metroActivity)
	{
		activity = metroActivity;
	}

	/**
	 * Dismisses the folder view and sends the manager code -1 to the handler, both after 300 ms.
	 */
	public final void onClick(View view)
	{
		view.postDelayed(new ManagerButtonRunnable(this), 300L);
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300L);
	}
}
