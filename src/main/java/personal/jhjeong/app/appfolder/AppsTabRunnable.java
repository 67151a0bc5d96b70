/*
 * Dismisses the manager's add-item popup when run; AppsTabListener posts it with a delay after
 * switching tabs.
 */
package personal.jhjeong.app.appfolder;

final class AppsTabRunnable implements Runnable {
    final AppsTabListener owner;

    AppsTabRunnable(AppsTabListener o) {
    	owner = o;
    }

	@Override
	public final void run() {
        owner.manager.addItemPopup.dismiss();
	}
}
