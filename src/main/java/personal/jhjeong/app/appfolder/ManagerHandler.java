/*
 * Applies loading progress and completion messages to the manager's views on the thread that owns
 * this handler. Code 0 ends loading: it closes the progress dialog, shows the folder list and
 * reselects the folder being edited; 2 sets the progress maximum, 1 reports progress, and 3 shows
 * a license line.
 */
package personal.jhjeong.app.appfolder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

final class ManagerHandler extends Handler {

    final ApplicationFolderManager owner;
    /**
     * Handler() binds to the Looper of the constructing thread, so it must be built on the UI
     * thread for these view updates.
     */
    ManagerHandler(ApplicationFolderManager applicationfoldermanager) {
    	super();
    	owner = applicationfoldermanager;
    }

    public final void handleMessage(Message msg) {
        if(msg.what == 0) {
            if(owner.progressDialog != null)
                try {
                    owner.progressDialog.dismiss();
                }
                catch(IllegalArgumentException illegalargumentexception) {
                    owner.progressDialog.hide();
                }
            owner.progressDialog = null;
            if(owner.mode != 4) {
                owner.viewFlipper.setVisibility(View.VISIBLE);
                owner.slideNextPage();
            }
            owner.folderListView.setAdapter(owner.folderAdapter);
            // Matches by folderId rather than by reference, then selects that folder's position in
            // the list.
            if(owner.settingPage != null && owner.settingPage.getTag() != null) {
                FolderInfo folderinfo = (FolderInfo)owner.settingPage.getTag();
                Iterator iterator = owner.folderList.iterator();
                while(iterator.hasNext()) {
                    FolderInfo folderinfo1 = (FolderInfo)iterator.next();
                    if(folderinfo1.folderId == folderinfo.folderId) {
                        owner.folderListView.setSelection(owner.folderList.indexOf(folderinfo1));
                        break;
                    }
                }
            }
            if(owner.mode == 3 || owner.mode == 2)
                owner.showLinkTip();
            owner.showUpdateNotice(false);
        }
        else
        if(msg.what == 2)
        {
            owner.progressBar.setMax(msg.arg1);
            owner.maxText.setText(String.valueOf(msg.arg1));
        } else
        if(msg.what == 1)
        {
            owner.progressBar.setProgress(msg.arg1);
            // Needs a nonzero maximum from an earlier code 2 message; e.g. arg1 25 with max 200
            // shows "25 (12%)" by integer division.
            owner.progressText.setText((new StringBuilder()).append(msg.arg1).append(" (").append((msg.arg1 * 100) / owner.progressBar.getMax()).append("%)").toString());
            owner.currentText.setText((String)msg.obj);
        } else
        if(msg.what == 3 && !owner.isFinishing())
        {
            TextView textview = (TextView)owner.findViewById(R.id.textLicense);
            if(msg.arg1 == 0)
            {
                textview.setText((new StringBuilder()).append("Licensed by ").append((String)msg.obj).toString());
                textview.setVisibility(View.VISIBLE);
            }
        }
    }

}
