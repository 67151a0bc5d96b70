package personal.jhjeong.app.appfolder;

final class AppsTabRunnable implements Runnable {
    final AppsTabListener owner;

    AppsTabRunnable(AppsTabListener owner) {
    	this.owner = owner;
    }

	@Override
	public final void run() {
        owner.manager.addItemPopup.dismiss();
	}
}
