package personal.jhjeong.app.appfolder;

final class SortDescRunnable implements Runnable {
    final SortDescListener owner;
    SortDescRunnable(SortDescListener owner) {
    	this.owner = owner;
    }

	@Override
	public final void run() {
        owner.manager.sortPopup.dismiss();
	}
}
