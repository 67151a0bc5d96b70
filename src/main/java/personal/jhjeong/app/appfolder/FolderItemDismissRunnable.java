/*
 * Dismisses the activity's folder popup when run; it reaches that popup through the
 * FolderPopupItemClickListener it holds.
 */
package personal.jhjeong.app.appfolder;

final class FolderItemDismissRunnable implements Runnable {

    final FolderPopupItemClickListener listener;

    FolderItemDismissRunnable(FolderPopupItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.folderPopup.dismiss();
    }
}
