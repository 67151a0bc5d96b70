/*
 * Runnable that, when run, dismisses the folder popup held by its owning listener's activity.
 */
package personal.jhjeong.app.appfolder;

final class ItemRunnable implements Runnable {
	final MacItemClickListener owner;
    
    ItemRunnable(MacItemClickListener listener)
    {
        owner = listener;
    }

    @Override
    public final void run() {
		owner.activity.folderPopup.dismiss();
	}
}
