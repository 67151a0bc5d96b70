/*
 * Posted by FolderEditorClickListener. It reaches FolderActivity's folderPopup through that
 * listener's activity field.
 */
package personal.jhjeong.app.appfolder;

final class FolderEditorDismissRunnable implements Runnable {

    final FolderEditorClickListener listener;

    FolderEditorDismissRunnable(FolderEditorClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        // Closes the folder popup 300 ms after the click.
        listener.activity.folderPopup.dismiss();
    }
}
