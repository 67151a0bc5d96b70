/*
 * When run, dismisses the shortcut manager's item dialog, reaching it through the
 * CreateShortcutClickListener it holds. That listener posts it 150 ms after a tap.
 */
package personal.jhjeong.app.appfolder;

final class PickerDismissRunnable implements Runnable{

	final CreateShortcutClickListener parent;
	
	PickerDismissRunnable(CreateShortcutClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		parent.manager.itemDialog.dismiss();
	}

}
