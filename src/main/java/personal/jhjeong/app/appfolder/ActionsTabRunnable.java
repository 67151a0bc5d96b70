package personal.jhjeong.app.appfolder;

final class ActionsTabRunnable implements Runnable {
    final ActionsTabListener owner;
    ActionsTabRunnable(ActionsTabListener o) {
    	owner = o;
    }

	@Override
	public final void run() {
        owner.manager.addItemPopup.dismiss();
	}
}
