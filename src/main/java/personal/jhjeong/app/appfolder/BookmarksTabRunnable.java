/*
 * Runs 300 ms after the bookmarks tab click and dismisses the manager's add-item popup, reached
 * through the owning listener.
 */
package personal.jhjeong.app.appfolder;

final class BookmarksTabRunnable implements Runnable {
    final BookmarksTabListener owner;
    BookmarksTabRunnable(BookmarksTabListener owner) {
    	this.owner = owner;
    }

	@Override
	public final void run() {
        owner.manager.addItemPopup.dismiss();
	}
}
