package personal.jhjeong.app.appfolder;

final class SortAscRunnable implements Runnable {
    final SortAscListener owner;
    SortAscRunnable(SortAscListener owner) {
    	this.owner = owner;
    }

	@Override
	public final void run() {
        owner.manager.sortPopup.dismiss();
	}
}
