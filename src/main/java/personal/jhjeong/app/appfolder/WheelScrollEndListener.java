/*
 * When a password wheel comes to rest and no drag is under way, checks the password and, on a
 * match, dismisses the password dialog if one exists.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelIdleCallback;

final class WheelScrollEndListener implements WheelIdleCallback
{

	final MetroActivity activity;

	WheelScrollEndListener(MetroActivity metroActivity)
	{
		activity = metroActivity;
	}

	@Override
	public final void onIdle()
	{
		if (!activity.wheelDragging)
		{
			if (activity.checkPassword() && activity.passwordDialog != null)
				activity.passwordDialog.dismiss();
		}
	}
}
