/*
 * Tracks wheel drags for MetroActivity. A drag start sets wheelDragging. A drag end clears it and,
 * when checkPassword passes and a dialog is still open, dismisses that dialog.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelDragCallback;

final class MetroWheelScrollStateListener implements WheelDragCallback
{

	final MetroActivity activity;

	MetroWheelScrollStateListener(MetroActivity metroActivity)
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
