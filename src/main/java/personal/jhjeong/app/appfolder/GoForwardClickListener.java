/*
 * Works like the back listener: the view argument is ignored, and each click calls goForward on
 * the manager given at construction.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

/**
 * Forwards a click to the manager's goForward.
 */
final class GoForwardClickListener implements View.OnClickListener
{
	final ApplicationFolderManager manager;
	
	GoForwardClickListener(ApplicationFolderManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final void onClick(View v)
	{
		manager.goForward();
	}
}
