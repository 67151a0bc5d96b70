/*
 * Dismisses the sort popup when run; SortNoneListener posts it after clearing the sort mode.
 */
package personal.jhjeong.app.appfolder;

final class SortNoneRunnable implements Runnable {
    final SortNoneListener owner;
    SortNoneRunnable(SortNoneListener o) {
    	owner = o;
    }

	@Override
	public final void run() {
        owner.manager.sortPopup.dismiss();
	}
}
