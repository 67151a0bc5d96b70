/*
 * Builds a fresh sort popup anchored at the clicked view with the none, ascending and descending
 * entries in that order, and shows it.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class OpenPopupListener implements View.OnClickListener {
    final ApplicationFolderManager manager;
    
    OpenPopupListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        this.manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        // Stored on the manager so the sort runnables can dismiss it later.
        manager.sortPopup = new TextQuickAction(view, "", "");
        manager.sortPopup.addActionItem(manager.sortNoneSection);
		manager.sortPopup.addActionItem(manager.sortAscSection);
		manager.sortPopup.addActionItem(manager.sortDescSection);

        manager.sortPopup.showActions();
    }

}
