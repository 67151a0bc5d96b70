/*
 * A tap dismisses QuickMenuActivity's quick folder view at 150 ms, then at 300 ms asks its handler
 * (arg1 -1) to open the folder manager.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class QuickMenuClickListener implements View.OnClickListener
{

	final QuickMenuActivity activity;

	QuickMenuClickListener(QuickMenuActivity quickMenuActivity)
	{
		activity = quickMenuActivity;
	}

	public final void onClick(View view)
	{
		view.postDelayed(new QuickMenuClickRunnable(this), 150L);
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300L);
	}
}
