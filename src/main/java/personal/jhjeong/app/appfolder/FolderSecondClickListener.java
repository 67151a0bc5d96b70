package personal.jhjeong.app.appfolder;

import android.view.View;

final class FolderSecondClickListener implements View.OnClickListener {

    final FolderActivity activity;

    FolderSecondClickListener(FolderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same timing as the first click listener: the popup closes and -1 is sent, both after 300
        // ms.
        v.postDelayed(new FolderSecondDismissRunnable(this), 300);
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
