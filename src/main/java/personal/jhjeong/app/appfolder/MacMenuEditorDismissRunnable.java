/*
 * Runs on the clicked view 150 ms after an editor click and dismisses the folderPopup of the
 * activity it reaches through its owner.
 */
package personal.jhjeong.app.appfolder;

final class MacMenuEditorDismissRunnable implements Runnable {
	final MacMenuEditorClickListener owner;
	
	MacMenuEditorDismissRunnable(MacMenuEditorClickListener listener)
    {
        owner = listener;
    }

	@Override
	public final void run() {
		owner.activity.folderPopup.dismiss();
	}
}
