package personal.jhjeong.app.appfolder;

final class DismissRunnable implements Runnable {
	final DismissClickListener2 owner;
	
	DismissRunnable(DismissClickListener2 dismissclicklistener)
    {
        owner = dismissclicklistener;
    }

	@Override
	public final void run() {
		// Only dismisses; the handler message sent by the listener does the rest.
		owner.activity.folderPopup.dismiss();
	}
}
