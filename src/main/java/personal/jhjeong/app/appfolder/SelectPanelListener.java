/*
 * Scrolls the manager's item list to the position fixed when this listener was created.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class SelectPanelListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    /**
     * List position to jump to, set once per listener.
     */
    private final int index;
    SelectPanelListener(ApplicationFolderManager applicationfoldermanager, int i) {
        super();
        manager = applicationfoldermanager;
        index = i;
    }

    public final void onClick(View view) {
    	ApplicationFolderManager.scrollToPosition(manager.itemListView, index);
    }
}
