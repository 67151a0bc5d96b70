/*
 * Dismisses the metro folder view when ManagerButtonTapListener's 300 ms post fires.
 */
package personal.jhjeong.app.appfolder;

final class ManagerButtonTapRunnable implements Runnable
{

	final ManagerButtonTapListener owner;

	ManagerButtonTapRunnable(ManagerButtonTapListener listener)
	{
		owner = listener;
	}

	public final void run()
	{
		owner.activity.metroFolderView.dismiss();
	}
}
