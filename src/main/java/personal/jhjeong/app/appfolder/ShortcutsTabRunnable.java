/*
 * Dismisses the add-item popup when run; ShortcutsTabListener posts it 300 ms after the tab
 * switch.
 */
package personal.jhjeong.app.appfolder;

final class ShortcutsTabRunnable implements Runnable {
    final ShortcutsTabListener owner;
    ShortcutsTabRunnable(ShortcutsTabListener o) {
    	owner = o;
    }

	@Override
	public final void run() {
        owner.manager.addItemPopup.dismiss();
	}
}
