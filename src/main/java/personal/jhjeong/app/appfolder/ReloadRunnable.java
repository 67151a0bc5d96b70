/*
 * Reloads bookmarks, shortcuts and applications, computing each list's alphabet index right after
 * that list, then rebuilds the item index and sends code 0 so ManagerHandler updates the views.
 */
package personal.jhjeong.app.appfolder;

final class ReloadRunnable implements Runnable {
    final ApplicationFolderManager manager;
    ReloadRunnable(ApplicationFolderManager applicationfoldermanager) {
    	super();
    	manager = applicationfoldermanager;
    }

	@Override
	public final void run() {
        manager.loadBookmarks();
        ApplicationFolderManager.computeAlphaIndexes(manager.bookmarkItems, manager.bookmarkAlphaIndexes);
        manager.loadShortcuts();
        ApplicationFolderManager.computeAlphaIndexes(manager.shortcutItems, manager.shortcutAlphaIndexes);
        manager.loadApplications(manager.updateHandler);
        ApplicationFolderManager.computeAlphaIndexes(manager.activityItems, manager.appAlphaIndexes);
        manager.rebuildItemIndex();

        // Sent last, so the handler acts only after every list and index is built.
        manager.updateHandler.sendMessage(manager.updateHandler.obtainMessage(0));
	}
}
