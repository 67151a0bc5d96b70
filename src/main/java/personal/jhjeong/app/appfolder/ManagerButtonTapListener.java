/*
 * A tap schedules, both 300 ms later, the folder view's dismissal and a message (what 2, arg1 -1)
 * that opens the folder manager.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ManagerButtonTapListener implements View.OnClickListener
{

	final MetroActivity activity;

	ManagerButtonTapListener(MetroActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		view.postDelayed(new ManagerButtonTapRunnable(this), 300L);
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300L);
	}
}
