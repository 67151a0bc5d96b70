/*
 * Dismisses the sort popup when run; SortAscListener posts it after applying ascending order.
 */
package personal.jhjeong.app.appfolder;

final class SortAscRunnable implements Runnable {
    final SortAscListener owner;
    SortAscRunnable(SortAscListener o) {
    	owner = o;
    }

	@Override
	public final void run() {
        owner.manager.sortPopup.dismiss();
	}
}
