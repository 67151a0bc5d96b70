/*
 * Closes the metro folder view when the listener's 150 ms post fires.
 */
package personal.jhjeong.app.appfolder;

final class LaunchItemClickRunnable implements Runnable
{

	final LaunchItemClickListener owner;

	LaunchItemClickRunnable(LaunchItemClickListener listener)
	{
		owner = listener;
	}

	public final void run()
	{
		owner.activity.metroFolderView.dismiss();
	}
}
