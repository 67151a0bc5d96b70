/*
 * Dismisses the metro folder view through the owning MetroManagerButtonClickListener's activity.
 */
package personal.jhjeong.app.appfolder;

final class ManagerButtonRunnable implements Runnable
{

	final MetroManagerButtonClickListener owner;

	ManagerButtonRunnable(MetroManagerButtonClickListener listener)
	{
		owner = listener;
	}

	public final void run()
	{
		owner.activity.metroFolderView.dismiss();
	}
}
