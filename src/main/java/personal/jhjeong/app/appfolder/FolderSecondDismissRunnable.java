package personal.jhjeong.app.appfolder;

final class FolderSecondDismissRunnable implements Runnable {

    final FolderSecondClickListener listener;

    FolderSecondDismissRunnable(FolderSecondClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        // Closes the folder popup 300 ms after the click.
        listener.activity.folderPopup.dismiss();
    }
}
