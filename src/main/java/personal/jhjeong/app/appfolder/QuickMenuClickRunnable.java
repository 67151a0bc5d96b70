/*
 * Dismisses QuickMenuActivity's quick folder view when the listener's 150 ms post fires.
 */
package personal.jhjeong.app.appfolder;

final class QuickMenuClickRunnable implements Runnable
{

	final QuickMenuClickListener owner;

	QuickMenuClickRunnable(QuickMenuClickListener listener)
	{
		owner = listener;
	}

	public final void run()
	{
		owner.activity.quickFolderView.dismiss();
	}
}
