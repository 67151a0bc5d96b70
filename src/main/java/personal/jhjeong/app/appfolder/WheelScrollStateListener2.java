package personal.jhjeong.app.appfolder;

import widget.wheel.WheelDragCallback;

final class WheelScrollStateListener2 implements WheelDragCallback
{

	final MetroActivity activity;

	WheelScrollStateListener2(MetroActivity metroActivity)
	{
		activity = metroActivity;
	}

	@Override
	public final void onDragStart()
	{
		// Marks the drag so idle callbacks skip their password check meanwhile.
		activity.wheelDragging = true;
	}

	@Override
	public final void onDragEnd()
	{
		activity.wheelDragging = false;
		// Checks again once dragging stops. The dialog closes only on a match.
		if (activity.checkPassword() && activity.passwordDialog != null)
			activity.passwordDialog.dismiss();
	}
}
