package personal.jhjeong.app.appfolder;

final class SortNoneRunnable implements Runnable {
    final SortNoneListener owner;
    SortNoneRunnable(SortNoneListener owner) {
    	this.owner = owner;
    }

	@Override
	public final void run() {
        owner.manager.sortPopup.dismiss();
	}
}
