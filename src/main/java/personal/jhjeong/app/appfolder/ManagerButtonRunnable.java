package personal.jhjeong.app.appfolder;

final class ManagerButtonRunnable implements Runnable
{

	final ManagerButtonClickListener2 owner;

	ManagerButtonRunnable(ManagerButtonClickListener2 listener)
	{
		owner = listener;
	}

	/**
	 * Closes the folder popup after the click's delay.
	 */
	public final void run()
	{
		owner.activity.metroFolderView.dismiss();
	}
}
