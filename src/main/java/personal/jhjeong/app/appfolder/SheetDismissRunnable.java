/*
 * When run, dismisses the TextQuickAction sheet passed at construction. It also keeps a
 * package-visible reference to a DeleteClickListener.
 */
package personal.jhjeong.app.appfolder;

final class SheetDismissRunnable implements Runnable{

	private final TextQuickAction sheet;
	final DeleteClickListener controller;
	
	SheetDismissRunnable(DeleteClickListener controller, TextQuickAction sheet){
		this.controller = controller;
		this.sheet = sheet;
	}
	
	@Override
	public final void run() {
		this.sheet.dismiss();
	}

}
