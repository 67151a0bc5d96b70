/*
 * Passes a click straight to the folder manager's goForward method.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ManagerActionClickListener implements View.OnClickListener {
    final ApplicationFolderManager manager;

    ManagerActionClickListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        manager.goForward();
    }
}
