/*
 * A tap dismisses the folder view at 150 ms, then at 300 ms asks the handler to launch the item at
 * position.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class LaunchItemClickListener implements View.OnClickListener
{

	final MetroActivity activity;
	private final int position;

	LaunchItemClickListener(MetroActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(View view)
	{
		view.postDelayed(new LaunchItemClickRunnable(this), 150L);
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, position, 0), 300L);
	}
}
