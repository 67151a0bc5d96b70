package personal.jhjeong.app.appfolder;

final class CancelRunnable implements Runnable {
	final CancelClickListener2 owner;
	
	CancelRunnable(CancelClickListener2 cancelclicklistener)
    {
        owner = cancelclicklistener;
    }

	@Override
	public final void run() {
		owner.activity.folderPopup.dismiss();
	}
}
