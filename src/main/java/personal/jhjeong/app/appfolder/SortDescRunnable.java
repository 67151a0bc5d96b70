/*
 * Dismisses the sort popup when run; SortDescListener posts it after applying descending order.
 */
package personal.jhjeong.app.appfolder;

final class SortDescRunnable implements Runnable {
    final SortDescListener owner;
    SortDescRunnable(SortDescListener o) {
    	owner = o;
    }

	@Override
	public final void run() {
        owner.manager.sortPopup.dismiss();
	}
}
