/*
 * Forwards a click to the manager's folder title by calling performClick on it, so the title's own
 * click handling runs.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final ApplicationFolderManager manager;

    ForwardClickListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        this.manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        this.manager.folderTitle.performClick();
    }
}
